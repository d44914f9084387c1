/*
 * Shows a paged, pull-to-refresh list of comments in which tapping a row opens that comment's
 * house details. It runs the same cycle as the broker list: initView wires the adapter and
 * listeners, subscribes the presenter and starts a refresh. Pulls call mPresenter.load with first
 * argument 1, setList and showError end the indicators, and onDestroy unsubscribes. Unlike the
 * broker list, it leaves the layout background unchanged.
 */
package com.example.ymt.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.ymt.R;
import com.example.ymt.adapter.CommentHouseAdapter;
import com.example.ymt.base.BaseFragment;
import com.example.ymt.bean.Comment;
import com.example.ymt.detail.HouseDetailsActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import server.contract.MyCommentContract;
import server.entity.response.PageResponse;
import server.presenter.MyCommentPresenter;

public class CommentHouseListFragment extends BaseFragment implements MyCommentContract.View, OnRefreshLoadMoreListener {
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private MyCommentContract.Presenter mPresenter;
    private CommentHouseAdapter mAdapter;

    public CommentHouseListFragment() {
    }

    public static CommentHouseListFragment newInstance() {
        Bundle args = new Bundle();
        CommentHouseListFragment fragment = new CommentHouseListFragment();
        fragment.setArguments(args);
        return fragment;
    }

       /**
        * The refresh indicator ends as success even for a null response. A refresh replaces the
        * old rows with the page. A null response during load-more only stops that
        * indicator.
        */
       @Override
    public void setList(PageResponse<Comment> response, boolean isRefresh) {
        mSmartRefreshLayout.finishRefresh(true);
        if (response!=null){
            if (isRefresh) mAdapter.setList(response.getData());
            else mAdapter.addData(response.getData());
            // Load-more closes for good only when the row count equals total exactly. With total
            // 12 and pages of 10, the counts go 10 then 12, and only the second stops it.
            if (response.getTotal()==mAdapter.getData().size()) mSmartRefreshLayout.finishLoadMore(100,true,true);
            else mSmartRefreshLayout.finishLoadMore();
        }else if (!isRefresh){
            mSmartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showError(String err) {
        super.showError(err);
        if (mSmartRefreshLayout != null) {
            // Checked because the layout may be null when an error comes in; both indicators end
            // as failed.
            mSmartRefreshLayout.finishRefresh(false);
            mSmartRefreshLayout.finishLoadMore(false);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Same presenter as the broker list; only the first argument, 1 here, differs.
        mPresenter.load(1, false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mPresenter.load(1, true);
    }

    @Override
    protected void initView(View view) {
        // Must come before autoRefresh so the automatic refresh calls onRefresh.
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        mAdapter = new CommentHouseAdapter();
        // The row's houseId is read at click time, so it follows the data as last set.
        mAdapter.setOnItemClickListener((adapter, view1, position) -> HouseDetailsActivity.start(requireContext(),mAdapter.getItem(position).getHouseId()));
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(mAdapter);

        // Created before autoRefresh because onRefresh dereferences mPresenter.
        mPresenter = new MyCommentPresenter(requireContext(), this);
        mPresenter.subscribe();//订阅
        mSmartRefreshLayout.autoRefresh();//自动刷新
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mPresenter is set only in initView, so it can be null here.
        if (mPresenter!=null) mPresenter.unSubscribe();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_refresh_recycler;
    }
}
