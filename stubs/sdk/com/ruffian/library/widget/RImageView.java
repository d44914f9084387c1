// Small replacement for the RWidgetHelper library: its ImageView, used here as a plain one.
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RImageView extends AppCompatImageView {

    public RImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
