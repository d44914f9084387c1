/*
 * Renders a broker-comment child node on the consultant details page in the same form as the
 * building interpretation list: circular avatar, nickname, time, a served-customer count with the
 * figure coloured, and content led by a clickable "#house name#" tag that opens that house's
 * details. The text is clipped to three lines or shown whole according to the bean's expand flag,
 * which the toggle view flips and reapplies through setExpand.
 */
package com.example.ymt.consultant.adapter;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;
import com.example.ymt.detail.HouseDetailsActivity;
import com.example.ymt.entity.ConsultantChildNode;
import com.example.ymt.util.GlideUtils;

import server.entity.ConsultantDetailsBean;
import server.entity.UserInfoBean;

public class ConsultantChildInterpretProvider extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        return ConsultantDetailsAdapter.TYPE_CHILD_INTERPRET;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_consultant_details_building_interpret;
    }

    @Override
    public void convert(BaseViewHolder holder, BaseNode data) {
        ConsultantChildNode node = (ConsultantChildNode) data;
        Object object = node.getObject();
        // The cast relies on ConsultantDetailsAdapter routing only nodes whose object is a
        // BorkerCommentDataBean to TYPE_CHILD_INTERPRET.
        ConsultantDetailsBean.BorkerCommentDataBean item = (ConsultantDetailsBean.BorkerCommentDataBean) object;
        UserInfoBean user = item.getUser();
        GlideUtils.loadCircleImage(getContext(),user.getAvatar(),holder.getView(R.id.ivHeader));
        holder.setText(R.id.tvName,user.getNickname())
                .setText(R.id.tvTime,item.getCreatetime_text());
        // The count is a separate append so that only it takes the colour: 7 shows as 累计服务客户7人
        // with just 7 coloured.
        SpanUtils.with(holder.getView(R.id.tvServiceNum))
                .append("累计服务客户")
                .append(user.getService_num() + "")
                .setForegroundColor(ContextCompat.getColor(getContext(),R.color.color_f8532f))
                .append("人")
                .create();
        SpanUtils.with(holder.getView(R.id.tvContent))
                .append(String.format("#%s# ",item.getHouse().getName()))
                .setClickSpan(ContextCompat.getColor(getContext(),R.color.color_0091ff),false,
                        (view) -> {
                            HouseDetailsActivity.start(getContext(),item.getHouse_id());
                        })
                .append(item.getContent())
                .create();
        // The flag lives on the bean rather than the view, so recycling a row does not carry one
        // item's expanded state over to another.
        setExpand(holder.getView(R.id.tvContent),holder.getView(R.id.tvExpandContent),item.isExpand());
        // The listener is reattached on every bind and closes over the current item, so a recycled
        // view always toggles the bean it now shows.
        holder.getView(R.id.tvExpandContent).setOnClickListener((view) -> {
            item.setExpand(!item.isExpand());
            setExpand(holder.getView(R.id.tvContent),holder.getView(R.id.tvExpandContent),item.isExpand());
        });
    }

    private void setExpand(TextView textView,TextView tvMore,boolean isExpand){
        if (isExpand){
            textView.setMaxLines(Integer.MAX_VALUE);
            tvMore.setText("收起全文");
        }else{
            textView.setMaxLines(3);
            tvMore.setText("展开全文");
        }
    }
}
