/*
 * Lists home-buying consultants for the currently selected city in a paged, pull-to-refresh list
 * with a fixed header view. onCreate sets up the adapter, header and row child-click handler,
 * subscribes the presenter and requests page 1. Results return through setConsultantList, which
 * replaces or appends rows and finishes the matching spinner. mPage holds the last page shown, and
 * load-more asks for the page after it.
 */
package com.example.ymt.consultant;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.example.ymt.R;
import com.example.ymt.base.BaseActivity;
import com.example.ymt.consultant.adapter.ConsultantListAdapter;
import com.example.ymt.login.LoginActivity;
import com.example.ymt.util.CityHelper;
import com.example.ymt.util.UserUtils;
import com.example.ymt.weight.LeaveCallConsultantDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import server.contract.ConsultantListContract;
import server.entity.UserInfoBean;
import server.presenter.ConsultantListPresenter;

public class ConsultantListActivity extends BaseActivity implements OnRefreshLoadMoreListener,
        ConsultantListContract.View {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    private ConsultantListAdapter mAdapter;
    private ConsultantListContract.Presenter mPresenter;
    /**
     * Last page that delivered rows; it stays 0 if the first page comes back null.
     */
    private int mPage;

    @Override
    protected int getContentView() {
        return R.layout.layout_refresh_recyclerview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle("购房咨询师");
        mSmartRefreshLayout.setBackgroundColor(Color.WHITE);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        mAdapter = new ConsultantListAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

        // The header is inflated with no parent and attached to the adapter as a header view.
        mAdapter.setHeaderView(View.inflate(this, R.layout.layout_consultant_list_header, null));

        // A click on any child view of a row opens the leave-call dialog for that row's
        // consultant, but only for a logged-in user; otherwise the login screen opens instead.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (UserUtils.isLogin()) {
                new LeaveCallConsultantDialog(this, mAdapter.getItem(position)).show();
            }else{
                ActivityUtils.startActivity(LoginActivity.class);
            }
        });

        mPresenter = new ConsultantListPresenter(this, this);
        mPresenter.subscribe();
        onRefresh(null);
    }

    @Override
    public void setConsultantList(List<UserInfoBean> data, int page, boolean isNoMore) {
        // Page 1 replaces the rows when it is non-null. A null page 1 keeps the old rows and
        // mPage, but the refresh spinner is still ended.
        if (page == 1) {
            if (data != null) {
                mPage = 1;
                mAdapter.setList(data);
            }
            mSmartRefreshLayout.finishRefresh(0, true, isNoMore);
        } else {
            // A null or empty later page leaves mPage unchanged, so the next load-more asks for
            // the same page number again.
            if (!ObjectUtils.isEmpty(data)) {
                ++mPage;
                mAdapter.addData(data);
            }
            mSmartRefreshLayout.finishLoadMore(0, true, isNoMore);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The city name is read from CityHelper on every request rather than stored, so each
        // refresh or load-more uses whichever city is selected at that moment.
        mPresenter.getConsultantList( CityHelper.getSelectedCityName(), mPage + 1);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mPresenter.getConsultantList( CityHelper.getSelectedCityName(), 1);
    }

    /**
     * Ends the presenter subscription started in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

}
