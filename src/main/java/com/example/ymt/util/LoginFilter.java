/*
 * Reports whether a user token is stored, and opens the login screen first when there is none.
 */
package com.example.ymt.util;

import android.content.Context;
import android.text.TextUtils;

import com.example.ymt.login.LoginActivity;

/**
 * 登录过滤
 */
public class LoginFilter {
    public static boolean filter(Context context) {
        boolean isLogin = !TextUtils.isEmpty(UserUtils.getToken());
        if (!isLogin) {
            LoginActivity.start(context);
        }
        return isLogin;
    }
}
