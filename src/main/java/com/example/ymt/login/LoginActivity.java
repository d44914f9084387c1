/*
 * A login screen offering phone-plus-SMS-code, WeChat or QQ login, with the network work delegated
 * to LoginPresenter. Sending a code disables the code button until the presenter calls
 * onSendSuccess, which starts a 60-second countdown, or onSendFailed or onSendError, which
 * re-enable the button. On doLoginSuccess the user is saved as JSON, JPush tags are set and the
 * screen closes. If the presenter calls toBindMobile instead, the third-party identity is
 * forwarded to BindMobileActivity. QQ results return through onActivityResult to the shared
 * mIUiListener, which asks the presenter for the QQ user info; for WeChat this class only sends
 * the auth request.
 */
package com.example.ymt.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.ObjectUtils;
import com.example.ymt.MyApplication;
import com.example.ymt.R;
import com.example.ymt.base.BaseActivity;
import com.example.ymt.mine.ConfigActivity;
import com.example.ymt.util.ThirdUtil;
import com.example.ymt.util.ToastUtils;
import com.example.ymt.util.UserUtils;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import server.contract.LoginContract;
import server.entity.UserInfoEntity;
import server.presenter.LoginPresenter;

public class LoginActivity extends BaseActivity implements LoginContract.LoginView {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_vfcode)
    TextView tvVfcode;
    @BindView(R.id.bt_login)
    Button btLogin;
    @BindView(R.id.login_wx)
    TextView loginWx;
    @BindView(R.id.login_qq)
    TextView loginQq;

    private LoginPresenter mLoginPresenter;
    private CountDownTimer timer;
    private static final int REQUEST_FOR_WX_LOGIN = 17;
    private static final int REQUEST_FOR_QQ_LOGIN = 18;

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideBaseToolBar();
        mLoginPresenter = new LoginPresenter(this, this);
        mLoginPresenter.subscribe();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_login;
    }

    private void sendCode() {
        String phone = etPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(this, "请输入手机号");
            return;
        }
        // Prevents repeat taps while the request is pending; the send callbacks or the timer's
        // onFinish make it clickable again.
        tvVfcode.setClickable(false);
        Map<String, Object> map = new HashMap<>();
        // Sends a map holding the number and an event value of "mobilelogin".
        map.put("mobile", phone);
        map.put("event", "mobilelogin");
        mLoginPresenter.sendSms(map);
    }

    private void showTimer() {
        if (timer == null) {
            // Runs for 60000 ms with 1000 ms ticks, so 59400 ms remaining shows as 59s through
            // integer division.
            timer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    tvVfcode.setText("重新发送" + millisUntilFinished / 1000 + "s");
                }

                @Override
                public void onFinish() {
                    tvVfcode.setText("重发验证码");
                    tvVfcode.setClickable(true);
                }
            }.start();
        } else {
            // A later send restarts the same timer from the full minute instead of stacking
            // timers.
            timer.cancel();
            timer.start();
        }
    }

    /**
     * Checks both fields locally so that an empty phone or code never reaches the presenter.
     */
    private void mobileLogin() {
        String phone = etPhone.getText().toString();
        String code = etCode.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(this, "请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast(this, "请输入验证码");
            return;
        }
        mLoginPresenter.doMobileLogin(phone, code);
    }

    private void doThirdLogin(boolean isWx) {
        if (isWx) {
            IWXAPI api = MyApplication.get().getApi();
            // Without WeChat installed, only an error is shown and no request is sent.
            if (!api.isWXAppInstalled()) {
                showError("微信未安装");
                return;
            }
            final SendAuth.Req req = new SendAuth.Req();
            // The snsapi_userinfo scope requests authorization that covers the user's profile.
            req.scope = "snsapi_userinfo";
            api.sendReq(req);
        } else {
            // The QQ SDK reports back through mIUiListener, with the result routed in by
            // onActivityResult.
            ThirdUtil.pullUpQQAuth(mIUiListener);
        }
    }

    @OnClick({R.id.bt_login, R.id.login_wx, R.id.login_qq, R.id.tv_user_agreement, R.id.tv_vfcode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_login:
                mobileLogin();
                break;
            case R.id.login_wx:
                doThirdLogin(true);
                break;
            case R.id.login_qq:
                doThirdLogin(false);
                break;
            case R.id.tv_user_agreement:
                // Opens ConfigActivity with type 2, the same call SplashActivity uses for its
                // agreement link.
                ConfigActivity.start(this, 2);
                break;
            case R.id.tv_vfcode:
                sendCode();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSendSuccess() {
        ToastUtils.showToast(this, "发送成功");
        showTimer();
    }

    @Override
    public void onSendFailed(String errMsg) {
        ToastUtils.showToast(this, errMsg);
        // Failure and error callbacks both restore the button so the user can retry without
        // waiting for the countdown.
        tvVfcode.setClickable(true);
    }

    @Override
    public void onSendError(String errMsg) {
        ToastUtils.showToast(this, errMsg);
        tvVfcode.setClickable(true);
    }

    @Override
    public void doLoginSuccess(UserInfoEntity userInfoEntity) {
        com.blankj.utilcode.util.ToastUtils.showShort("登录成功");
        UserUtils.saveUserInfo(new Gson().toJson(userInfoEntity));
        // Tags are the user id plus msg_on or msg_off from the push switch, e.g. {"42", "msg_off"}
        // for user 42 with push off, sent with sequence 0.
        Set<String> tag = new HashSet<>();
        tag.add(userInfoEntity.getUserinfo().getUser_id() + "");
        tag.add(UserUtils.isPushSwitchOn() ? "msg_on" : "msg_off");
        JPushInterface.setTags(MyApplication.get(), 0, tag);
        finish();
    }

    @Override
    public void toBindMobile(String unionid, String app_openid, String qq_openid, String nickname, String gender, String avatar) {
        // Hands the identity to the bind screen, and finishing here removes the login screen from
        // the back stack.
        BindMobileActivity.start(this, unionid, app_openid, qq_openid, nickname, gender, avatar);
        finish();
    }

    /**
     * A single listener instance serves both the auth call and onActivityResult, so every QQ
     * outcome is handled here.
     */
    private IUiListener mIUiListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            if (ObjectUtils.isNotEmpty(response)) {
                // The response is cast to JSONObject. A ret of 0 triggers the user-info fetch with
                // access_token and openid, and any other ret value leads to no action.
                JSONObject jsonObject = (JSONObject) response;
                try {
                    int ret = jsonObject.getInt("ret");
                    if (ret == 0) {
                        mLoginPresenter.getQQUserInfo(jsonObject.optString("access_token"),
                                jsonObject.optString("openid"));
                    }
                } catch (JSONException e) {
                    showError("QQ授权失败，请重试");
                    e.printStackTrace();
                }
            } else {
                showError("QQ授权失败，请重试");
            }
        }

        @Override
        public void onError(UiError uiError) {
            showError("QQ授权出错，请重试");
        }

        // Cancelling QQ authorization shows nothing and leaves the screen as it is.
        @Override
        public void onCancel() {

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // request code the QQ SDK uses for its login activity
            case 11101:
                // Passes the result to the QQ SDK so that it can invoke mIUiListener's callbacks.
                Tencent.onActivityResultData(requestCode, resultCode, data, mIUiListener);
                break;
            default:
                break;
        }
        // Every request code, handled or not, still reaches the base implementation.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribes the presenter and cancels the timer so that neither calls back into the
        // destroyed view.
        if (mLoginPresenter != null) {
            mLoginPresenter.unSubscribe();
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


}
