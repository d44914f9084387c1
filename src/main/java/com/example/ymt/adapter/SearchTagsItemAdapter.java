/*
 * Shows filter entries as tiles with an image and a name, and broadcasts the tapped entry through
 * UiMessageUtils instead of handling the tap itself. The adapter registers itself as its own click
 * listener in the constructor, so each instance sends taps the same way.
 */
package com.example.ymt.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.UiMessageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;
import com.example.ymt.constant.AppConstant;
import com.example.ymt.util.GlideUtils;

import server.entity.HomeMainEntity;

public class SearchTagsItemAdapter extends BaseQuickAdapter<HomeMainEntity.FilterInfo, BaseViewHolder> implements OnItemClickListener {

    public SearchTagsItemAdapter() {
        super(R.layout.item_good_house);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, HomeMainEntity.FilterInfo item) {
        // The image is loaded with corners rounded by the ds5 dimension resource.
        GlideUtils.loadRadiusImage(getContext(), item.getImage_text(), holder.getView(R.id.iv), R.dimen.ds5);
        holder.setText(R.id.tv, item.getName());
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Posts the tapped FilterInfo under message id GO_TO_HOUSE_RES_ACTION; receivers must
        // listen on that same id.
        UiMessageUtils.getInstance().send(AppConstant.GO_TO_HOUSE_RES_ACTION, getItem(position));

    }
}
