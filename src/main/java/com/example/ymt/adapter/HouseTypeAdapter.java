/*
 * Renders house layout cards, turning each HouseTypeBean into a row with its first picture, name,
 * sale state, built area and a styled total price line. Tapping a row opens the apartment screen
 * through IntentUtils with that layout's id. The constructor sets the adapter as its own click
 * listener, so no outside wiring is needed.
 */
package com.example.ymt.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;
import com.example.ymt.util.GlideUtils;
import com.example.ymt.util.IntentUtils;

import server.entity.HouseTypeBean;

public class HouseTypeAdapter extends BaseQuickAdapter<HouseTypeBean, BaseViewHolder>implements OnItemClickListener {
    public HouseTypeAdapter() {
        super(R.layout.item_home_type_list);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, HouseTypeBean dataBean) {
        // Only the first image is loaded. A layout with no images shows the placeholder.
        GlideUtils.loadImage(getContext(), dataBean.getImages_arr().isEmpty() ? null : dataBean.getImages_arr().get(0), helper.getView(R.id.iv_item_picture));
        helper.setText(R.id.tv_layout, dataBean.getName())
                .setText(R.id.tv_sell_type, dataBean.getSale_state_text())
                .setText(R.id.tv_area, String.format("建面：%s㎡", dataBean.getSpace()));
        int colorF8532f = ContextCompat.getColor(getContext(), R.color.color_f8532f);
        // SpanUtils applies each setter to the text appended just before it. So the label keeps
        // the default style, 约 is tinted, and the price is tinted and sized 17sp; a total price of
        // 120 gives 参考总价：约120万.
        SpanUtils.with(helper.getView(R.id.tv_price))
                .append("参考总价：")
                .append("约")
                .setForegroundColor(colorF8532f)
                .append(dataBean.getTotal_price() + "万")
                .setFontSize(17, true)
                .setForegroundColor(colorF8532f)
                .create();

    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        IntentUtils.openApartmentActivity(getContext(),getItem(position).getId());
    }
}
