// Small replacement for the kongzue DialogV3 library: the global look the app sets once. The
// dialogs here use the platform's own look; theme picks its light or dark variant.
package com.kongzue.dialog.util;

import android.R;

public class DialogSettings {

    public enum STYLE {STYLE_MATERIAL, STYLE_KONGZUE, STYLE_IOS, STYLE_MIUI}

    public enum THEME {LIGHT, DARK}

    public static STYLE style = STYLE.STYLE_MATERIAL;
    public static THEME theme = THEME.LIGHT;

    /** Platform dialog theme for the current theme setting. */
    public static int dialogTheme() {
        return theme == THEME.DARK ? R.style.Theme_DeviceDefault_Dialog_NoActionBar
                : R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar;
    }
}
