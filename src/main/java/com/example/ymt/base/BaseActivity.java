/*
 * Gives every subclass screen a shared frame: a base layout with a toolbar whose back arrow calls
 * onBackPressed, into which the subclass's own layout is inflated and bound with ButterKnife.
 * onCreate fixes the order: base layout, then view lookups, then the subclass layout, then status
 * bar setup, which needs any toolbar found in the inflated layout. The class also records page
 * analytics on resume and pause and resets font scaling in getResources. It implements BaseView's
 * loading and error callbacks with a wait dialog and short toasts.
 */
package com.example.ymt.base;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.example.ymt.R;
import com.example.ymt.util.ToolbarHelper;
import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.v3.WaitDialog;
import com.umeng.analytics.MobclickAgent;

import server.BaseView;

public abstract class BaseActivity extends AppCompatActivity implements BaseView {

    public static final String LOGINOUT_ACTION = "com.example.ymt.loginout";

    protected LinearLayoutCompat mBaseActivityRoot;
    protected View mToolbar;
    protected Toolbar mBaseToolbar;
    public Unbinder unbinder;

    private FrameLayout mBaseRootView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the superclass version directly, because the override below needs mBaseRootView,
        // which does not exist until this base layout is set and looked up.
        super.setContentView(R.layout.activity_base);
        mBaseRootView = findViewById(R.id.contentView);
        mBaseToolbar = findViewById(R.id.mBaseTooBar);
        mBaseActivityRoot = findViewById(R.id.baseActivityRoot);
        setSupportActionBar(mBaseToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mBaseToolbar.setNavigationOnClickListener(v -> onBackPressed());
        setContentView(getContentView());
        // Looks for a view tagged toolbar in the subclass layout; when none is found, mToolbar
        // stays null and initStatusBar pads the base toolbar instead.
        mToolbar = mBaseRootView.findViewWithTag("toolbar");//调用baseActivity的沉浸式方法
        initStatusBar();
    }

    protected abstract int getContentView();

    protected void initStatusBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(true)
                .flymeOSStatusBarFontColor(R.color.black)
                .titleBar(mToolbar == null ? mBaseToolbar : mToolbar)
                .init();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflates with the frame as parent but unattached, so the root gets FrameLayout params,
        // then inserts it at index 0, behind any views already in the frame.
        View container = getLayoutInflater().inflate(layoutResID, mBaseRootView, false);
        mBaseRootView.addView(container, 0);
        unbinder = ButterKnife.bind(this, container);
    }


    @Override
    public Resources getResources() {//还原字体
        // Runs on every call and resets the configuration to defaults, so the system font size
        // setting never scales the app's text.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }


    /**
     * 友盟页面统计
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * 友盟页面统计
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    protected void setActivityTitle(String name) {
        setActivityTitle(name, R.color.color_030303);
    }

    protected void setActivityTitle(String name, int color) {
        ToolbarHelper.addMiddleTitle(this, name, ContextCompat.getColor(this, color), mBaseToolbar);
    }

    protected void hideBaseToolBar() {
        mBaseToolbar.setVisibility(View.GONE);
    }

    @Override
    public void showError(String err) {
        ToastUtils.showShort(err);
    }

    @Override
    public void showLoading(String msg) {
        WaitDialog.show(this, msg);
    }

    @Override
    public void stopLoading() {
        WaitDialog.dismiss();
    }
}
