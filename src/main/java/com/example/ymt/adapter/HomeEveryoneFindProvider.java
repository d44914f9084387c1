/*
 * Binds the "everyone is looking for" row: an advert image plus labels built from a list of
 * HomeMainEntity.EveryoneFindBean held in the HomeProviderBean. Tapping the advert opens
 * HelpYouSearchHouseActivity, but only when LoginFilter.filter returns true. Tapping a label
 * broadcasts the bean through UiMessageUtils instead of navigating directly.
 */
package com.example.ymt.adapter;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.donkingliang.labels.LabelsView;
import com.example.ymt.R;
import com.example.ymt.bean.HomeProviderBean;
import com.example.ymt.constant.AppConstant;
import com.example.ymt.mine.HelpYouSearchHouseActivity;
import com.example.ymt.util.LoginFilter;

import java.util.List;

import server.entity.HomeMainEntity;

public class HomeEveryoneFindProvider extends BaseItemProvider<HomeProviderBean> {
    @Override
    public int getItemViewType() {
        return HomePageAdapter.TYPE_EVERYONE_FIND;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_provider_home_everyone_find;
    }

    @Override
    public void convert(BaseViewHolder holder, HomeProviderBean homeProviderBean) {
        holder.getView(R.id.ivAdv).setOnClickListener(v -> {
            // Navigation depends on LoginFilter.filter's result; when it returns false, this
            // listener does nothing more.
            if (LoginFilter.filter(getContext())) {
                ActivityUtils.startActivity(HelpYouSearchHouseActivity.class);
            }
        });
        LabelsView mLabels = holder.getView(R.id.mLabels);
        // The raw List cast assumes every element is an EveryoneFindBean. Each label's text is
        // that bean's name.
        mLabels.setLabels((List) homeProviderBean.getObject(), (label, position, data) -> ((HomeMainEntity.EveryoneFindBean) data).getName());

        mLabels.setOnLabelClickListener((label, data, position) -> {
            // Sends the clicked EveryoneFindBean under message id GO_TO_HOUSE_RES_ACTION.
            // HomeHotProvider and HomeRecommendSearchAdapter use the same id.
            UiMessageUtils.getInstance().send(AppConstant.GO_TO_HOUSE_RES_ACTION, data);
        });
    }
}
