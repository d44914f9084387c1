// Small replacement for the uCrop library (bundled with PictureSelector): dp to pixels.
package com.yalantis.ucrop.util;

import android.content.Context;

public final class ScreenUtils {
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
