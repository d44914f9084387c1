/*
 * Lists customers. Each row shows avatar, nickname, budget in 万, wanted room counts, city and
 * region, first join date, source, and how many days have passed since the record was last
 * updated.
 */
package com.example.ymt.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;
import com.example.ymt.bean.Customer;
import com.example.ymt.util.DateUtil;
import com.example.ymt.util.NumberUtils;

public class MineCustomerAdapter extends BaseQuickAdapter<Customer, BaseViewHolder> {
    public MineCustomerAdapter() {
        super(R.layout.item_mine_customer);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Customer s) {
        Glide.with(getContext()).load(s.getUser().getAvatar()).into((ImageView) baseViewHolder.getView(R.id.iv_icon));
        // updatetime is in seconds and is scaled to milliseconds; the long literal 1000l keeps the
        // product clear of int overflow. The day gap to now becomes text such as 3天未跟进.
        baseViewHolder.setText(R.id.tv_name, s.getUser().getNickname())
                .setText(R.id.tv_money, NumberUtils.formatDouble(s.getMaxTotalPrice()) + "万预算")
                .setText(R.id.tv_type, s.getHouseSearchRoomnumIdsText())
                .setText(R.id.tv_loc, s.getCity() + s.getRegion())
                .setText(R.id.tvFirstDate, s.getUser().getJointimeText())
                .setText(R.id.tvSource, s.getTypeText())
                .setText(R.id.updateTip, DateUtil.getOffsetDay(System.currentTimeMillis(), s.getUpdatetime() * 1000l) + "天未跟进");
    }
}
