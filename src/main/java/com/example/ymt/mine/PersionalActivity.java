/*
 * Profile screen. The presenter loads user info, and setUserInfo fills in the avatar, nickname,
 * gender, phone and WeChat binding state. It then adds a global layout listener that saves an
 * edited nickname once the soft keyboard closes. Tapping the gender sends the opposite value.
 * Tapping the avatar opens a picker whose result is uploaded in onActivityResult. Tapping the
 * WeChat status sends a WeChat auth request. Logging out clears push tags and the local login,
 * then leaves the screen.
 */
package com.example.ymt.mine;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.StringUtils;
import com.example.ymt.MainActivity;
import com.example.ymt.MyApplication;
import com.example.ymt.R;
import com.example.ymt.base.BaseActivity;
import com.example.ymt.util.GlideUtils;
import com.example.ymt.util.PhotoSelectHelper;
import com.example.ymt.util.ToastUtils;
import com.example.ymt.util.UserUtils;
import com.kongzue.dialog.v3.TipDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.List;

import server.contract.PersionalContract;
import server.entity.UserInfoBean;
import server.presenter.PersionalPresenter;

public class PersionalActivity extends BaseActivity implements PersionalContract.View, ViewTreeObserver.OnGlobalLayoutListener {
    @BindView(R.id.persional_head)
    ImageView mHead;
    @BindView(R.id.edt_userName)
    EditText mNickName;
    @BindView(R.id.tv_gender)
    TextView mGender;
    @BindView(R.id.tv_phone)
    TextView mPhone;
    @BindView(R.id.tvWechatStatus)
    TextView tvWechatStatus;

    private PersionalContract.Presenter mPresenter;
    /**
     * Numeric gender from the last setGender call: 0 shows female, any other value shows male.
     */
    private int gender;

    /**
     * Last nickname set from outside; onGlobalLayout compares the edit box against it to find
     * changes.
     */
    private String nickName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle("基本信息");
        mPresenter = new PersionalPresenter(this, this);
        mPresenter.subscribe();
        // Subscribe first, then fetch; the answer comes back through setUserInfo.
        mPresenter.getUserInfo();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_persional;
    }

    @OnClick({R.id.login_out, R.id.persional_head, R.id.tvWechatStatus, R.id.tv_gender})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.persional_head:
                // The request code must match the case handled in onActivityResult.
                PhotoSelectHelper.selectPhoto(this, null, 1, PictureConfig.CHOOSE_REQUEST);
                break;
            case R.id.tv_gender:
                // Sends the opposite gender, "1" when it is 0 and "0" otherwise. The field itself
                // is not changed here.
                mPresenter.editUserInfo(null, null, gender == 0 ? "1" : "0", null);
                break;
            case R.id.login_out:
                mPresenter.logout();
                break;
            case R.id.tvWechatStatus:
                IWXAPI iwxapi = MyApplication.get().getApi();
                // Without WeChat installed, it shows an error and sends nothing.
                if (!iwxapi.isWXAppInstalled()) {
                    showError("微信未安装");
                    return;
                }
                final SendAuth.Req req = new SendAuth.Req();
                // Asks WeChat for authorization with the user-info scope.
                req.scope = "snsapi_userinfo";
                iwxapi.sendReq(req);
                break;
        }
    }

    @Override
    public void setUserInfo(UserInfoBean bean) {
        setAvatar(bean.getAvatar());
        setNickName(bean.getNickname());
        setGender(bean.getGender() + "");
        mPhone.setText(bean.getMobile());
        // A non-empty unionid counts as bound: the label changes, the icon is removed and taps are
        // disabled.
        if (!TextUtils.isEmpty(bean.getUnionid())) {
            tvWechatStatus.setText("已绑定");
            tvWechatStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tvWechatStatus.setClickable(false);
        } else {
            tvWechatStatus.setText("未绑定");
        }

        // Added only after nickName has a value, so the keyboard check compares against the loaded
        // name.
        mBaseActivityRoot.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void setAvatar(String avatar) {
        GlideUtils.loadCircleImage(this, avatar, mHead);
    }

    @Override
    public void setNickName(String nickname) {
        nickName = nickname;
        mNickName.setText(nickname);
        // Moves the cursor to the end of the new text.
        mNickName.setSelection(mNickName.getText().toString().length());
    }

    @Override
    public void setGender(String gender) {
        // gender must be a numeric string, or parseInt throws NumberFormatException.
        this.gender = Integer.parseInt(gender);
        if (gender.equals("0")) {
            mGender.setText("女");
        } else {
            mGender.setText("男");
        }
    }

    @Override
    public void onBindSuccess() {
        tvWechatStatus.setText("已绑定");
        tvWechatStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        tvWechatStatus.setClickable(false);
    }

    @Override
    public void logoutSuccess() {
        // Sent on logout: clears the push tags, clears the local user, opens MainActivity and
        // broadcasts the logout action for any registered receivers.
        JPushInterface.cleanTags(this, 0);
        UserUtils.logOut();
        TipDialog.show(this, "退出成功", TipDialog.TYPE.SUCCESS);
        MainActivity.start(this, 0);
        Intent intent = new Intent();
        intent.setAction("com.example.ymt.loginout");
        sendBroadcast(intent);
        finish();
    }

    @Override
    public void logoutFailed() {
        // Even when the server logout fails, the local login and push tags are cleared.
        JPushInterface.cleanTags(this, 0);
        UserUtils.logOut();
        finish();
    }

    @Override
    public void editSuccess() {
        ToastUtils.showToast(this, "修改成功");
    }

    // 头像选择结果回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST: {
                    List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                    if (list != null) {
                        // The break ends the loop after the first item, so only the first picked
                        // image can be uploaded, and only if it has a compressed path.
                        for (LocalMedia bean : list) {
                            if (!TextUtils.isEmpty(bean.getCompressPath()))
                                mPresenter.uploadImage(bean.getCompressPath());
                            break;
                        }
                    }
                    break;
                }

            }
        }
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        mBaseActivityRoot.getWindowVisibleDisplayFrame(r);
        int screenHeight = mBaseActivityRoot.getRootView().getHeight();
        // r.bottom is the position above soft keypad or device button.
        // if keypad is shown, the r.bottom is smaller than that before.
        int keypadHeight = screenHeight - r.bottom;
        if (keypadHeight <= 250) {
            // keyboard is closed
            mNickName.postDelayed(() -> {
                if (!mNickName.getText().toString().equals(nickName) && !StringUtils.isEmpty(mNickName.getText().toString())) {
                    mNickName.setSelection(mNickName.getText().toString().length());
                    mPresenter.editUserInfo(null, mNickName.getText().toString().trim(), null, null);
                }
                mNickName.clearFocus();
            }, 100);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter may be null if onCreate did not get that far.
        if (mPresenter != null) mPresenter.unSubscribe();
    }
}
