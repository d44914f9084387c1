/*
 * Lets a logged-in user submit a question to, or subscribe to, the broker whose id arrives as the
 * "id" extra. Both buttons send a user who is not logged in to LoginActivity first. Submit sends
 * the trimmed text with the broker id, and subscribe sends the user's mobile. The presenter
 * answers through submitSuccess, which toasts and closes the screen, and subscribeSuccess, which
 * sets RESULT_OK and shows a dialog.
 */
package com.example.ymt.information;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.example.ymt.R;
import com.example.ymt.base.BaseActivity;
import com.example.ymt.login.LoginActivity;
import com.example.ymt.util.UserUtils;
import com.example.ymt.weight.SubscribeSuccessDialog;

import server.contract.WantAskContract;
import server.presenter.WantAskPresenter;

/**
 * Desc：我要提问
 */
public class WantAskActivity extends BaseActivity implements WantAskContract.View {

    @BindView(R.id.etQuestion)
    TextView etQuestion;
    private WantAskContract.Presenter mPresenter;
    /**
     * Set to 0 when the caller gave no "id" extra.
     */
    private int mBrokerUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle("我要提问");
        mBrokerUserId = getIntent().getIntExtra("id", 0);
        mPresenter = new WantAskPresenter(this, this);
        mPresenter.subscribe();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_want_ask;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    @OnClick({R.id.btSubmit, R.id.btSubscribe})
    public void onViewClicked(View view) {
        if (!UserUtils.isLogin()) {
            ActivityUtils.startActivity(LoginActivity.class);
            return;
        }
        switch (view.getId()) {
            case R.id.btSubmit:
                // The trimmed text is sent as it is, empty or not, since nothing here checks it.
                String question = etQuestion.getText().toString().trim();
                mPresenter.submitQuestion(question, mBrokerUserId);
                break;
            case R.id.btSubscribe:
                String mobile = UserUtils.getUserInfo().getUserinfo().getMobile();
                mPresenter.subscribeConsultant(2,0, 0, 0,mobile);
                break;
        }
    }

    public static void start(Context context, int id) {
        Intent intent = new Intent(context, WantAskActivity.class);
        intent.putExtra("id", id);
        ActivityUtils.startActivity(intent);
    }

    /**
     * A caller using this overload sees RESULT_OK only after a successful subscription; closing
     * after a submit alone returns the default RESULT_CANCELED.
     */
    public static void start(FragmentActivity context, int id, int requestCode) {
        Intent intent = new Intent(context, WantAskActivity.class);
        intent.putExtra("id", id);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public void subscribeSuccess(String mobile) {
        // Set before the dialog so the result is already in place whenever the user later leaves.
        setResult(RESULT_OK);
        new SubscribeSuccessDialog(this, mBrokerUserId, mobile).show();
    }

    @Override
    public void submitSuccess() {
        ToastUtils.showShort("提交成功");
        // Finishes this screen and returns to the caller with whatever result has been set.
        onBackPressed();
    }
}
