/*
 * load takes only a refresh flag, and the view's setList receives a PageResponse of MyHouse items
 * together with an isRefresh flag.
 */
package server.contract;

import com.example.ymt.bean.MyHouse;

import server.BasePresenter;
import server.BaseView;
import server.entity.response.PageResponse;

/**
 * Contract between ManagerBuildingListActivity and MyHousePresenter.
 */
public class MyHouseContract {

    public interface View extends BaseView {

        void setList(PageResponse<MyHouse> response, boolean isRefresh);

    }

    public interface Presenter extends BasePresenter {

        void load(boolean isRefresh);

    }

}
