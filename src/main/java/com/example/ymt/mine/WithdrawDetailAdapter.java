package com.example.ymt.mine;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;

/**
 * Rows of ManagerWithdrawDetailActivity, which has no data source yet and lists the row labels
 * of DataUtils.generateList in the withdrawal row layout. The server-backed list is
 * CashDetailActivity with MyCashOutAdapter.
 */
public class WithdrawDetailAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public WithdrawDetailAdapter() {
        super(R.layout.item_mine_cash_detail);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.tv_cash_num, item);
    }
}
