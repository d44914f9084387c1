/*
 * Each row is one push group. The first house in getHouseData fills the header image and title and
 * opens HouseDetailsActivity on click. The remaining houses go to a nested list backed by
 * EverydayPushChildAdapter. The nested RecyclerView gets its layout manager and adapter on the
 * first bind, and later binds only replace its data.
 */
package com.example.ymt.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;
import com.example.ymt.bean.EverydayPushBean;
import com.example.ymt.detail.HouseDetailsActivity;
import com.example.ymt.util.GlideUtils;

import java.util.ArrayList;
import java.util.List;

import server.entity.BuildingItemBean;

public class EverydayPushAdapter extends BaseQuickAdapter<EverydayPushBean, BaseViewHolder> {

    public EverydayPushAdapter() {
        super(R.layout.item_everyday_push_group);
    }

    @Override
    protected void convert(BaseViewHolder holder, EverydayPushBean item) {
        List<BuildingItemBean> list = item.getHouseData();
        // getHouseData must hold at least one house, because get(0) throws on an empty list.
        BuildingItemBean bean = list.get(0);
        holder.getView(R.id.ivImage).setOnClickListener(v -> {
            HouseDetailsActivity.start(getContext(), bean.getId());
        });
        GlideUtils.loadImage(getContext(), bean.getImage_text(), holder.getView(R.id.ivImage));
        holder.setText(R.id.tvTime, item.getCreatetime_text())
                .setText(R.id.tvTitle, bean.getName());

        RecyclerView recyclerView = holder.getView(R.id.mRecyclerView);
        // A recycled holder keeps its child adapter, so one is created only when the view has
        // none.
        if (recyclerView.getAdapter() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(new EverydayPushChildAdapter());
        }
        // Copies the list before removing, so the group's own list keeps its first house. Example:
        // houses A, B and C put A in the header and B and C in the child list.
        List<BuildingItemBean> tempList = new ArrayList<>(list);
        tempList.remove(0);
        ((EverydayPushChildAdapter) recyclerView.getAdapter()).setList(tempList);
    }
}
