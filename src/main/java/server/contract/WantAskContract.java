/*
 * Carries two actions: a consultant subscription with the same parameters as
 * SubscribeConsultantContract's, and a question text sent with a broker user id, each with its own
 * success callback.
 */
package server.contract;

import server.BasePresenter;
import server.BaseView;

/**
 * Contract between WantAskActivity and WantAskPresenter.
 */
public class WantAskContract {

    public interface View extends BaseView {

        void subscribeSuccess(String mobile);

        void submitSuccess();

    }

    public interface Presenter extends BasePresenter {

        void subscribeConsultant(int type, int subscribe_type, int house_id, int broker_user_id, String mobile);

        void submitQuestion(String question, int broker_user_id);

    }

}
