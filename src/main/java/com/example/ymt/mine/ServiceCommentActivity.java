/*
 * Lets the user rate and comment on a service. The Service comes from the Intent extra set by
 * start. initBrokerInfo fills in the broker's avatar, name and the number of days of service. On
 * submit, the house id, broker user id, rating and text go to ServiceCommentPresenter. When
 * commentSuccess is called, a success tip is shown and the screen closes after a timer.
 */
package com.example.ymt.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.ymt.R;
import com.example.ymt.base.BaseActivity;
import com.example.ymt.util.DateUtil;
import com.example.ymt.util.RxTimerUtil;
import com.kongzue.dialog.v3.TipDialog;

import java.util.Locale;

import server.contract.ServiceCommentContract;
import server.entity.Service;
import server.presenter.ServiceCommentPresenter;

public class ServiceCommentActivity extends BaseActivity implements ServiceCommentContract.View {

    @BindView(R.id.etComment)
    EditText etComment;
    @BindView(R.id.mRatingBar)
    AppCompatRatingBar mRatingBar;
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvServiceDay)
    TextView tvServiceDay;

    private ServiceCommentContract.Presenter mPresenter;
    /**
     * Read from the Intent in initBrokerInfo and used again when the comment is submitted.
     */
    private Service service;

    @Override
    protected int getContentView() {
        return R.layout.activity_service_comment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle(getString(R.string.comment));

        initPresenter();

        initBrokerInfo();
    }

    private void initBrokerInfo() {
        // The extra is stored under the key "service" by start.
        service = (Service) getIntent().getSerializableExtra("service");
        // Without a broker, the header views keep their layout defaults.
        if (service != null && service.getBroker() != null) {
            Glide.with(this).load(service.getBroker().getAvatar()).into(avatar);
            tvName.setText(service.getBroker().getNickname());
            // jointime is multiplied by 1000L so it is in milliseconds like currentTimeMillis, and
            // the product is computed as a long. The result goes into "已为你服务%d天".
            tvServiceDay.setText(String.format(Locale.SIMPLIFIED_CHINESE, "已为你服务%d天", DateUtil.getOffsetDay(System.currentTimeMillis(), service.getBroker().getJointime() * 1000L)));
        }
    }

    @Override
    public void commentSuccess() {
        TipDialog.show(this, "评价成功", TipDialog.TYPE.SUCCESS);
        // The screen stays open until the RxTimerUtil timer calls back, so the success tip can be
        // seen.
        RxTimerUtil.timer(777, number -> finish());
    }

    private void initPresenter() {
        mPresenter = new ServiceCommentPresenter(this, this);
        mPresenter.subscribe();
    }

    @OnClick(R.id.btSubmit)
    public void onViewClicked(View view) {
        // Blank text stops the submit with a message, so the rating alone is never posted.
        if (TextUtils.isEmpty(etComment.getText())) {
            showError("请输入您的评价");
            return;
        }
        // The rating bar's progress is sent as the score.
        mPresenter.postComment(service.getHouseId(), service.getBrokerUserId(), mRatingBar.getProgress(), etComment.getText().toString());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null)
            mPresenter.unSubscribe();
    }

    /**
     * Puts the Service in the Intent, so Service must be Serializable.
     */
    public static void start(Context context, Service service) {
        Intent intent = new Intent(context, ServiceCommentActivity.class);
        intent.putExtra("service", service);
        context.startActivity(intent);
    }
}
