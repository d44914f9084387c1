package com.example.ymt.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;

/**
 * Rows of SystemMessageActivity, which has no data source yet and lists the row labels of
 * DataUtils.generateList in the system message row layout. The server-backed list is
 * MessageActivity with SystemMessagedapter.
 */
public class SystemMessageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SystemMessageAdapter() {
        super(R.layout.item_system_message);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.tv_cash_num, item);
    }
}
