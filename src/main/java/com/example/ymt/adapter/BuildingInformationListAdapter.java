/*
 * Shows one row per article with a cover image, the author's avatar, title, summary, author and
 * time. Tapping a row opens the article detail by its id, and the share button is registered as a
 * child click view.
 */
package com.example.ymt.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;
import com.example.ymt.information.InformationDetailsActivity;
import com.example.ymt.util.GlideUtils;

import server.entity.InformationBean;

public class BuildingInformationListAdapter extends BaseQuickAdapter<InformationBean,
        BaseViewHolder>
        implements OnItemClickListener {
    public BuildingInformationListAdapter() {
        super(R.layout.item_building_information_list);
        setOnItemClickListener(this);
        addChildClickViewIds(R.id.tvShare);
    }

    @Override
    protected void convert(BaseViewHolder holder, InformationBean item) {
        GlideUtils.loadImage(getContext(), item.getImage_text(), holder.getView(R.id.ivImage));
        GlideUtils.loadCircleImage(getContext(), item.getAuthor_avatar_text(),
                holder.getView(R.id.ivHeader));
        // When the image text is empty the cover is made invisible but keeps its space, so the row
        // height stays the same. The loader is still called with the empty value.
        holder.setText(R.id.tvTitle, item.getName())
                .setText(R.id.tvContent, item.getDescription())
                .setText(R.id.tvUsername, item.getAuthor())
                .setText(R.id.tvTime, item.getCreatetime_text())
                .setVisible(R.id.ivImage, !TextUtils.isEmpty(item.getImage_text()));
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        InformationDetailsActivity.start(getContext(), getItem(position).getId());
    }
}
