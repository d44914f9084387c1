package com.example.ymt;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.example.ymt.constant.AppConstant;
import com.example.ymt.util.UserUtils;
import com.kongzue.dialog.util.DialogSettings;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.commonsdk.UMConfigure;
import com.zzhoujay.richtext.RichText;

import cn.jpush.android.api.JPushInterface;

public class MyApplication extends Application {

    /** Umeng app key and channel, to be filled in like AppConstant's WeChat/QQ ids. */
    private static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";
    private static final String UMENG_CHANNEL = "official";

    private static MyApplication instance;

    private IWXAPI api;

    public static MyApplication get() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
        DialogSettings.style = DialogSettings.STYLE.STYLE_IOS;
        DialogSettings.theme = DialogSettings.THEME.LIGHT;
        RichText.initCacheDir(this);
        // The pull-to-refresh lists need a header and footer to refresh and load more.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
        JPushInterface.setDebugMode(BuildConfig.DEBUG);
        JPushInterface.init(this);
        // Statistics start only once the user has accepted the agreement (SplashActivity).
        UMConfigure.preInit(this, UMENG_APP_KEY, UMENG_CHANNEL);
        if (UserUtils.isAcceptAgreement()) {
            UMConfigure.init(this, UMENG_APP_KEY, UMENG_CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, null);
        }
    }

    /**
     * The WeChat API registered with AppConstant.WX_APP_ID, for login, binding and sharing.
     */
    public synchronized IWXAPI getApi() {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(this, AppConstant.WX_APP_ID, true);
            api.registerApp(AppConstant.WX_APP_ID);
        }
        return api;
    }
}
