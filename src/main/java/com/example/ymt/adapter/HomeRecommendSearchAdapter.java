/*
 * Shows FilterInfo entries as rounded images and handles their taps itself. The constructor
 * registers the adapter as its own item click listener. onItemClick then posts the tapped entry
 * through UiMessageUtils rather than opening a screen.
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

public class HomeRecommendSearchAdapter extends BaseQuickAdapter<HomeMainEntity.FilterInfo, BaseViewHolder> implements OnItemClickListener {
    public HomeRecommendSearchAdapter() {
        super(R.layout.item_home_recommend_search);
        // Registering here means every instance handles its own taps without any setup by the
        // caller.
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeMainEntity.FilterInfo item) {
        // Only the image is bound; its corner radius comes from the ds5 dimension resource.
        GlideUtils.loadRadiusImage(getContext(), item.getImage_text(), holder.getView(R.id.ivImage), R.dimen.ds5);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Posts the whole FilterInfo under message id GO_TO_HOUSE_RES_ACTION, which is shared with
        // other home rows.
        UiMessageUtils.getInstance().send(AppConstant.GO_TO_HOUSE_RES_ACTION, getItem(position));
    }
}
