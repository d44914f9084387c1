/*
 * A subscription carries two integer codes (type and subscribe_type), a house id, a broker user id
 * and a mobile number; the success callback hands a mobile string back to the view.
 */
package server.contract;

import server.BasePresenter;
import server.BaseView;

/**
 * Contract between WebViewActivity, DetailBottomView, LeaveCallConsultantDialog and SubscribeConsultantPresenter.
 */
public class SubscribeConsultantContract {

    public interface View extends BaseView {

        void subscribeSuccess(String mobile);

    }

    public interface Presenter extends BasePresenter {

        void subscribeConsultant(int type, int subscribe_type, int house_id, int broker_user_id, String mobile);

    }

}
