/*
 * Shows a paged list of questions of one type in a pull-to-refresh list. The type comes from the
 * "type" intent extra. Refresh and load-more gestures both call the presenter's load with that
 * type and a flag for starting over. The presenter answers through setList or showError, and both
 * of those end the refresh layout's spinners. Every resume triggers an automatic refresh, so the
 * list is reloaded with the refresh flag set whenever the screen returns to the foreground.
 */
package com.example.ymt.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.example.ymt.R;
import com.example.ymt.adapter.ManagerQuestionsAdapter;
import com.example.ymt.base.BaseActivity;
import com.example.ymt.entity.QuestionBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import server.contract.QuestionContract;
import server.entity.response.PageResponse;
import server.presenter.QuestionPresenter;

public class ManagerQuestionsActivity extends BaseActivity implements
        OnRefreshLoadMoreListener, QuestionContract.View {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Question type sent with every load call; it is set once in onCreate from the intent and
     * defaults to 1 when the extra is absent.
     */
    private int mType;

    private ManagerQuestionsAdapter mAdapter;
    private QuestionContract.Presenter mPresenter;

    @Override
    protected int getContentView() {
        return R.layout.layout_refresh_recyclerview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle("问题列表");
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);

        mAdapter = new ManagerQuestionsAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

        mType = getIntent().getIntExtra("type", 1);

        mPresenter = new QuestionPresenter(this, this);
        mPresenter.subscribe();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mSmartRefreshLayout.autoRefresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        mPresenter.load(mType, false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mPresenter.load(mType, true);
    }

    /**
     * Entry point for other screens; the type given here reaches mType through the "type" extra.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, ManagerQuestionsActivity.class);
        intent.putExtra("type", type);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public void setList(PageResponse<QuestionBean> pageResponse, boolean isRefresh) {
        // Skips all list and spinner updates when the refresh layout field is null.
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishRefresh(true);
            if (pageResponse != null) {
                // A refresh reply replaces the old rows, and a load-more reply is appended to
                // them.
                if (isRefresh) {//下拉刷新，去除旧数据
                    mAdapter.getData().clear();
                }
                mAdapter.addData(pageResponse.getData());

                // When the adapter holds as many items as the server total, load-more is finished
                // after 100 ms with the no-more-data flag. For example, total 25 ends after pages
                // of 10, 10 and 5; otherwise further loads stay possible.
                if (pageResponse.getTotal() == mAdapter.getData().size()) {
                    mSmartRefreshLayout.finishLoadMore(100, true, true);
                } else {
                    mSmartRefreshLayout.finishLoadMore();
                }
            } else {
                // A null page on refresh needs nothing beyond the finishRefresh above, but on
                // load-more the footer must still be finished or it keeps loading.
                if (!isRefresh) {//上拉加载更多
                    mSmartRefreshLayout.finishLoadMore();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    @Override
    public void showError(String message) {
        super.showError(message);

        // Ends both spinners as failed because the error may come from either a refresh or a
        // load-more call.
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishRefresh(false);
            mSmartRefreshLayout.finishLoadMore(false);
        }
    }
}
