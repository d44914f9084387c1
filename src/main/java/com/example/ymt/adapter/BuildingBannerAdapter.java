/*
 * Feeds a banner carousel with one page per building. Each page shows the name, the sale state, a
 * position counter and labelled facts: opening and handover time, and unit, floor, household and
 * remaining counts. BuildingViewHolder looks views up once per holder, and onBindView rebinds them
 * for each page, formatting each fact through setSpanText.
 */
package com.example.ymt.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SpanUtils;
import com.example.ymt.R;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

import server.entity.BuildingDetailsBean;

public class BuildingBannerAdapter extends BannerAdapter<BuildingDetailsBean.BuildingDataBean,
        BuildingBannerAdapter.BuildingViewHolder> {

    public BuildingBannerAdapter(List<BuildingDetailsBean.BuildingDataBean> mDatas) {
        super(mDatas);
    }

    @Override
    public BuildingViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot set to false leaves attaching the page to the banner's
        // RecyclerView.
        return new BuildingViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_building_banner, parent, false));
    }

    @Override
    public void onBindView(BuildingViewHolder holder,
                           BuildingDetailsBean.BuildingDataBean data, int position, int size) {
        holder.tvName.setText(data.getName());
        holder.tvStatus.setText(data.getSale_state_text());
        // position is zero-based while the counter is one-based. The third of five pages shows
        // "3/5", and only "/5" is recolored, since the color applies to the last append.
        SpanUtils.with(holder.tvIndex).append((position + 1) + "").append("/" + size)
                .setForegroundColor(Color.parseColor("#FF898989")).create();
        setSpanText(holder.tvOpenTime, "开盘时间：", data.getOpentime_text());
        setSpanText(holder.tvHandTime, "交房时间：", data.getDeliverytime_text());
        setSpanText(holder.tvUnitNumber, "单元数：", data.getUnit_num() + "个");
        // Each count is joined with its unit before formatting, so a floor count of 12 becomes the
        // value "12层".
        setSpanText(holder.tvFloorNumber, "层数：", data.getFloor_num() + "层");
        setSpanText(holder.tvHouseholdNumber, "总户数：", data.getApartment_num() + "户");
        setSpanText(holder.tvBalanceNumber, "剩余套数：", data.getRemain_apartment_num() + "套");
    }

    /**
     * Appends the key and then the value, and colors only the value. setSpanText(tv, "层数：", "12层")
     * renders "层数：12层" with "12层" in the fixed color and the key in the view's own color.
     */
    void setSpanText(TextView textView, String key, String value) {
        SpanUtils.with(textView).append(key).append(value)
                .setForegroundColor(Color.parseColor("#FF101010")).create();
    }

    /**
     * Caches the nine text views of a banner page so that binding does no view lookups.
     */
    static class BuildingViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvStatus;
        private TextView tvIndex;
        private TextView tvOpenTime;
        private TextView tvHandTime;
        private TextView tvUnitNumber;
        private TextView tvFloorNumber;
        private TextView tvHouseholdNumber;
        private TextView tvBalanceNumber;

        public BuildingViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            tvIndex = itemView.findViewById(R.id.tvIndex);
            tvOpenTime = itemView.findViewById(R.id.tvOpenTime);
            tvHandTime = itemView.findViewById(R.id.tvHandTime);
            tvUnitNumber = itemView.findViewById(R.id.tvUnitNumber);
            tvFloorNumber = itemView.findViewById(R.id.tvFloorNumber);
            tvHouseholdNumber = itemView.findViewById(R.id.tvHouseholdNumber);
            tvBalanceNumber = itemView.findViewById(R.id.tvBalanceNumber);
        }
    }
}
