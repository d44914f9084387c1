/*
 * Binds rental listing entries into item_house_rent rows. Each row shows a cover image loaded by
 * Glide, the name, the price per square metre, the province and city, and a flow of tag chips.
 * Every bind builds a new TagAdapter over the entry's tag texts, so a recycled row shows only the
 * current entry's tags.
 */
package com.example.ymt.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import server.entity.RentalEntity;

public class RentListAdapter extends BaseQuickAdapter<RentalEntity.DataBean, BaseViewHolder> {

    public RentListAdapter() {
        super(R.layout.item_house_rent);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, RentalEntity.DataBean dataBean) {

        ImageView image_bg = baseViewHolder.getView(R.id.img_bg_house);

        TextView tv_name = baseViewHolder.getView(R.id.tv_name);
        TextView tv_city = baseViewHolder.getView(R.id.tv_city);
        TextView tv_mj = baseViewHolder.getView(R.id.tv_mj);
        TextView tv_price = baseViewHolder.getView(R.id.tv_price);
        Glide.with(getContext()).load(dataBean.getImage_text()).into(image_bg);
        tv_name.setText(dataBean.getName());
        // For example, a price of 12000 reads "￥12000/㎡".
        tv_price.setText("￥" + dataBean.getPrice() + "/㎡");
        tv_city.setText(dataBean.getProv() + " | " + dataBean.getCity());

        // The on-sale badge is hidden on every row.
        baseViewHolder.setGone(R.id.tvOnSale, true);


        TagFlowLayout tagFlowLayout = baseViewHolder.getView(R.id.tagView);
        tagFlowLayout.setAdapter(new TagAdapter<String>(dataBean.getHouse_tag_ids_text_arr()) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Inflated against the flow layout with attachToRoot false, so the chip takes that
                // parent's layout params but is not added to it here.
                TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_tag1, tagFlowLayout, false);
                textView.setText(s);
                return textView;
            }
        });
    }
}
