/*
 * Binds user comment beans to list rows: circular avatar, a star rating bar, name, rating text,
 * content and time, plus a nested three-column image grid. The grid's adapter is created once per
 * row view and reused on later binds, where only its list is replaced.
 */
package com.example.ymt.consultant.adapter;

import android.widget.RatingBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;
import com.example.ymt.util.GlideUtils;

import server.entity.CommentItemBean;

public class UserCommentListAdapter extends BaseQuickAdapter<CommentItemBean, BaseViewHolder> {
    public UserCommentListAdapter() {
        super(R.layout.item_user_comment_list);
    }

    @Override
    protected void convert(BaseViewHolder holder, CommentItemBean item) {
        GlideUtils.loadCircleImage(getContext(),item.getUser().getAvatar(),holder.getView(R.id.ivHeader));
        RatingBar ratingBar = holder.getView(R.id.mRatingBar);
        // Both star count and rating take the comment's star value, so a 3-star comment shows
        // three filled stars and no empty ones.
        ratingBar.setNumStars(item.getStar());
        ratingBar.setRating(item.getStar());
        holder.setText(R.id.tvName,item.getUser().getNickname())
                .setText(R.id.tvEvaluation,item.getStar_text())
                .setText(R.id.tvContent,item.getContent())
                .setText(R.id.tvTime,item.getCreatetime_text());

        RecyclerView recyclerView = holder.getView(R.id.rvImage);
        // A recycled row already holds its grid adapter, so the layout manager and adapter are
        // created only on the first bind of each row view.
        if ( recyclerView.getAdapter() == null){
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(),3));
            recyclerView.setAdapter(new ImageListAdapter());
        }
        ((ImageListAdapter) recyclerView.getAdapter()).setList(item.getImages_arr());
    }
}
