/*
 * Lists recommended floor plans. Each row shows the first image, the name, the sale-state text,
 * the floor area and a styled reference total price. The adapter starts empty, and the caller
 * supplies rows through the base adapter.
 */
package com.example.ymt.adapter;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;
import com.example.ymt.util.GlideUtils;

import server.entity.LayoutEntity;

public class GzchxdrAdapter extends BaseQuickAdapter<LayoutEntity.RecommendLayoutDataBean, BaseViewHolder> {
    private Context mContext;

    public GzchxdrAdapter(Context context) {
        super(R.layout.item_home_type_list);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, LayoutEntity.RecommendLayoutDataBean dataBean) {
        // Uses the first image only. An empty images_arr shows the placeholder.
        GlideUtils.loadImage(getContext(), dataBean.getImages_arr().isEmpty() ? null : dataBean.getImages_arr().get(0), holder.getView(R.id.iv_item_picture));
        holder.setText(R.id.tv_layout, dataBean.getName())
                .setText(R.id.tv_sell_type, dataBean.getSale_state_text())
                .setText(R.id.tv_area, String.format("建面：%s㎡", dataBean.getSpace()));
        int colorF8532f = ContextCompat.getColor(getContext(), R.color.color_f8532f);
        // Builds the price line from three spans: a plain label, then "约" in color_f8532f, then
        // the total price with "万" at 17sp in the same color.
        SpanUtils.with(holder.getView(R.id.tv_price))
                .append("参考总价：")
                .append("约").setForegroundColor(colorF8532f)
                .append(dataBean.getTotal_price() + "万")
                .setFontSize(17,true)
                .setForegroundColor(colorF8532f)
                .create();
    }
}
