/*
 * Shows one row per building with its name, view count and collect count, using the same row
 * layout as the room browse list.
 */
package com.example.ymt.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;

import server.entity.BuildingItemBean;

/**
 * 浏览分析楼盘
 */
public class BrowseHouseAdapter extends BaseQuickAdapter<BuildingItemBean, BaseViewHolder> {

    public BrowseHouseAdapter() {
        super(R.layout.item_browse_analysis);
    }

    @Override
    protected void convert(BaseViewHolder holder, BuildingItemBean item) {
        // viewBg is hidden at even adapter positions and shown at odd ones, so rows 0 and 2 lack
        // the background strip and rows 1 and 3 have it.
        holder.setText(R.id.tvName, item.getName())
                .setText(R.id.tvBrowseNum, item.getView_num() + "")
                .setText(R.id.tvAttentionNum, item.getCollect_num() + "")
                .setGone(R.id.viewBg, holder.getAdapterPosition() % 2 == 0);
    }
}
