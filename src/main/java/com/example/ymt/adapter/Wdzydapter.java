/*
 * Binds entries into striped recycleview_ktxx_item rows showing the name, subject and time. The
 * stripe colour depends only on the row's adapter position.
 */
package com.example.ymt.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;
import com.example.ymt.entity.OneKtxx;

public class Wdzydapter extends BaseQuickAdapter<OneKtxx, BaseViewHolder> {

    public Wdzydapter(){
        super(R.layout.recycleview_ktxx_item);
    }

    /**
     * Static, so all instances share it; convert sets it from the position before reading it.
     */
    private static boolean flag = true;

    @Override
    protected void convert(BaseViewHolder helper, OneKtxx item) {
        TextView tv1 = helper.itemView.findViewById(R.id.tv1);
        TextView tv2 = helper.itemView.findViewById(R.id.tv2);
        TextView tv3 = helper.itemView.findViewById(R.id.tv3);
        LinearLayout llitem = helper.itemView.findViewById(R.id.ll_item);

        int position = helper.getAdapterPosition();
        // Even positions get the light grey background and odd ones white: position 4 is grey and
        // position 5 is white. The reassignments inside the branches do not change the current
        // row's colour.
        flag = position % 2 == 0;

        if (flag) {
            flag = position % 1 ==1;
            llitem.setBackgroundResource(R.color.color_f3f5f8);
        } else {
            flag = position % 1 == 0;
            llitem.setBackgroundResource(R.color.white);
        }

        tv1.setText(item.getTab_name());
        tv2.setText(item.getSubject());
        tv3.setText(item.getTime());

    }
}
