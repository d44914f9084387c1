/*
 * Binds RoomNum choices to selectable text cells and turns the current choice into an id string.
 * convert copies each item's isSelected flag into the cell's selected state and text color.
 * getSelectedRooms reads the same flags back and returns null when the first item is selected.
 */
package com.example.ymt.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;
import com.example.ymt.bean.RoomNum;

public class HelpSearchHouseLayoutAdapter extends BaseQuickAdapter<RoomNum, BaseViewHolder> {
    public HelpSearchHouseLayoutAdapter() {
        super(R.layout.item_help_search_layout);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, RoomNum o) {
        TextView tv = baseViewHolder.getView(R.id.tv);
        tv.setText(o.getName());
        tv.setSelected(o.isSelected);
        tv.setTextColor(o.isSelected ? Color.WHITE : Color.parseColor("#101010"));
    }

    /**
     * Requires at least one item, because it reads item 0 first. Example: ids 1, 2 and 3 with 2
     * and 3 selected give "2,3". If item 0 is selected, the result is null whatever else is
     * chosen.
     */
    public String getSelectedRooms() {
        RoomNum roomNum = getData().get(0);
        if (roomNum.isSelected) return null;

        StringBuilder builder = new StringBuilder();
        for (RoomNum num : getData()) {
            if (num.isSelected) {
                builder.append(num.getId()).append(",");
            }
        }
        // Removes the comma left after the last id. With nothing selected the result is empty.
        if (builder.length() > 0) builder.deleteCharAt(builder.length() - 1);
        return builder.toString();
    }
}
