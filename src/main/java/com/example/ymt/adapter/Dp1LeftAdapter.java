/*
 * Left column of a two-level area picker. It shows each group name, marks the entry whose id
 * equals selectedId, and on tap makes the tapped entry the selected one and redraws. Binding the
 * selected row calls the CallBack with that entry's child list, so the right column is filled
 * whenever that row binds, not only when it is tapped.
 */
package com.example.ymt.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;
import com.example.ymt.entity.AreaEntity;

import java.util.List;

/**
 * 一二级地址
 */
public class Dp1LeftAdapter extends BaseQuickAdapter<AreaEntity, BaseViewHolder> {

     /**
      * Compared with getId() as a string. It starts as "1", so an entry with id "1", if one
      * exists, shows as selected before any tap.
      */
     private String selectedId ="1"; //选中
     CallBack callBack;

    public Dp1LeftAdapter(List<AreaEntity> data,  CallBack callBack) {
        super(R.layout.item_drop_downl, data);
        this.callBack = callBack;
    }

    @Override
    protected void convert(BaseViewHolder helper, AreaEntity s) {
        helper.setText(R.id.tv_name,s.getGroupName());
        if(s.getId().equals(selectedId)){
            helper.getView(R.id.vselect).setVisibility(View.VISIBLE);
            // Fires on every bind of the selected row. That includes rebinds after
            // notifyDataSetChanged and scrolling the row back into view, so the callback can get
            // the same list more than once.
            callBack.childSelect(s.getChildAreaEntityList(),selectedId);
        }else {
            helper.getView(R.id.vselect).setVisibility(View.INVISIBLE);
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedId = s.getId();
                // Goes through upDateSeletcPos so a tap and an outside call both end with a full
                // redraw, which moves the marker and, through the bind above, fires the callback.
                upDateSeletcPos(selectedId);
            }
        });
    }

    public void upDateSeletcPos(String id) {
        selectedId = id;
        notifyDataSetChanged();
    }
    public interface CallBack{
         void childSelect(List<AreaEntity.ChildAreaEntity> mList,String parentId);
    }
}
