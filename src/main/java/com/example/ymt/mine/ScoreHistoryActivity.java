/*
 * Shows the user's points history as a list that reloads on pull-to-refresh and pages on scroll.
 * Each page is fetched with getList; the shared page counter and mList track what has been loaded
 * so far. A refresh resets both and asks for page 1, and paging asks for the next page. All
 * requests go into one CompositeDisposable, so a refresh or onDestroy can cancel any that are
 * still pending.
 */
package com.example.ymt.mine;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.example.ymt.R;
import com.example.ymt.adapter.ScoreHistoryAdapter;
import com.example.ymt.base.BaseActivity;
import com.example.ymt.entity.ScoreHistoreEntity;
import com.example.ymt.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import server.RetrofitHelper;

public class ScoreHistoryActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.activity_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.score_history_pull)
    SmartRefreshLayout mPull;

    /**
     * Backing list owned by the adapter; getList appends to it and onRefresh empties it.
     */
    private List<ScoreHistoreEntity> mList = new ArrayList<>();
    private ScoreHistoryAdapter adapter;

    /**
     * Next page to request. It starts at 1 and only moves forward after a non-empty page arrives.
     */
    private int page = 1;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected int getContentView() {
        return R.layout.activity_score_history;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle("积分明细");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        adapter = new ScoreHistoryAdapter(mList);
        mRecyclerView.setAdapter(adapter);
        mPull.setOnRefreshListener(this);
        // Paging is left to the adapter's load-more module, while SmartRefreshLayout only handles
        // pull-to-refresh.
        mPull.setEnableLoadMore(false);
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        // Starts a refresh animation that calls onRefresh, which loads the first page.
        mPull.autoRefresh();
    }

    /**
     * Requests page off the main thread and appends the results on the main thread. If the page is
     * empty, page is not increased, so the next load-more asks for the same page again.
     */
    private void getList() {
        compositeDisposable.add(RetrofitHelper.getInstance(this).getService()
                .getScoreHistory(page + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(respone -> {
                    mPull.finishRefresh();
                    if (respone != null && respone.getData() != null) {
                        List<ScoreHistoreEntity> tempList = respone.getData().getData();
                        if (tempList != null && tempList.size() > 0) {
                            mList.addAll(tempList);
                            adapter.notifyDataSetChanged();
                            page++;
                        }
                        // The end is reached when current_page equals last_page. For example, with
                        // last_page 3, the reply to page 3 ends paging.
                        if (respone.getData().getCurrent_page() == respone.getData().getLast_page())
                            adapter.getLoadMoreModule().loadMoreEnd();
                        else
                            adapter.getLoadMoreModule().loadMoreComplete();
                    } else adapter.getLoadMoreModule().loadMoreEnd();
                }, throwable -> {
                    mPull.finishRefresh();
                    adapter.getLoadMoreModule().loadMoreComplete();
                    ToastUtils.showLongToast(this, "数据加载失败");
                }));
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Drops any pending request so an older page cannot be appended after the reset.
        compositeDisposable.clear();
        page = 1;
        mList.clear();
        adapter.notifyDataSetChanged();
        getList();
    }

    @Override
    public void onLoadMore() {
        getList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        compositeDisposable.clear();
    }
}
