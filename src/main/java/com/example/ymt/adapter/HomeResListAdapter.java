/*
 * Renders house search results as cards from HouseEntity.DataBean, using the same view ids and
 * binding steps that HomeBuildingListProvider uses for home page buildings. Unlike that provider,
 * it attaches no listener to the favourite icon. It only sets the icon's selected state from
 * is_collect. The data list is given to the constructor.
 */
package com.example.ymt.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;
import java.util.Locale;

import server.entity.HouseEntity;

public class HomeResListAdapter extends BaseQuickAdapter<HouseEntity.DataBean, BaseViewHolder> {


    /**
     * Binds the given list as the initial data under the item_home_res layout.
     */
    public HomeResListAdapter(List<HouseEntity.DataBean> dataBeanList) {
        super(R.layout.item_home_res, dataBeanList);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, HouseEntity.DataBean dataBean) {
        // The low-price badge shows only when is_low_price_protect is 2. The discount, hot, rank
        // and new badges are each gone when their text is empty. With region 南山 and areas 80 and
        // 120, the city line reads "南山 | 建面 80㎡-120㎡".
        baseViewHolder.setText(R.id.tv_name, dataBean.getName())
                .setText(R.id.tv_city, String.format(Locale.getDefault(), "%s | 建面 %s㎡-%s㎡",
                        dataBean.getRegion(), dataBean.getMin_space(), dataBean.getMax_space()))
                .setGone(R.id.tvHouseTag1, dataBean.getIs_low_price_protect() != 2)
                .setGone(R.id.tvHouseTag2, TextUtils.isEmpty(dataBean.getDiscounts()))
                .setText(R.id.tvHouseTag2, dataBean.getDiscounts())
                .setGone(R.id.tvHouseTag3, TextUtils.isEmpty(dataBean.getHot_msg()))
                .setText(R.id.tvHouseTag3, dataBean.getHot_msg())
                .setGone(R.id.tvItemHouseRank, TextUtils.isEmpty(dataBean.getRank_json_text()))
                .setText(R.id.tvItemHouseRank, dataBean.getRank_json_text())
                .setGone(R.id.tvNew, TextUtils.isEmpty(dataBean.getHouse_tag_ids_text1()))
                .setText(R.id.tvNew, dataBean.getHouse_tag_ids_text1())
                .getView(R.id.ivCollect).setSelected(dataBean.isIs_collect());
        // Each setFontSize styles the text appended just before it. The price number is 18 dp and
        // "万起 " is 17 dp, while the first-payment message keeps the default size. For
        // min_total_price 150 the line begins "150万起 ".
        SpanUtils.with(baseViewHolder.getView(R.id.tv_price))
                .append("" + dataBean.getMin_total_price())
                .setFontSize(18, true)
                .append("万起 ")
                .setFontSize(17, true)
                .append(dataBean.getFirst_price_msg())
                .create();
        // Calling into on a recycled ImageView replaces Glide's earlier request for it, so a fast
        // scroll does not leave another card's cover in place.
        Glide.with(getContext()).load(dataBean.getImage_text()).into((ImageView) baseViewHolder.getView(R.id.img_bg_house));
        ((TagFlowLayout) baseViewHolder.getView(R.id.tagView)).setAdapter(new TagAdapter<String>(dataBean.getHouse_tag_ids_text_arr()) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                // Feature tags come from getHouse_tag_ids_text_arr and use item_tag1. A new
                // TagAdapter is set on each bind, replacing the tags of the previous item.
                TextView tv = (TextView) LayoutInflater.from(HomeResListAdapter.this.getContext()).inflate(R.layout.item_tag1, null, false);
                tv.setText(o);
                return tv;
            }
        });

        ((TagFlowLayout) baseViewHolder.getView(R.id.tagHouseType)).setAdapter(new TagAdapter<String>(dataBean.getHouse_type_id_text()) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                // House-type labels come from getHouse_type_id_text and use a separate layout,
                // item_tag2, from the feature tags above.
                TextView tv = (TextView) LayoutInflater.from(HomeResListAdapter.this.getContext()).inflate(R.layout.item_tag2, null, false);
                tv.setText(o);
                return tv;
            }
        });

    }
}
