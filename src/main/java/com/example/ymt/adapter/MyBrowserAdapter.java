/*
 * Shows the browsing history as BrowseRecord rows. Each row presents the visited house's name,
 * city and region, area range, price per square metre and cover image.
 */
package com.example.ymt.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;
import com.example.ymt.util.NumberUtils;

import java.util.List;

import server.entity.BrowseRecord;

/**
 * Implementing LoadMoreModule gives the adapter the library's load-more support, so further pages
 * can be appended to the list passed in.
 */
public class MyBrowserAdapter extends BaseQuickAdapter<BrowseRecord, BaseViewHolder> implements LoadMoreModule {

    public MyBrowserAdapter(List<BrowseRecord> data) {
        super(R.layout.me_item_browser, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, BrowseRecord item) {
        // Example: min 70 and max 110 show as 70m²-110m², and price 9000 as ¥9000/㎡.
        baseViewHolder.setText(R.id.tvName, item.getHouse().getName())
                .setText(R.id.tvCity, item.getHouse().getCity() + " | " + item.getHouse().getRegion())
                .setText(R.id.tvArea, NumberUtils.formatDouble(item.getHouse().getMinSpace()) + "m²-" + NumberUtils.formatDouble(item.getHouse().getMaxSpace()) + "m²")
                .setText(R.id.tv_area_square, "¥" + NumberUtils.formatDouble(item.getHouse().getPrice()) + "/㎡");
        Glide.with(getContext()).load(item.getHouse().getImageText()).into((ImageView) baseViewHolder.getView(R.id.img_house_pic));
    }
}
