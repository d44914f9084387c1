/*
 * Shows prize records in two row kinds, chosen by each PrizeBean's item type. Type 2 uses the
 * score layout with the reward name and time. Type 3 uses the goods layout with the name, redeem
 * code, time and image. LoadMoreModule lets the list page in more records.
 */
package com.example.ymt.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;
import com.example.ymt.bean.PrizeBean;
import com.example.ymt.util.DateUtil;
import com.example.ymt.util.GlideUtils;

import java.util.List;

import server.ServiceApi;

public class RewardAdapter extends BaseMultiItemQuickAdapter<PrizeBean, BaseViewHolder> implements LoadMoreModule {


    public RewardAdapter(List<PrizeBean> data) {
        super(data);
        // These keys must match the item type each PrizeBean reports, and the cases in convert
        // switch on the same numbers.
        addItemType(2, R.layout.adapter_reward_score);
        addItemType(3, R.layout.adapter_reward_goods);
    }

    @Override
    protected void convert(BaseViewHolder helper, PrizeBean item) {

        switch (helper.getItemViewType()) {
            case 2:
                helper.setText(R.id.adapter_reward_score, item.getReward_name())
                        .setText(R.id.adapter_reward_time, DateUtil.getData(item.getCreatetime()));
                break;
            case 3:
                helper.setText(R.id.adapter_reward_goods_name, item.getReward_name())
                        .setText(R.id.adapter_reward_goods_code, "兑换码："+item.getReward_code())
                        .setText(R.id.adapter_reward_goods_time, "获取时间："+DateUtil.getData(item.getCreatetime()));
                // Image paths that start with "http" are used as is; any other path is put after
                // the CDN base, so "img/a.png" becomes cdn_url + "img/a.png".
                String url = "";
                if (item.getReward_image().startsWith("http")) {
                    url = item.getReward_image();
                } else {
                    url = ServiceApi.cdn_url + item.getReward_image();
                }

                GlideUtils.loadImage(getContext(), url, helper.getView(R.id.adapter_reward_goods_image));
                break;
        }
    }
}
