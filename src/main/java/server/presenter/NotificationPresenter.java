/*
 * Sends the user's notification on/off state to the server and reports the outcome through a
 * MutableLiveData the caller supplies; error text also goes to the view. subscribe must run first,
 * since it creates the ServiceManager and the CompositeDisposable. unSubscribe disposes a request
 * still in flight, and then the LiveData gets no value for it.
 */
package server.presenter;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import server.ServiceManager;
import server.contract.NotificationContract;

public class NotificationPresenter implements NotificationContract.Presenter {

    private Context mContext;
    private NotificationContract.View mView;
    private ServiceManager serviceManager;
    private CompositeDisposable compositeDisposable;
    private int page = 1;

    public NotificationPresenter(Context mContext, NotificationContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    @Override
    public void changeNotificationStatus(MutableLiveData<Boolean> isSuccess, int status) {
        Map<String, Object> map = new HashMap<>();
        // status is sent as given under msg_open_state; its range is not checked here.
        map.put("msg_open_state", status);
        compositeDisposable.add(serviceManager.changeNotification(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBean -> {
                    if (responseBean.isCodeSuccess()) {
                        isSuccess.setValue(true);
                    } else {
                        mView.showError(responseBean.getMsg());
                        isSuccess.setValue(false);
                    }

                }, throwable -> {
                    mView.showError(throwable.getMessage());
                    isSuccess.setValue(false);
                }));


    }


    @Override
    public void subscribe() {
        serviceManager = new ServiceManager(mContext);
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void unSubscribe() {
        if (compositeDisposable != null && !compositeDisposable.isDisposed())
            compositeDisposable.dispose();
    }
}
