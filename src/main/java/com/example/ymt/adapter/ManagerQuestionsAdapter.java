/*
 * Shows question rows in two layouts keyed by item type, 2 for replied and 1 for awaiting a reply,
 * with the type taken from each QuestionBean. Whether the user is a broker is read once in the
 * constructor, and that value decides both the row controls and what a tap does.
 */
package com.example.ymt.adapter;

import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;
import com.example.ymt.entity.QuestionBean;
import com.example.ymt.mine.QuestionRepliedDetailsActivity;
import com.example.ymt.util.UserUtils;

public class ManagerQuestionsAdapter extends BaseMultiItemQuickAdapter<QuestionBean, BaseViewHolder> implements OnItemClickListener {

    private boolean isBroker;

    public ManagerQuestionsAdapter() {
        addItemType(2, R.layout.item_manager_questions_replied);
        addItemType(1, R.layout.item_manager_questions_to_replay);
        setOnItemClickListener(this);
        isBroker = UserUtils.isBroker();
    }

    @Override
    protected void convert(BaseViewHolder holder, QuestionBean questionBean) {
        holder.setText(R.id.tvTitle, questionBean.getQuestion())
                .setText(R.id.tvTime, questionBean.getCreatetimeText());
        // On pending rows a broker sees the reply button, and everyone else sees the status text.
        if (holder.getItemViewType() == 1) {
            holder.setGone(R.id.btReplay, !isBroker)
                    .setGone(R.id.tvStatus, isBroker);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // A non-broker tapping a pending question gets a toast and stays put; every other tap
        // opens the details screen with the whole bean.
        if (adapter.getItemViewType(position) == 1 && !isBroker) {
            ToastUtils.showShort("暂无回复");
            return;
        }
        QuestionRepliedDetailsActivity.start(getContext(), getItem(position));
    }
}
