package com.example.ymt.weight;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.ymt.util.DensityUtil;

/**
 * Vertical list spacing: every row but the first gets space (given in dp) above it.
 */
public class DividerItemDecoration2 extends RecyclerView.ItemDecoration {

    private final int space;

    public DividerItemDecoration2(int space, Context mContext) {
        this.space = DensityUtil.dip2px(mContext, space);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = space;
        }
    }
}
