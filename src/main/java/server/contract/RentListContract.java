/*
 * Declares what the rent list screen asks for and hears back. The presenter has four requests:
 * search options, regions, subway lines for a city, and a rental list built from a request map.
 * For each of the four results the view declares a success callback carrying the parsed data, plus
 * a failed and an error callback that carry only a message string.
 */
package server.contract;

import java.util.List;
import java.util.Map;

import server.BasePresenter;
import server.BaseView;
import server.entity.RegionBean;
import server.entity.RentalEntity;
import server.entity.SearchDataBean;
import server.entity.SubwayBean;

/**
 * Contract between RentingActivity and RentListPresenter.
 */
public class RentListContract {

    public interface RentListView extends BaseView {

        void onHouseListSuccess(RentalEntity houseEntity);

        void onHouseListFailed(String msg);

        void onHouseListError(String msg);

        void getSearchSuccess(SearchDataBean searchDataBean);

        void getSearchFailed(String msg);

        void getSearchError(String msg);

        void getRegionSuccess(List<RegionBean> regionBean);

        void getRegionFailed(String msg);

        void getRegionError(String msg);

        void getSubwaySuccess(List<SubwayBean> subwayBean);

        void getSubWayError(String msg);

        void getSubwayFailed(String msg);

    }

    public interface RentListPresenter extends BasePresenter {

        void getSearchData();

        void getRegionData();

        void getSubWayData(String city);

        void getRentListData(Map<String, Object> request);

    }

}
