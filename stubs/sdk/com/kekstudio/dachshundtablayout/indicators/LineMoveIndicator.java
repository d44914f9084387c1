// Small replacement for the DachshundTabLayout library: a line under the selected tab that
// stretches towards the next tab as it moves (TabLayout's elastic indicator animation).
package com.kekstudio.dachshundtablayout.indicators;

import com.google.android.material.tabs.TabLayout;
import com.kekstudio.dachshundtablayout.DachshundTabLayout;

public class LineMoveIndicator {

    public LineMoveIndicator(DachshundTabLayout tabLayout) {
    }

    public int getAnimationMode() {
        return TabLayout.INDICATOR_ANIMATION_MODE_ELASTIC;
    }
}
