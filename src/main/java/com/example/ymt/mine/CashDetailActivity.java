/*
 * Shows the commission withdrawal history page by page, with swipe-to-refresh and load-more. Both
 * call loadRecord, where true means the first page and false means the next. The presenter answers
 * with setList, using the same flag, or with showError. Each answer stops the spinner and sets the
 * load-more state.
 */
package com.example.ymt.mine;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.example.ymt.R;
import com.example.ymt.adapter.MyCashOutAdapter;
import com.example.ymt.base.BaseActivity;
import com.example.ymt.bean.CommissionWithdrawRecord;

import java.util.ArrayList;

import server.contract.CommissionWithdrawDetailContract;
import server.entity.response.PageResponse;
import server.presenter.CommissionWithdrawDetailPresenter;

public class CashDetailActivity extends BaseActivity implements CommissionWithdrawDetailContract.View {

    /**
     * Load-more is completed only when it is in progress, so an error during refresh leaves it
     * unchanged.
     */
    @Override
    public void showError(String err) {
        super.showError(err);
        refreshLayout.setRefreshing(false);
        if (mAdapter.getLoadMoreModule().isLoading()) {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }
    @Override
    public void setList(PageResponse<CommissionWithdrawRecord> response, boolean isRefresh) {
        refreshLayout.setRefreshing(false);
        if (response != null) {
            // A refresh clears the old rows before the new page is added; a load-more appends.
            if (isRefresh) {
                mAdapter.getData().clear();
            }
            mAdapter.addData(response.getData());
            mAdapter.notifyDataSetChanged();
            // When the row count equals the server total, loadMoreEnd stops further paging. For
            // example, a total of 12 with pages of 10 and 2 stops after the second page.
            if (response.getTotal() == mAdapter.getData().size()) {
                mAdapter.getLoadMoreModule().loadMoreEnd();
                return;
            }
            mAdapter.getLoadMoreModule().loadMoreComplete();
        } else {
            // A null page ends a pending load-more; on refresh, only the spinner is stopped.
            if (!isRefresh) {
                mAdapter.getLoadMoreModule().loadMoreComplete();
            }
        }
    }

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    private CommissionWithdrawDetailContract.Presenter mPresenter;
    private MyCashOutAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle("提现明细");
        mAdapter = new MyCashOutAdapter(new ArrayList<>());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mAdapter);
        mPresenter=new CommissionWithdrawDetailPresenter(this,this);
        mPresenter.subscribe();
        // Both listeners call mPresenter, so it is created first.
        refreshLayout.setOnRefreshListener(() ->   mPresenter.loadRecord(true));
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() ->   mPresenter.loadRecord(false));
        // The spinner is shown by hand because this first load does not go through the swipe
        // listener.
        refreshLayout.setRefreshing(true);
        mPresenter.loadRecord(true);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_cash_detail;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mPresenter is set in onCreate, so it is used here without a null check.
        mPresenter.unSubscribe();
    }
}
