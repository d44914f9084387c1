/*
 * Shows each question with the asker's name and time, the answering broker's avatar, name, college
 * and answer, and a "useful" praise button. Tapping a row opens the question detail by its id, and
 * the praise button is reported as a child click.
 */
package com.example.ymt.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;
import com.example.ymt.information.BuyAskDetailsActivity;
import com.example.ymt.util.GlideUtils;

import server.entity.QuestionBean;

public class BuyAskListAdapter extends BaseQuickAdapter<QuestionBean, BaseViewHolder>
        implements OnItemClickListener {

    public BuyAskListAdapter() {
        super(R.layout.item_buy_ask_list);
        addChildClickViewIds(R.id.tvPraise);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder holder, QuestionBean item) {
        GlideUtils.loadCircleImage(getContext(), item.getBroker().getAvatar(),
                holder.getView(R.id.ivHeader));
        // The praise button's selected state follows the item's like flag and is set on every
        // bind, so a recycled row does not keep the previous item's state.
        holder.getView(R.id.tvPraise).setSelected(item.isIs_like());
        // The praise label shows the like count, for example "有用(8)" for 8 likes.
        holder.setText(R.id.tvTitle, item.getQuestion())
                .setText(R.id.tvAskName, item.getUser().getNickname())
                .setText(R.id.tvAskTime, item.getCreatetime_text())
                .setText(R.id.tvAnswerContent, item.getAnswer())
                .setText(R.id.tvAnswerName, item.getBroker().getNickname())
                .setText(R.id.tvAnswerSchool, String.format("毕业于%s", item.getBroker().getCollege()))
                .setText(R.id.tvPraise, String.format("有用(%s)", item.getLike_num() + ""));
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        BuyAskDetailsActivity.start(getContext(), getItem(position).getId());
    }
}
