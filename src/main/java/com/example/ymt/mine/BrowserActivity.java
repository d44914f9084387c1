/*
 * Lists the user's browse records page by page, with swipe-to-refresh and load-more. Both gestures
 * call loadBrowseRecord, where true means the first page and false means the next. The presenter
 * answers through setList with the same flag, or through showError. Either path stops the active
 * spinner, and tapping a row opens the house details.
 */
package com.example.ymt.mine;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.example.ymt.R;
import com.example.ymt.adapter.MyBrowserAdapter;
import com.example.ymt.base.BaseActivity;
import com.example.ymt.detail.HouseDetailsActivity;

import java.util.ArrayList;

import server.contract.BrowseContract;
import server.entity.BrowseRecord;
import server.entity.response.PageResponse;
import server.presenter.BrowsePresenter;

public class BrowserActivity extends BaseActivity implements BrowseContract.View {
    @BindView(R.id.rv_my_collection)
    RecyclerView rvMyCollection;
    private MyBrowserAdapter mAdapter;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    /**
     * This must run before the listeners and the first loadBrowseRecord in onCreate, which use
     * mPresenter.
     */
    private void initPresenter() {
        mPresenter = new BrowsePresenter(this, this);
        mPresenter.subscribe();
    }

    private BrowseContract.Presenter mPresenter;

    @Override
    protected int getContentView() {
        return R.layout.me_fragment_browser;
    }

    @Override
    public void showError(String err) {
        super.showError(err);
        refreshLayout.setRefreshing(false);
        // Load-more is completed only if it is in progress, so a failed refresh leaves the
        // load-more state alone.
        if (mAdapter.getLoadMoreModule().isLoading()) {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    @Override
    public void setList(PageResponse<BrowseRecord> response, boolean isRefresh) {
        refreshLayout.setRefreshing(false);
        if (response != null) {
            // A refresh replaces the list; a load-more appends to it.
            if (isRefresh) {
                mAdapter.getData().clear();
            }
            mAdapter.addData(response.getData());
            mAdapter.notifyDataSetChanged();
            // When the size reaches the server total, load-more is turned off. For example, with a
            // total of 25 and pages of 10, 10 and 5, the size hits 25 and loading ends. Any other
            // size keeps load-more available.
            if (response.getTotal() == mAdapter.getData().size()) {
                mAdapter.getLoadMoreModule().loadMoreEnd();
                return;
            }
            mAdapter.getLoadMoreModule().loadMoreComplete();
        } else {
            // A null page on refresh only stops the spinner; on load-more it also releases the
            // load-more state.
            if (!isRefresh) {
                mAdapter.getLoadMoreModule().loadMoreComplete();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle("我的浏览");
        mAdapter = new MyBrowserAdapter(new ArrayList<>());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvMyCollection.setLayoutManager(linearLayoutManager);
        rvMyCollection.setAdapter(mAdapter);
        initPresenter();
        refreshLayout.setOnRefreshListener(() -> mPresenter.loadBrowseRecord(true));
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> mPresenter.loadBrowseRecord(false));
        mAdapter.setOnItemClickListener((adapter, view, position) -> HouseDetailsActivity.start(this, mAdapter.getItem(position).getHouseId()));
        // The spinner is shown by hand because the first load is called directly rather than
        // through the swipe listener.
        refreshLayout.setRefreshing(true);
        mPresenter.loadBrowseRecord(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }
}
