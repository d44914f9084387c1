/*
 * Child list of area entries in which each row shows a name, blue when its id matches selectedPos
 * and grey otherwise. A click stores the row's id, reports it through ChildCallBack2 and redraws.
 * getSelectedItem and getItem(String) scan the current data in order to map an id back to its
 * entry. selectedPos starts at "0", and setList is not overridden here, so replacing the data
 * keeps the old id.
 */
package com.example.ymt.adapter;

import android.graphics.Color;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;
import com.example.ymt.entity.AreaEntity;

import java.util.List;

public class Dp2RightAdapter extends BaseQuickAdapter<AreaEntity.ChildAreaEntity, BaseViewHolder> {

    private String selectedPos = "0";

    public String getSelectedPos() {
        return selectedPos;
    }

    public void setSelectedPos(String selectedPos) {
        this.selectedPos = selectedPos;
        notifyDataSetChanged();
    }

    ChildCallBack2 callBack;

    public Dp2RightAdapter(List<AreaEntity.ChildAreaEntity> data, ChildCallBack2 callBack) {
        super(R.layout.item_drop_downr, data);
        this.callBack = callBack;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AreaEntity.ChildAreaEntity s) {
        baseViewHolder.setText(R.id.tv_child, s.getChildName());

        if (s.getId().equals(selectedPos)) {
            baseViewHolder.setTextColor(R.id.tv_child, getContext().getResources().getColor(R.color.color_0091ff));
        } else {
            baseViewHolder.setTextColor(R.id.tv_child, Color.parseColor("#333333"));
        }

        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPos = s.getId();
                // The callback runs before notifyDataSetChanged, so it already sees the new
                // selectedPos while the rows still show the old highlight. The third argument is
                // the row's parentId.
                callBack.areaSelect2(s, selectedPos, s.getParentId());
                notifyDataSetChanged();
            }
        });
    }

    public interface ChildCallBack2 {
        void areaSelect2(AreaEntity.ChildAreaEntity entity, String selectPos, String allSelectPos);
    }

    /**
     * Returns the first entry whose id equals selectedPos, or null when none matches, for example
     * while selectedPos is still "0" and no entry has that id.
     */
    public AreaEntity.ChildAreaEntity getSelectedItem(){
        for (AreaEntity.ChildAreaEntity datum : getData()) {
            if (selectedPos.equals(datum.getId())){
                return datum;
            }
        }
        return null;
    }

    /**
     * Does the same scan for an id the caller gives. The id must be non-null because it is the
     * receiver of equals. Returns null when no entry has that id.
     */
    public AreaEntity.ChildAreaEntity getItem(String id){
        for (AreaEntity.ChildAreaEntity childAreaEntity : getData()) {
            if (id.equals(childAreaEntity.getId())){
                return childAreaEntity;
            }
        }
        return null;
    }

}
