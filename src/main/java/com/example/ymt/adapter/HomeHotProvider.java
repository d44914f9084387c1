/*
 * Binds the hot-area row: a horizontal RecyclerView showing HomeMainEntity.HouseData1Bean items
 * through HotAreaAdapter, plus a "more" link. Tapping the link posts a UiMessageUtils message
 * rather than opening a screen. The nested list is configured on the first bind of a view, and
 * later binds only replace its data.
 */
package com.example.ymt.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.UiMessageUtils;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;
import com.example.ymt.bean.HomeProviderBean;
import com.example.ymt.constant.AppConstant;

import java.util.List;

import server.entity.HomeMainEntity;

public class HomeHotProvider extends BaseItemProvider<HomeProviderBean> {
    @Override
    public int getItemViewType() {
        return HomePageAdapter.TYPE_HOT;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_provider_home_hot;
    }

    @Override
    public void convert(BaseViewHolder holder, HomeProviderBean homeProviderBean) {
        holder.getView(R.id.tvMore).setOnClickListener(v -> {
            // Sends message GO_TO_HOUSE_RES_ACTION with no payload. Other home rows send the same
            // id with an item attached.
            UiMessageUtils.getInstance().send(AppConstant.GO_TO_HOUSE_RES_ACTION);
        });
        RecyclerView recyclerView = holder.getView(R.id.mRecyclerView);
        // Checking for a null adapter keeps a recycled view from getting a second layout manager
        // and adapter.
        if (recyclerView.getAdapter() == null) {
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setOrientation(RecyclerView.HORIZONTAL);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(new HotAreaAdapter());
        }
        // The HomeProviderBean for TYPE_HOT must carry a List of HouseData1Bean. The raw cast does
        // not check the elements.
        List<HomeMainEntity.HouseData1Bean> list = (List) homeProviderBean.getObject();
        ((HotAreaAdapter) recyclerView.getAdapter()).setList(list);
    }
}
