/*
 * Shows hot-area house cards in a list. convert fills each row from a HouseData1Bean with a
 * rounded cover image, name, price per square metre and area range. The adapter registers itself
 * as its own item click listener, so a tap opens the house details screen for that row's id.
 */
package com.example.ymt.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;
import com.example.ymt.detail.HouseDetailsActivity;
import com.example.ymt.util.GlideUtils;

import server.entity.HomeMainEntity;

public class HotAreaAdapter extends BaseQuickAdapter<HomeMainEntity.HouseData1Bean, BaseViewHolder> implements OnItemClickListener{
    public HotAreaAdapter() {
        super(R.layout.item_home_child2);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeMainEntity.HouseData1Bean item) {
        GlideUtils.loadRadiusImage(getContext(), item.getImage_text(), helper.getView(R.id.img_bg_house), R.dimen.ds5);
        // Example: price 12000 shows as ¥12000/㎡, and min 89 with max 120 shows as 89㎡-120㎡.
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_price, String.format("¥%s/㎡", item.getPrice()))
                .setText(R.id.tv_mj, String.format(String.format("%s㎡-%s㎡", item.getMin_space(), item.getMax_space())));
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        HouseDetailsActivity.start(getContext(),getItem(position).getId());
    }
}
