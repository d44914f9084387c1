/*
 * Shows review items, each as a row with an image, a name, the review text, a tip label and a
 * five-slot star bar. Reviews of type 2 are about a broker and read from getBroker(); any other
 * type reads from getHouse(). Tapping a non-broker review opens HouseDetailsActivity for its house
 * id, and tapping a broker review does nothing.
 */
package com.example.ymt.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;
import com.example.ymt.bean.Comment;
import com.example.ymt.detail.HouseDetailsActivity;

public class CommentHouseAdapter extends BaseQuickAdapter<Comment, BaseViewHolder> implements OnItemClickListener {

    public CommentHouseAdapter() {
        super(R.layout.item_house_comment);
    }

    @Override
    protected void convert( BaseViewHolder helper, Comment item ) {
        if(item.getType() == 2) {
            Glide.with(getContext()).load(item.getBroker().getAvatar()).into((ImageView) helper.getView(R.id.ivHouse));
            helper.setText(R.id.tvHouseName, item.getBroker().getNickname())
                    .setText(R.id.tvContent, item.getContent())
                    .setText(R.id.tvTip,"点评的经纪人");
        } else {
            Glide.with(getContext()).load(item.getHouse().getImageText()).into((ImageView) helper.getView(R.id.ivHouse));
            helper.setText(R.id.tvHouseName, item.getHouse().getName())
                    .setText(R.id.tvContent, item.getContent())
                    .setText(R.id.tvTip,"点评的楼盘");
        }
        // Stars are capped at 5 so the empty-star count never goes below zero. For example, 7
        // stars draw 5 full and 0 empty. A negative count draws no full stars and more than five
        // empty ones, for example -1 gives 6 empty.
        setRatingBar(helper.getView(R.id.llRatingParent), Math.min(item.getStar(), 5));
        // Registers the adapter as its own item click listener. This runs on every bind but only
        // sets the same listener again.
        setOnItemClickListener(this);
    }

    private void setRatingBar( ViewGroup parent, int starNumber ) {
        // The container is reused across rows and stars are added fresh on each bind, so the old
        // stars must be removed first or they would pile up.
        parent.removeAllViews();
        int howManyNegative = 5 - starNumber;
        for (int i = 0; i < starNumber; i++) {
            ImageView childImageView = new ImageView(getContext());
            childImageView.setImageResource(R.mipmap.ic_ratingbar_positive);
            parent.addView(childImageView);
        }
        for (int i = 0; i < howManyNegative; i++) {
            ImageView childImageView = new ImageView(getContext());
            childImageView.setImageResource(R.mipmap.ic_ratingbar_negative);
            parent.addView(childImageView);
        }
    }

    @Override
    public void onItemClick( BaseQuickAdapter<?, ?> adapter, View view, int position ) {
        Comment comment = getItem(position);
        if(comment.getType() != 2){
            HouseDetailsActivity.start(getContext(), comment.getHouseId());
        }
    }
}
