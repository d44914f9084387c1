/*
 * Lists the article names within one encyclopedia category; tapping a name opens a text screen
 * titled "买房百科" that shows that article's content.
 */
package com.example.ymt.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;
import com.example.ymt.bean.BuyHouseEncyclopedia;
import com.example.ymt.mine.TextViewActivity;

public class BuyHouseEncyclopediaInnerAdapter extends BaseQuickAdapter<BuyHouseEncyclopedia.Data, BaseViewHolder>
implements OnItemClickListener{

    /**
     * The adapter registers itself as its item-click listener, so each nested list handles its own
     * taps without wiring from the outer adapter.
     */
    public BuyHouseEncyclopediaInnerAdapter() {
        super(R.layout.item_inner_buy_house_encyclopedia);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, BuyHouseEncyclopedia.Data data) {
        baseViewHolder.setText(R.id.text, data.getName());
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The row shows only the name, and the full content is passed to the text screen through
        // start.
        TextViewActivity.start(getContext(),"买房百科", getItem(position).getContent());
    }
}
