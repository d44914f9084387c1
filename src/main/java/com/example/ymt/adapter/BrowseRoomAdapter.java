/*
 * Fills the shared browse-analysis row from room records with the room's name, view count and
 * collect count.
 */
package com.example.ymt.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;
import com.example.ymt.bean.BrowseRoomBean;

/**
 * 浏览分析房源
 */
public class BrowseRoomAdapter extends BaseQuickAdapter<BrowseRoomBean, BaseViewHolder> {

    public BrowseRoomAdapter() {
        super(R.layout.item_browse_analysis);
    }

    @Override
    protected void convert(BaseViewHolder holder, BrowseRoomBean item) {
        // Odd adapter positions show viewBg and even ones hide it, which stripes alternate rows.
        holder.setText(R.id.tvName, item.getName())
                .setText(R.id.tvBrowseNum, item.getView_count() + "")
                .setText(R.id.tvAttentionNum, item.getCollect_count() + "")
                .setGone(R.id.viewBg, holder.getAdapterPosition() % 2 == 0);
    }
}
