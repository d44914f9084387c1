/*
 * Shows home showcase entries as images only. A click posts GO_TO_HOUSE_RES_ACTION through
 * UiMessageUtils with that IndexShowDataBean attached, and navigation is left to whichever
 * listener handles that id. The adapter is its own click listener and starts with no data.
 */
package com.example.ymt.adapter;

import android.view.View;

import com.blankj.utilcode.util.UiMessageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;
import com.example.ymt.constant.AppConstant;
import com.example.ymt.util.GlideUtils;

import server.entity.HomeMainEntity;

public class GuideHouseAdapter extends BaseQuickAdapter<HomeMainEntity.IndexShowDataBean, BaseViewHolder> implements OnItemClickListener {

    public GuideHouseAdapter() {
        super(R.layout.item_menu_house);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeMainEntity.IndexShowDataBean item) {
        // Binds only the image. No other field of the entry is displayed.
        GlideUtils.loadImage(getContext(), item.getImage_text(), holder.getView(R.id.img_menu));
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Posts message GO_TO_HOUSE_RES_ACTION with the clicked entity attached. GuideMenuAdapter
        // sends GO_TO_HOUSE_RES_ACTION without a payload for targets 1 and 6.
        UiMessageUtils.getInstance().send(AppConstant.GO_TO_HOUSE_RES_ACTION, getItem(position));
    }
}
