/*
 * Renders each Service as a card with its id, city, an appointment block for a linked house and a
 * five-step progress strip. convert first paints every step with its negative icon and colour,
 * then fills house details only when houseId is positive. Finally it switches on houseState to
 * recolour one step as positive. The reset runs on every bind because holders are reused, so a
 * highlight from an earlier item would otherwise remain. Implementing LoadMoreModule enables the
 * library's load-more support for this adapter.
 */
package com.example.ymt.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;
import com.example.ymt.util.NumberUtils;

import java.util.List;

import server.entity.Service;

public class MyServiceAdapter extends BaseQuickAdapter<Service, BaseViewHolder> implements LoadMoreModule {

    public MyServiceAdapter(List<Service> data) {
        super(R.layout.me_item_service, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Service o) {
        // The id follows the "服务ID：" label, so an id of 42 gives "服务ID：42". llAppoint is hidden
        // whenever houseId is zero or negative.
        baseViewHolder.setText(R.id.tv_collection, "服务ID：" + o.getId())
                .setText(R.id.tv_mine_service, o.getCity())
                .setGone(R.id.llAppoint, o.getHouseId() <= 0)
                .setImageResource(R.id.ivWaiting, R.mipmap.ic_my_service_waiting_for_check_house_negative)
                .setImageResource(R.id.ivCheckedHouse, R.mipmap.ic_my_service_checked_house_negative)
                .setImageResource(R.id.ivDepositPayed, R.mipmap.ic_my_service_deposit_payed_negative)
                .setImageResource(R.id.ivSigned, R.mipmap.ic_my_service_signed_negative)
                .setImageResource(R.id.ivAllPayed, R.mipmap.ic_my_service_all_payed_negative)
                .setTextColorRes(R.id.tvWaiting, R.color.service_status_negative)
                .setTextColorRes(R.id.tvCheckedHouse, R.color.service_status_negative)
                .setTextColorRes(R.id.tvDepositPayed, R.color.service_status_negative)
                .setTextColorRes(R.id.tvSigned, R.color.service_status_negative)
                .setTextColorRes(R.id.tvAllPayed, R.color.service_status_negative);
        // This uses the same bound as the setGone above, so house text and the picture are
        // written, and getHouse() is read, only when the appointment block is visible.
        if (o.getHouseId() > 0) {
            // The address concatenates city, region and addr with no separator, while tvCity joins
            // city and region with " | ".
            baseViewHolder.setText(R.id.tvStatus, o.getHouseStateText())
                    .setText(R.id.tvDate, o.getViewDate())
                    .setText(R.id.tvAddress, o.getHouse().getCity() + o.getHouse().getRegion() + o.getHouse().getAddr())
                    .setText(R.id.tvName, o.getHouse().getName())
                    .setText(R.id.tvCity, o.getHouse().getCity() + " | " + o.getHouse().getRegion())
                    .setText(R.id.tvArea, NumberUtils.formatDouble(o.getHouse().getMinSpace()) + "m²-" + NumberUtils.formatDouble(o.getHouse().getMaxSpace()) + "m²")
                    .setText(R.id.tv_area_square, "¥" + NumberUtils.formatDouble(o.getHouse().getPrice()) + "/㎡");
            Glide.with(getContext()).load(o.getHouse().getImageText()).into((ImageView) baseViewHolder.getView(R.id.img_house_pic));
        }
        // Only the step matching the current state is highlighted
        switch (o.getHouseState()) {
            // States 5 to 1 map to all-paid, signed, deposit-paid, checked-house and waiting. For
            // example, state 3 recolours only ivDepositPayed and tvDepositPayed, and any other
            // value leaves all five steps negative.
            case 5:
                baseViewHolder.setImageResource(R.id.ivAllPayed, R.mipmap.ic_my_service_all_payed_positive)
                        .setTextColorRes(R.id.tvAllPayed, R.color.service_status_positive);
                break;
            case 4:
                baseViewHolder.setImageResource(R.id.ivSigned, R.mipmap.ic_my_service_signed_positive)
                        .setTextColorRes(R.id.tvSigned, R.color.service_status_positive);
                break;
            case 3:
                baseViewHolder.setImageResource(R.id.ivDepositPayed, R.mipmap.ic_my_service_deposit_payed_positive)
                        .setTextColorRes(R.id.tvDepositPayed, R.color.service_status_positive);
                break;
            case 2:
                baseViewHolder.setImageResource(R.id.ivCheckedHouse, R.mipmap.ic_my_service_checked_house_positive)
                        .setTextColorRes(R.id.tvCheckedHouse, R.color.service_status_positive);
                break;
            case 1:
                baseViewHolder.setImageResource(R.id.ivWaiting, R.mipmap.ic_my_service_waiting_for_check_house_positive)
                        .setTextColorRes(R.id.tvWaiting, R.color.service_status_positive);
                break;
        }
    }
}
