/*
 * Drives the home page through five presenter calls: initConfig, banner data, a collect action by
 * id, homepage data for a city, and paged building lists per city. setHomepageData delivers a
 * HomeMainEntity, a HomeProviderBean list and isNoMore without a page number, while
 * setBuildingList carries its page number.
 */
package server.contract;

import com.example.ymt.bean.HomeProviderBean;

import java.util.List;

import server.BasePresenter;
import server.BaseView;
import server.entity.AdverMainEntity;
import server.entity.HomeMainEntity;

/**
 * Contract between HomePageFragment and HomePagePresenter.
 */
public class HomePageContract {

    public interface View extends BaseView {

        void setBannerData(AdverMainEntity advertEntities);

        void setHomepageData(HomeMainEntity homeMainEntity, List<HomeProviderBean> dataList, boolean isNoMore);

        void setBuildingList(List<HomeProviderBean> dataList, int page, boolean isNoMore);

    }

    public interface Presenter extends BasePresenter {

        void initConfig();

        /**
         * doCollect has no matching view callback.
         */
        void doCollect(int id);

        void getHomepageData(String city);

        void getBannerData();

        void getBuildingList(int page, String city);

    }

}
