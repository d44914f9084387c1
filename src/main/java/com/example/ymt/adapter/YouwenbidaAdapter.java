/*
 * Binds each question entry from a house's details to a list row, showing the question text and
 * its state label in the row layout's two text views.
 */
package com.example.ymt.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;

import server.entity.HouseDetailsEntity;

/**
 * 有问有答
 */
public class YouwenbidaAdapter extends BaseQuickAdapter<HouseDetailsEntity.QuestionDataBean, BaseViewHolder> {
    public YouwenbidaAdapter() {
        super(R.layout.recycleview_ywbd_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, HouseDetailsEntity.QuestionDataBean item) {
        helper.setText(R.id.tv1,item.getQuestion())
         .setText(R.id.tv2,item.getState_text());

    }
}
