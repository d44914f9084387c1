/*
 * Drives the profile screen: it loads user info, uploads an avatar image and saves the image's URL
 * in the profile, edits profile fields and copies them into the locally stored user info, binds a
 * WeChat account and logs out. subscribe creates the ServiceManager and the CompositeDisposable,
 * and also listens on RxBus for the WX_LOGIN_SUCCESS event. That event's code is exchanged with
 * WeChat's OAuth endpoint for unionid and openid, which then go to bindWechat. uploadImage chains
 * into editUserInfo with only the avatar set. unSubscribe disposes the bus listener along with all
 * pending requests.
 */
package server.presenter;

import android.content.Context;

import com.blankj.utilcode.util.StringUtils;
import com.example.ymt.util.UserUtils;
import com.example.ymt.util.rxevent.RxBus;
import com.example.ymt.util.rxevent.RxCodeConstants;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import server.RetrofitHelper;
import server.ServiceApi;
import server.ServiceManager;
import server.contract.PersionalContract;
import server.entity.UserInfoEntity;

public class PersionalPresenter implements PersionalContract.Presenter {

    private Context mContext;
    private PersionalContract.View mView;
    private ServiceManager serviceManager;
    private CompositeDisposable compositeDisposable;

    public PersionalPresenter(Context mContext, PersionalContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    @Override
    public void subscribe() {
        serviceManager = new ServiceManager(mContext);
        compositeDisposable = new CompositeDisposable();
        // The bus subscription goes into the same composite as the requests, so unSubscribe also
        // stops reacting to WeChat login events.
        compositeDisposable.add(RxBus.getDefault().toObservable(RxCodeConstants.WX_LOGIN_SUCCESS, String.class).subscribe(new Consumer<String>() {
            @Override
            public void accept(String code) throws Exception {
                getAccessToken(code);
            }
        }));
    }

    @Override
    public void getUserInfo() {
        compositeDisposable.add(serviceManager.getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBean -> {
                    if (responseBean.isCodeSuccess()) {
                        mView.setUserInfo(responseBean.getData());
                    } else {
                        mView.showError(responseBean.getMsg());
                    }

                }, throwable -> {
                    mView.showError(throwable.getMessage());
                }));


    }

    @Override
    public void uploadImage(String path) {
        // Loading starts before the request is built, and each result path below calls stopLoading
        // first.
        mView.showLoading("");
        File file = new File(path);
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The whole file is sent as one multipart part named file, under the file's own name.
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        compositeDisposable.add(serviceManager.upLoadImage(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBean -> {
                    mView.stopLoading();
                    if (responseBean.isCodeSuccess()) {
                        //头像上传成功
                        editUserInfo(ServiceApi.cdn_url + responseBean.getData(), null, null, null);
                    } else {
                        mView.showError(responseBean.getMsg());
                    }

                }, throwable -> {
                    mView.stopLoading();
                    mView.showError(throwable.getMessage());
                }));


    }

    @Override
    public void editUserInfo(String avatar, String nickname, String gender, String bio) {
        // Only non-empty arguments become form fields, so a caller passes null for any field it
        // leaves unchanged.
        Map<String, Object> map = new HashMap<>();
        if (!StringUtils.isEmpty(avatar))
            map.put("avatar", avatar);
        if (!StringUtils.isEmpty(nickname))
            map.put("nickname", nickname);
        if (!StringUtils.isEmpty(gender))
            map.put("gender", gender);
        if (!StringUtils.isEmpty(bio))
            map.put("bio", bio);
        mView.showLoading("");
        compositeDisposable.add(serviceManager.userProfile(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBean -> {
                    if (responseBean.isCodeSuccess()) {
                        // On success, each field that was sent is pushed to the view and written
                        // into the cached UserInfoEntity. The entity is converted to JSON with
                        // Gson and saved again after each field.
                        UserInfoEntity userInfoEntity = UserUtils.getUserInfo();
                        if (!StringUtils.isEmpty(avatar)) {
                            mView.setAvatar(avatar);
                            userInfoEntity.getUserinfo().setAvatar(avatar);
                            UserUtils.saveUserInfo(new Gson().toJson(userInfoEntity));

                        }
                        if (!StringUtils.isEmpty(nickname)) {
                            mView.setNickName(nickname);
                            userInfoEntity.getUserinfo().setNickname(nickname);
                            UserUtils.saveUserInfo(new Gson().toJson(userInfoEntity));
                        }
                        if (!StringUtils.isEmpty(gender)) {
                            mView.setGender(gender);
                            // gender arrives as a string but the cached entity stores an int, so
                            // it must be numeric text such as "1"; other text makes parseInt throw
                            // a NumberFormatException.
                            userInfoEntity.getUserinfo().setGender(Integer.parseInt(gender));
                            UserUtils.saveUserInfo(new Gson().toJson(userInfoEntity));
                        }
                        mView.editSuccess();
                    } else {
                        mView.showError(responseBean.getMsg());
                    }
                    // stopLoading runs after the result is handled on both branches, and the error
                    // handler below does the same.
                    mView.stopLoading();
                }, throwable -> {
                    mView.showError(throwable.getMessage());
                    mView.stopLoading();
                }));

    }

    @Override
    public void bindWechat(String unionid, String app_openid) {
        // The third argument is null, so only the two WeChat ids are sent for binding.
        compositeDisposable.add(serviceManager.bindWxQQ(unionid, app_openid, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBean -> {
                    if (responseBean.isCodeSuccess()) {
                        mView.onBindSuccess();
                    } else {
                        mView.showError(responseBean.getMsg());
                    }
                }, throwable -> {
                    mView.showError(throwable.getMessage());
                }));

    }

    @Override
    public void logout() {
        mView.showLoading("");
        // Any reply, whatever its code, counts as a successful logout; only a thrown error calls
        // logoutFailed.
        compositeDisposable.add(serviceManager.loginOut()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBean -> {
                    mView.stopLoading();
                    mView.logoutSuccess();
                }, throwable -> {
                    mView.logoutFailed();
                    mView.stopLoading();
                }));

    }

    @Override
    public void unSubscribe() {
        if (compositeDisposable != null && !compositeDisposable.isDisposed())
            compositeDisposable.dispose();
    }

    // Exchanges the WeChat auth code for the user's unionid/openid, then binds the account
    private void getAccessToken(String code) {
        mView.showLoading("加载中");
        StringBuffer loginUrl = new StringBuffer();
        loginUrl.append("https://api.weixin.qq.com/sns/oauth2/access_token")
                .append("?appid=")
                .append("YOUR_WECHAT_APP_ID")
                .append("&secret=")
                .append("YOUR_WECHAT_APP_SECRET")
                .append("&code=")
                .append(code)
                .append("&grant_type=authorization_code");
        // The exchange goes straight to WeChat through the OkHttp client from RetrofitHelper, not
        // through ServiceManager.
        OkHttpClient okHttpClient = RetrofitHelper.openClient();
        Request request = new Request.Builder().url(loginUrl.toString()).get().build();
        Call call = okHttpClient.newCall(request);
        // enqueue returns at once; the loading indicator started above is closed in the failure
        // callback and at the end of the response callback.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mView.showError("微信授权失败");
                mView.stopLoading();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseInfo = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo);
                    // Missing keys are not treated as a failure: optString returns its default and
                    // bindWechat is still called, which starts the bind request.
                    bindWechat(jsonObject.optString("unionid"), jsonObject.optString("openid"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Only a reply that is not valid JSON reaches this branch; stopLoading below
                    // runs after either branch.
                    mView.showError("微信授权失败");
                }
                mView.stopLoading();

            }
        });


    }
}
