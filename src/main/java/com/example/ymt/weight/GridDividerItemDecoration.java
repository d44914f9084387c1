/*
 * Gives every item a fixed 15dp gap below and 20dp to its right, converted with the parent's
 * context on each call.
 */
package com.example.ymt.weight;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.ymt.util.DensityUtil;

public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    private int space = 0;
    private int pos;
    private int dataSize;

    public GridDividerItemDecoration(Context mContext) {
        this.space = DensityUtil.dip2px(mContext, 0);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // No left or top offset is set, so items in the first column sit against the left edge.
        outRect.bottom = DensityUtil.dip2px(parent.getContext(), 15f);
        outRect.right = DensityUtil.dip2px(parent.getContext(), 20f);
    }
}
