/*
 * Home page list that picks a row layout per item. getItemType returns each HomeProviderBean's own
 * type. The constructor registers one provider per TYPE_ constant, and each provider reports that
 * value from getItemViewType.
 */
package com.example.ymt.adapter;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.example.ymt.R;
import com.example.ymt.bean.HomeProviderBean;

import java.util.List;

public class HomePageAdapter extends BaseProviderMultiAdapter<HomeProviderBean> {
    /**
     * Each provider returns one of these values from getItemViewType. Items set the same number as
     * their type to choose the row that draws them.
     */
    public static final int TYPE_CONSULTANT = 1;
    public static final int TYPE_TAB = 2;
    public static final int TYPE_RECOMMEND = 3;
    public static final int TYPE_HOT = 4;
    public static final int TYPE_EVERYONE_FIND = 5;
    public static final int TYPE_BUILDING_LIST = 6;

    public HomePageAdapter() {
        super();
        addItemProvider(new HomeConsultantProvider());
        addItemProvider(new HomeTabProvider());
        addItemProvider(new HomeRecommendProvider());
        addItemProvider(new HomeHotProvider());
        addItemProvider(new HomeEveryoneFindProvider());
        addItemProvider(new HomeBuildingListProvider());
        // Lets the performClick issued by HomeBuildingListProvider's favourite icon reach this
        // adapter's child-click listener.
        addChildClickViewIds(R.id.vPerformCollect);
    }

    @Override
    protected int getItemType(List<? extends HomeProviderBean> list, int i) {
        HomeProviderBean item = list.get(i);
        return item.getType();
    }
}
