/*
 * Shows one sort order's paged house ranking inside RankActivity, fetching pages through
 * RankPresenter with the host's current city and region. A pull-to-refresh, a region change from
 * the host, or the first resume with an empty list all load page 1. A load-more asks for the next
 * page. Results come back through the RankView callbacks, which replace or append the adapter's
 * rows and close the SmartRefreshLayout indicator. The presenter is subscribed in initView and
 * unsubscribed in onDestroy.
 */
package com.example.ymt.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.example.ymt.R;
import com.example.ymt.adapter.RankListAdapter;
import com.example.ymt.base.BaseFragment;
import com.example.ymt.detail.RankActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.contract.RankContract;
import server.entity.HouseEntity;
import server.presenter.RankPresenter;

public class RankFragment extends BaseFragment implements OnRefreshLoadMoreListener, OnItemChildClickListener, RankContract.RankView {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    private int sort;
    private int mPage;
    private RankListAdapter mAdapter;
    private RankPresenter mPresenter;

    /**
     * The sort value travels in the fragment arguments so it is still there when Android recreates
     * the fragment; initView reads it back with 0 as the default.
     */
    public static RankFragment newInstance(int sort) {
        Bundle args = new Bundle();
        args.putInt("sort", sort);
        RankFragment fragment = new RankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        ((RankActivity) getActivity()).addOnRegionChangeListener(region -> {
            getData(true);
        });
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        mAdapter = new RankListAdapter(getActivity());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this);
        sort = getArguments().getInt("sort", 0);
        mPresenter = new RankPresenter(getContext(), this);
        mPresenter.subscribe();
    }

    @Override
    protected int getContentView() {
        return R.layout.fargment_rank;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading only when the adapter is empty keeps the loaded pages when the user returns to
        // this tab; this relies on initView having already created mAdapter.
        if (mAdapter.getData().isEmpty()) {
            // onRefresh ignores its argument, so null is enough here.
            onRefresh(null);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        getData(false);
    }

    private String getCity() {
        return ((RankActivity) getActivity()).getCity();
    }

    private String getRegion() {
        return ((RankActivity) getActivity()).getRegion();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getData(true);
    }

    private void getData(boolean isRefresh) {
        // For example, after pages 1 and 2 have loaded mPage is 2, so a load-more sets 3 while a
        // refresh sets 1.
        mPage = isRefresh ? 1 : (1 + mPage);
        Map<String, Object> map = new HashMap<>();
        map.put("city", getCity());
        map.put("region", getRegion());
        map.put("page", mPage);
        map.put("sort", sort);
        // The presenter answers later through onHouseListSuccess, onHouseListFailed or
        // onHouseListError, which read mPage to decide between replacing and appending rows.
        mPresenter.getHouseList(map);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mPresenter is null only if initView never ran.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    @Override
    public void onHouseListSuccess(HouseEntity entity) {
        // A page asked for before the region changed is not this list's.
        if (entity.getCurrent_page() != mPage) return;
        // With current_page 3 and last_page 3, the indicator is closed in its no-more-data state,
        // so no further load-more is offered.
        boolean isNoMore = entity.getCurrent_page() == entity.getLast_page();
        List<HouseEntity.DataBean> list = entity.getData();
        if (mPage == 1) {
            // A null list on refresh leaves the old rows showing, while the indicator still
            // closes.
            if (list != null) {
                mAdapter.setList(list);
            }
            mSmartRefreshLayout.finishRefresh(0, true, isNoMore);
        } else {
            if (!ObjectUtils.isEmpty(list)) {
                mAdapter.addData(list);
            }
            mSmartRefreshLayout.finishLoadMore(0, true, isNoMore);
        }
    }

    @Override
    public void onHouseListFailed(String msg) {
        // Ends the indicator as failed, and a failed load-more is asked for again next time.
        showError(msg);
        if (mPage == 1) {
            mSmartRefreshLayout.finishRefresh(false);
        } else {
            // For example, if loading page 3 fails, mPage goes back to 2, so the next load-more
            // requests 3 again.
            mPage--;
            mSmartRefreshLayout.finishLoadMore(false);
        }
    }

    @Override
    public void onHouseListError(String msg) {
        // Errors get the same handling as failures.
        onHouseListFailed(msg);
    }

}
