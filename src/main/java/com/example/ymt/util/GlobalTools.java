package com.example.ymt.util;

import android.app.Activity;

import com.blankj.utilcode.util.KeyboardUtils;

public class GlobalTools {

    /**
     * Hides the soft keyboard of the activity's window. Fragment callers may pass a null
     * getActivity(); that is ignored.
     */
    public static void hideSoftInput(Activity activity) {
        if (activity != null) {
            KeyboardUtils.hideSoftInput(activity);
        }
    }
}
