/*
 * Sets grid item offsets so that columns are split by horizontalSpace and rows by verticalSpace,
 * with no outer margins. getItemOffsets works out each side from the item's adapter position and
 * the span count.
 */
package com.example.ymt.weight;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ymt.util.DensityUtil;

/**
 * Grid spacing in dp: horizontalSpace between columns (none at the outer edges, every cell keeps
 * the same width) and verticalSpace between rows.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalSpace;
    private final int verticalSpace;

    public SpaceItemDecoration(Context context, int horizontalSpace, int verticalSpace) {
        this.horizontalSpace = DensityUtil.dip2px(context, horizontalSpace);
        this.verticalSpace = DensityUtil.dip2px(context, verticalSpace);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // An item with no adapter position, such as one being removed, keeps zero offsets.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        int column = position % spanCount;
        // Each column gives up horizontalSpace*(spanCount-1)/spanCount in total. For example, with
        // 3 spans and 30 px, the left/right offsets are 0/20, 10/10 and 20/0, so every gap is 30.
        outRect.left = column * horizontalSpace / spanCount;
        outRect.right = horizontalSpace - (column + 1) * horizontalSpace / spanCount;
        if (position >= spanCount) {
            outRect.top = verticalSpace;
        }
    }
}
