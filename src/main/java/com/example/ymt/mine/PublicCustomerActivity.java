/*
 * Shows the shared customer pool in a list. SwipeRefreshLayout reloads from the start, and the
 * adapter's load-more module fetches later pages. Both go through the presenter's load(isRefresh),
 * which answers through setList or showError. Each row's add button claims that customer by id. A
 * successful add reloads the list from the start.
 */
package com.example.ymt.mine;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.example.ymt.R;
import com.example.ymt.adapter.CustomerAdapter;
import com.example.ymt.base.BaseActivity;
import com.example.ymt.bean.Customer;

import java.util.ArrayList;

import server.contract.PublicCustomerContract;
import server.entity.response.PageResponse;
import server.presenter.PublicCustomerPresenter;

public class PublicCustomerActivity extends BaseActivity implements PublicCustomerContract.View {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    private CustomerAdapter mAdapter;
    private PublicCustomerContract.Presenter mPresenter;

    @Override
    protected int getContentView() {
        return R.layout.activity_public_customer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle("客户公海");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CustomerAdapter(new ArrayList<>());
        recyclerView.setAdapter(mAdapter);

        mPresenter = new PublicCustomerPresenter(this, this);
        mPresenter.subscribe();
        // Setting refreshing by hand does not call the listener, so the first load is started
        // directly.
        refreshLayout.setRefreshing(true);
        mPresenter.load(true);

        refreshLayout.setOnRefreshListener(() -> mPresenter.load(true));

        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> mPresenter.load(false));
        mAdapter.addChildClickViewIds(R.id.btAdd);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.btAdd) {
                // Uses the id of the clicked row's customer.
                mPresenter.addCustomer(mAdapter.getItem(position).getId());
            }
        });
    }

    @Override
    public void showError(String err) {
        super.showError(err);
        refreshLayout.setRefreshing(false);
        if (mAdapter.getLoadMoreModule().isLoading())
            mAdapter.getLoadMoreModule().loadMoreComplete();
    }

    @Override
    public void setList(PageResponse<Customer> response, boolean isRefresh) {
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
            if (!isRefresh) mAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    @Override
    public void addSuccess() {
        refreshLayout.setRefreshing(true);
        mPresenter.load(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) mPresenter.unSubscribe();
    }

}
