/*
 * Renders a user-comment child node on the consultant details page. It unwraps the node's payload
 * as a user comment bean and fills in the avatar, star rating, name, rating text, content and a
 * 看房时间 (viewing time) label.
 */
package com.example.ymt.consultant.adapter;

import android.widget.RatingBar;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;
import com.example.ymt.entity.ConsultantChildNode;
import com.example.ymt.util.GlideUtils;

import server.entity.ConsultantDetailsBean;

public class ConsultantChildCommentProvider extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        return ConsultantDetailsAdapter.TYPE_CHILD_COMMENT;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_consultant_details_comment;
    }

    @Override
    public void convert(BaseViewHolder holder, BaseNode data) {
        ConsultantChildNode node = (ConsultantChildNode) data;
        Object object = node.getObject();
        // The cast holds because ConsultantDetailsAdapter maps only nodes carrying a
        // UserCommentDataBean to TYPE_CHILD_COMMENT.
        ConsultantDetailsBean.UserCommentDataBean item = (ConsultantDetailsBean.UserCommentDataBean) object;
        GlideUtils.loadCircleImage(getContext(),item.getUser().getAvatar(),holder.getView(R.id.ivHeader));
        RatingBar ratingBar = holder.getView(R.id.mRatingBar);
        // Star count and rating both take the comment's star value, so the bar shows exactly that
        // many filled stars: a 4-star comment shows four filled stars and no empty ones.
        ratingBar.setNumStars(item.getStar());
        ratingBar.setRating(item.getStar());
        holder.setText(R.id.tvName,item.getUser().getNickname())
                .setText(R.id.tvEvaluation,item.getStar_text())
                .setText(R.id.tvContent,item.getContent())
                .setText(R.id.tvTime,String.format("看房时间：%s",item.getCreatetime_text()));
    }
}
