/*
 * Creates one follow-record row for each string in the given list. convert sets nothing on the
 * holder, so every row shows the item layout exactly as inflated.
 */
package com.example.ymt.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;

import java.util.List;

public class FollowRecordAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context mContext;

    public FollowRecordAdapter(Context context, List<String> data) {
        super(R.layout.item_follow_record, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {

    }
}
