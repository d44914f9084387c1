/*
 * Submits feedback text with a phone number and reports completion through a success callback that
 * carries no data.
 */
package server.contract;

import server.BasePresenter;
import server.BaseView;

/**
 * Contract between ManagerHelpActivity and FeedbackPresenter.
 */
public class FeedbackContract {

    public interface View extends BaseView {

        void success();

    }

    public interface Presenter extends BasePresenter {

        void submit(String feedback, String phone);

    }

}
