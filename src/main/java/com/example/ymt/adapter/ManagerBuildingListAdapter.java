/*
 * Lists the buildings a manager handles. Each MyHouse row shows the wrapped house's name, city and
 * region, area range, price per square metre and a cover image loaded with Glide.
 */
package com.example.ymt.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;
import com.example.ymt.bean.MyHouse;
import com.example.ymt.util.NumberUtils;

public class ManagerBuildingListAdapter extends BaseQuickAdapter<MyHouse, BaseViewHolder> {

    public ManagerBuildingListAdapter() {
        super(R.layout.item_manager_building_list);
    }

    @Override
    protected void convert(BaseViewHolder holder, MyHouse o) {
        // Numbers pass through NumberUtils.formatDouble before formatting, so min 80, max 140 and
        // price 15000 read 80㎡-140㎡ and ¥15000/㎡. The location joins city and region with a bar.
        holder.setText(R.id.tvName, o.getHouse().getName())
                .setText(R.id.tvLocation, o.getHouse().getCity() + " | " + o.getHouse().getRegion())
                .setText(R.id.tvArea,
                        String.format("%s㎡-%s㎡",
                                NumberUtils.formatDouble(o.getHouse().getMinSpace()),
                                NumberUtils.formatDouble(o.getHouse().getMaxSpace())))
                .setText(R.id.tvPrice, String.format("¥%s/㎡", NumberUtils.formatDouble(o.getHouse().getPrice())));
        Glide.with(getContext()).load(o.getHouse().getImageText()).into((ImageView) holder.getView(R.id.ivImage));
    }
}
