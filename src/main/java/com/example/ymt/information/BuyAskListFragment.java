/*
 * Shows one category's questions, with paging, an optional keyword filter and likes. Refresh
 * requests page 1 and load-more requests mPage + 1, both with the current keyword. setQuestionList
 * replaces or appends the results and advances mPage only on non-empty later pages. Keywords
 * arrive as MESSAGE_BUY_ASK_SEARCH broadcasts, and handleMessage stores each one and reloads page
 * 1. The listener is added in initView and removed in onDestroy.
 */
package com.example.ymt.information;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.example.ymt.R;
import com.example.ymt.adapter.BuyAskListAdapter;
import com.example.ymt.base.BaseFragment;
import com.example.ymt.constant.AppConstant;
import com.example.ymt.login.LoginActivity;
import com.example.ymt.util.UserUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import server.contract.BuyAskListContract;
import server.entity.QuestionBean;
import server.presenter.BuyAskListPresenter;

/**
 * 购房  问答列表
 */
public class BuyAskListFragment extends BaseFragment implements
        OnRefreshLoadMoreListener,
        OnItemChildClickListener,
        BuyAskListContract.View,
        UiMessageUtils.UiMessageCallback {
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private BuyAskListAdapter mAdapter;
    private int mCategoryId;
    /**
     * Passed unchanged in every list request.
     */
    private int hasImage;
    /**
     * Empty means unfiltered. The keyword is replaced whenever MESSAGE_BUY_ASK_SEARCH arrives.
     */
    private String mKeyword = "";
    private BuyAskListContract.Presenter mPresenter;
    private int mPage;

    public static BuyAskListFragment newInstance(int id, int hasImage) {
        Bundle args = new Bundle();
        args.putInt("id", id);
        args.putInt("hasImage", hasImage);
        BuyAskListFragment fragment = new BuyAskListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mSmartRefreshLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_f6f7fa));
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        mAdapter = new BuyAskListAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this);
        // Missing arguments fall back to 0; getArguments() itself must be non-null, which
        // newInstance guarantees.
        mCategoryId = getArguments().getInt("id", 0);
        hasImage = getArguments().getInt("hasImage", 0);
        mPresenter = new BuyAskListPresenter(getContext(), this);
        mPresenter.subscribe();
        // Every tab instance registers for the same message id, so one search reaches all loaded
        // lists.
        UiMessageUtils.getInstance().addListener(AppConstant.MESSAGE_BUY_ASK_SEARCH, this);
    }

    @Override
    protected int getContentView() {
        return R.layout.layout_refresh_recyclerview;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches only while empty, so a resume keeps the loaded pages.
        if (mAdapter.getData().isEmpty()) {
            onRefresh(null);
        }
    }

    @Override
    public void setQuestionList(List<QuestionBean> list, int page, boolean isNoMore) {
        // Page 1 with a non-null list replaces the data and resets mPage. A null list still ends
        // the refresh.
        if (page == 1) {
            if (list != null) {
                mPage = 1;
                mAdapter.setList(list);
            }
            mSmartRefreshLayout.finishRefresh(0, true, isNoMore);
        } else {
            // A null or empty later page leaves mPage as it was, so the next load-more retries
            // that page. For example, with mPage = 3, 10 items make it 4.
            if (!ObjectUtils.isEmpty(list)) {
                mPage++;
                mAdapter.addData(list);
            }
            mSmartRefreshLayout.finishLoadMore(0, true, isNoMore);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The keyword is sent with every page, so paging stays within the current search.
        mPresenter.getQuestionList(mPage + 1, mCategoryId, hasImage, mKeyword);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mPresenter.getQuestionList(1, mCategoryId, hasImage, mKeyword);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter<?, ?> adapter,
                                 View view,
                                 int position) {
        // Liking needs a logged-in user; otherwise the login screen opens and nothing changes.
        if (!UserUtils.isLogin()) {
            ActivityUtils.startActivity(LoginActivity.class);
        } else {
            QuestionBean bean = mAdapter.getItem(position);
            // An item can be liked only once. Local state updates at once, for example a like_num
            // of 7 becomes 8, and notifyItemChanged rebinds only that row.
            if (!bean.isIs_like()) {
                mPresenter.doPraise(bean.getId());
                bean.setIs_like(true);
                bean.setLike_num(bean.getLike_num() + 1);
                mAdapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    public void praiseSuccess() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
        // Unregisters this instance from all message ids so broadcasts stop reaching it.
        UiMessageUtils.getInstance().removeListener(this);
    }

    @Override
    public void handleMessage(UiMessageUtils.UiMessage localMessage) {
        // A null message object would throw here. An empty string returns the list to unfiltered,
        // and mPage resets to 1 when the page-1 response arrives.
        mKeyword = localMessage.getObject().toString();
        onRefresh(null);
    }
}
