package com.example.ymt.util;

import android.content.Context;

public class DensityUtil {

    /**
     * dp to px for the context's display, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
