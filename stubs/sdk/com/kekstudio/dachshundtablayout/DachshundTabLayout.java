// Small replacement for the DachshundTabLayout library: a material TabLayout whose indicator is
// set through setAnimatedIndicator.
package com.kekstudio.dachshundtablayout;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;
import com.kekstudio.dachshundtablayout.indicators.LineMoveIndicator;

public class DachshundTabLayout extends TabLayout {

    public DachshundTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimatedIndicator(LineMoveIndicator indicator) {
        setTabIndicatorAnimationMode(indicator.getAnimationMode());
    }
}
