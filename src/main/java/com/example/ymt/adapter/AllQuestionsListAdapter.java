/*
 * Binds each question record to a list row showing the answering broker's avatar, name and tags,
 * the question, its answer, its tag list and a view/like count line; tapping a row opens the
 * question's detail screen by its id. The adapter registers itself as its own item-click listener
 * in the constructor, so navigation needs no outside wiring.
 */
package com.example.ymt.adapter;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;
import com.example.ymt.information.BuyAskDetailsActivity;
import com.example.ymt.util.GlideUtils;

import server.entity.QuestionBean;

/**
 * 全部问题列表
 */
public class AllQuestionsListAdapter extends BaseQuickAdapter<QuestionBean, BaseViewHolder>
        implements OnItemClickListener {

    public AllQuestionsListAdapter() {
        super(R.layout.item_all_questions_list);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder holder, QuestionBean item) {
        GlideUtils.loadCircleImage(getContext(), item.getBroker().getAvatar(),
                holder.getView(R.id.ivHeader));
        holder.setText(R.id.tvTitle, item.getQuestion())
                .setText(R.id.tvUsername, item.getBroker().getNickname())
                .setText(R.id.tvDesc, item.getBroker().getTags())
                .setText(R.id.tvAnswerContent, item.getAnswer())
                .setText(R.id.tvCategory, item.getQ_and_a_tags_ids_text_arr().toString());
        int color = ContextCompat.getColor(getContext(), R.color.color_cccccc);
        // Only the labels take the grey color, because setForegroundColor styles the most recent
        // append. With 120 views and 8 likes the line reads "120浏览 | 8赞", and the numbers keep the
        // view's default color.
        SpanUtils.with(holder.getView(R.id.tvReadNumber))
                .append(item.getView_num() + "").append("浏览 | ").setForegroundColor(color)
                .append(item.getLike_num() + "").append("赞").setForegroundColor(color)
                .create();
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        BuyAskDetailsActivity.start(getContext(), getItem(position).getId());
    }
}
