package server.contract;

import java.util.List;

import server.BasePresenter;
import server.BaseView;
import server.entity.MapBuildingBean;

/**
 * Contract between MapSearchActivity and MapSearchPresenter.
 */
public class MapSearchContract {

    public interface View extends BaseView {

        void setBuildingList(List<MapBuildingBean> list);

    }

    public interface Presenter extends BasePresenter {

        /**
         * An empty buildingName lists every building of the city.
         */
        void getBuildingList(String city, String buildingName);

    }

}
