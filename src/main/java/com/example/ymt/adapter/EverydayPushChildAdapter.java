/*
 * Shows each house as an image and a name, and a click opens HouseDetailsActivity with that
 * house's id. The adapter registers itself as its own item click listener. It serves as the nested
 * list inside EverydayPushAdapter rows.
 */
package com.example.ymt.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;
import com.example.ymt.detail.HouseDetailsActivity;
import com.example.ymt.util.GlideUtils;

import server.entity.BuildingItemBean;

public class EverydayPushChildAdapter extends BaseQuickAdapter<BuildingItemBean, BaseViewHolder> implements OnItemClickListener {

    public EverydayPushChildAdapter() {
        super(R.layout.item_everyday_push_child);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder holder, BuildingItemBean item) {
        GlideUtils.loadImage(getContext(), item.getImage_text(), holder.getView(R.id.ivImage));
        // Hides the divider on the first row only, so lines appear between entries but not above
        // the first one.
        holder.setText(R.id.tvContent, item.getName())
                .setGone(R.id.viewLine, holder.getAdapterPosition() == 0);
    }


    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        HouseDetailsActivity.start(getContext(), getItem(position).getId());
    }
}
