/*
 * Shows one broker's building-interpretation comments in a paged, pull-to-refresh list; the broker
 * id arrives in the "id" extra that start() puts on the intent. onCreate wires the refresh layout
 * and adapter, creates and subscribes the presenter, then asks for page 1. The presenter answers
 * through setInterpretList, which replaces or appends rows and closes the refresh or load-more
 * spinner. mPage records the last page actually shown, so load-more always asks for mPage + 1.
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
import com.example.ymt.consultant.adapter.BuildingInterpretListAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import server.contract.BuildingInterpretListContract;
import server.entity.CommentItemBean;
import server.presenter.BuildingInterpretListPresenter;

public class BuildingInterpretListActivity extends BaseActivity implements BuildingInterpretListContract.View, OnRefreshLoadMoreListener {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    private BuildingInterpretListAdapter mAdapter;
    private BuildingInterpretListContract.Presenter mPresenter;

    /**
     * Last page that delivered rows. It stays 0 until the first non-null page 1 arrives.
     */
    private int mPage;
    private int mBrokerId;

    @Override
    protected int getContentView() {
        return R.layout.layout_refresh_recyclerview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle("楼盘解读");
        mSmartRefreshLayout.setBackgroundColor(Color.WHITE);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        mAdapter = new BuildingInterpretListAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);


        // This is read before the first request below, which needs it; a missing extra gives 0.
        mBrokerId = getIntent().getIntExtra("id", 0);

        mPresenter = new BuildingInterpretListPresenter(this, this);
        mPresenter.subscribe();
        onRefresh(null);
    }

    @Override
    public void setInterpretList(List<CommentItemBean> data, int page, boolean isNoMore) {
        // Page 1 replaces the list only when data is non-null. A null result leaves the old rows
        // and mPage unchanged, but the refresh spinner is still finished.
        if (page == 1) {
            if (data != null) {
                mPage = 1;
                mAdapter.setList(data);
            }
            mSmartRefreshLayout.finishRefresh(0, true, isNoMore);
        } else {
            // An empty or null later page does not advance mPage, so the next load-more asks for
            // the same number again. When page 2 does bring rows, mPage becomes 2 and the next
            // request is for page 3.
            if (!ObjectUtils.isEmpty(data)) {
                ++mPage;
                mAdapter.addData(data);
            }
            mSmartRefreshLayout.finishLoadMore(0, true, isNoMore);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        mPresenter.getInterpretList(mBrokerId, mPage + 1);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mPresenter.getInterpretList(mBrokerId, 1);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    /**
     * The context is used only to build the intent; the launch itself goes through ActivityUtils,
     * with the id stored under the key that onCreate reads.
     */
    public static void start(Context context, int id) {
        Intent intent = new Intent(context, BuildingInterpretListActivity.class);
        intent.putExtra("id", id);
        ActivityUtils.startActivity(intent);
    }
}
