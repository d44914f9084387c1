// Small replacement for the DropDownMenu library: a row of tabs above the content; tapping a tab
// opens its panel over the content with a dimmed mask, tapping it again or the mask closes it.
package com.yyydjk.library;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class DropDownMenu extends LinearLayout {

    public interface OnItemMenuClickListener {
        void onItemMenuClick(TextView tabView, int position);
    }

    /**
     * Fixed colours: the attrs given to the constructor go only to LinearLayout, whereas the
     * library reads its colours from them.
     */
    private static final int TEXT_COLOR = 0xFF333333;
    private static final int SELECTED_COLOR = 0xFF0091FF;

    private final LinearLayout tabs;
    private final FrameLayout container;
    private final View mask;
    private final FrameLayout popup;
    private int current = -1;
    private OnItemMenuClickListener listener;

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        View divider = new View(context);
        divider.setBackgroundColor(0xFFE5E5E5);
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        container = new FrameLayout(context);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        mask = new View(context);
        mask.setBackgroundColor(0x88888888);
        mask.setOnClickListener(v -> closeMenu());
        popup = new FrameLayout(context);
        popup.setClickable(true);
    }

    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (int i = 0; i < tabTexts.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(tabTexts.get(i) + " \u25BE");
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setTextColor(TEXT_COLOR);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, pad, 0, pad);
            int position = i;
            tab.setOnClickListener(v -> onTabClick(tab, position));
            tabs.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        for (View view : popupViews) {
            view.setVisibility(GONE);
            popup.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        container.addView(contentView);
        container.addView(mask, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(popup, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mask.setVisibility(GONE);
        popup.setVisibility(GONE);
    }

    public void setOnItemMenuClickListener(OnItemMenuClickListener listener) {
        this.listener = listener;
    }

    public void closeMenu() {
        if (current >= 0) {
            ((TextView) tabs.getChildAt(current)).setTextColor(TEXT_COLOR);
            popup.getChildAt(current).setVisibility(GONE);
            current = -1;
        }
        mask.setVisibility(GONE);
        popup.setVisibility(GONE);
    }

    private void onTabClick(TextView tab, int position) {
        if (listener != null) {
            listener.onItemMenuClick(tab, position);
        }
        boolean wasOpen = current == position;
        closeMenu();
        if (!wasOpen) {
            current = position;
            tab.setTextColor(SELECTED_COLOR);
            // The panel and mask appear at once here; the library animates them in and out.
            popup.getChildAt(position).setVisibility(VISIBLE);
            mask.setVisibility(VISIBLE);
            popup.setVisibility(VISIBLE);
        }
    }
}
