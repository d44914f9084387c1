/*
 * Shows each encyclopedia category as a title above a nested list of its articles, which
 * BuyHouseEncyclopediaInnerAdapter fills.
 */
package com.example.ymt.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;
import com.example.ymt.bean.BuyHouseEncyclopedia;

/**
 * 买房百科
 */
public class BuyHouseEncyclopediaAdapter extends BaseQuickAdapter<BuyHouseEncyclopedia, BaseViewHolder> {

    public BuyHouseEncyclopediaAdapter() {
        super(R.layout.item_buy_house_encyclopedia);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, BuyHouseEncyclopedia buyHouseEncyclopedia) {
        baseViewHolder.setText(R.id.tvTitle,buyHouseEncyclopedia.getArticlecategoryName());
        RecyclerView recyclerView=baseViewHolder.getView(R.id.recyclerView);
        // The inner adapter and layout manager are created only the first time a row view is
        // bound, and are reused after the view is recycled. Each bind then replaces the inner list
        // with this category's articles through setList.
        RecyclerView.Adapter adapter=recyclerView.getAdapter();
        if (adapter==null){
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            adapter=new BuyHouseEncyclopediaInnerAdapter();
            recyclerView.setAdapter(adapter);

        }
        ((BuyHouseEncyclopediaInnerAdapter)adapter).setList(buyHouseEncyclopedia.getData());
    }
}
