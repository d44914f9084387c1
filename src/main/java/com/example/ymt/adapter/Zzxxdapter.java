package com.example.ymt.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;
import com.example.ymt.entity.OneKtxx;

public class Zzxxdapter extends BaseQuickAdapter<OneKtxx, BaseViewHolder> {
    /**
     * Static, so this toggle is shared by every Zzxxdapter instance and carries over from one list
     * to the next.
     */
    private static boolean flag = true;
    public Zzxxdapter() {
        super(R.layout.recycleview_ktxx_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, OneKtxx item) {
        TextView tv1=helper.itemView.findViewById(R.id.tv1);
        TextView tv2=helper.itemView.findViewById(R.id.tv2);
        TextView tv3=helper.itemView.findViewById(R.id.tv3);
        LinearLayout llitem=helper.itemView.findViewById(R.id.ll_item);
        int position = helper.getAdapterPosition();
        flag = position % 2 == 0;
        // alternate the row background by position: even rows grey, odd rows white
        if (flag){
            // position % 1 is always 0, so this sets flag to false; the next bind sets it again
            // from its own position.
            flag = position % 1 == 1;
            llitem.setBackgroundResource(R.color.color_f3f5f8);
        } else{
            flag = position % 1 == 0;
            llitem.setBackgroundResource(R.color.white);
        }
        tv1.setText(item.getTab_name());
        tv2.setText(item.getSubject());
        tv3.setText(item.getTime());
    }
}
