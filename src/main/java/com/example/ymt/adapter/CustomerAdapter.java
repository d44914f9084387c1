/*
 * Lists customers with load-more paging. Each row shows the user's avatar and nickname, a budget,
 * the room-number text, the mobile text and a location. The budget is getMaxTotalPrice formatted
 * by NumberUtils.formatDouble with 万预算 added after it. The location joins city and region with " |
 * ", so city "X" and region "Y" give "X | Y".
 */
package com.example.ymt.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;
import com.example.ymt.bean.Customer;
import com.example.ymt.util.NumberUtils;

import java.util.List;

public class CustomerAdapter extends BaseQuickAdapter<Customer, BaseViewHolder> implements LoadMoreModule {

    public CustomerAdapter(List<Customer> data) {
        super(R.layout.item_customer, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Customer item) {
        Glide.with(getContext()).load(item.getUser().getAvatar()).into((ImageView) helper.getView(R.id.iv_icon));
        helper.setText(R.id.tv_name, item.getUser().getNickname())
                .setText(R.id.tv_money, NumberUtils.formatDouble(item.getMaxTotalPrice())+"万预算")
                .setText(R.id.tv_type, item.getHouseSearchRoomnumIdsText())
                .setText(R.id.tv_number, item.getMobileText())
                .setText(R.id.tv_loc, item.getCity()+" | "+item.getRegion());
    }
}
