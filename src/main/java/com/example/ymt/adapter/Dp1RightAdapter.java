/*
 * Second column of the area picker. It shows child area names, colours the one whose id equals
 * selectedPos with color_0091ff and the rest #333333, and reports taps through ChildCallBack.
 * Unlike the left column, its callback fires only on a tap, passing the tapped child's third-level
 * list, its id and its parent id.
 */
package com.example.ymt.adapter;

import android.graphics.Color;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;
import com.example.ymt.entity.AreaEntity;
import com.example.ymt.entity.LastChildEntity;

import java.util.List;

/**
 * 第二级地址
 */
public class Dp1RightAdapter extends BaseQuickAdapter<AreaEntity.ChildAreaEntity, BaseViewHolder> {

    /**
     * Compared with each child's getId(), so it holds an id, not a list position. It starts as
     * "0", which highlights a child only if one has that id.
     */
    private String  selectedPos ="0"; //选中

    public String getSelectedPos() {
        return selectedPos;
    }

    /**
     * Sets the highlighted id from outside and redraws every row. Unlike a tap, it does not call
     * the callback.
     */
    public void setSelectedPos(String  selectedPos) {
        this.selectedPos = selectedPos;
        notifyDataSetChanged();
    }

    ChildCallBack callBack;

    public Dp1RightAdapter(List<AreaEntity.ChildAreaEntity> data,ChildCallBack callBack) {
        super(R.layout.item_drop_downr, data);
        this.callBack = callBack;
    }

    @Override
    protected void convert(BaseViewHolder helper, AreaEntity.ChildAreaEntity s) {
        helper.setText(R.id.tv_child,s.getChildName());
        if(s.getId().equals(selectedPos)){
            helper.setTextColor(R.id.tv_child, ContextCompat.getColor(getContext(),R.color.color_0091ff));
        }else {
            helper.setTextColor(R.id.tv_child, Color.parseColor("#333333"));
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPos = s.getId();
                // Redraws every row before reporting the choice, so the old highlight is cleared
                // and the new one shown.
                notifyDataSetChanged();
                callBack.areaSelect(s.getChild3List(),selectedPos,s.getParentId());
            }
        });
    }

    public interface ChildCallBack{
        void areaSelect(List<LastChildEntity> list,String childId,String parentId);
    }
}
