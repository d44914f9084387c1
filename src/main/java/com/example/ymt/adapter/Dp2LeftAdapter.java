/*
 * Left column of a two-level picker that shows each AreaEntity group name, with the vselect marker
 * visible only on the selected group. Binding the selected row and clicking any row both pass that
 * group's child list and id to CallBack2, which lets a paired child list follow the selection.
 * selectedPos holds a group id and starts at "1".
 */
package com.example.ymt.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;
import com.example.ymt.entity.AreaEntity;

import java.util.List;

public class Dp2LeftAdapter extends BaseQuickAdapter<AreaEntity, BaseViewHolder> {

    private String selectedPos = "1";

    CallBack2 callBack;

    public Dp2LeftAdapter(List<AreaEntity> data, CallBack2 callBack) {
        super(R.layout.item_drop_downl, data);
        this.callBack = callBack;
    }

    public String getSelectedPos() {
        return selectedPos;
    }

    /**
     * Unlike updateSelectPos, this does not redraw, so the markers change only on the next bind.
     */
    public void setSelectedPos(String selectedPos) {
        this.selectedPos = selectedPos;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AreaEntity s) {
        baseViewHolder.setText(R.id.tv_name, s.getGroupName());
        if (s.getId().equals(selectedPos)) {
            baseViewHolder.getView(R.id.vselect).setVisibility(View.VISIBLE);
        } else {
            baseViewHolder.getView(R.id.vselect).setVisibility(View.INVISIBLE);
        }

        // Runs on every bind of the selected row, so the callback fires again each time that row
        // is re-bound, for example after updateSelectPos or while scrolling.
        if (s.getId().equals(selectedPos)) {
            callBack.childSelect2(s.getChildAreaEntityList(), selectedPos);
        }

        baseViewHolder.itemView.setOnClickListener(v -> {
                // updateSelectPos runs first, so the callback receives the clicked id already
                // stored in selectedPos.
                updateSelectPos(s.getId());
                callBack.childSelect2(s.getChildAreaEntityList(), selectedPos);
        });
    }

    public void updateSelectPos(String pos){
        selectedPos = pos;
        notifyDataSetChanged();
    }

    public interface CallBack2 {
        void childSelect2(List<AreaEntity.ChildAreaEntity> data, String parentId);
    }
}
