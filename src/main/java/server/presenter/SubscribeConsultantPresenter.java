/*
 * Books a consultant appointment. It checks the phone number locally, sends the booking fields to
 * the server, and on success hands the same number back to the view. subscribe() has to run first
 * to create the ServiceManager and CompositeDisposable, and unSubscribe() cancels any booking
 * still pending.
 */
package server.presenter;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import server.ServiceManager;
import server.contract.SubscribeConsultantContract;

public class SubscribeConsultantPresenter implements SubscribeConsultantContract.Presenter {
    private Context mContext;
    private SubscribeConsultantContract.View mView;
    private ServiceManager serviceManager;
    private CompositeDisposable compositeDisposable;

    public SubscribeConsultantPresenter(Context mContext, SubscribeConsultantContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    @Override
    public void subscribe() {
        serviceManager = new ServiceManager(mContext);
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void unSubscribe() {
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }

    @Override
    public void subscribeConsultant(int type, int subscribe_type, int house_id, int broker_user_id, String mobile) {

        // The only check is that the number has exactly 11 characters; what they are is not
        // checked. So "12345abcdef" passes, while null, "" or a 10-digit number shows the error
        // and sends nothing.
        if (mobile == null || mobile.length() != 11) {
            mView.showError("请输入正确的手机号");
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("subscribe_type", subscribe_type);
        map.put("house_id", house_id);
        map.put("broker_user_id", broker_user_id);
        map.put("mobile", mobile);

        compositeDisposable.add(
                serviceManager.subscribeConsultant(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBean -> {
                    if (responseBean.isCodeSuccess()) {
                        // The number passed back is the one captured from the argument, not a
                        // value read from the response.
                        mView.subscribeSuccess(mobile);
                    } else {
                        mView.showError(responseBean.getMsg());
                    }
                }, throwable -> {
                    mView.showError(throwable.getMessage());
                })
        );
    }
}
