/*
 * Loads a push list page by page into a pull-to-refresh RecyclerView. A refresh asks the presenter
 * for page 1, and a load-more asks for mPage + 1. The presenter replies through setPushList, which
 * replaces or appends the adapter data and ends the matching animation. mPage advances only when a
 * page arrives with data, so a failed or empty load is retried at the same page number.
 */
package com.example.ymt.mine;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ObjectUtils;
import com.example.ymt.R;
import com.example.ymt.adapter.EverydayPushAdapter;
import com.example.ymt.base.BaseActivity;
import com.example.ymt.bean.EverydayPushBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import server.contract.EverydayPushContract;
import server.presenter.EverydayPushPresenter;

public class EverydayPushActivity extends BaseActivity implements OnRefreshLoadMoreListener, EverydayPushContract.View {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    private EverydayPushAdapter mAdapter;
    private EverydayPushContract.Presenter mPresenter;
    /**
     * The last page shown. It stays 0 until a page-1 result with a non-null list arrives.
     */
    private int mPage;

    @Override
    protected int getContentView() {
        return R.layout.layout_refresh_recyclerview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle("每日推送");
        mSmartRefreshLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.color_f6f7fa));
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        mAdapter = new EverydayPushAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mPresenter = new EverydayPushPresenter(this, this);
        mPresenter.subscribe();
        // Starts the first load directly. onRefresh ignores its argument, so null is passed.
        onRefresh(null);
    }

    @Override
    public void setPushList(List<EverydayPushBean> list, int page, boolean isNoMore) {
        // Page 1 replaces the list, but a null list leaves the old rows and mPage unchanged while
        // still ending the refresh. Later pages are appended only when non-empty: with mPage at 2,
        // ten items for page 3 set mPage to 3, while an empty result keeps it at 2. isNoMore tells
        // the layout whether to stop offering load-more.
        if (page == 1) {
            if (list != null) {
                mPage = 1;
                mAdapter.setList(list);
            }
            mSmartRefreshLayout.finishRefresh(0, true, isNoMore);
        } else {
            if (!ObjectUtils.isEmpty(list)) {
                mPage++;
                mAdapter.addData(list);
            }
            mSmartRefreshLayout.finishLoadMore(0, true, isNoMore);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        mPresenter.getPushList(mPage + 1);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mPresenter.getPushList(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }
}
