/*
 * Fetches regions and room-number options for a house-search form and submits it. submit takes
 * totalPrice as an int, the chosen room numbers as one string house_search_roomnum_ids, and
 * mobile, area and remark.
 */
package server.contract;

import com.example.ymt.bean.RoomNum;

import java.util.List;

import server.BasePresenter;
import server.BaseView;
import server.entity.CityEntity;

/**
 * Contract between HelpYouSearchHouseActivity and HelpYouSearchHousePresenter.
 */
public class HelpYouSearchHouseContract {

    public interface View extends BaseView {

        void success();

        void regionsGot(List<CityEntity> list);

        void roomNumGot(List<RoomNum> list);

    }

    public interface Presenter extends BasePresenter {

        void submit(int totalPrice, String house_search_roomnum_ids, String mobile, String area, String remark);

        void getRegion();

        void getRoomNumbers();

    }

}
