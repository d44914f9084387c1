package server.contract;

import androidx.lifecycle.MutableLiveData;

import java.util.List;
import java.util.Map;

import server.BasePresenter;
import server.BaseView;
import server.entity.HouseEntity;
import server.entity.RegionBean;
import server.entity.SearchDataBean;
import server.entity.SubwayBean;

/**
 * Contract between HouseResFragment (new-house list) and HouseMainPresenter. Each request answers
 * through three view callbacks: success, failed (a non-success code) and error (a thrown error).
 */
public class HouseMainContract {

    public interface HouseMainView extends BaseView {

        void onHouseListSuccess(HouseEntity data);

        void onHouseListFailed(String msg);

        void onHouseListError(String msg);

        void getSearchSuccess(SearchDataBean data);

        void getSearchFailed(String msg);

        void getSearchError(String msg);

        void getRegionSuccess(List<RegionBean> data);

        void getRegionFailed(String msg);

        void getRegionError(String msg);

        void getSubwaySuccess(List<SubwayBean> subwayBeans);

        void getSubWayError(String msg);

        void getSubwayFailed(String msg);

    }

    public interface HouseMainPresenter extends BasePresenter {

        void getSearchData();

        void getSubWayData(String city);

        void getRegionData(String city);

        void getHouseList(Map<String, Object> map);

        /**
         * The LiveData emits only when the server accepted the toggle.
         */
        MutableLiveData<Boolean> collectHouse(int houseId);

    }

}
