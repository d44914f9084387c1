/*
 * Shows one broker's user comments as a paged, pull-to-refresh list; the broker id arrives in the
 * "id" extra written by start(). onCreate sets up the adapter and refresh listener, reads the id,
 * subscribes the presenter and loads page 1. setCommentList handles each reply by replacing or
 * appending rows and closing the right spinner.
 */
package com.example.ymt.consultant;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.example.ymt.R;
import com.example.ymt.base.BaseActivity;
import com.example.ymt.consultant.adapter.UserCommentListAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import server.contract.UserCommentListContract;
import server.entity.CommentItemBean;
import server.presenter.UserCommentListPresenter;

public class UserCommentListActivity extends BaseActivity implements UserCommentListContract.View, OnRefreshLoadMoreListener {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Last page whose rows were shown; the next load-more requests mPage + 1.
     */
    private int mPage;
    private int mBrokerId;
    private UserCommentListContract.Presenter mPresenter;
    private UserCommentListAdapter mAdapter;

    @Override
    protected int getContentView() {
        return R.layout.layout_refresh_recyclerview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle("用户评价");
        mSmartRefreshLayout.setBackgroundColor(Color.WHITE);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        mAdapter = new UserCommentListAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);


        // This must be set before onRefresh below sends the first request; it is 0 when the extra
        // is missing.
        mBrokerId = getIntent().getIntExtra("id", 0);

        mPresenter = new UserCommentListPresenter(this, this);
        mPresenter.subscribe();
        onRefresh(null);
    }

    /**
     * Stores the broker id under the key that onCreate reads, then launches through ActivityUtils.
     */
    public static void start(Context context, int id) {
        Intent intent = new Intent(context, UserCommentListActivity.class);
        intent.putExtra("id", id);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        mPresenter.getCommentList(mBrokerId, mPage + 1);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mPresenter.getCommentList(mBrokerId, 1);
    }

    @Override
    public void setCommentList(List<CommentItemBean> data, int page, boolean isNoMore) {
        // A page-1 reply resets mPage to 1 and replaces the rows only when data is non-null. The
        // refresh spinner is closed either way, with isNoMore marking whether no further pages
        // exist.
        if (page == 1) {
            if (data != null) {
                mPage = 1;
                mAdapter.setList(data);
            }
            mSmartRefreshLayout.finishRefresh(0, true, isNoMore);
        } else {
            // Only a non-empty later page advances mPage. With mPage at 3, a page-4 reply holding
            // rows makes it 4, while an empty reply leaves it at 3.
            if (!ObjectUtils.isEmpty(data)) {
                ++mPage;
                mAdapter.addData(data);
            }

            mSmartRefreshLayout.finishLoadMore(0, true, isNoMore);
        }
    }

    /**
     * Drops the presenter subscription taken in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }
}
