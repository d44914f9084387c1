/*
 * Renders one building card in the home page list from the BuildingItemBean carried by a
 * TYPE_BUILDING_LIST HomeProviderBean. convert fills the name, region and area range, the optional
 * badges, a two-size price line, the cover image and two tag flow rows. onClick opens the house
 * detail screen with the building id. The favourite icon forwards its tap to the vPerformCollect
 * view, which HomePageAdapter registers as a child click view, so the adapter's child-click
 * listener receives it. The icon then flips its own state and the bean's flag locally.
 */
package com.example.ymt.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;
import com.example.ymt.bean.HomeProviderBean;
import com.example.ymt.detail.HouseDetailsActivity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.Locale;

import server.entity.BuildingItemBean;

public class HomeBuildingListProvider extends BaseItemProvider<HomeProviderBean> {
    @Override
    public int getItemViewType() {
        return HomePageAdapter.TYPE_BUILDING_LIST;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_provider_home_building_list;
    }

    @Override
    public void convert(BaseViewHolder holder, HomeProviderBean homeProviderBean) {
        BuildingItemBean dataBean = (BuildingItemBean) homeProviderBean.getObject();
        // performClick runs synchronously before the flags flip, so a child-click handler that
        // reads is_collect during that call sees the old value. Both the bean flag and the icon
        // state are toggled so that a later rebind shows what the icon shows.
        holder.getView(R.id.ivCollect).setOnClickListener(v -> {
            holder.getView(R.id.vPerformCollect).performClick();
            dataBean.setIs_collect(!dataBean.isIs_collect());
            v.setSelected(!v.isSelected());
        });

        // tvHouseTag1 appears only when is_low_price_protect equals 2. Each text badge is gone
        // when its text is empty. With region 南山 and areas 80 and 120, the city line reads "南山 |
        // 建面 80㎡-120㎡".
        holder.setText(R.id.tv_name, dataBean.getName())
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

        // SpanUtils applies each setFontSize to the text appended just before it. The minimum
        // price is 18 dp and "万起 " is 17 dp, while the first-payment message keeps the default
        // size. For min_total_price 300 the line begins "300万起 ".
        SpanUtils.with(holder.getView(R.id.tv_price))
                .append("" + dataBean.getMin_total_price())
                .setFontSize(18, true)
                .append("万起 ")
                .setFontSize(17, true)
                .append(dataBean.getFirst_price_msg())
                .create();

        Glide.with(getContext()).load(dataBean.getImage_text()).into((ImageView) holder.getView(R.id.img_bg_house));

        ((TagFlowLayout) holder.getView(R.id.tagView)).setAdapter(new TagAdapter<String>(dataBean.getHouse_tag_ids_text_arr()) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                // Feature tags come from getHouse_tag_ids_text_arr, each inflated from item_tag1.
                // A new TagAdapter is set on every bind, so a recycled card drops its old tags.
                TextView tv = (TextView) LayoutInflater.from(HomeBuildingListProvider.this.getContext()).inflate(R.layout.item_tag1, null, false);
                tv.setText(o);
                return tv;
            }
        });

        ((TagFlowLayout) holder.getView(R.id.tagHouseType)).setAdapter(new TagAdapter<String>(dataBean.getHouse_type_id_text()) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                // House-type labels come from getHouse_type_id_text and use a separate layout,
                // item_tag2, from the feature tags above.
                TextView tv = (TextView) LayoutInflater.from(HomeBuildingListProvider.this.getContext()).inflate(R.layout.item_tag2, null, false);
                tv.setText(o);
                return tv;
            }
        });
    }

    @Override
    public void onClick(BaseViewHolder helper, View view, HomeProviderBean data, int position) {
        BuildingItemBean item = (BuildingItemBean) data.getObject();
        // Runs on a tap on the whole card; the detail screen receives only the building id.
        HouseDetailsActivity.start(getContext(), item.getId());
    }
}
