/*
 * The presenter loads a Customer by id, uploads ImageEntity items and posts a follow-up; the view
 * gets the customer, an images string and a success signal.
 */
package server.contract;

import com.example.ymt.bean.Customer;
import com.example.ymt.bean.ImageEntity;

import java.util.List;

import server.BasePresenter;
import server.BaseView;

/**
 * Contract between MineFollowingActivity and WriteUpdatePresenter.
 */
public class WriteUpdateContract {

    public interface View extends BaseView {

        void postSuccess();

        void detailGot(Customer customer);

        void imageUploadSuccess(String images);

    }

    public interface Presenter extends BasePresenter {

        /**
         * house_status alone is a boxed Integer, so unlike the int parameters it may be passed as
         * null.
         */
        void post(int appoint_log_id, Integer house_status, String change_content, String hope, String update_reason, String image);

        void getDetail(int id);

        void uploadImages(List<ImageEntity> list);

    }

}
