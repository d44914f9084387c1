/*
 * Lists building news entries, each with its building summary, using three row layouts chosen by
 * position so the first and last entries can look different from the middle ones. One convert
 * binds every layout, so each layout must contain the ids it sets. Tapping a row opens the related
 * building's detail page by house id.
 */
package com.example.ymt.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;
import com.example.ymt.detail.HouseDetailsActivity;

import java.util.List;

import server.entity.BuildingDynamicBean;

/**
 * 楼盘动态
 */
public class BuildingDynamicAdapter extends BaseDelegateMultiAdapter<BuildingDynamicBean, BaseViewHolder>
        implements OnItemClickListener {

    /**
     * These view-type keys link the position rule in getItemType to the layout registration below.
     */
    private final int TYPE_TOP = 1;
    private final int TYPE_NORMAL = 2;
    private final int TYPE_BOTTOM = 3;

    public BuildingDynamicAdapter() {
        setMultiTypeDelegate(new BaseMultiTypeDelegate<BuildingDynamicBean>() {
            @Override
            public int getItemType(List<? extends BuildingDynamicBean> data, int position) {
                // The first-position check runs before the last-position check, so a list with a
                // single entry gets the top layout. With three entries, positions 0, 1 and 2 map
                // to top, normal and bottom.
                if (position == 0) {
                    return TYPE_TOP;
                } else if (position == data.size() - 1) {
                    return TYPE_BOTTOM;
                }
                return TYPE_NORMAL;
            }
        });
        getMultiTypeDelegate()
                .addItemType(TYPE_TOP, R.layout.item_building_dynamic_top)
                .addItemType(TYPE_NORMAL, R.layout.item_building_dynamic_normal)
                .addItemType(TYPE_BOTTOM, R.layout.item_building_dynamic_bottom);
        // Taps on tvCall are reported as child clicks, and no child-click listener is set here.
        addChildClickViewIds(R.id.tvCall);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder holder, BuildingDynamicBean item) {
        // The price range reads, for example, "总价80-120万" from the house's minimum and maximum
        // total price, and the location joins city and region as "city | region".
        holder.setText(R.id.tvTime, item.getCreatetime_text())
                .setText(R.id.tvName, item.getHouse().getName())
                .setText(R.id.tvStatus, item.getHouse().getSale_state_text())
                .setText(R.id.tvTotalPrice, String.format("总价%s-%s万",
                        item.getHouse().getMin_total_price(), item.getHouse().getMax_total_price()))
                .setText(R.id.tvUnitPrice, String.format("单价：¥%s/㎡", item.getHouse().getPrice()))
                .setText(R.id.tvLocation, String.format("%s | %s",
                        item.getHouse().getCity(), item.getHouse().getRegion()))
                .setText(R.id.tvRecommendNumber, item.getName())
                .setText(R.id.tvRecommendDesc, item.getContent());
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        HouseDetailsActivity.start(getContext(), getItem(position).getHouse_id());
    }
}
