/*
 * Fetches a house list from a request map, answered through success, failed and error callbacks on
 * RankView. Also fetches a city's regions through a returned MutableLiveData instead of a view
 * method.
 */
package server.contract;

import androidx.lifecycle.MutableLiveData;

import java.util.List;
import java.util.Map;

import server.BasePresenter;
import server.BaseView;
import server.entity.CityEntity;
import server.entity.HouseEntity;

/**
 * Contract between RankActivity, RankFragment and RankPresenter.
 */
public class RankContract {

    public interface RankView extends BaseView {

        void onHouseListSuccess(HouseEntity houseEntity);

        void onHouseListFailed(String errMsg);

        void onHouseListError(String errMsg);

    }

    public interface RankPresenter extends BasePresenter {

        void getHouseList(Map<String, Object> request);

        /**
         * The region list bypasses RankView entirely: the caller observes the returned LiveData
         * for the CityEntity list.
         */
        MutableLiveData<List<CityEntity>> getRegion(String city);

    }

}
