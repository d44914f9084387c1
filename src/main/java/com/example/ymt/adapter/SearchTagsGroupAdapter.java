/*
 * Renders groups of search filters. Each row holds a nested RecyclerView in a two-column grid, fed
 * by a SearchTagsItemAdapter with that group's items.
 */
package com.example.ymt.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;

import server.entity.HomeMainEntity;

public class SearchTagsGroupAdapter extends BaseQuickAdapter<HomeMainEntity.SearchData1Bean, BaseViewHolder> {

    public SearchTagsGroupAdapter() {
        super(R.layout.item_search_tags_group);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, HomeMainEntity.SearchData1Bean item) {
        RecyclerView mRecyclerView = holder.getView(R.id.mRecyclerView);
        // The layout manager and nested adapter are created only the first time a row view is
        // bound. A recycled row reuses them, and setList swaps in the new group's items.
        if (mRecyclerView.getAdapter() == null) {
            mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
            mRecyclerView.setAdapter(new SearchTagsItemAdapter());
        }
        SearchTagsItemAdapter adapter = (SearchTagsItemAdapter) mRecyclerView.getAdapter();
        adapter.setList(item.getItems());
    }
}
