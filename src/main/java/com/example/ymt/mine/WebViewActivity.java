/*
 * Loads a page from the url extra into an AgentWeb view and exposes this activity to the page's
 * JavaScript as "android". The page can open the reward screen, or request a consultant
 * subscription through SubscribeConsultantPresenter. A success is shown in a dialog. The
 * activity's lifecycle events are forwarded to the web view.
 */
package com.example.ymt.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.example.ymt.R;
import com.example.ymt.base.BaseActivity;
import com.example.ymt.util.LoginFilter;
import com.example.ymt.util.UserUtils;
import com.example.ymt.weight.SubscribeSuccessDialog;
import com.just.agentweb.AgentWeb;

import server.RetrofitHelper;
import server.contract.SubscribeConsultantContract;
import server.presenter.SubscribeConsultantPresenter;

public class WebViewActivity extends BaseActivity implements SubscribeConsultantContract.View {

    @BindView(R.id.flWeb)
    FrameLayout flWeb;

    private AgentWeb mAgentWeb;
    private SubscribeConsultantContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page has its own back button, ivBack, in place of the base toolbar.
        hideBaseToolBar();

        // Created before the page loads, because coupon calls from the page use it.
        mPresenter = new SubscribeConsultantPresenter(this, this);
        mPresenter.subscribe();

        loadMessage();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_webview;
    }

    private void loadMessage() {
        // The url extra is passed through RetrofitHelper.local before loading. The view fills
        // flWeb.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(flWeb, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .createAgentWeb()
                .ready()
                .go(RetrofitHelper.local(getIntent().getStringExtra("url")));

        // Page scripts call the methods marked @JavascriptInterface on the object named "android".
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", this);
    }

    @JavascriptInterface
    public void jsCallAndroid() {
        ActivityUtils.startActivity(MyRewardActivity.class);
    }


    @JavascriptInterface
    public void coupon() {
        // The request is only sent when LoginFilter.filter returns true. The mobile number comes
        // from the stored user info.
        if (LoginFilter.filter(this)) {
            mPresenter.subscribeConsultant(4, 0, 0, 0, UserUtils.getUserInfo().getUserinfo().getMobile());
        }
    }

    @Override
    public void subscribeSuccess(String mobile) {
        new SubscribeSuccessDialog(this, 0, mobile).show();
    }

    @Override
    public void onPause() {
        // Each lifecycle override checks mAgentWeb for null, since it is only set in loadMessage.
        if (mAgentWeb != null)
            mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        if (mAgentWeb != null)
            mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (mAgentWeb != null)
            mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
        if (mPresenter != null)
            mPresenter.unSubscribe();
    }

    @OnClick(R.id.ivBack)
    public void onViewClicked() {
        onBackPressed();
    }

    /**
     * Uses ActivityUtils to start the activity, so the context argument is not used.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        ActivityUtils.startActivity(intent);
    }

}
