/*
 * Binds a mobile number in two calls. sendSms asks the server to send a code to the number.
 * bindMobile then sends unionid, app_openid, qq_openid, the profile fields, the number and the
 * captcha through the mobileLogin endpoint. subscribe() must run before either call, because it
 * creates the ServiceManager and the CompositeDisposable that both requests are added to. Each
 * request runs on the io scheduler. Success is reported through onSendSuccess or bindSuccess on
 * the main thread, and a non-success code or an exception goes to showError.
 */
package server.presenter;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import server.ServiceManager;
import server.contract.BindMobileContract;
import server.entity.LoginRequest;

/**
 * 绑定手机
 */
public class BindMobilePresenter implements BindMobileContract.Presenter {
    private Context mContext;
    private BindMobileContract.View mView;
    private ServiceManager serviceManager;
    private CompositeDisposable compositeDisposable;

    public BindMobilePresenter(Context mContext, BindMobileContract.View mView) {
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
    public void sendSms(String mobile) {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        // Every code request is tagged with the fixed event "mobilelogin", the same flow that
        // bindMobile completes through serviceManager.mobileLogin.
        map.put("event", "mobilelogin");
        compositeDisposable.add(serviceManager.sendSms(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBean -> {
                    if (responseBean.isCodeSuccess()) {
                        mView.onSendSuccess();
                    } else {
                        mView.showError(responseBean.getMsg());
                    }
                }, throwable -> mView.showError(throwable.getMessage())));
    }

    @Override
    public void bindMobile(String unionid,String app_openid,String qq_openid, String nickname, String gender,
                           String avatar, String mobile, String captcha) {
        // Every field is copied unchanged, including null or empty values, so the number and
        // captcha are only checked by the server. A rejection comes back through showError.
        LoginRequest request = new LoginRequest();
        request.setUnionid(unionid);
        request.setApp_openid(app_openid);
        request.setQq_openid(qq_openid);
        request.setNickname(nickname);
        request.setGender(gender);
        request.setAvatar(avatar);
        request.setMobile(mobile);
        request.setCaptcha(captcha);
        compositeDisposable.add(serviceManager.mobileLogin(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBean -> {
                    if (responseBean.isCodeSuccess()) {
                        // The response data is handed to the view as it is, with no changes made
                        // here.
                        mView.bindSuccess(responseBean.getData());
                    } else {
                        mView.showError(responseBean.getMsg());
                    }
                }, throwable -> mView.showError(throwable.getMessage())));
    }
}
