// Small replacement for the PictureSelector library: dp to pixels.
package com.luck.picture.lib.tools;

import android.content.Context;

public final class ScreenUtils {
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
