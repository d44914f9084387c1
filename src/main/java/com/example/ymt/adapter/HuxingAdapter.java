/*
 * Renders the layout list on the house details page from LayoutDataBean items, using the same item
 * layout and fields as the house type list. It sets no item click listener, so rows here do not
 * react to taps unless a caller adds one.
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

import server.entity.HouseDetailsEntity;

public class HuxingAdapter extends BaseQuickAdapter<HouseDetailsEntity.LayoutInfoBean.LayoutDataBean, BaseViewHolder> {


    public HuxingAdapter() {
        super(R.layout.item_home_type_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, HouseDetailsEntity.LayoutInfoBean.LayoutDataBean dataBean) {
        // Only the first image is loaded. An empty images list shows the placeholder.
        GlideUtils.loadImage(getContext(), dataBean.getImages_arr().isEmpty() ? null : dataBean.getImages_arr().get(0), helper.getView(R.id.iv_item_picture));
        helper.setText(R.id.tv_layout, dataBean.getName())
                .setText(R.id.tv_sell_type, dataBean.getSale_state_text())
                .setText(R.id.tv_area, String.format("建面：%s㎡", dataBean.getSpace()));
        int colorF8532f = ContextCompat.getColor(getContext(), R.color.color_f8532f);
        // The tint and the 17sp size each attach to the segment appended right before them, so a
        // total price of 95 reads 参考总价：约95万 with only 约 and 95万 highlighted.
        SpanUtils.with(helper.getView(R.id.tv_price))
                .append("参考总价：")
                .append("约")
                .setForegroundColor(colorF8532f)
                .append(dataBean.getTotal_price() + "万")
                .setFontSize(17, true)
                .setForegroundColor(colorF8532f)
                .create();

    }
}
