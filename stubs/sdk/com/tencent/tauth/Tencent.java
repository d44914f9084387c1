// Stand-in for the QQ sign-in/share SDK (needs the QQ app, not rebuilt here). By default this
// machine has no QQ app: isQQInstalled is false, no session is ever valid, and login or share
// requests report an error to their listener. The setting ymt.qq.installed=true (set only by tests)
// stands for a QQ app on the device: login then opens QQ's sign-in screen for result 11101. A
// result at a QQ request code is reported as onCancel when cancelled, as onComplete with QQ's
// answer (extra "key_response", a JSON object) when OK, and as onError otherwise.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    private static final int REQUEST_LOGIN = 11101;
    private static final int REQUEST_QQ_SHARE = 10103;
    private static final int REQUEST_QZONE_SHARE = 10104;
    private static final int ERROR_NO_QQ = -1;
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public boolean isQQInstalled(Context context) {
        return Boolean.getBoolean("ymt.qq.installed");
    }

    public boolean isSessionValid() {
        return false;
    }

    /** Opens QQ's sign-in screen (0), or returns a negative value: the login could not start. */
    public int login(Activity activity, String scope, IUiListener listener) {
        if (isQQInstalled(activity)) {
            activity.startActivityForResult(new Intent().setPackage(QQ_PACKAGE).putExtra("scope", scope), REQUEST_LOGIN);
            return 0;
        }
        if (listener != null) {
            listener.onError(new UiError());
        }
        return ERROR_NO_QQ;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError());
        }
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError());
        }
    }

    /** Returns whether the request code was a QQ one (and the listener was told). */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN && requestCode != REQUEST_QQ_SHARE && requestCode != REQUEST_QZONE_SHARE) {
            return false;
        }
        if (listener != null) {
            String response = data == null ? null : data.getStringExtra("key_response");
            if (resultCode == Activity.RESULT_CANCELED) {
                listener.onCancel();
            } else if (resultCode == Activity.RESULT_OK && response != null) {
                try {
                    listener.onComplete(new JSONObject(response));
                } catch (JSONException e) {
                    listener.onError(new UiError());
                }
            } else {
                listener.onError(new UiError());
            }
        }
        return true;
    }
}
