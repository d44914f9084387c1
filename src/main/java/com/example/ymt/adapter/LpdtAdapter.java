/*
 * Draws the house trend timeline. Each TrendsDataBean row shows date, title and content, plus a
 * dot and a status tag picked by the item's type, with connector lines that stop at the ends of
 * the list.
 */
package com.example.ymt.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;

import server.entity.HouseDetailsEntity;

public class LpdtAdapter extends BaseQuickAdapter<HouseDetailsEntity.TrendsInfoBean.TrendsDataBean, BaseViewHolder> {
    public LpdtAdapter() {
        super(R.layout.recycleview_lopandongtai_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, HouseDetailsEntity.TrendsInfoBean.TrendsDataBean item) {

        // The line above the dot is hidden on the first row and the line below on the last; with a
        // single item both are hidden. Because the check uses getData().size(), the last row
        // follows the current list.
        helper.setGone(R.id.viewLineUp, helper.getAdapterPosition() == 0)
                .setGone(R.id.viewLineDown, helper.getAdapterPosition() == getData().size() - 1)
                .setText(R.id.tvDate,item.getCreatetime_text())
                .setText(R.id.tvTitle,item.getName())
                .setText(R.id.tvContent,item.getContent());

        ImageView dot = helper.getView(R.id.dot);
        TextView tvStatus = helper.getView(R.id.tvStatus);

        // Types 1 to 4 map to 动态, 开盘, 交房 and 证件, each with matching dot and tag images; any other
        // value matches no case and leaves both views untouched.
        switch (item.getType()){
            case 1:
                dot.setImageResource(R.mipmap.dot_trend_1);
                tvStatus.setText("动态");
                tvStatus.setBackgroundResource(R.mipmap.bg_house_detail_trend_1);
                break;
            case 2:
                dot.setImageResource(R.mipmap.dot_trend_2);
                tvStatus.setText("开盘");
                tvStatus.setBackgroundResource(R.mipmap.bg_house_detail_trend_2);
                break;
            case 3:
                dot.setImageResource(R.mipmap.dot_trend_3);
                tvStatus.setText("交房");
                tvStatus.setBackgroundResource(R.mipmap.bg_house_detail_trend_3);
                break;
            case 4:
                dot.setImageResource(R.mipmap.dot_trend_4);
                tvStatus.setText("证件");
                tvStatus.setBackgroundResource(R.mipmap.bg_house_detail_trend_4);
                break;
        }
    }
}
