/*
 * Shows each suggested question string as one row of item_recommend_question.
 */
package com.example.ymt.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;

/**
 * Suggested questions, one text row each.
 */
public class RecommendQuestionAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public RecommendQuestionAdapter() {
        // Each row is inflated from this layout; convert writes the string into tvQuestion.
        super(R.layout.item_recommend_question);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.tvQuestion, item);
    }
}
