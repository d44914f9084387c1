/*
 * Shows SearchDataBean.TagDataBean entries as toggleable tabs and turns the current selection into
 * an id string. convert styles each tab by its bean's selected flag: a filled background with
 * white text, or an outline background with grey text. getSelectedIds reads those flags back, and
 * clearSelected resets them and requests a redraw. Nothing in this adapter changes selection on
 * tap, so callers set the flags themselves.
 */
package com.example.ymt.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.blankj.utilcode.util.CollectionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;

import java.util.ArrayList;
import java.util.List;

import server.entity.SearchDataBean;

public class HomeResAdapter extends BaseQuickAdapter<SearchDataBean.TagDataBean, BaseViewHolder> {



    public HomeResAdapter() {
        super(R.layout.item_res_tab);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SearchDataBean.TagDataBean s) {
        TextView textView = baseViewHolder.getView(R.id.tv_tab);
        textView.setText(s.getName());
        if (s.isSelected()) {
            textView.setBackground(getContext().getResources().getDrawable(R.drawable.shape_dropdown_select));
            textView.setTextColor(Color.WHITE);
        } else {
            textView.setBackground(getContext().getResources().getDrawable(R.drawable.shape_dropdown));
            textView.setTextColor(Color.parseColor("#ff898989"));

        }

    }
    /**
     * Gathers the selected beans first, so an empty selection returns null rather than an empty
     * string. Example: ids 4, 7 and 9 with 4 and 9 selected give "4,9". The list is non-empty in
     * the else branch, so there is always a trailing comma to delete.
     */
    public String getSelectedIds(){
        List<SearchDataBean.TagDataBean> beans=new ArrayList<>();
        for (SearchDataBean.TagDataBean bean : getData()) {
            if (bean.isSelected()){
                beans.add(bean);
            }
        }
        if (CollectionUtils.isEmpty(beans)){
            return null;
        }else{
            StringBuilder builder=new StringBuilder();
            for (SearchDataBean.TagDataBean bean : beans) {
                builder.append(bean.getId());
                builder.append(",");
            }
            builder.deleteCharAt(builder.length()-1);
            return builder.toString();
        }
    }
    /**
     * Sets every tag's flag to false and requests a redraw, so the tabs lose their selected
     * styling.
     */
    public void clearSelected(){
        for (SearchDataBean.TagDataBean bean : getData()) {
            bean.setSelected(false);
            notifyDataSetChanged();
        }
    }
}
