/*
 * Shows room-count filter options as checkbox rows. Each row's checked state is stored on its
 * RoomnumDataBean, so a choice outlasts scrolling and rebinding. getSelectedIds reads those flags
 * back as integers, and clearData unchecks them all.
 */
package com.example.ymt.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;

import java.util.ArrayList;
import java.util.List;

import server.entity.SearchDataBean;

public class CheckBoxAdapter extends BaseQuickAdapter<SearchDataBean.RoomnumDataBean, BaseViewHolder> {

    public CheckBoxAdapter(List<SearchDataBean.RoomnumDataBean> data) {
        super(R.layout.item_drop_checkbox, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchDataBean.RoomnumDataBean item) {
        TextView tv_name = helper.getView(R.id.tv_name);
        tv_name.setText(item.getName());
        tv_name.setTextColor(getContext().getResources().getColor(R.color.color_7777777));
        CheckBox cb_selected = helper.getView(R.id.cb_selected);
        // A recycled row still holds the listener of its previous item: it goes before the state is set.
        cb_selected.setOnCheckedChangeListener(null);
        cb_selected.setChecked(item.isSelected());
        cb_selected.setVisibility(View.VISIBLE);
        // Writes the new state straight into the bean. No notify is needed, because the checkbox
        // already shows that state.
        cb_selected.setOnCheckedChangeListener((buttonView, isChecked) -> {
            item.setSelected(isChecked);
        });
    }

    /**
     * 获取选中的多条数据(ID)
     */
    public List<Integer> getSelectedIds() {
        // Keeps the list order. Each id is parsed with Integer.valueOf, so an id that is not
        // numeric throws NumberFormatException.
        List<Integer> ids = new ArrayList<>();
        for(SearchDataBean.RoomnumDataBean bean : getData()) {
            if(bean.isSelected()) {
                ids.add(Integer.valueOf(bean.getId()));
            }
        }
        return ids;
    }

    public void clearData() {
        for(SearchDataBean.RoomnumDataBean bean : getData()) {
            bean.setSelected(false);
        }
        // Rebinds every row so the checkboxes show the cleared flags.
        notifyDataSetChanged();
    }
}
