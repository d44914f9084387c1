/*
 * Inflates me_item_travel for each string in the supplied list, and convert binds nothing, so
 * every row shows the layout as defined.
 */
package com.example.ymt.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;

import java.util.List;

public class MyDravelAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public MyDravelAdapter(List<String> data) {
        super(R.layout.me_item_travel,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String s) {

    }
}
