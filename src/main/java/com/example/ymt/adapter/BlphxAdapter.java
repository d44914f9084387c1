/*
 * Fills one list row per layout entry with its first image, name, sale state, floor area and
 * approximate total price.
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

public class BlphxAdapter extends BaseQuickAdapter<LayoutEntity.OrtherLayoutDataBean, BaseViewHolder> {

    private Context mContext;

    public BlphxAdapter(Context context) {
        super(R.layout.item_home_type_list);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, LayoutEntity.OrtherLayoutDataBean dataBean) {
        // An empty image list passes null to the loader instead of indexing into the list, so an
        // entry without pictures does not throw.
        GlideUtils.loadImage(getContext(), dataBean.getImages_arr().isEmpty() ? null : dataBean.getImages_arr().get(0), holder.getView(R.id.iv_item_picture));

        holder.setText(R.id.tv_layout, dataBean.getName())
                .setText(R.id.tv_sell_type, dataBean.getSale_state_text())
                .setText(R.id.tv_area, String.format("建面：%s㎡", dataBean.getSpace()));
        int color = ContextCompat.getColor(getContext(), R.color.color_f8532f);
        // "约" and the price take the accent color, and only the price is enlarged to 17sp. A total
        // of 85 shows as "参考总价：约85万".
        SpanUtils.with(holder.getView(R.id.tv_price))
                .append("参考总价：").append("约").setForegroundColor(color)
                .append(dataBean.getTotal_price() + "万").setFontSize(17, true).setForegroundColor(color)
                .create();
    }
}
