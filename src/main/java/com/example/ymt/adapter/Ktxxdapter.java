/*
 * Lists OneKtxx records as striped rows of tab name, subject and time, with the stripe chosen from
 * each row's adapter position.
 */
package com.example.ymt.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;
import com.example.ymt.entity.OneKtxx;

public class Ktxxdapter extends BaseQuickAdapter<OneKtxx, BaseViewHolder> {
    /**
     * Static, so one value is shared by every instance; convert sets it from the position before
     * reading it, so no earlier value carries into a row.
     */
    private static boolean flag = true;

    public Ktxxdapter() {
        super(R.layout.recycleview_ktxx_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, OneKtxx item) {
        TextView tv1 = helper.itemView.findViewById(R.id.tv1);
        TextView tv2 = helper.itemView.findViewById(R.id.tv2);
        TextView tv3 = helper.itemView.findViewById(R.id.tv3);
        LinearLayout llitem = helper.itemView.findViewById(R.id.ll_item);
        // Only the parity of the position picks the colour: positions 0 and 2 get color_f3f5f8,
        // positions 1 and 3 get white, so neighbouring rows alternate.
        int offset = helper.getAdapterPosition();
        flag = offset % 2 == 0;
        if (flag) {
            flag = ((offset % 1) == 1);
            llitem.setBackgroundResource(R.color.color_f3f5f8);
        } else {
            flag = ((offset % 1) == 0);
            llitem.setBackgroundResource(R.color.white);
        }
        tv1.setText(item.getTab_name());
        tv2.setText(item.getSubject());
        tv3.setText(item.getTime());
    }
}
