/*
 * One detail request, its parameters passed as a string-to-object map, is matched by three view
 * callbacks: success with the parsed RentalDetail, and failed or error with only a message.
 */
package server.contract;

import java.util.Map;

import server.BasePresenter;
import server.BaseView;
import server.entity.RentalDetail;

/**
 * Contract between RentingDetailActivity and RentalPresenter.
 */
public class RentalContract {

    public interface RentalView extends BaseView {

        void getRentalSuccess(RentalDetail detail);

        void getRentalFailed(String errMsg);

        void getRentalError(String errMsg);

    }

    public interface RentalPresenter extends BasePresenter {

        void getRentalDetail(Map<String, Object> request);

    }

}
