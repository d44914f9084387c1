/*
 * A bottom sheet that lists a map building through MapSearchHouseAdapter. The sheet peeks at
 * ds300, can't be dragged away, and has a transparent container. setData replaces the whole list
 * with the single given building. The close icon is the way to dismiss it from inside the sheet.
 */
package com.example.ymt.weight;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.ymt.R;
import com.example.ymt.adapter.MapSearchHouseAdapter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

import server.entity.MapBuildingBean;

public class MapBuildingDialog extends BottomSheetDialog {

    @BindView(R.id.rv_item)
    RecyclerView rvItem;

    protected Context mContext;
    private MapSearchHouseAdapter mAdapter;

    public MapBuildingDialog(final Context context) {
        super(context);
        mContext = context;
        View mRootView = View.inflate(getContext(), R.layout.dialog_map_building, null);
        setContentView(mRootView);
        // Binds rvItem before the adapter is attached below.
        ButterKnife.bind(this, mRootView);

        // The root's parent is the sheet container, which exists only after setContentView. That
        // is why this lookup follows it.
        BottomSheetBehavior<View> sheetBehavior = BottomSheetBehavior.from(((View) mRootView.getParent()));
        sheetBehavior.setPeekHeight(context.getResources().getDimensionPixelSize(R.dimen.ds300));
        // With hiding off, a downward swipe stops at the peek height instead of closing the sheet.
        sheetBehavior.setHideable(false);

        //底部弹窗容器背景设为透明
        getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(R.color.transparent);

        mAdapter = new MapSearchHouseAdapter();
        rvItem.setLayoutManager(new LinearLayoutManager(context));
        rvItem.setAdapter(mAdapter);
    }


    /**
     * 设置数据，刷新UI
     *
     * @param mapBuildingBean
     */
    public void setData(MapBuildingBean mapBuildingBean) {
        // Each call builds a new one-element list, so the previous building is dropped.
        List<MapBuildingBean> mapBuildingBeans = new ArrayList<>();
        mapBuildingBeans.add(mapBuildingBean);
        mAdapter.setList(mapBuildingBeans);
    }

    @OnClick(R.id.close_iv)
    public void onViewClicked() {
        dismiss();
    }
}
