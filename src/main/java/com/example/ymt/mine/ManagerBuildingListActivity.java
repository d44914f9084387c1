/*
 * Lists the user's houses in a pull-to-refresh RecyclerView and opens a house's detail screen on
 * tap. Refresh and load-more call presenter.load with true or false. The presenter handles paging
 * and replies through setList or showError. Load-more is closed as finished once the adapter holds
 * exactly as many rows as the response total.
 */
package com.example.ymt.mine;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.ymt.R;
import com.example.ymt.adapter.ManagerBuildingListAdapter;
import com.example.ymt.base.BaseActivity;
import com.example.ymt.bean.MyHouse;
import com.example.ymt.detail.HouseDetailsActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import server.contract.MyHouseContract;
import server.entity.response.PageResponse;
import server.presenter.MyHousePresenter;

public class ManagerBuildingListActivity extends BaseActivity implements OnRefreshLoadMoreListener, MyHouseContract.View {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    private ManagerBuildingListAdapter mAdapter;
    private MyHouseContract.Presenter mPresenter;

    @Override
    protected int getContentView() {
        return R.layout.layout_refresh_recyclerview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle("我的楼盘");
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        mAdapter = new ManagerBuildingListAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mPresenter = new MyHousePresenter(this, this);
        mPresenter.subscribe();
        // Opens details using the tapped item's house id.
        mAdapter.setOnItemClickListener((adapter, view, position) -> HouseDetailsActivity.start(ManagerBuildingListActivity.this, mAdapter.getItem(position).getHouseId()));
        // autoRefresh reaches onRefresh through the listener, so the listener has to be attached
        // before this call.
        mSmartRefreshLayout.autoRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.unSubscribe();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        mPresenter.load(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mPresenter.load(true);
    }

    @Override
    public void setList(PageResponse<MyHouse> response, boolean isRefresh) {
        // Both animations end first because this one callback serves both refresh and load-more.
        mSmartRefreshLayout.finishRefresh(true);
        mSmartRefreshLayout.finishLoadMore(true);
        if (response != null) {
            // A refresh clears the rows before adding, so its page replaces the list instead of
            // extending it.
            if (isRefresh) mAdapter.getData().clear();
            mAdapter.addData(response.getData());
            // Compares the server total with the rows held. With a total of 25 and 25 rows,
            // load-more ends with no more data after 100 ms; with 20 rows it stays enabled.
            if (response.getTotal() == mAdapter.getData().size()) {
                mSmartRefreshLayout.finishLoadMore(100, true, true);
            } else {
                mSmartRefreshLayout.finishLoadMore();
            }
        } else {
            if (!isRefresh)
                mSmartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showError(String err) {
        super.showError(err);
        // Guards against the bound layout field being null when an error arrives. Both animations
        // end as failed.
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishRefresh(false);
            mSmartRefreshLayout.finishLoadMore(false);
        }
    }
}
