/*
 * A popup for leaving a phone number with a consultant. It shows the consultant's avatar, name and
 * served count when a bean is given, and fills the number from the stored user. Confirm sends the
 * field's text through the presenter. On success, subscribeSuccess closes this popup and opens
 * SubscribeSuccessDialog. The chat button opens a chat with the consultant instead.
 */
package com.example.ymt.weight;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SpanUtils;
import com.example.ymt.ChatActivity;
import com.example.ymt.R;
import com.example.ymt.util.GlideUtils;
import com.example.ymt.util.UserUtils;

import server.contract.SubscribeConsultantContract;
import server.entity.UserInfoBean;
import server.presenter.SubscribeConsultantPresenter;

/**
 * 留电话给顾问
 */
public class LeaveCallConsultantDialog extends BaseCustomDialog<SubscribeConsultantContract.Presenter> implements SubscribeConsultantContract.View {
    @BindView(R.id.ivHeader)
    ImageView ivHeader;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvServiceNum)
    TextView tvServiceNum;
    @BindView(R.id.etMobile)
    EditText etMobile;

    /**
     * May be null, and every use falls back to id 0 or a null name.
     */
    private UserInfoBean mUserBean;


    public LeaveCallConsultantDialog(Context context, UserInfoBean userBean) {
        super(context);
        mUserBean = userBean;
        // Runs after super, which has already bound the views, and after mUserBean is set.
        // createPresenter ran earlier, inside super.
        initData();
    }
    private void initData() {
        if (mUserBean != null) {
            GlideUtils.loadCircleImage(mContext, mUserBean.getAvatar(),ivHeader); //经纪人头像
            tvName.setText(mUserBean.getNickname()); //经纪人昵称
            // A service_num of 25 reads 已为25人解答过问题, with "25人" colored.
            SpanUtils.with(tvServiceNum)
                    .append("已为")
                    .append(mUserBean.getService_num() + "人")
                    .setForegroundColor(ContextCompat.getColor(mContext, R.color.color_f8532f))
                    .append("解答过问题")
                    .create();
        }
        //设置手机号
        try {
            // Any exception from the user-info chain leaves the field as inflated and is only
            // printed.
            etMobile.setText(UserUtils.getUserInfo().getUserinfo().getMobile());
            etMobile.setSelection(etMobile.length());
            // The cursor stays hidden until the field is tapped, which turns it back on.
            etMobile.setCursorVisible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected SubscribeConsultantContract.Presenter createPresenter() {
        return new SubscribeConsultantPresenter(mContext, this);
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_leave_call_consultant;
    }

    @OnClick({R.id.ivClose, R.id.btConfirm, R.id.btChat, R.id.etMobile})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivClose:
                dismiss();
                break;
            case R.id.etMobile:
                etMobile.setCursorVisible(true);
                break;
            case R.id.btConfirm:
                //提交询问经纪人信息
                String mobile = etMobile.getText().toString().trim();
                // Submits the trimmed text from the field, not the stored number. Type 2 matches
                // the footer's leave-call request, but here the consultant id is passed in place
                // of 0 (0 stays when no consultant was given).
                mPresenter.subscribeConsultant(2, 0, 0, mUserBean == null ? 0 : mUserBean.getId(), mobile);
                break;
            case R.id.btChat:
                // Uses the four-argument chat launch with an empty last argument, then closes the
                // popup.
                ChatActivity.startAction(mContext, mUserBean == null ? null : mUserBean.getUsername(), (mUserBean == null ? 0 : mUserBean.getId()) + "", "");
                dismiss();
                break;
        }
    }

    @Override
    public void subscribeSuccess(String mobile) {
        // Closes this popup before the success dialog opens.
        dismiss();
        new SubscribeSuccessDialog(mContext, mUserBean == null ? 0 : mUserBean.getId(), mobile).show();
    }
}
