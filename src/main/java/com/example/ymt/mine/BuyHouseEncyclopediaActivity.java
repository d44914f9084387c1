/*
 * Shows a single, non-paged list of buy-house encyclopedia entries. The first load starts through
 * autoRefresh, which fires onRefresh, and a pull does the same. The presenter then answers with
 * setList, which replaces the whole list and closes the refresh as successful. showError closes it
 * as failed.
 */
package com.example.ymt.mine;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.ymt.R;
import com.example.ymt.adapter.BuyHouseEncyclopediaAdapter;
import com.example.ymt.base.BaseActivity;
import com.example.ymt.bean.BuyHouseEncyclopedia;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import server.contract.BuyHouseEncyclopediaContract;
import server.presenter.BuyHouseEncyclopediaPresenter;

public class BuyHouseEncyclopediaActivity extends BaseActivity implements OnRefreshListener, BuyHouseEncyclopediaContract.View {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    private BuyHouseEncyclopediaAdapter mAdapter;
    private BuyHouseEncyclopediaContract.Presenter mPresenter;

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mPresenter.load();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle("买房百科");
        // The listener and presenter must both be set before autoRefresh at the end, since that
        // refresh triggers the first load.
        mSmartRefreshLayout.setOnRefreshListener(this);
        mAdapter = new BuyHouseEncyclopediaAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mPresenter = new BuyHouseEncyclopediaPresenter(this, this);
        mPresenter.subscribe();
        mSmartRefreshLayout.autoRefresh();
    }

    @Override
    public void setList(List<BuyHouseEncyclopedia> response) {
        mSmartRefreshLayout.finishRefresh(true);
        // The new list replaces the old data entirely rather than being appended.
        mAdapter.setList(response);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    @Override
    public void showError(String err) {
        super.showError(err);
        if (mSmartRefreshLayout != null) {
            // Passing false closes the header as a failed refresh.
            mSmartRefreshLayout.finishRefresh(false);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.layout_refresh_recyclerview;
    }
}
