/*
 * Home guide menu built from the fixed entries of MenuDataUtil.getHomeGuideMenuData, each shown as
 * an icon and a label. A click routes on the entry's getTarget() code. Some targets open an
 * activity directly and others post a UiMessageUtils event for a listener elsewhere. Targets 2 and
 * 10 first go through LoginFilter.filter and open their screen only when it returns true. A target
 * outside 1 to 10 does nothing.
 */
package com.example.ymt.adapter;

import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;
import com.example.ymt.constant.AppConstant;
import com.example.ymt.consultant.ConsultantListActivity;
import com.example.ymt.entity.MenuEntity;
import com.example.ymt.mapsearch.MapSearchActivity;
import com.example.ymt.mine.BuyHouseEncyclopediaActivity;
import com.example.ymt.mine.HelpYouSearchHouseActivity;
import com.example.ymt.mine.ReservePrivateCarActivity;
import com.example.ymt.util.LoginFilter;
import com.example.ymt.util.MenuDataUtil;

public class GuideMenuAdapter extends BaseQuickAdapter<MenuEntity, BaseViewHolder> implements OnItemClickListener {

    public GuideMenuAdapter() {
        // The data is fixed at construction, so the menu content comes from MenuDataUtil rather
        // than from the caller.
        super(R.layout.item_menu, MenuDataUtil.getHomeGuideMenuData());
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder holder, MenuEntity item) {
        holder.setText(R.id.tv, item.getMenuText())
                .setImageResource(R.id.iv, item.getMenuRes());
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        MenuEntity item = getItem(position);
        switch (item.getTarget()) {
            case 1:
                // Targets 1 and 6 send the identical event without a payload, so both reach the
                // same handler.
                UiMessageUtils.getInstance().send(AppConstant.GO_TO_HOUSE_RES_ACTION);
                break;
            case 2:
                // When filter returns false, nothing is started here.
                if (LoginFilter.filter(getContext())) {
                    ActivityUtils.startActivity(HelpYouSearchHouseActivity.class);
                }
                break;
            case 3:
                ActivityUtils.startActivity(MapSearchActivity.class);
                break;
            case 4:
                // Targets 4, 5 and 7 all post GO_TO_INFO_ACTION and differ only in the argument: 2,
                // 0 and 1.
                UiMessageUtils.getInstance().send(AppConstant.GO_TO_INFO_ACTION, 2);
                break;
            case 5:
                UiMessageUtils.getInstance().send(AppConstant.GO_TO_INFO_ACTION, 0);
                break;
            case 6:
                UiMessageUtils.getInstance().send(AppConstant.GO_TO_HOUSE_RES_ACTION);
                break;
            case 7:
                UiMessageUtils.getInstance().send(AppConstant.GO_TO_INFO_ACTION, 1);
                break;
            case 8:
                // Targets 3, 8 and 9 open their activity with no login check.
                ActivityUtils.startActivity(BuyHouseEncyclopediaActivity.class);
                break;
            case 9:
                ActivityUtils.startActivity(ConsultantListActivity.class);
                break;
            case 10:
                if (LoginFilter.filter(getContext())) {
                    ActivityUtils.startActivity(ReservePrivateCarActivity.class);
                }
                break;
        }
    }
}
