/*
 * Lists houses found by map search. Each MapBuildingBean row shows a rounded cover, name, city and
 * region, area range, price and a row of tag labels. A tap opens house details for that id through
 * the adapter's own click listener.
 */
package com.example.ymt.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.donkingliang.labels.LabelsView;
import com.example.ymt.R;
import com.example.ymt.detail.HouseDetailsActivity;
import com.example.ymt.util.GlideUtils;
import com.example.ymt.util.NumberUtils;

import server.entity.MapBuildingBean;

public class MapSearchHouseAdapter extends BaseQuickAdapter<MapBuildingBean, BaseViewHolder> implements OnItemClickListener {

    public MapSearchHouseAdapter() {
        super(R.layout.item_map_search_house);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder holder, MapBuildingBean item) {
        GlideUtils.loadRadiusImage(getContext(), item.getImage_text(), holder.getView(R.id.ivImage), R.dimen.ds5);
        // Area bounds are printed as returned, while the price goes through
        // NumberUtils.formatDouble; min 90 and max 130 read 90㎡-130㎡.
        holder.setText(R.id.tvName, item.getName())
                .setText(R.id.tvLocation, item.getCity() + " | " + item.getRegion())
                .setText(R.id.tvArea,
                        String.format("%s㎡-%s㎡",
                                item.getMin_space(),
                                item.getMax_space()))
                .setText(R.id.tvPrice, String.format("¥%s/㎡", NumberUtils.formatDouble(item.getPrice())));
        LabelsView labelsView = holder.getView(R.id.mLabels);
        // Labels are replaced on every bind, so a recycled row shows only this house's tags.
        labelsView.setLabels(item.getHouse_tag_ids_text_arr());
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        HouseDetailsActivity.start(getContext(),getItem(position).getId());
    }
}
