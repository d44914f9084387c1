/*
 * Binds each CustomerUpdate to an item_my_customer_update row that shows house state, name, check
 * time, description and dissatisfaction text. It also hides the connector line above the first row
 * and below the last one.
 */
package com.example.ymt.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;

import server.entity.CustomerUpdate;

public class MyCustomerUpdateAdapter extends BaseQuickAdapter<CustomerUpdate, BaseViewHolder> {

    public MyCustomerUpdateAdapter() {
        super(R.layout.item_my_customer_update);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CustomerUpdate o) {
        // These checks use adapter positions and treat position 1 as the first item and
        // getData().size() as the last. That matches only when one row sits before the data; with
        // none, position 0 keeps its upper line.
        baseViewHolder.setGone(R.id.viewLineUp, baseViewHolder.getAdapterPosition() == 1)
                .setGone(R.id.viewLineDown, baseViewHolder.getAdapterPosition() == getData().size())
                .setText(R.id.tvStatus, o.getHouseStateText())
                .setText(R.id.tvTitle, o.getName())
                .setText(R.id.tvDate, o.getChecktimeText())
                .setText(R.id.tvContent, o.getDiscription())
                .setText(R.id.tvReason, o.getDissatisfaction());
    }
}
