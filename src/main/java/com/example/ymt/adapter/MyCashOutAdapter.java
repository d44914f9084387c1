/*
 * Lists commission withdrawal records, showing the amount, audit state and creation time for each.
 * It implements LoadMoreModule so later pages can be added.
 */
package com.example.ymt.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;
import com.example.ymt.bean.CommissionWithdrawRecord;

import java.util.List;

//我的现金提现记录

public class MyCashOutAdapter extends BaseQuickAdapter<CommissionWithdrawRecord, BaseViewHolder> implements LoadMoreModule {
    public MyCashOutAdapter(List<CommissionWithdrawRecord> data) {
        super(R.layout.item_mine_cash_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CommissionWithdrawRecord item) {
        // Each value is shown as the bean returns it, with no formatting or currency symbol added
        // here.
        baseViewHolder.setText(R.id.tv_cash_num, item.getMoney())
                .setText(R.id.tv_verify, item.getAuditStateText())
                .setText(R.id.tv_time, item.getCreatetimeText());
    }
}
