/*
 * Shows how many people have reserved, and submits a reservation with a viewing date and a mobile
 * number through the consultant-booking request. subscribe creates the ServiceManager and the
 * CompositeDisposable that both requests need, so it must run first. unSubscribe cancels any
 * request still pending.
 */
package server.presenter;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import server.ServiceManager;
import server.contract.PrivateCarContract;

public class PrivateCarPresenter implements PrivateCarContract.Presenter {

    private Context mContext;
    private PrivateCarContract.View mView;
    private ServiceManager serviceManager;
    private CompositeDisposable compositeDisposable;

    public PrivateCarPresenter(Context mContext, PrivateCarContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    @Override
    public void getHomManyReserved() {
        compositeDisposable.add(serviceManager.getPrivateCarNum()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBean -> {
                    if (responseBean.isCodeSuccess()) {
                        // The reply's data is converted with intValue before it reaches the view.
                        mView.setHowManyReserved(responseBean.getData().intValue());
                    } else {
                        mView.showError(responseBean.getMsg());
                    }
                }, throwable -> {
                    mView.showError(throwable.getMessage());
                }));

    }

    @Override
    public void submit(int gender, String date, String mobile) {
        Map<String, Object> map = new HashMap<>();
        // The booking type is fixed at 3 for this screen, and the date string is sent as given
        // under view_date.
        map.put("type", 3);
        map.put("view_date", date);
        map.put("mobile", mobile);

        compositeDisposable.add(serviceManager.subscribeConsultant(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBean -> {
                    if (responseBean.isCodeSuccess()) {
                        // The number passed to submitSuccess is the one from the request, not one
                        // taken from the response.
                        mView.submitSuccess(mobile);
                    } else {
                        mView.showError(responseBean.getMsg());
                    }
                }, throwable -> {
                    mView.showError(throwable.getMessage());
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
