// Small replacement for the kongzue DialogV3 library: the global look the app sets once. The
// dialogs here use the platform's own light look, whatever style is set.
package com.kongzue.dialog.util;

import android.R;

public class DialogSettings {

    public enum STYLE {STYLE_IOS}

    public enum THEME {LIGHT}

    public static STYLE style = STYLE.STYLE_IOS;
    public static THEME theme = THEME.LIGHT;

    /** Platform dialog theme for the light theme, the only one the app sets. */
    public static int dialogTheme() {
        return R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar;
    }
}
