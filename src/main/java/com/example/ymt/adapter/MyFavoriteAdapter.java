/*
 * Shows two kinds of favorites in one list: each Favorite's item type selects either a house card
 * or a house-layout card. convert then fills the selected card from the matching nested object and
 * loads its picture with Glide.
 */
package com.example.ymt.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;
import com.example.ymt.bean.Favorite;
import com.example.ymt.util.ListUtil;
import com.example.ymt.util.NumberUtils;

import java.util.List;

public class MyFavoriteAdapter extends BaseMultiItemQuickAdapter<Favorite, BaseViewHolder> {


    /**
     * The library maps these two type values to their layouts in the constructor, and Favorite
     * must report one of them as its item type.
     */
    public static final int FAVORITE_HOUSE = 1;
    public static final int FAVORITE_LAYOUT = 2;

    public MyFavoriteAdapter(List<Favorite> data) {
        super(data);
        addItemType(FAVORITE_HOUSE, R.layout.item_favorite_house);
        addItemType(FAVORITE_LAYOUT, R.layout.item_favorite_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, Favorite s) {
        // The type is read back from the holder's adapter position, so the branch matches the
        // layout this holder was inflated with.
        switch (getItemViewType(helper.getAdapterPosition())) {
            case FAVORITE_HOUSE:
                // The area is a range of min space and max space, each passed through
                // NumberUtils.formatDouble and joined with a dash. The price is shown per square
                // metre.
                helper.setText(R.id.tvName, s.getHouse().getName())
                        .setText(R.id.tvCity, s.getHouse().getRegion() + " | " + s.getHouse().getStreet())
                        .setText(R.id.tvArea, NumberUtils.formatDouble(s.getHouse().getMinSpace()) + "m²-" + NumberUtils.formatDouble(s.getHouse().getMaxSpace()) + "m²")
                        .setText(R.id.tv_area_square, "¥" + NumberUtils.formatDouble(s.getHouse().getPrice()) + "/㎡");
                Glide.with(getContext()).load(s.getHouse().getImageText()).into((ImageView) helper.getView(R.id.img_house_pic));
                break;
            case FAVORITE_LAYOUT:
            // Any type other than FAVORITE_HOUSE lands here, so getHouselayout() must be non-null
            // for such items.
            default:
                helper.setText(R.id.tv1, s.getHouselayout().getName())
                        .setText(R.id.tvStatus, s.getHouselayout().getSaleStateText())
                        .setText(R.id.tv2, NumberUtils.formatDouble(s.getHouselayout().getSpace()) + "m²")
                        .setText(R.id.tvTotalPrice, String.format("约%s万", NumberUtils.formatDouble(s.getHouselayout().getTotalPrice())));
                // Only the first image of the array is shown, and no load is issued when ListUtil
                // reports the array empty.
                if (!ListUtil.isEmpty(s.getHouselayout().getImagesArr())) {
                    Glide.with(getContext()).load(s.getHouselayout().getImagesArr().get(0)).into((ImageView) helper.getView(R.id.img_house_pic));
                }
        }
    }
}
