/*
 * Offers two requests for a building, each with its own view callback. getDetailsInfo by house id
 * fills setDetailsInfo, and getHouseTypeList by house id and building id fills setHouseTypeList
 * with a HouseTypeBean list.
 */
package server.contract;

import java.util.List;

import server.BasePresenter;
import server.BaseView;
import server.entity.BuildingDetailsBean;
import server.entity.HouseTypeBean;

/**
 * Contract between BuildingDetailsActivity and BuildingDetailsPresenter.
 */
public class BuildingDetailsContract {

    public interface View extends BaseView {

        void setDetailsInfo(BuildingDetailsBean detailsInfo);

        void setHouseTypeList(List<HouseTypeBean> houseTypeList);

    }

    public interface Presenter extends BasePresenter {

        void getDetailsInfo(int houseId);

        void getHouseTypeList(int house_id, int house_building_id);

    }

}
