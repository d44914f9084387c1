/*
 * A footer bar for detail screens that inflates one of two layouts into itself. loadDefault shows
 * hotline, help-find, viewing-request and service-chat buttons, and loadBroker shows a broker card
 * with leave-call and chat buttons. The load methods store the broker and house ids, and onClick
 * reads them later. Each load call adds another footer rather than replacing the first.
 * Subscription requests go through a presenter that is created in the constructor. The presenter
 * reports back through subscribeSuccess, showError, showLoading and stopLoading.
 */
package com.example.ymt.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.example.ymt.ChatActivity;
import com.example.ymt.R;
import com.example.ymt.util.DataUtils;
import com.example.ymt.util.GlideUtils;
import com.example.ymt.util.IntentUtils;
import com.example.ymt.util.LoginFilter;
import com.example.ymt.util.UserUtils;
import com.example.ymt.weight.SubscribeSuccessDialog;
import com.kongzue.dialog.v3.WaitDialog;

import server.contract.SubscribeConsultantContract;
import server.presenter.SubscribeConsultantPresenter;

public class DetailBottomView extends LinearLayout implements SubscribeConsultantContract.View, View.OnClickListener {
    private Context mContext;
    private SubscribeConsultantContract.Presenter mPresenter;

    /**
     * Chat target and success-dialog id; stays 0 when only the default footer was loaded.
     */
    private int mBrokerId;
    /**
     * House id forwarded to every chat launch; null after loadDefault() or the four-argument
     * loadBroker.
     */
    private String mHouseId;

    public DetailBottomView(Context context) {
        this(context, null);
    }

    public DetailBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Created and subscribed before any footer exists, so requests can be sent from the first
        // click.
        mPresenter = new SubscribeConsultantPresenter(context, this);
        mPresenter.subscribe();
    }

    public void loadDefault() {
        loadDefault(null);
    }

    public void loadDefault(String houseId) {
        mHouseId = houseId;
        View defaultView = LayoutInflater.from(mContext).inflate(R.layout.layout_want_consultant_footer, null);
        defaultView.findViewById(R.id.tvHotLine).setOnClickListener(this);
        defaultView.findViewById(R.id.tvHelpFind).setOnClickListener(this);
        defaultView.findViewById(R.id.btLookHouse).setOnClickListener(this);
        defaultView.findViewById(R.id.btChatService).setOnClickListener(this);
        // Full width and wrapped height. The view was inflated without a parent, so these are its
        // only layout params.
        addView(defaultView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void loadBroker(int brokerId, String nickname,String avatar, String serviceCount) {
        loadBroker(brokerId, nickname, avatar, serviceCount, null);
    }

    public void loadBroker(int brokerId, String nickname,String avatar, String serviceCount, String houseId) {
        mBrokerId = brokerId;
        mHouseId = houseId;
        View defaultView = LayoutInflater.from(mContext).inflate(R.layout.layout_leave_call_consultant_footer, null);
        ImageView ivConsultantHeader = defaultView.findViewById(R.id.ivConsultantHeader);
        TextView tvConsultantName = defaultView.findViewById(R.id.tvConsultantName);
        TextView tvConsultantServiceNum = defaultView.findViewById(R.id.tvConsultantServiceNum);
        defaultView.findViewById(R.id.btLeaveCall).setOnClickListener(this);
        defaultView.findViewById(R.id.btChatBroker).setOnClickListener(this);
        addView(defaultView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // Avatar, name and count are set only after the view is attached; views missing from the
        // inflated layout would fail here.
        GlideUtils.loadCircleImage(mContext,avatar,ivConsultantHeader); //经纪人头像
        tvConsultantName.setText(nickname); //经纪人昵称
        // SpanUtils colors the segment appended just before setForegroundColor. A serviceCount of
        // "12" shows 服务12人, with only "12" in color_f8532f.
        SpanUtils.with(tvConsultantServiceNum)
                .append("服务")
                .append("" + serviceCount)
                .setForegroundColor(ContextCompat.getColor(mContext, R.color.color_f8532f))
                .append("人")
                .create();
    }

    @Override
    public void subscribeSuccess(String mobile) {
        // Called by the presenter after a successful request. From the default footer the dialog
        // receives broker id 0.
        new SubscribeSuccessDialog(mContext, mBrokerId, mobile).show();
    }

    @Override
    public void showError(String errorMsg) {
        ToastUtils.showShort(errorMsg);
    }

    @Override
    public void onClick(View v) {
        // Every button waits on LoginFilter.filter, and when it returns false the click does
        // nothing.
        if (LoginFilter.filter(getContext())) {
            switch (v.getId()) {
                case R.id.btLeaveCall:
                    // Reads the stored user's mobile instead of asking for it. This branch differs
                    // from btLookHouse only in the first argument, 2 here and 4 there.
                    String mobile = UserUtils.getUserInfo().getUserinfo().getMobile();
                    mPresenter.subscribeConsultant(2, 0, 0, 0,mobile);
                    break;
                case R.id.btChatBroker:
                    ChatActivity.startAction(mContext, null, mBrokerId + "", null, mHouseId);
                    break;
                case R.id.btChatService:
                    // Opens the same chat screen as btChatBroker, but with target id "0" instead
                    // of the broker id.
                    ChatActivity.startAction(mContext, null, 0 + "", null, mHouseId);
                    break;
                case R.id.tvHotLine:
                    PhoneUtils.dial(DataUtils.getTel());
                    break;
                case R.id.tvHelpFind:
                    // The cast assumes the view was inflated with an Activity context.
                    IntentUtils.openHelpYouSearchHouseActivity((Activity) mContext);
                    break;
                case R.id.btLookHouse:
                    String mobel = UserUtils.getUserInfo().getUserinfo().getMobile();
                    mPresenter.subscribeConsultant(4, 0, 0, 0,mobel);
                    break;
            }
        }
    }

    @Override
    public void showLoading(String msg) {
        // Requires the context to be an AppCompatActivity, which the wait dialog attaches to.
        WaitDialog.show((AppCompatActivity) mContext, msg);
    }

    @Override
    public void stopLoading() {
        WaitDialog.dismiss();
    }
}
