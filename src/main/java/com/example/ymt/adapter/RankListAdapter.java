/*
 * Shows a ranked list of houses: each card shows the cover, name, price per square metre, province
 * and city, area range, tags and a "TOP n" badge based on its adapter position. Tapping a card
 * opens the house details screen for the item's id. Taps on tvShare go to the library's
 * child-click listener instead.
 */
package com.example.ymt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;
import com.example.ymt.util.IntentUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.Locale;

import server.entity.HouseEntity;

public class RankListAdapter extends BaseQuickAdapter<HouseEntity.DataBean,BaseViewHolder> implements OnItemClickListener {

    /**
     * This context must be a FragmentActivity, because onItemClick casts it to one.
     */
    private Context mContext;
    public RankListAdapter(Context mContext) {
        super(R.layout.item_house_rank);
        this.mContext = mContext;
        setOnItemClickListener(this);
        // Registering tvShare sends its taps to an OnItemChildClickListener rather than to
        // onItemClick, and this class sets no such listener.
        addChildClickViewIds(R.id.tvShare);
    }

    @Override

    protected void convert(BaseViewHolder helper, HouseEntity.DataBean item) {

        ImageView imageView = helper.getView(R.id.img_bg_house);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvCity = helper.getView(R.id.tv_city);
        TextView tvMj = helper.getView(R.id.tv_mj);
        TextView tvPrice = helper.getView(R.id.tv_price);
        Glide.with(mContext).load(item.getImage_text()).into(imageView);
        tvName.setText(item.getName());
        tvPrice.setText("￥"+item.getPrice()+"/㎡");
        tvCity.setText(item.getProv()+" | "+item.getCity());
        tvMj.setText(item.getMin_space()+"㎡"+" - "+item.getMax_space()+"㎡");
        // The rank is the adapter position plus one, so the first row reads TOP1 and the tenth
        // TOP10. Rows placed before the data would shift these numbers.
        helper.setText(R.id.tvRank, String.format(Locale.getDefault(),"TOP%d",helper.getAdapterPosition()+1));
        TagFlowLayout tagFlowLayout = helper.getView(R.id.tagView);
        tagFlowLayout.setAdapter(new TagAdapter<String>(item.getHouse_tag_ids_text_arr()) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_tag1, tagFlowLayout, false);
                tv.setText(s);
                return tv;
            }
        });

    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The click position is used directly as the data index when fetching the house id.
        IntentUtils.openHouseDetailsActivity((FragmentActivity) mContext,getItem(position).getId());
    }
}
