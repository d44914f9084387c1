/*
 * Pairs a View that receives a page of BuildingDynamicBean items with a refresh flag, plus a
 * subscribe message, with a Presenter that requests a city's list by page and submits consultant
 * subscriptions.
 */
package server.contract;

import java.util.List;

import server.BasePresenter;
import server.BaseView;
import server.entity.BuildingDynamicBean;

/**
 *  楼盘动态
 */
public class BuildingDynamicContract {

    public interface View extends BaseView {

        void setBuildingList(List<BuildingDynamicBean> list, int page, boolean isRefresh);

        void subscribeSuccess(String msg);

    }

    public interface Presenter extends BasePresenter {

        void getBuildingList(String city, int page);

        void subscribeConsultant(int type, int subscribe_type, int house_id, int broker_user_id, String mobile);

    }

}
