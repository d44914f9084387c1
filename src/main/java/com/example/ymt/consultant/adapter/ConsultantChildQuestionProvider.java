/*
 * Fills a question-and-answer child node on the consultant details page. It casts the node's
 * payload to a question bean and writes the question, the asker's nickname, the creation time and
 * the answer into four text views.
 */
package com.example.ymt.consultant.adapter;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;
import com.example.ymt.entity.ConsultantChildNode;

import server.entity.ConsultantDetailsBean;

public class ConsultantChildQuestionProvider extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        return ConsultantDetailsAdapter.TYPE_CHILD_QUESTION;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_consultant_details_question;
    }

    @Override
    public void convert(BaseViewHolder holder, BaseNode data) {
        ConsultantChildNode node = (ConsultantChildNode) data;
        Object object = node.getObject();
        // The cast holds because ConsultantDetailsAdapter maps only nodes whose object is a
        // QuestionDataBean to TYPE_CHILD_QUESTION.
        ConsultantDetailsBean.QuestionDataBean item = (ConsultantDetailsBean.QuestionDataBean) object;
        holder.setText(R.id.tvAskTitle,item.getQuestion())
                .setText(R.id.tvAskName,item.getUser().getNickname())
                .setText(R.id.tvAskTime,item.getCreatetime_text())
                .setText(R.id.tvAnswerContent,item.getAnswer());
    }
}
