/*
 * Shows the user's team members in a paged list. The team count shown comes from the "num" extra
 * that start() puts in the intent. SmartRefreshLayout handles both gestures: refresh calls the
 * presenter's load(true), and load-more calls load(false). The presenter answers through setList.
 * The share button opens ManagerShareActivity.
 */
package com.example.ymt.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.example.ymt.R;
import com.example.ymt.adapter.MyTeamAdapter;
import com.example.ymt.base.BaseActivity;
import com.example.ymt.bean.TeamMember;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import server.contract.MyTeamContract;
import server.entity.response.PageResponse;
import server.presenter.MyTeamPresenter;

/**
 * 描述：我的团队
 */

public class MyTeamActivity extends BaseActivity implements MyTeamContract.View, OnRefreshLoadMoreListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.tvTeamNumber)
    TextView tvTeamNumber;

    private MyTeamContract.Presenter mPresenter;
    private MyTeamAdapter mAdapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_my_team;
    }

    @Override
    public void setList(PageResponse<TeamMember> response, boolean isRefresh) {
        mSmartRefreshLayout.finishRefresh(true);
        if (response != null) {
            if (isRefresh) mAdapter.getData().clear();
            mAdapter.addData(response.getData());
            if (response.getTotal() == mAdapter.getData().size()) {
                mSmartRefreshLayout.finishLoadMore(100, true, true);
            } else {
                mSmartRefreshLayout.finishLoadMore();
            }
        } else {
            if (!isRefresh) mSmartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        mPresenter.load(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mPresenter.load(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle("我的团队");

        // Shows 0 when the starter left out the "num" extra.
        tvTeamNumber.setText(String.valueOf(getIntent().getIntExtra("num", 0)));
        // The presenter must be created and subscribed before autoRefresh, because the refresh
        // calls mPresenter.load.
        mPresenter = new MyTeamPresenter(this, this);
        mPresenter.subscribe();

        mAdapter = new MyTeamAdapter(R.layout.item_my_team);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Starts the first load through onRefresh, which calls load(true).
        mSmartRefreshLayout.autoRefresh();
    }

    /**
     * Use this to open the screen; it puts the team size under the "num" key that onCreate reads.
     */
    public static void start(Context context, int teamNumber) {
        Intent intent = new Intent(context, MyTeamActivity.class);
        intent.putExtra("num", teamNumber);
        context.startActivity(intent);
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick(R.id.btShare)
    public void onViewClicked(View view) {
        ActivityUtils.startActivity(ManagerShareActivity.class);
    }
}
