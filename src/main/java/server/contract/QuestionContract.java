/*
 * Loads questions page by page for an int type, using the QuestionBean from com.example.ymt.entity
 * rather than server.entity. setList receives the PageResponse and an isRefresh flag.
 */
package server.contract;

import com.example.ymt.entity.QuestionBean;

import server.BasePresenter;
import server.BaseView;
import server.entity.response.PageResponse;

/**
 * Contract between ManagerQuestionsActivity and QuestionPresenter.
 */
public class QuestionContract {

    public interface View extends BaseView {

        void setList(PageResponse<QuestionBean> pageResponse, boolean isRefresh);

    }

    public interface Presenter extends BasePresenter {

        void load(int type, boolean isRefresh);

    }

}
