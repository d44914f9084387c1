/*
 * Supplies a custom load-more footer. getRootView inflates the layout, and each getter picks one
 * state view from the holder by id, which the library then shows or hides for each load state.
 */
package com.example.ymt.weight;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;

/**
 * The app's load-more footer (layout view_ymt_load_more): BRVAH shows one of its four
 * state views at a time.
 */
public class YmtAdapterLoadMoreView extends BaseLoadMoreView {

    @Override
    public View getRootView(ViewGroup parent) {
        // attachToRoot is false because the list adds the view itself; the parent is passed only
        // for its layout params.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.view_ymt_load_more, parent, false);
    }

    @Override
    public View getLoadingView(BaseViewHolder holder) {
        return holder.getView(R.id.load_more_loading_view);
    }

    @Override
    public View getLoadComplete(BaseViewHolder holder) {
        return holder.getView(R.id.load_more_load_complete_view);
    }

    @Override
    public View getLoadEndView(BaseViewHolder holder) {
        return holder.getView(R.id.load_more_load_end_view);
    }

    @Override
    public View getLoadFailView(BaseViewHolder holder) {
        return holder.getView(R.id.load_more_load_fail_view);
    }
}
