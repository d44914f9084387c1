/*
 * Fixed entries at the top of a message list, each showing a round avatar, a name, message text
 * and a time. A click routes on getClassify() and either opens one of three activities or posts a
 * UiMessageUtils event for another listener to handle. The constructor passes no data, so items
 * arrive through the base adapter's data methods.
 */
package com.example.ymt.adapter;

import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;
import com.example.ymt.bean.FixedMessageBean;
import com.example.ymt.constant.AppConstant;
import com.example.ymt.mine.EverydayPushActivity;
import com.example.ymt.mine.ScoreHistoryActivity;
import com.example.ymt.mine.SystemMessageActivity;
import com.example.ymt.util.GlideUtils;

public class FixedMessageAdapter extends BaseQuickAdapter<FixedMessageBean, BaseViewHolder> implements OnItemClickListener {

    public FixedMessageAdapter() {
        super(R.layout.adapter_message_list);
        // Registering in the constructor means clicks work without the caller wiring up a
        // listener.
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder holder, FixedMessageBean item) {
        GlideUtils.loadCircleImage(getContext(), item.getAvatar(), holder.getView(R.id.message_list_head));
        holder.setText(R.id.message_list_title, item.getName())
                .setText(R.id.message_list_content, item.getMsg())
                .setGone(R.id.message_list_num, true)
                .setText(R.id.message_list_time, item.getCreatetime_text());
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        FixedMessageBean item = getItem(position);
        // Classify values 1 to 3 open screens. Value 4 posts message GO_TO_INFO_ACTION with
        // argument 2, the same message GuideMenuAdapter sends for target 4. Any other value does
        // nothing.
        switch (item.getClassify()) {
            case 1:
                ActivityUtils.startActivity(SystemMessageActivity.class);
                break;
            case 2:
                ActivityUtils.startActivity(EverydayPushActivity.class);
                break;
            case 3:
                ActivityUtils.startActivity(ScoreHistoryActivity.class);
                break;
            case 4:
                UiMessageUtils.getInstance().send(AppConstant.GO_TO_INFO_ACTION, 2);
                break;
        }
    }
}
