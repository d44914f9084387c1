/*
 * Lists brokers with avatar, nickname and city. Tapping a row opens ConsultantDetailsActivity for
 * that broker's id. Tapping the booking button opens LeaveCallConsultantDialog for a logged-in
 * user and sends anyone else to LoginActivity. The adapter is its own item click listener,
 * registered once in the constructor.
 */
package com.example.ymt.adapter;

import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;
import com.example.ymt.consultant.ConsultantDetailsActivity;
import com.example.ymt.login.LoginActivity;
import com.example.ymt.util.GlideUtils;
import com.example.ymt.util.UserUtils;
import com.example.ymt.weight.LeaveCallConsultantDialog;

import server.entity.HomeMainEntity;
import server.entity.UserInfoBean;

public class ConsultantListAdapter extends BaseQuickAdapter<HomeMainEntity.BrokerDataBean, BaseViewHolder> implements OnItemClickListener {

    public ConsultantListAdapter() {
        super(R.layout.item_home_child1);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert( BaseViewHolder helper, HomeMainEntity.BrokerDataBean item ) {
        //立即预约
        helper.getView(R.id.tv_freeconnection).setOnClickListener(v -> {

            // Login is checked at tap time, not bind time, so a user who logs in later gets the
            // dialog without the row being rebound.
            if (UserUtils.isLogin()) {
                //对已登录用户权限
                UserInfoBean  userInfoBean = new UserInfoBean();
                userInfoBean.setId(item.getId());
                userInfoBean.setAvatar(item.getAvatar());
                userInfoBean.setNickname(item.getNickname());
                userInfoBean.setService_num(item.getService_num());
                new LeaveCallConsultantDialog(getContext(),userInfoBean).show();
            }else {
                ActivityUtils.startActivity(LoginActivity.class);
            }
        });
        // R.dimen.ds5 is passed as a dimension resource ID for the corner radius of the avatar.
        GlideUtils.loadRadiusImage(getContext(), item.getAvatar(), helper.getView(R.id.iv_icon), R.dimen.ds5);
        helper.setText(R.id.tv_name, item.getNickname());
        helper.setText(R.id.tv_xl, item.getCity());
    }

    @Override
    public void onItemClick( BaseQuickAdapter<?, ?> adapter, View view, int position ) {
        HomeMainEntity.BrokerDataBean item = getItem(position);
        ConsultantDetailsActivity.start(getContext(), item.getId());
    }
}
