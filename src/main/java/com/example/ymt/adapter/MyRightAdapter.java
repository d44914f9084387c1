/*
 * Lists articles by name and description and opens the tapped article's detail screen, passing
 * only its id.
 */
package com.example.ymt.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;
import com.example.ymt.detail.ArticleDetailsActivity;

import java.util.List;

import server.entity.Article;

public class MyRightAdapter extends BaseQuickAdapter<Article, BaseViewHolder> implements OnItemClickListener {


    public MyRightAdapter(List<Article> data) {
        super(R.layout.me_item_right, data);
        // The adapter registers itself as its item-click listener, so taps reach onItemClick below
        // without outside wiring.
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, Article s) {
        helper.setText(R.id.tvRightName, s.getName())
                .setText(R.id.tvDescription, s.getDescription());
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The click position is used directly as an index into the data list.
        Article data = getItem(position);
        ArticleDetailsActivity.start(getContext(), data.getId());
    }
}
