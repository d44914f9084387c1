/*
 * Binds a list of strings to rows of the me_item_collect layout. convert writes no item data, so
 * each row shows the layout just as inflated.
 */
package com.example.ymt.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;

import java.util.List;

public class CollectionAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context mContext;

    public CollectionAdapter( Context context, List<String> data ) {
        super(R.layout.me_item_collect, data);
        mContext = context;
    }

    @Override
    protected void convert( BaseViewHolder helper, String item ) {
    }
}
