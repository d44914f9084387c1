/*
 * Lists the brokers of a house, showing each one's avatar, nickname and bio, with a chat button
 * and a phone button per row. Image loading and both buttons use the context given to the
 * constructor.
 */
package com.example.ymt.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.ChatActivity;
import com.example.ymt.R;
import com.example.ymt.util.GlideUtils;

import server.entity.HouseDetailsEntity;

public class Jinjirendapter extends BaseQuickAdapter<HouseDetailsEntity.BrokerDataBean, BaseViewHolder> {
    private Context mContext;

    public Jinjirendapter(Context context) {
        super(R.layout.recycleview_jinjiren_item);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HouseDetailsEntity.BrokerDataBean brokerDataBean) {
        GlideUtils.loadCircleImage(mContext, brokerDataBean.getUser().getAvatar(), helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_name, brokerDataBean.getUser().getNickname());
        helper.setText(R.id.tv2, brokerDataBean.getUser().getBio());

        // Listeners are set again on every bind, so a recycled row always acts for the broker it
        // now shows. The chat screen gets only the user id, passed as a string.
        helper.getView(R.id.iv_server).setOnClickListener(view -> ChatActivity.startAction(mContext, null, "" + brokerDataBean.getUser_id(), null));
        helper.getView(R.id.iv_phone).setOnClickListener(view -> {
            String mobile = brokerDataBean.getUser().getMobile();
            // An empty or null number shows a toast instead of opening the dialer.
            if (TextUtils.isEmpty(mobile)) {
                ToastUtils.showShort("电话号码为空");
            } else {
                PhoneUtils.dial(mobile);
            }
        });
    }
}
