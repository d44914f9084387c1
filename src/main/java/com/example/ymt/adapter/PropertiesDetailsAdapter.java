/*
 * Binds recommended houses from HouseDetailsEntity to cards. Glide loads the cover, text views
 * show the name, price per square metre, region and street, and area range, and a TagFlowLayout
 * shows the tag texts. Each bind gives the flow layout a fresh TagAdapter over that item's tag
 * array, so a recycled card shows the current item's tags.
 */
package com.example.ymt.adapter;

import android.content.Context;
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

import server.entity.HouseDetailsEntity;

public class PropertiesDetailsAdapter extends BaseQuickAdapter<HouseDetailsEntity.RecommendDataBean,BaseViewHolder> {

    /**
     * This context is held apart from the base class's context and is used for Glide.
     */
    private Context mContext;

    public PropertiesDetailsAdapter(Context mContext) {
        super(R.layout.recycleview_propertisesdetails_item);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, HouseDetailsEntity.RecommendDataBean item) {

        ImageView imageView = helper.getView(R.id.img_bg_house);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvCity = helper.getView(R.id.tv_city);
        TextView tvMj = helper.getView(R.id.tv_mj);
        TextView tvPrice = helper.getView(R.id.tv_price);
        Glide.with(mContext).load(item.getImage_text()).into(imageView);
        tvName.setText(item.getName());
        // Price and area values are concatenated exactly as their getters return them, with no
        // NumberUtils formatting.
        tvPrice.setText("￥"+item.getPrice()+"/㎡");
        tvCity.setText(item.getRegion()+" | "+item.getStreet());
        tvMj.setText(item.getMin_space()+"㎡ - "+item.getMax_space()+"㎡");

        TagFlowLayout tagFlowLayout = helper.getView(R.id.tagView);
        tagFlowLayout.setAdapter(new TagAdapter<String>(item.getHouse_tag_ids_text_arr()) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Each tag inflates item_tag1 with tagFlowLayout as parent but unattached, because
                // the flow layout adds the returned view itself.
                TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_tag1, tagFlowLayout, false);
                tv.setText(s);
                return tv;
            }
        });
    }
}
