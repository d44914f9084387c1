/*
 * Binds the recommended listings of a rental detail into renting_item_1 rows. Each row shows the
 * name, city and region, area, price, a viewed-days-ago text, a cover image and a row of tag
 * views. The context given to the constructor is used for image loading and tag inflation.
 */
package com.example.ymt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;

import java.util.List;

import server.entity.RentalDetail;

public class RentingDistrictAdapter extends BaseQuickAdapter<RentalDetail.RecommendDataBean, BaseViewHolder> {


    /**
     * Caller-supplied context, used for Glide loads and for inflating tag views.
     */
    private Context context;

    public RentingDistrictAdapter(Context context, @Nullable List<RentalDetail.RecommendDataBean> data) {
        super(R.layout.renting_item_1, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RentalDetail.RecommendDataBean item) {

        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_city = helper.getView(R.id.tv_city);
        TextView tv_area = helper.getView(R.id.tv_area);
        TextView tv_area_square = helper.getView(R.id.tv_area_square);
        TextView tv_collection = helper.getView(R.id.tv_collection);
        ImageView images_house = helper.getView(R.id.img_house_pic);
        LinearLayout ll_near_subway = helper.getView(R.id.ll_near_subway);

        tv_name.setText(item.getName());
        // For example, city "A" and region "B" give "A|B", with no spaces.
        tv_city.setText(item.getCity() + "|" + item.getRegion());
        tv_area.setText(item.getSpace() + "㎡");
        tv_area_square.setText("￥" + item.getPrice());
        // view_num is shown as a number of days: 3 gives "3天前有人看过".
        tv_collection.setText(item.getView_num() + "天前有人看过");
        Glide.with(context).load(item.getImage_text()).into(images_house);

        // A recycled row still shows the tags of its previous listing. A null or empty tag list adds no tag views.
        ll_near_subway.removeAllViews();
        if (item.getHouse_tag_ids_text_arr() != null && item.getHouse_tag_ids_text_arr().size() > 0) {

            for (int i = 0; i < item.getHouse_tag_ids_text_arr().size(); i++) {
                // Inflated with no parent, so the tag's root layout attributes are not applied and
                // addView gives it default LinearLayout params.
                View inflate = LayoutInflater.from(context).inflate(R.layout.item_tag, null);
                TextView tv_tag = inflate.findViewById(R.id.tv_tag);
                tv_tag.setText(item.getHouse_tag_ids_text_arr().get(i));
                ll_near_subway.addView(inflate);

            }

        }
    }
}
