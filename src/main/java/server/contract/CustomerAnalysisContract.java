/*
 * Six presenter requests, all keyed by customer id, each have a matching view setter: basic info,
 * browsed houses, browsed rooms, and house, price and area analyses. Only browsed houses is paged,
 * and the three analyses also take a day_type.
 */
package server.contract;

import com.example.ymt.bean.AreaAnalysisBean;
import com.example.ymt.bean.BrowseRoomBean;
import com.example.ymt.bean.CustomerBasicBean;
import com.example.ymt.bean.HouseAnalysisBean;
import com.example.ymt.bean.PriceAnalysisBean;

import java.util.List;

import server.BasePresenter;
import server.BaseView;
import server.entity.BuildingItemBean;

/**
 * Contract between CustomerAnalysisActivity and CustomerAnalysisPresenter.
 */
public class CustomerAnalysisContract {

    public interface View extends BaseView {

        void setBasicInfo(CustomerBasicBean basicObj);

        /**
         * Signals the end of the list with noMoreData, where the other paged lists in these
         * contracts use isNoMore.
         */
        void setBrowseHouse(List<BuildingItemBean> list, int page, boolean noMoreData);

        void setBrowseRoom(List<BrowseRoomBean> list);

        void setHouseAnalysis(HouseAnalysisBean bean);

        void setPriceAnalysis(PriceAnalysisBean bean);

        void setAreaAnalysis(AreaAnalysisBean bean);

    }

    public interface Presenter extends BasePresenter {

        void getBasicInfo(int id);

        void getBrowseHouse(int id, int page);

        void getBrowseRoom(int id);

        /**
         * Of the three analyses, only house analysis also takes a city string on top of id and
         * day_type.
         */
        void getHouseAnalysis(int id, int day_type, String city);

        void getPriceAnalysis(int id, int day_type);

        void getAreaAnalysis(int id, int day_type);

    }

}
