/*
 * Lists nearby map places from the MapJsonEntity items given at construction. Each name is
 * numbered, and its distance in metres is shown with a small location icon before it.
 */
package com.example.ymt.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;
import com.example.ymt.entity.MapJsonEntity;
import com.yalantis.ucrop.util.ScreenUtils;

import java.util.List;

public class MapAdapter extends BaseQuickAdapter<MapJsonEntity, BaseViewHolder> {

    private Context mContext;

    public MapAdapter(Context context, List<MapJsonEntity> data) {
        super(R.layout.item_map_info, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MapJsonEntity s) {
        TextView tvName = baseViewHolder.getView(R.id.tv_name);
        TextView tvAdd = baseViewHolder.getView(R.id.tv_add);
        // Addition runs left to right, so the number is summed before the string join: position 0
        // and name Park give 1.Park.
        tvName.setText(s.getPosition() + 1 + "." + s.getName());
        tvAdd.setText(s.getDistance() + "米");
        addIcon(tvAdd);
    }

    /**
     * 为TextView添加地理位置的小标志
     */
    private void addIcon(TextView textView) {
        // setCompoundDrawables draws the icon only within the bounds set here, a 10dp square.
        Drawable icon = ContextCompat.getDrawable(mContext, R.mipmap.loc);
        icon.setBounds(0, 0, ScreenUtils.dip2px(mContext, 10), ScreenUtils.dip2px(mContext, 10));
        //参数顺作顺序 左-上-右-下
        textView.setCompoundDrawables(icon, null, null, null);
    }
}
