/*
 * Spaces items in a single row. Every item gets top space, the first item also gets left space,
 * and the last item gets right space, all from a dp value converted once to pixels.
 */
package com.example.ymt.weight;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.ymt.util.DensityUtil;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private int space = 0;
    private int pos;
    private int dataSize;

    public DividerItemDecoration(int space, Context mContext){
        this.space =  DensityUtil.dip2px(mContext,space);
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top=space;

        // With 3 items, position 0 gets left space, position 2 gets right space and position 1
        // gets only top. With a single item, only the left branch runs.
        pos = parent.getChildAdapterPosition(view);
        int conut = parent.getAdapter().getItemCount();
        if (pos == 0) {
            outRect.left = space;

        } else if (pos == conut -1 ) {
            outRect.right = space;
        }

    }
}
