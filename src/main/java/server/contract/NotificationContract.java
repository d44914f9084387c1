/*
 * The view interface is empty. changeNotificationStatus takes a caller-supplied MutableLiveData
 * and an int status, so the caller observes that LiveData for the Boolean outcome.
 */
package server.contract;

import androidx.lifecycle.MutableLiveData;

import server.BasePresenter;
import server.BaseView;

/**
 * Contract between PushMessageActivity and NotificationPresenter.
 */
public class NotificationContract {

    public interface View extends BaseView {

    }

    public interface Presenter extends BasePresenter {

        void changeNotificationStatus(MutableLiveData<Boolean> isSuccess, int status);

    }

}
