/*
 * Adapter over plain strings in the me_item_collect layout, with its list passed at construction.
 */
package com.example.ymt.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;

import java.util.List;

public class MyCollectAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public MyCollectAdapter(List<String> data) {
        super(R.layout.me_item_collect, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {

    }
}
