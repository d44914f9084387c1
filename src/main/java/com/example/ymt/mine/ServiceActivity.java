/*
 * Shows the user's services in a list with swipe-to-refresh and load-more. All loading goes
 * through MyServicePresenter: loadMyService(true) starts from the beginning and
 * loadMyService(false) fetches the next page. The presenter reports back through setList or
 * showError. Tapping a row's comment button opens ServiceCommentActivity for that service.
 */
package com.example.ymt.mine;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.example.ymt.R;
import com.example.ymt.adapter.MyServiceAdapter;
import com.example.ymt.base.BaseActivity;

import java.util.ArrayList;

import server.contract.MyServiceContract;
import server.entity.Service;
import server.entity.response.PageResponse;
import server.presenter.MyServicePresenter;

public class ServiceActivity extends BaseActivity implements MyServiceContract.View {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    private MyServiceContract.Presenter mPresenter;
    private MyServiceAdapter mAdapter;

    @Override
    protected int getContentView() {
        return R.layout.me_fragment_service;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle("我的服务");

        mAdapter = new MyServiceAdapter(new ArrayList<>());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mAdapter);

        // The presenter must exist before the first loadMyService call.
        initPresenter();

        // Shows the spinner by hand for the first load, since no swipe gesture started it.
        refreshLayout.setRefreshing(true);
        mPresenter.loadMyService(true);

        refreshLayout.setOnRefreshListener(() -> mPresenter.loadMyService(true));
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> mPresenter.loadMyService(false));

        mAdapter.addChildClickViewIds(R.id.btComment);
        // Only btComment is registered as a clickable child view, so this is the only id that
        // reaches the listener.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.btComment) {
                ServiceCommentActivity.start(this, mAdapter.getItem(position));
            }
        });
    }

    private void initPresenter() {
        mPresenter = new MyServicePresenter(this, this);
        mPresenter.subscribe();
    }


    /**
     * Stops the spinner on failure; the rest of the error display is left to BaseActivity.
     */
    @Override
    public void showError(String err) {
        super.showError(err);
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void setList(PageResponse<Service> response, boolean isRefresh) {
        refreshLayout.setRefreshing(false);
        if (response != null) {
            if (isRefresh) mAdapter.getData().clear();
            mAdapter.addData(response.getData());

            mAdapter.notifyDataSetChanged();

            if (response.getTotal() == mAdapter.getData().size()) {
                mAdapter.getLoadMoreModule().loadMoreEnd();
            } else {
                mAdapter.getLoadMoreModule().loadMoreComplete();
            }
        } else {
            // After a failed refresh with no data, nothing beyond the stopped spinner changes.
            if (!isRefresh)
                mAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

}
