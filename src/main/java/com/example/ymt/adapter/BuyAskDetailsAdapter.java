/*
 * Renders the lower section of the question detail page from one mixed list: Integer markers for
 * section headers, HouseDataBean entries for related buildings, and other entries for further
 * questions. getItemType maps each entry to one of four layouts. convert then binds by view type
 * and casts the entry to the matching bean. Each child row sets its own click listener to open a
 * building or question detail, and the "more" area is registered as a child click view.
 */
package com.example.ymt.adapter;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.donkingliang.labels.LabelsView;
import com.example.ymt.R;
import com.example.ymt.detail.HouseDetailsActivity;
import com.example.ymt.information.BuyAskDetailsActivity;
import com.example.ymt.util.GlideUtils;

import java.util.List;

import server.entity.QuestionDetailsBean;

/**
 * 问答详情多布局
 */
public class BuyAskDetailsAdapter extends BaseDelegateMultiAdapter<Object, BaseViewHolder>{

    /**
     * The header constants double as the Integer markers stored in the data list. Adding the value
     * 1 produces a related-buildings header, and adding 3 produces a more-questions header.
     */
    public static final int TYPE_BUILDING_HEADER = 1;
    public static final int TYPE_BUILDING_CHILD = 2;
    public static final int TYPE_ASK_HEADER = 3;
    public static final int TYPE_ASK_CHILD = 4;

    public BuyAskDetailsAdapter() {
        setMultiTypeDelegate(new BaseMultiTypeDelegate<Object>() {
            @Override
            public int getItemType(List<?> data, int position) {
                // Any entry that is neither an Integer nor a HouseDataBean is typed as an ask
                // child and later cast to OrtherDataBean, so the list must hold only these three
                // kinds.
                Object o = data.get(position);
                if (o instanceof Integer) {
                    return (Integer) o;
                } else if (o instanceof QuestionDetailsBean.HouseDataBean) {
                    return TYPE_BUILDING_CHILD;
                } else {
                    return TYPE_ASK_CHILD;
                }
            }
        });
        getMultiTypeDelegate()
                .addItemType(TYPE_BUILDING_HEADER, R.layout.item_ask_detaills_header_relevant_building)
                .addItemType(TYPE_BUILDING_CHILD, R.layout.item_ask_detaills_child_relevant_building)
                .addItemType(TYPE_ASK_HEADER, R.layout.item_ask_detaills_header_more_ask)
                .addItemType(TYPE_ASK_CHILD, R.layout.item_ask_detaills_child_more_ask);

        addChildClickViewIds(R.id.clMore);

    }

    @Override
    protected void convert(BaseViewHolder holder, Object o) {
        switch (holder.getItemViewType()) {
            // Header rows bind nothing from their Integer marker.
            case TYPE_BUILDING_HEADER:
                break;
            case TYPE_BUILDING_CHILD:
                QuestionDetailsBean.HouseDataBean houseData = (QuestionDetailsBean.HouseDataBean) o;
                // The listener is reset on every bind, so a recycled row opens the building it now
                // shows rather than the one it showed before.
                holder.itemView.setOnClickListener(view -> HouseDetailsActivity.start(
                        getContext(), houseData.getId()));
                GlideUtils.loadRadiusImage(getContext(), houseData.getImage_text(),
                        holder.getView(R.id.ivImage), R.dimen.ds5);
                holder.setText(R.id.tvName, houseData.getName())
                        .setText(R.id.tvStatus, houseData.getSale_state_text())
                        .setText(R.id.tvLocation, String.format("%s | %s",
                                houseData.getCity(), houseData.getRegion()))
                        .setText(R.id.tvArea, String.format("%s㎡-%s㎡",
                                houseData.getMin_space(), houseData.getMax_space()));
                ((LabelsView)holder.getView(R.id.mLabels)).setLabels(houseData.getHouse_tag_ids_text_arr());
                // The price renders as "¥" plus the price in 17sp bold, followed by "/㎡", for
                // example "¥18000/㎡".
                SpanUtils.with(holder.getView(R.id.tvPrice))
                        .append("¥").append(houseData.getPrice()).setFontSize(17, true).setBold()
                        .append("/㎡").create();
                break;
            case TYPE_ASK_HEADER:
                break;
            case TYPE_ASK_CHILD:
                QuestionDetailsBean.OrtherDataBean otherData = (QuestionDetailsBean.OrtherDataBean) o;
                // Resetting the listener here as well keeps recycled question rows pointing at
                // their current question id.
                holder.itemView.setOnClickListener(view -> BuyAskDetailsActivity.start(
                        getContext(), otherData.getId()));
                holder.setText(R.id.tvAskTitle, otherData.getQuestion());
                break;

        }
    }
}
