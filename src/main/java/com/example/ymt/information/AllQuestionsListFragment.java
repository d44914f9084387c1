/*
 * Paged list of questions for one category, filtered by the image flag and by the house and broker
 * ids that newInstance stores in the arguments. initView reads them and creates the presenter.
 * onResume loads page 1 while the list is empty. Pull-to-refresh asks for page 1 and load-more for
 * mPage + 1. The presenter answers through setQuestionList, which replaces or appends the items
 * and ends the matching refresh animation.
 */
package com.example.ymt.information;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ObjectUtils;
import com.example.ymt.R;
import com.example.ymt.adapter.AllQuestionsListAdapter;
import com.example.ymt.base.BaseFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import server.contract.AllQuestionsListContract;
import server.entity.QuestionBean;
import server.presenter.AllQuestionsListPresenter;

public class AllQuestionsListFragment extends BaseFragment implements OnRefreshLoadMoreListener, AllQuestionsListContract.View {

    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private AllQuestionsListAdapter mAdapter;
    private AllQuestionsListContract.Presenter mPresenter;
    private int mCategoryId,hasImage,mHouseId,mBrokerUserId;
    /**
     * The values go into the arguments Bundle, which Android restores when it recreates the
     * fragment; constructor fields would be lost.
     */
    public static AllQuestionsListFragment newInstance(int category_id,int hasImage,int house_id,int broker_user_id){
        Bundle bundle = new Bundle();
        bundle.putInt("category_id",category_id);
        bundle.putInt("hasImage",hasImage);
        bundle.putInt("house_id",house_id);
        bundle.putInt("broker_user_id",broker_user_id);
        AllQuestionsListFragment fragment = new AllQuestionsListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Last page shown: 0 before the first load and 1 after a refresh, then raised by one for each
     * non-empty extra page.
     */
    private int mPage;

    @Override
    protected void initView(View view) {
        super.initView(view);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        mAdapter = new AllQuestionsListAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        // A missing key defaults to 0.
        mCategoryId = getArguments().getInt("category_id", 0);
        hasImage = getArguments().getInt("hasImage", 0);
        mHouseId = getArguments().getInt("house_id", 0);
        mBrokerUserId = getArguments().getInt("broker_user_id", 0);
        mPresenter = new AllQuestionsListPresenter(getContext(),this);
        mPresenter.subscribe();
    }

    @Override
    protected int getContentView() {
        return R.layout.layout_refresh_recyclerview;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Data already shown is not reloaded when the fragment returns; an empty list triggers a
        // new request on every resume.
        if (mAdapter.getData().isEmpty()){
            // null is passed because onRefresh does not use its argument.
            onRefresh(null);
        }
    }

    @Override
    public void setQuestionList(List<QuestionBean> list, int page, boolean isNoMore) {
        // Page 1 replaces the list. A null page 1 keeps the old items and the old mPage, but still
        // stops the refresh animation.
        if (page == 1) {
            if (list != null) {
                mPage = 1;
                mAdapter.setList(list);
            }
            // No delay, marked as successful; a true isNoMore also stops further load-more.
            mSmartRefreshLayout.finishRefresh(0, true, isNoMore);
        } else {
            // A null or empty later page leaves mPage unchanged, so the next load-more asks for
            // the same page again. Example: with mPage 2, load-more requests 3, and five items
            // back make mPage 3.
            if (!ObjectUtils.isEmpty(list)) {
                mPage++;
                mAdapter.addData(list);
            }
            mSmartRefreshLayout.finishLoadMore(0, true, isNoMore);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        mPresenter.getQuestionList(mPage + 1,mCategoryId,hasImage,mHouseId,mBrokerUserId);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mPresenter.getQuestionList(1,mCategoryId,hasImage,mHouseId,mBrokerUserId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }
}
