/*
 * Lists a rental's building description entries as name and value pairs in item_renting_device
 * rows.
 */
package com.example.ymt.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;

import java.util.List;

import server.entity.RentalDetail;

public class RentDecorateAdapter extends BaseQuickAdapter<RentalDetail.HouseInfoBean.BuildingDescriptArrBean, BaseViewHolder> {

    public RentDecorateAdapter(List<RentalDetail.HouseInfoBean.BuildingDescriptArrBean> data) {
        super(R.layout.item_renting_device, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RentalDetail.HouseInfoBean.BuildingDescriptArrBean s) {

        // Both views are looked up through itemView on every bind, and tv1 takes the entry's name
        // while tv2 takes its value.
        TextView tv1 = helper.itemView.findViewById(R.id.tv1);
        TextView tv2 = helper.itemView.findViewById(R.id.tv2);
        tv1.setText(s.getName());
        tv2.setText(s.getValue());
    }
}
