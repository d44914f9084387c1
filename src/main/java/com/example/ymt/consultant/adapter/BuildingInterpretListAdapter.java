/*
 * Binds comment beans to rows of a building-interpretation list: the author's circular avatar,
 * nickname and time, a served-customer count with the figure coloured, and the comment text. That
 * text starts with a clickable "#house name#" tag that opens that house's details. Long text is
 * cut to three lines or shown whole according to the bean's own expand flag, which the toggle view
 * flips and reapplies through setExpand. Attached images fill a nested three-column grid.
 */
package com.example.ymt.consultant.adapter;

import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;
import com.example.ymt.detail.HouseDetailsActivity;
import com.example.ymt.util.GlideUtils;

import server.entity.CommentItemBean;
import server.entity.UserInfoBean;

public class BuildingInterpretListAdapter extends BaseQuickAdapter<CommentItemBean, BaseViewHolder> {
    public BuildingInterpretListAdapter() {
        super(R.layout.item_building_interpret_list);
    }

    @Override
    protected void convert(BaseViewHolder holder, CommentItemBean item) {
        UserInfoBean user = item.getUser();
        GlideUtils.loadCircleImage(getContext(),user.getAvatar(),holder.getView(R.id.ivHeader));
        holder.setText(R.id.tvName,user.getNickname())
                .setText(R.id.tvTime,item.getCreatetime_text());
        SpanUtils.with(holder.getView(R.id.tvServiceNum))
                .append("累计服务客户")
                .append(user.getService_num() + "")
                .setForegroundColor(ContextCompat.getColor(getContext(),R.color.color_f8532f))
                .append("人")
                .create();
        SpanUtils.with(holder.getView(R.id.tvContent))
                .append(String.format("#%s# ",item.getHouse().getName()))
                .setClickSpan(ContextCompat.getColor(getContext(),R.color.color_0091ff),false,
                        (view) -> HouseDetailsActivity.start(getContext(),item.getHouse_id()))
                .append(item.getContent())
                .create();
        // The expand flag is kept on the bean, so a recycled row shows the state of the item now
        // bound rather than the one it last displayed.
        setExpand(holder.getView(R.id.tvContent),holder.getView(R.id.tvExpandContent),item.isExpand());
        holder.getView(R.id.tvExpandContent).setOnClickListener((view) -> {
            item.setExpand(!item.isExpand());
            setExpand(holder.getView(R.id.tvContent),holder.getView(R.id.tvExpandContent),item.isExpand());
        });
        RecyclerView recyclerView = holder.getView(R.id.rvImage);
        // A recycled row keeps its nested adapter, so this setup runs once per row view and later
        // binds only replace the image list.
        if ( recyclerView.getAdapter() == null){
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(),3));
            recyclerView.setAdapter(new ImageListAdapter());
        }
        ((ImageListAdapter) recyclerView.getAdapter()).setList(item.getImages_arr());
    }

    /**
     * Expanded removes the line limit and shows the 收起全文 (collapse) label; collapsed clips to
     * three lines and shows 展开全文 (expand).
     */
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
