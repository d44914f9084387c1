/*
 * Binds the recommended-search row: a two-column grid of HomeMainEntity.FilterInfo images shown by
 * HomeRecommendSearchAdapter. The grid's layout manager and adapter are set only when the view has
 * none. Every bind replaces the list.
 */
package com.example.ymt.adapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;
import com.example.ymt.bean.HomeProviderBean;

import java.util.List;

import server.entity.HomeMainEntity;

public class HomeRecommendProvider extends BaseItemProvider<HomeProviderBean> {
    @Override
    public int getItemViewType() {
        return HomePageAdapter.TYPE_RECOMMEND;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_provider_home_recommend;
    }

    @Override
    public void convert(BaseViewHolder holder, HomeProviderBean homeProviderBean) {
        RecyclerView recyclerView = holder.getView(R.id.mRecyclerView);
        if (recyclerView.getAdapter() == null) {
            // Span count 2: six FilterInfo items lay out as three rows of two.
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
            recyclerView.setAdapter(new HomeRecommendSearchAdapter());
        }

        // The HomeProviderBean for TYPE_RECOMMEND must hold a List of FilterInfo. The raw cast
        // does not check the elements.
        List<HomeMainEntity.FilterInfo> list = (List) homeProviderBean.getObject();
        ((HomeRecommendSearchAdapter) recyclerView.getAdapter()).setList(list);
    }
}
