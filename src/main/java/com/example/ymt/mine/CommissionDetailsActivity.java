/*
 * Shows a paged, refreshable list of commission records under the balance text passed to go. init
 * builds an empty CommissionAdapter and creates and subscribes the presenter. It wires
 * pull-to-refresh to loadRecord(true) and load-more to loadRecord(false), then starts the first
 * refresh. The presenter answers through setList or showError, and both stop the spinner and
 * settle the load-more state. The presenter is unsubscribed in onDestroy.
 */
package com.example.ymt.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.ymt.R;
import com.example.ymt.adapter.CommissionAdapter;
import com.example.ymt.base.BaseActivity;
import com.example.ymt.bean.Commission;
import com.example.ymt.util.IntentUtils;

import java.util.ArrayList;

import server.contract.CommissionDetailContract;
import server.entity.response.PageResponse;
import server.presenter.CommissionDetailPresenter;

public class CommissionDetailsActivity extends BaseActivity implements CommissionDetailContract.View {


  @BindView(R.id.tv_commission)
  TextView tvCommission;
  @BindView(R.id.tv_withdraw)
  TextView tvWithdraw;
  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;
  @BindView(R.id.refreshLayout)
  SwipeRefreshLayout refreshLayout;

  private CommissionDetailContract.Presenter mPresenter;
  private CommissionAdapter mAdapter;

  /**
   * init reads the balance back under the same "money" key.
   */
  public static void go(Context c, String orderMoney) {
    Intent intent = new Intent(c, CommissionDetailsActivity.class);
    intent.putExtra("money", orderMoney);
    c.startActivity(intent);
  }

  @Override
  public void showError(String err) {
    super.showError(err);
    refreshLayout.setRefreshing(false);
    // Without this, a failed load-more would leave the footer stuck in its loading state; a failed
    // refresh only needs the spinner stopped.
    if (mAdapter.getLoadMoreModule().isLoading()) {
      mAdapter.getLoadMoreModule().loadMoreComplete();
    }
  }

  @Override
  public void setList(PageResponse<Commission> response, boolean isRefresh) {
    refreshLayout.setRefreshing(false);
    if (response != null) {
      // A refresh replaces the rows, and a load-more appends to them.
      if (isRefresh) {
        mAdapter.getData().clear();
      }
      mAdapter.addData(response.getData());
      mAdapter.notifyDataSetChanged();
      // The end of the data is found by comparing the server total with the rows now held. With
      // total 25 and 20 rows shown, load-more stays on; when the next page adds 5, the counts
      // match and loadMoreEnd stops further loads.
      if (response.getTotal() == mAdapter.getData().size()) {
        mAdapter.getLoadMoreModule().loadMoreEnd();
      } else {
        mAdapter.getLoadMoreModule().loadMoreComplete();
      }
    } else {
      // A null load-more response still releases the loading footer, so the user can retry.
      if (!isRefresh) {
        mAdapter.getLoadMoreModule().loadMoreComplete();
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setActivityTitle("钱包明细");
    init();
  }


  @Override
  protected int getContentView() {
    return R.layout.activity_commission_details;
  }

  @OnClick(R.id.tv_withdraw)
  public void onViewClicked(View view) {
    IntentUtils.openCashOutActivity(this);
  }

  private void init() {
    String money = getIntent().getStringExtra("money");
    tvCommission.setText(money);

    recyclerView.setLayoutManager(new LinearLayoutManager(this));

    mAdapter = new CommissionAdapter(new ArrayList<>());

    recyclerView.setAdapter(mAdapter);

    mPresenter = new CommissionDetailPresenter(this, this);
    mPresenter.subscribe();
    refreshLayout.setOnRefreshListener(() -> mPresenter.loadRecord(true));
    mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> mPresenter.loadRecord(false));
    // setRefreshing does not fire the refresh listener, so the spinner is shown here by hand and
    // the first load is requested directly.
    refreshLayout.setRefreshing(true);
    mPresenter.loadRecord(true);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    mPresenter.unSubscribe();
  }
}
