/*
 * Lists system messages with pull-to-refresh and load-more. Both actions fill the adapter from
 * DataUtils.generateList(10) after a short RxTimerUtil delay.
 */
package com.example.ymt.mine;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.ymt.R;
import com.example.ymt.adapter.SystemMessageAdapter;
import com.example.ymt.base.BaseActivity;
import com.example.ymt.util.DataUtils;
import com.example.ymt.util.RxTimerUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 系统消息
 */
public class SystemMessageActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private SystemMessageAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle("系统消息");
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        mAdapter = new SystemMessageAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        // Runs the first load directly. Passing null is fine because onRefresh never reads its
        // parameter and stops the animation through the field.
        onRefresh(null);
    }

    @Override
    protected int getContentView() {
        return R.layout.layout_refresh_recyclerview;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Appends the generated list and then ends the load-more animation.
        RxTimerUtil.timer(300, num -> {
            mAdapter.addData(DataUtils.generateList(10));
            mSmartRefreshLayout.finishLoadMore();
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // setList replaces the adapter's contents rather than adding to them.
        RxTimerUtil.timer(300, num -> {
            mAdapter.setList(DataUtils.generateList(10));
            mSmartRefreshLayout.finishRefresh();
        });
    }

}
