/*
 * Fetches city data from a request map and answers through one of three callbacks. Success brings
 * the CityEntity list, while failed and error each bring a message string.
 */
package server.contract;

import java.util.List;
import java.util.Map;

import server.BasePresenter;
import server.BaseView;
import server.entity.CityEntity;

/**
 * Contract between SelfSelectCityActivity and CityPresenter.
 */
public class CityContract {

    public interface CityView extends BaseView {

        void getCitySuccess(List<CityEntity> cityEntities);

        void getCityFailed(String errMsg);

        void getCityError(String errMsg);

    }

    public interface CityPresenter extends BasePresenter {

        void getCityData(Map<String, Object> map);

    }

}
