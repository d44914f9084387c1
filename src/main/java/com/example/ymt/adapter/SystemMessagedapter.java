/*
 * Lists system messages in item_system_message rows and pages through LoadMoreModule.
 */
package com.example.ymt.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;
import com.example.ymt.bean.SystemMessage;

import java.util.List;

public class SystemMessagedapter extends BaseQuickAdapter<SystemMessage, BaseViewHolder> implements LoadMoreModule {
    public SystemMessagedapter(List<SystemMessage> data) {
        super(R.layout.item_system_message, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemMessage item) {
        // The view ids do not name the fields: the title goes into tv_cash_num and the message
        // content into tv_verify.
        helper.setText(R.id.tv_cash_num, item.getTitle())
                .setText(R.id.tv_time, item.getCreatetimeText())
                .setText(R.id.tv_verify, item.getContent());
    }
}
