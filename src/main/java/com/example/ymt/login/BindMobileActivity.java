/*
 * A screen that links a phone number to a third-party login identity, which arrives as intent
 * extras set by start. Tapping the code button disables it and asks the presenter to send an SMS.
 * onSendSuccess then starts a 60-second countdown that re-enables the button when it ends, and
 * showError re-enables it at once. Submitting the phone and code passes them, with the six extras,
 * to the presenter. On bindSuccess the user is stored as JSON, JPush tags are set and the screen
 * closes. The presenter is subscribed in onCreate and unsubscribed in onDestroy, where the timer
 * is also cancelled.
 */
package com.example.ymt.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.ActivityUtils;
import com.example.ymt.MyApplication;
import com.example.ymt.R;
import com.example.ymt.base.BaseActivity;
import com.example.ymt.util.ToastUtils;
import com.example.ymt.util.UserUtils;
import com.google.gson.Gson;

import java.util.HashSet;
import java.util.Set;

import server.contract.BindMobileContract;
import server.entity.UserInfoEntity;
import server.presenter.BindMobilePresenter;

public class BindMobileActivity extends BaseActivity implements BindMobileContract.View {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_vfcode)
    TextView tvVfcode;
    /**
     * Created and subscribed in onCreate; onDestroy null-checks it before unsubscribing.
     */
    private BindMobilePresenter mPresenter;
    /**
     * Created lazily on the first successful send and reused for later sends; onDestroy cancels it
     * and sets it back to null.
     */
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideBaseToolBar();
        mPresenter = new BindMobilePresenter(this, this);
        mPresenter.subscribe();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_bind_mobile;
    }

    @OnClick({R.id.bt_login, R.id.tv_vfcode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_login:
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
                // Identity fields come from the extras written by start; a missing extra comes
                // back from getStringExtra as null and is passed on unchanged.
                mPresenter.bindMobile(
                        getIntent().getStringExtra("unionid")
                        , getIntent().getStringExtra("app_openid")
                        , getIntent().getStringExtra("qq_openid")
                        , getIntent().getStringExtra("nickname")
                        , getIntent().getStringExtra("gender")
                        , getIntent().getStringExtra("avatar")
                        , phone
                        , code);
                break;
            case R.id.tv_vfcode:
                sendCode();
                break;
            default:
                break;
        }
    }

    private void sendCode() {
        String phone = etPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(this, "请输入手机号");
            return;
        }
        // Blocks repeat taps while the request is pending; it becomes clickable again through
        // showError on failure or through the timer's onFinish after success.
        tvVfcode.setClickable(false);
        mPresenter.sendSms(phone);
    }

    @Override
    public void onSendSuccess() {
        ToastUtils.showToast(this, "发送成功");
        showTimer();
    }

    @Override
    public void bindSuccess(UserInfoEntity userInfoEntity) {
        com.blankj.utilcode.util.ToastUtils.showShort("登录成功");
        // Stores the whole entity serialised to JSON with Gson.
        UserUtils.saveUserInfo(new Gson().toJson(userInfoEntity));
        // Tags combine the user id with msg_on or msg_off from the push switch, e.g. user 42 with
        // push on gives {"42", "msg_on"}, sent with sequence 0.
        Set<String> tag = new HashSet<>();
        // Appending "" turns the id into a String whatever its type.
        tag.add(userInfoEntity.getUserinfo().getUser_id() + "");
        tag.add(UserUtils.isPushSwitchOn() ? "msg_on" : "msg_off");
        JPushInterface.setTags(MyApplication.get(), 0, tag);
        finish();
    }

    private void showTimer() {
        if (timer == null) {
            // Runs for 60000 ms and ticks every 1000 ms; the integer division shows whole seconds,
            // e.g. 59400 ms left displays as 59s.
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
            // A later successful send restarts the existing timer from the full 60 seconds instead
            // of creating a second timer.
            timer.cancel();
            timer.start();
        }
    }

    @Override
    public void showError(String err) {
        super.showError(err);
        // Re-enables the code button on any reported error, whether it came from sending the code
        // or from binding.
        tvVfcode.setClickable(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
        if (timer != null) {
            // Stops further ticks from writing to tvVfcode after the activity is destroyed.
            timer.cancel();
            timer = null;
        }
    }


    /**
     * Packs the six identity values as string extras, which onViewClicked reads back under the
     * same keys when binding.
     */
    public static void start(Context context, String unionid, String app_openid, String qq_openid, String nickname, String gender, String avatar) {
        Intent intent = new Intent(context, BindMobileActivity.class);
        intent.putExtra("unionid", unionid);
        intent.putExtra("app_openid", app_openid);
        intent.putExtra("qq_openid", qq_openid);
        intent.putExtra("nickname", nickname);
        intent.putExtra("gender", gender);
        intent.putExtra("avatar", avatar);
        ActivityUtils.startActivity(intent);
    }
}
