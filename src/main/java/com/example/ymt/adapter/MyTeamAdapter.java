/*
 * Binds team members to a layout chosen by the caller: Glide loads the avatar, and the text views
 * show the nickname, the join time followed by "加入", and the house state text.
 */
package com.example.ymt.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;
import com.example.ymt.bean.TeamMember;

public class MyTeamAdapter extends BaseQuickAdapter<TeamMember, BaseViewHolder> {
    /**
     * The layout passed in must contain avatar, tvName, tvDate and tvState views, because convert
     * looks them up by these ids.
     */
    public MyTeamAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeamMember item) {
        Glide.with(getContext()).load(item.getAvatar()).into((ImageView) helper.getView(R.id.avatar));
        helper.setText(R.id.tvName,item.getNickname())
                .setText(R.id.tvDate,item.getJointimeText()+"加入")
                .setText(R.id.tvState,item.getHouseStateText());
    }
}
