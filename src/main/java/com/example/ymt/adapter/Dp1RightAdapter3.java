/*
 * Renders LastChildEntity rows as name labels and highlights the row whose id equals selectedPos.
 * A row click stores that row's id, redraws every row and reports the choice through
 * ChildCallBack3. selectedPos holds a string id, not a list index. "0" serves as the no-selection
 * value, and setList restores it whenever the data is replaced.
 */
package com.example.ymt.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;
import com.example.ymt.entity.LastChildEntity;

import java.util.Collection;
import java.util.List;

public class Dp1RightAdapter3 extends BaseQuickAdapter<LastChildEntity, BaseViewHolder> {

    private String selectedPos = "0";

    public String getSelectedPos() {
        return selectedPos;
    }

    public void setSelectedPos(String selectedPos) {
        this.selectedPos = selectedPos;
        notifyDataSetChanged();
    }

    ChildCallBack3 callBack;

    public Dp1RightAdapter3(List<LastChildEntity> data, ChildCallBack3 callBack) {
        super(R.layout.item_drop_downr, data);
        this.callBack = callBack;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, LastChildEntity s) {
        baseViewHolder.setText(R.id.tv_child, s.getChildName());

        // selectedPos is the receiver of equals, so a row with a null id renders as unselected.
        if (selectedPos.equals(s.getId())) {
            baseViewHolder.setTextColor(R.id.tv_child, getContext().getResources().getColor(R.color.color_0091ff));
        } else {
            baseViewHolder.setTextColor(R.id.tv_child, Color.parseColor("#333333"));
        }

        baseViewHolder.itemView.setOnClickListener(v -> {
            selectedPos = s.getId();
            notifyDataSetChanged();
            // The arguments go in the order child name, selected id, subId and parentId, and they
            // land in the interface's name, id, parentId and grandpaId slots.
            callBack.areaSelect3(s.getChildName(), selectedPos, s.getSubId(), s.getParentId());
        });
    }

    @Override
    public void setList(Collection<? extends LastChildEntity> list) {
        super.setList(list);
        // Clears the highlight whenever the list is replaced, so an id from the old list does not
        // stay selected.
        selectedPos = "0";
    }

    public interface ChildCallBack3 {
        void areaSelect3(String name, String id, String parentId, String grandpaId);
    }
}
