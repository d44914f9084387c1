// Stand-in for the Umeng analytics SDK (an analytics service, not rebuilt here): page statistics are
// not collected or sent anywhere, so these calls do nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    private MobclickAgent() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
