/*
 * Shows one image per grid cell by loading each string through GlideUtils into the cell's image
 * view. The comment adapters use it as the adapter of their nested three-column image grids.
 */
package com.example.ymt.consultant.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;
import com.example.ymt.util.GlideUtils;

public class ImageListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ImageListAdapter() {
        super(R.layout.item_nine_image_list);
    }

    @Override
    protected void convert(BaseViewHolder holder, String s) {
        GlideUtils.loadImage(getContext(),s,holder.getView(R.id.ivImage));
    }
}
