/*
 * Wraps the Tencent QQ SDK for login, card sharing and joining a group. Each QQ call creates a
 * Tencent instance from the application context, and if QQ is not installed it shows a toast and
 * returns. The SDK calls run against the top activity from ActivityUtils and report back through
 * the caller's IUiListener.
 */
package com.example.ymt.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.example.ymt.MyApplication;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public class ThirdUtil {
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

    /** 拉起QQ授权登录 */
    public static void pullUpQQAuth(IUiListener callBack){
        Tencent mTenCent = Tencent.createInstance(QQ_APP_ID, MyApplication.get());
        if (!mTenCent.isQQInstalled(MyApplication.get())) {
            com.blankj.utilcode.util.ToastUtils.showShort("您还没有安装手机QQ");
            return;
        }
        // Login starts only when there is no valid session; with a valid session nothing happens
        // and callBack is not invoked.
        if (!mTenCent.isSessionValid()) {
            mTenCent.login(ActivityUtils.getTopActivity(), "all", callBack);
        }
    }

    /** 卡片式分享
     isQZone=false 分享给QQ好友
     isQZone=true 分享到QQ空间*/
    public static void shareQQ(boolean isQZone, Bundle params, IUiListener callBack){
        Tencent mTenCent = Tencent.createInstance(QQ_APP_ID, MyApplication.get());
        if (!mTenCent.isQQInstalled(MyApplication.get())) {
            com.blankj.utilcode.util.ToastUtils.showShort("您还没有安装手机QQ");
            return;
        }
        if (isQZone){
            mTenCent.shareToQzone(ActivityUtils.getTopActivity(),params,callBack);
        }else{
            mTenCent.shareToQQ(ActivityUtils.getTopActivity(),params,callBack);
        }
    }

    public static void joinQQGroup(String key) {
        if (ObjectUtils.isEmpty(key)) {
            com.blankj.utilcode.util.ToastUtils.showShort("拉起手机QQ入群所需的信息错误，请重试");
            return;
        }
        Intent intent = new Intent();
        // The group key is appended as the last query value of the already URL-encoded
        // mqqopensdkapi link; any exception thrown while starting it is caught and turned into a
        // toast.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            ActivityUtils.startActivity(intent);
        } catch (Exception e) {
            com.blankj.utilcode.util.ToastUtils.showShort("未安装手机QQ或安装的版本不支持");
        }
    }
}
