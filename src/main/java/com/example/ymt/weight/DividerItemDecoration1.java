/*
 * Spaces items in a row with a gap of half the space between neighbours and a full space at both
 * outer ends. Every item also gets top space.
 */
package com.example.ymt.weight;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.ymt.util.DensityUtil;

public class DividerItemDecoration1 extends RecyclerView.ItemDecoration {

    private int space = 0;
    private int pos;
    private int dataSize;

    public DividerItemDecoration1(int space, Context mContext){
        this.space =  DensityUtil.dip2px(mContext,space);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top=space;

        pos = parent.getChildAdapterPosition(view);
        int conut = parent.getAdapter().getItemCount();
        // For space 16px, the first item gets left 16 and right 8, middle items get right 8, and
        // the last gets right 16. Integer division turns 15 into 7.
        if (pos == 0) {
            outRect.right = space / 2;
            outRect.left = space;
        } else if (pos == conut -1 ) {
            outRect.right = space;
        } else {
            outRect.right = space / 2;
        }

    }
}
