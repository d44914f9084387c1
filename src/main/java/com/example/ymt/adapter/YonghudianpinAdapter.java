/*
 * Shows user comments on a house with avatar, nickname, content, time and like count. like()
 * updates the bean at a position and triggers a rebind, so convert redraws the new count and the
 * liked state.
 */
package com.example.ymt.adapter;

import android.content.Context;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;
import com.example.ymt.util.DateUtil;
import com.example.ymt.view.CircleImageView;

import java.util.Locale;

import server.entity.HouseDetailsEntity;

public class YonghudianpinAdapter extends BaseQuickAdapter<HouseDetailsEntity.UserCommentInfoBean.CommentDataBean, BaseViewHolder> {

    /**
     * Caller-supplied context, used for Glide avatar loads.
     */
    private Context mContext;

    public YonghudianpinAdapter(Context context) {
        super(R.layout.item_yhdp);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HouseDetailsEntity.UserCommentInfoBean.CommentDataBean item) {
        CircleImageView mIvHead = helper.itemView.findViewById(R.id.iv_head);
        TextView mTvName = helper.itemView.findViewById(R.id.tv_name);
        TextView mTvContent = helper.itemView.findViewById(R.id.tv_content);
        TextView mTvTime = helper.itemView.findViewById(R.id.tv_time);

        Glide.with(mContext).load(item.getUser().getAvatar()).into(mIvHead);
        mTvName.setText(item.getUser().getNickname());
        mTvContent.setText(item.getContent());
        // The creation time is formatted by DateUtil.getData.
        mTvTime.setText(DateUtil.getData(item.getCreatetime()));
        // The count is formatted with the device locale, so 12 gives "赞(12)". The label's selected
        // state follows whether the comment is liked.
        helper.setText(R.id.tvCommentLikeNum, String.format(Locale.getDefault(), "赞(%d)", item.getLike_num()))
                .getView(R.id.tvCommentLikeNum).setSelected(item.isIs_like());
    }

    /**
     * position must be a valid index into getData(); after the bean changes, notifyItemChanged
     * rebinds only that row.
     */
    public void like(int position) {
        getData().get(position).likeThis();
        notifyItemChanged(position);
    }
}
