/*
 * Binds menu tab entries into item_home_user rows, each showing a name and an icon.
 */
package com.example.ymt.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;
import com.example.ymt.entity.OneKtxx;

public class UserFragmentadapter extends BaseQuickAdapter<OneKtxx, BaseViewHolder> {

    public UserFragmentadapter() {
        super(R.layout.item_home_user);
    }


    @Override
    protected void convert(BaseViewHolder helper, OneKtxx item) {
        TextView tv = helper.itemView.findViewById(R.id.tv1);
        ImageView mIv = helper.itemView.findViewById(R.id.iv1);
        tv.setText(item.getTab_name());
        // tab_icon is used as a drawable resource id, so it must name a resource in this app.
        mIv.setImageResource(item.getTab_icon());

    }
}
