package server.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.example.ymt.constant.AppConstant;
import com.example.ymt.util.rxevent.RxBus;
import com.example.ymt.util.rxevent.RxCodeConstants;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import server.RetrofitHelper;
import server.ServiceManager;
import server.contract.LoginContract;
import server.entity.LoginRequest;
import server.entity.UserInfoEntity;

/**
 * 登录: phone + SMS code, WeChat or QQ. A successful login goes to doLoginSuccess, which stores the
 * user; a third-party account the server returns without a usable login (no mobile or no token)
 * goes to toBindMobile. subscribe() must run before any request.
 */
public class LoginPresenter implements LoginContract.LoginPresenter {
    private Context mContext;
    private LoginContract.LoginView mView;
    private ServiceManager serviceManager;
    private CompositeDisposable compositeDisposable;
    private final OkHttpClient okHttpClient = RetrofitHelper.openClient();

    public LoginPresenter(Context mContext, LoginContract.LoginView mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    /**
     * Also listens for the WeChat auth code, which the WeChat callback posts on the RxBus.
     */
    @Override
    public void subscribe() {
        serviceManager = new ServiceManager(mContext);
        compositeDisposable = new CompositeDisposable();
        compositeDisposable.add(RxBus.getDefault().toObservable(RxCodeConstants.WX_LOGIN_SUCCESS, String.class)
                .subscribe(this::getWxUserInfo));
    }

    @Override
    public void unSubscribe() {
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }

    /**
     * The map carries mobile and event. Failures re-enable the send button through onSendFailed
     * or onSendError.
     */
    @Override
    public void sendSms(Map<String, Object> params) {
        compositeDisposable.add(serviceManager.sendSms(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBean -> {
                    if (responseBean.isCodeSuccess()) {
                        mView.onSendSuccess();
                    } else {
                        mView.onSendFailed(responseBean.getMsg());
                    }
                }, throwable -> mView.onSendError(throwable.getMessage())));
    }

    @Override
    public void doMobileLogin(String mobile, String code) {
        LoginRequest request = new LoginRequest();
        request.setMobile(mobile);
        request.setCaptcha(code);
        compositeDisposable.add(serviceManager.mobileLogin(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBean -> {
                    if (responseBean.isCodeSuccess()) {
                        mView.doLoginSuccess(responseBean.getData());
                    } else {
                        mView.showError(responseBean.getMsg());
                    }
                }, throwable -> mView.showError(throwable.getMessage())));
    }

    /**
     * WeChat login with the profile read from WeChat; openid is the app openid. The access token
     * is not sent: the server gets the ids and the profile.
     */
    @Override
    public void doThirdLogin(String openid, String nickname, String avatar, String unionid, String gender, String accessToken) {
        thirdLogin(unionid, openid, "", nickname, gender, avatar);
    }

    /**
     * Reads the QQ profile with the token from the QQ authorization, then logs in with the QQ
     * openid.
     */
    @Override
    public void getQQUserInfo(String accessToken, String openid) {
        HttpUrl url = HttpUrl.get("https://graph.qq.com/user/get_user_info").newBuilder()
                .addQueryParameter("access_token", accessToken)
                .addQueryParameter("oauth_consumer_key", AppConstant.QQ_APPID)
                .addQueryParameter("openid", openid)
                .build();
        compositeDisposable.add(Observable.fromCallable(() -> getJson(url))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> {
                    if (user.optInt("ret", -1) != 0) {
                        mView.showError("QQ授权失败，请重试");
                        return;
                    }
                    String avatar = user.optString("figureurl_qq_2");
                    if (TextUtils.isEmpty(avatar)) {
                        avatar = user.optString("figureurl_qq_1");
                    }
                    // QQ gives 男/女; the app stores 1 for male and 0 for female.
                    String gender = "男".equals(user.optString("gender")) ? "1"
                            : "女".equals(user.optString("gender")) ? "0" : "";
                    thirdLogin("", "", openid, user.optString("nickname"), gender, avatar);
                }, throwable -> mView.showError("QQ授权失败，请重试")));
    }

    /**
     * Exchanges the WeChat auth code for a token and openid, reads the WeChat profile and hands it
     * to doThirdLogin. A WeChat error answer has no access_token and ends in the error branch.
     */
    private void getWxUserInfo(String code) {
        compositeDisposable.add(Observable.fromCallable(() -> {
            JSONObject token = getJson(HttpUrl.get("https://api.weixin.qq.com/sns/oauth2/access_token").newBuilder()
                    .addQueryParameter("appid", AppConstant.WX_APP_ID)
                    .addQueryParameter("secret", AppConstant.WX_APP_SECRET)
                    .addQueryParameter("code", code)
                    .addQueryParameter("grant_type", "authorization_code")
                    .build());
            String accessToken = token.getString("access_token");
            JSONObject user = getJson(HttpUrl.get("https://api.weixin.qq.com/sns/userinfo").newBuilder()
                    .addQueryParameter("access_token", accessToken)
                    .addQueryParameter("openid", token.getString("openid"))
                    .build());
            user.put("openid", token.getString("openid"));
            user.put("access_token", accessToken);
            if (TextUtils.isEmpty(user.optString("unionid"))) {
                user.put("unionid", token.optString("unionid"));
            }
            return user;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> {
                    // WeChat sex: 1 male, 2 female, 0 unknown; the app stores 1 for male and 0 for female.
                    int sex = user.optInt("sex");
                    String gender = sex == 1 ? "1" : sex == 2 ? "0" : "";
                    doThirdLogin(user.getString("openid"), user.optString("nickname"), user.optString("headimgurl"),
                            user.optString("unionid"), gender, user.getString("access_token"));
                }, throwable -> mView.showError("微信授权失败")));
    }

    /**
     * Ends like the bind screen: a usable login goes to doLoginSuccess; an account without a
     * mobile or token must bind a phone first, so the values go to toBindMobile in the order the
     * bind screen takes them.
     */
    private void thirdLogin(String unionid, String appOpenid, String qqOpenid, String nickname, String gender, String avatar) {
        LoginRequest request = new LoginRequest();
        request.setUnionid(unionid);
        request.setApp_openid(appOpenid);
        request.setQq_openid(qqOpenid);
        request.setNickname(nickname);
        request.setGender(gender);
        request.setAvatar(avatar);
        compositeDisposable.add(serviceManager.thirdLogin(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBean -> {
                    if (!responseBean.isCodeSuccess()) {
                        mView.showError(responseBean.getMsg());
                        return;
                    }
                    UserInfoEntity entity = responseBean.getData();
                    if (entity == null || entity.getUserinfo() == null
                            || TextUtils.isEmpty(entity.getUserinfo().getToken())
                            || TextUtils.isEmpty(entity.getUserinfo().getMobile())) {
                        mView.toBindMobile(unionid, appOpenid, qqOpenid, nickname, gender, avatar);
                    } else {
                        mView.doLoginSuccess(entity);
                    }
                }, throwable -> mView.showError(throwable.getMessage())));
    }

    private JSONObject getJson(HttpUrl url) throws IOException, JSONException {
        Request request = new Request.Builder().url(url).get().build();
        try (Response response = okHttpClient.newCall(request).execute()) {
            return new JSONObject(response.body().string());
        }
    }
}
