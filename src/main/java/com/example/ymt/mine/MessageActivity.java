/*
 * System message list that uses a SwipeRefreshLayout for pull-down and the adapter's load-more
 * module for paging. The presenter's load(true) starts over and load(false) fetches more. Results
 * come back through setList and errors through showError; both stop the swipe spinner and settle
 * the load-more state. onCreate shows the spinner and issues the first load itself, because
 * setting the spinner in code does not fire the refresh listener.
 */
package com.example.ymt.mine;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.example.ymt.R;
import com.example.ymt.adapter.SystemMessagedapter;
import com.example.ymt.base.BaseActivity;

import java.util.ArrayList;

import server.contract.SystemMessageContract;
import server.entity.response.PageResponse;
import server.presenter.SystemMessagePresenter;

public class MessageActivity extends BaseActivity implements SystemMessageContract.View {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    private SystemMessagedapter mAdapter;
    private SystemMessageContract.Presenter mPresenter;

    @Override
    protected int getContentView() {
        return R.layout.activity_system_meesage;
    }


    @Override
    public void showError(String errorMsg) {
        super.showError(errorMsg);
        refreshLayout.setRefreshing(false);
        // loadMoreComplete is called only when a load-more is in progress, so an error during
        // pull-down leaves the footer state alone.
        if(mAdapter.getLoadMoreModule().isLoading()){
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    @Override
    public void setList(PageResponse response, boolean isRefresh) {
        refreshLayout.setRefreshing(false);
        if (response != null) {
            if(isRefresh){//下拉刷新，去除旧数据
                mAdapter.getData().clear();
            }
            mAdapter.addData(response.getData());
            // Clearing getData() directly does not notify the adapter, so a full redraw keeps the
            // rows in step with the data.
            mAdapter.notifyDataSetChanged();
            // Equal counts mean every item is loaded, so loadMoreEnd shows the end state. For
            // example, total 12 ends on the second reply after pages of 10 and 2.
            if(response.getTotal()==mAdapter.getData().size()){
                mAdapter.getLoadMoreModule().loadMoreEnd();
            }else{
                mAdapter.getLoadMoreModule().loadMoreComplete();
            }
        } else {
            // When nothing came back, a pull-down is already handled by the spinner stop above,
            // but a load-more footer must be completed or it stays loading.
            if (!isRefresh) {//上拉加载更多
                mAdapter.getLoadMoreModule().loadMoreComplete();
            }
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle("系统消息");

        mAdapter = new SystemMessagedapter(new ArrayList<>());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mAdapter);


        mPresenter= new SystemMessagePresenter(this,this);
        mPresenter.subscribe();

        refreshLayout.setOnRefreshListener(() -> {
            mPresenter.load(true);
        });

        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            mPresenter.load(false);
        });

        //开始下拉刷新
        refreshLayout.setRefreshing(true);
        //下拉加载
        mPresenter.load(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the subscribe call in onCreate.
        mPresenter.unSubscribe();
    }
}
