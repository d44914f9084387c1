/*
 * Lists commission records, each row showing the record's memo, money and creation-time text as
 * given. LoadMoreModule adds the library's load-more support so further pages can be added.
 */
package com.example.ymt.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;
import com.example.ymt.bean.Commission;

import java.util.List;

public class CommissionAdapter extends BaseQuickAdapter<Commission, BaseViewHolder> implements LoadMoreModule {

    public CommissionAdapter(List<Commission> data) {
        super(R.layout.item_commission, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Commission item) {
        helper.setText(R.id.tv_type, item.getMemo())
                .setText(R.id.tv_number, item.getMoney())
                .setText(R.id.tv_time, item.getCreatetimeText());
    }
}
