/*
 * Binds consultant profiles to list rows and opens the details screen of the tapped consultant.
 * Each row shows the avatar, name, a 毕业于 (graduated from) college line, service and viewing
 * counts, satisfaction text and the tag labels.
 */
package com.example.ymt.consultant.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.donkingliang.labels.LabelsView;
import com.example.ymt.R;
import com.example.ymt.consultant.ConsultantDetailsActivity;
import com.example.ymt.util.GlideUtils;

import server.entity.UserInfoBean;

public class ConsultantListAdapter extends BaseQuickAdapter<UserInfoBean, BaseViewHolder> implements OnItemClickListener {
    public ConsultantListAdapter(){
        super(R.layout.item_consultant_list);
        // Registers tvAskHim so that its clicks are reported to a child-click listener set on this
        // adapter.
        addChildClickViewIds(R.id.tvAskHim);
        // The adapter is its own item-click listener, so onItemClick below handles every row tap.
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder holder, UserInfoBean item) {
        GlideUtils.loadImage(getContext(),item.getAvatar(),holder.getView(R.id.ivHeader));
        // The counts are turned into strings so that the CharSequence overload of setText is
        // chosen; a bare int would select the string-resource overload.
        holder.setText(R.id.tvName,item.getNickname())
                .setText(R.id.tvSchool,String.format("毕业于%s",item.getCollege()))
                .setText(R.id.tvServiceNum,item.getService_num() + "")
                .setText(R.id.tvLookNum,item.getTake_look_num() + "")
                .setText(R.id.tvPercent,item.getSatisfaction_degree());
        LabelsView mLabels = holder.getView(R.id.mLabels);
        mLabels.setLabels(item.getTags_arr());
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The position comes from the click callback and is used to fetch the bean, whose id is
        // passed to the details screen.
        ConsultantDetailsActivity.start(getContext(),getItem(position).getId());
    }
}
