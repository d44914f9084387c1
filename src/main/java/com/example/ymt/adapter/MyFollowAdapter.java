/*
 * Inflates item_mine_follow for each string in the supplied list, and convert binds nothing, so
 * every row shows the layout unchanged.
 */
package com.example.ymt.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;

import java.util.List;

public class MyFollowAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public MyFollowAdapter(List<String> data) {
        super(R.layout.item_mine_follow,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String s) {

    }
}
