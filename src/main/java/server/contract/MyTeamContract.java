/*
 * Pages through team members: load(isRefresh) is answered by setList with a PageResponse of
 * TeamMember and an isRefresh flag.
 */
package server.contract;

import com.example.ymt.bean.TeamMember;

import server.BasePresenter;
import server.BaseView;
import server.entity.response.PageResponse;

/**
 * Contract between MyTeamActivity and MyTeamPresenter.
 */
public class MyTeamContract {

    public interface View extends BaseView {

        void setList(PageResponse<TeamMember> response, boolean isRefresh);

    }

    public interface Presenter extends BasePresenter {

        void load(boolean isRefresh);

    }

}
