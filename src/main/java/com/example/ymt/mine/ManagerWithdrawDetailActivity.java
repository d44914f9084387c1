/*
 * Withdrawal detail list filled with items from DataUtils.generateList instead of presenter data.
 * Refresh replaces the adapter's list with ten generated items, and load-more appends ten more,
 * each after a 300 ms timer. Nothing here marks the end of the data, so each load-more adds
 * another ten.
 */
package com.example.ymt.mine;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.ymt.R;
import com.example.ymt.base.BaseActivity;
import com.example.ymt.util.DataUtils;
import com.example.ymt.util.RxTimerUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 提现明细界面
 */
public class ManagerWithdrawDetailActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    private WithdrawDetailAdapter mAdapter;

    @Override
    protected int getContentView() {
        return R.layout.layout_refresh_recyclerview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle("提现明细");
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);

        mAdapter = new WithdrawDetailAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

        // Calls the refresh handler directly for the first fill; onRefresh never reads its
        // parameter, so passing null works.
        onRefresh(null);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Appends ten more items after 300 ms, then closes the load-more footer.
        RxTimerUtil.timer(300L, number -> {
            mAdapter.addData(DataUtils.generateList(10));
            mSmartRefreshLayout.finishLoadMore();
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        RxTimerUtil.timer(300L, number -> {
            // setList replaces rather than appends, so after any refresh the list holds exactly
            // ten items.
            mAdapter.setList(DataUtils.generateList(10));
            mSmartRefreshLayout.finishRefresh();
        });
    }
}
