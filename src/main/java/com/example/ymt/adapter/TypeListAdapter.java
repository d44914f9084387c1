/*
 * Binds house floor-plan entries into item_home_type_list rows. Each row shows the first image,
 * the name, the sale state, the built area and a styled reference total price.
 */
package com.example.ymt.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;
import com.example.ymt.util.GlideUtils;

import server.entity.HouseDetailsBean;

public class TypeListAdapter extends BaseQuickAdapter<HouseDetailsBean.DataBean, BaseViewHolder> {

    public TypeListAdapter() {
        super(R.layout.item_home_type_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, HouseDetailsBean.DataBean item) {
        // Only the first image is shown; an empty images_arr shows the placeholder.
        GlideUtils.loadImage(getContext(), item.getImages_arr().isEmpty() ? null : item.getImages_arr().get(0), helper.getView(R.id.iv_item_picture));
        helper.setText(R.id.tv_layout, item.getName())
                .setText(R.id.tv_sell_type, item.getSale_state_text())
                .setText(R.id.tv_area, String.format("建面：%s㎡", item.getSpace()));

        int color = ContextCompat.getColor(getContext(), R.color.color_f8532f);
        // SpanUtils styles apply to the span appended just before them. The label keeps the
        // default style, "约" takes the accent colour, and the price plus "万" is accent-coloured at
        // 17sp, so a total price of 150 reads "参考总价：约150万".
        SpanUtils.with(helper.getView(R.id.tv_price))
                .append("参考总价：")
                .append("约")
                .setForegroundColor(color)
                .append(item.getTotal_price() + "万")
                .setFontSize(17, true)
                .setForegroundColor(color)
                .create();
    }


}
