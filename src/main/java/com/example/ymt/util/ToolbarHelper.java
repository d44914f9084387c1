/*
 * Adds or updates a bold, single-line, horizontally centred title TextView inside a Toolbar.
 */
package com.example.ymt.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

public class ToolbarHelper {

    /** 给toolbar添加一个居中的title */
    public static void addMiddleTitle(Context context,CharSequence title, int color, Toolbar toolbar) {
        // The "title" tag marks the view this helper created, so repeated calls find and reuse it
        // instead of stacking new TextViews. Size, typeface and ellipsis are set only when the
        // view is created, while colour and text are updated on every call.
        TextView tv = toolbar.findViewWithTag("title");
        if (tv == null) {
            tv = new TextView(context);
            tv.setTag("title");
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tv.setMaxLines(1);
            tv.setEllipsize(android.text.TextUtils.TruncateAt.END);
            tv.setTypeface(Typeface.DEFAULT_BOLD);
            Toolbar.LayoutParams lp = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            toolbar.addView(tv, lp);
        }
        tv.setTextColor(color);
        tv.setText(title);
    }
}
