/*
 * Collects a feedback text and a mobile number, checks that both are filled in, and passes them to
 * the feedback presenter. On success it shows a toast and closes itself after a short delay. The
 * presenter is created and subscribed in onCreate and unsubscribed in onDestroy, so button clicks
 * reach a subscribed presenter.
 */
package com.example.ymt.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.example.ymt.R;
import com.example.ymt.base.BaseActivity;
import com.example.ymt.util.RxTimerUtil;

import server.contract.FeedbackContract;
import server.presenter.FeedbackPresenter;

/**
 * 帮助与反馈
 */
public class ManagerHelpActivity extends BaseActivity implements FeedbackContract.View {
    @BindView(R.id.etMobile)
    EditText etMobile;
    @BindView(R.id.etContent)
    EditText etContent;

    private FeedbackContract.Presenter mPresenter;

    @Override
    protected int getContentView() {
        return R.layout.activity_manager_help;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle("帮助与反馈");

        mPresenter = new FeedbackPresenter(this, this);
        mPresenter.subscribe();
    }

    @OnClick(R.id.btnSubmit)
    public void onViewClicked(View view) {
        String errMsg = validate();
        if (errMsg == null) {
            mPresenter.submit(etContent.getText().toString(), etMobile.getText().toString());
        } else {
            ToastUtils.showShort(errMsg);
        }
    }

    /**
     * Returns the message for the first empty field, checking content before mobile, or null when
     * both have text. Only a null result lets onViewClicked submit.
     */
    private String validate() {
        if (TextUtils.isEmpty(etContent.getText())) {
            return "请输入您的反馈";
        }
        if (TextUtils.isEmpty(etMobile.getText())) {
            return "请输入您的手机号码";
        }
        return null;
    }

    @Override
    public void success() {
        ToastUtils.showShort("提交成功");
        // Waits 777 ms before finishing so the success toast shows while the screen is still open;
        // the timer's number argument is ignored.
        RxTimerUtil.timer(777L, number -> finish());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against a presenter that was never created before unsubscribing.
        if (mPresenter != null) mPresenter.unSubscribe();
    }
}
