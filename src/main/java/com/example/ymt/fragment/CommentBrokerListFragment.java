/*
 * Shows a paged, pull-to-refresh list of comments whose rows open a broker's details page.
 * initView builds the adapter, registers this fragment as the refresh and load-more listener,
 * creates and subscribes the presenter, and then starts a refresh. Each pull calls mPresenter.load
 * with the fixed first argument 2. Results come back through setList and failures through
 * showError, and both end the pull indicators. The presenter is unsubscribed in onDestroy.
 */
package com.example.ymt.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.ymt.R;
import com.example.ymt.adapter.CommentHouseAdapter;
import com.example.ymt.base.BaseFragment;
import com.example.ymt.bean.Comment;
import com.example.ymt.consultant.ConsultantDetailsActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import server.contract.MyCommentContract;
import server.entity.response.PageResponse;
import server.presenter.MyCommentPresenter;

public class CommentBrokerListFragment extends BaseFragment implements MyCommentContract.View, OnRefreshLoadMoreListener {
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private MyCommentContract.Presenter mPresenter;
    private CommentHouseAdapter mAdapter;

    public CommentBrokerListFragment() {
    }

    public static CommentBrokerListFragment newInstance() {
        Bundle args = new Bundle();
        CommentBrokerListFragment fragment = new CommentBrokerListFragment();
        fragment.setArguments(args);
        return fragment;
    }

       /**
        * The refresh indicator always ends as success, even when the response is null. A refresh
        * replaces the old rows with the new page. A null response during load-more
        * only ends that indicator and leaves the rows as they are.
        */
       @Override
    public void setList(PageResponse<Comment> response,boolean isRefresh) {
        mSmartRefreshLayout.finishRefresh(true);
        if (response!=null){
            if (isRefresh) mAdapter.setList(response.getData());
            else mAdapter.addData(response.getData());
            // Example: with total 30, reaching 30 rows after this page ends loading with no more
            // data after a 100 ms delay, while 20 rows leaves load-more open. Only an exact match
            // stops it.
            if (response.getTotal()==mAdapter.getData().size()) mSmartRefreshLayout.finishLoadMore(100,true,true);
            else mSmartRefreshLayout.finishLoadMore();
        }else if (!isRefresh){
            mSmartRefreshLayout.finishLoadMore();
        }
    }



    @Override
    public void showError(String err) {
        super.showError(err);
        // Guards against an error arriving while the bound layout is null.
        if (mSmartRefreshLayout != null) {
            // Both indicators end as failed, whichever pull was running.
            mSmartRefreshLayout.finishRefresh(false);
            mSmartRefreshLayout.finishLoadMore(false);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The argument 2 is the only difference from the house list, which passes 1 to the same
        // presenter.
        mPresenter.load(2, false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mPresenter.load(2, true);
    }

    @Override
    protected void initView(View view) {
        // Registered before the autoRefresh below so the automatic refresh reaches onRefresh.
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        mSmartRefreshLayout.setBackgroundColor(ContextCompat.getColor(requireContext(),R.color.color_f6f7fa));
        mAdapter = new CommentHouseAdapter();
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The clicked row's brokerUserId picks the broker page to open.
                ConsultantDetailsActivity.start(requireContext(), mAdapter.getItem(position).getBrokerUserId());

            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(mAdapter);

        // The presenter must exist before autoRefresh, because the refresh it starts calls
        // onRefresh, which uses mPresenter.
        mPresenter = new MyCommentPresenter(requireContext(), this);
        mPresenter.subscribe();//订阅
        mSmartRefreshLayout.autoRefresh();//自动刷新
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mPresenter is set only in initView, so it is null if that never ran.
        if (mPresenter!=null) mPresenter.unSubscribe();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_refresh_recycler;
    }
}
