/*
 * Binds the home page tab row by pairing a CommonTabLayout with a horizontal, page-snapping
 * RecyclerView of SearchTagsGroupAdapter pages. Both are built from the same list of
 * SearchData1Bean. Two listeners keep them in step: when a scroll changes state, the tab moves to
 * the first visible page, and selecting a tab scrolls the list to that index. The adapter and
 * listeners are attached only on the first bind of a view. Every bind then resets the tab titles
 * and pages together, so tab i and page i refer to the same bean.
 */
package com.example.ymt.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;
import com.example.ymt.bean.HomeProviderBean;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import server.entity.HomeMainEntity;

public class HomeTabProvider extends BaseItemProvider<HomeProviderBean> {
    @Override
    public int getItemViewType() {
        return HomePageAdapter.TYPE_TAB;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_provider_home_tab;
    }

    @Override
    public void convert(BaseViewHolder holder, HomeProviderBean homeProviderBean) {
        RecyclerView rvSearchTags = holder.getView(R.id.rvSearchTags);
        CommonTabLayout mCommonTabLayout = holder.getView(R.id.mCommonTabLayout);
        // The null-adapter check also marks the listeners as attached, so a rebound view does not
        // stack duplicate scroll or tab listeners.
        if (rvSearchTags.getAdapter() == null) {
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setOrientation(RecyclerView.HORIZONTAL);
            rvSearchTags.setLayoutManager(manager);
            //触发onScrollStateChanged
            new PagerSnapHelper().attachToRecyclerView(rvSearchTags);
            rvSearchTags.setAdapter(new SearchTagsGroupAdapter());
            rvSearchTags.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // The first visible position is taken as the current page. For example, after
                    // a swipe from page 0 settles on page 1, tab 1 is selected. While two pages
                    // are partly visible, the leftmost one wins.
                    mCommonTabLayout.setCurrentTab(linearLayoutManager.findFirstVisibleItemPosition());
                }
            });
            mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    // Jumps straight to the page whose index matches the tapped tab.
                    rvSearchTags.scrollToPosition(position);
                }

                @Override
                public void onTabReselect(int position) {

                }
            });
        }
        List<HomeMainEntity.SearchData1Bean> data1Beans = (List) homeProviderBean.getObject();
        // The raw cast requires data1Beans to actually be an ArrayList, because setTabData takes
        // one. The same list then feeds the pages below.
        mCommonTabLayout.setTabData((ArrayList) data1Beans);
        ((SearchTagsGroupAdapter) rvSearchTags.getAdapter()).setList(data1Beans);
    }
}
