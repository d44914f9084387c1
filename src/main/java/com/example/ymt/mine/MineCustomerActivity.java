/*
 * Lists the user's customers page by page, with a search box that filters by keyword. Each row
 * offers chat, a phone call, a follow-up entry and delete, and tapping a row opens the customer
 * details. Every load goes through presenter.load with a start-over flag and the keyword field, so
 * refresh and load-more keep the last searched term until the box is emptied. Deletion takes two
 * steps: the clicked position is stored in deletePosition, the presenter deletes by customer id,
 * and deleteSuccess removes that position from the adapter.
 */
package com.example.ymt.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.example.ymt.ChatActivity;
import com.example.ymt.R;
import com.example.ymt.adapter.MineCustomerAdapter;
import com.example.ymt.base.BaseActivity;
import com.example.ymt.bean.Customer;
import com.example.ymt.util.GlobalTools;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import server.contract.MineCustomerContract;
import server.entity.response.PageResponse;
import server.presenter.MineCustomerPresenter;

/**
 * 我的客户列表
 */
public class MineCustomerActivity extends BaseActivity implements MineCustomerContract.View, OnRefreshLoadMoreListener {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * 关键词
     */
    private String keyword = null;
    private MineCustomerAdapter mMineCustomerAdapter;

    private MineCustomerContract.Presenter presenter;
    /**
     * Set on each delete click and read by deleteSuccess; it holds only the most recently clicked
     * position.
     */
    private int deletePosition;


    @Override
    protected int getContentView() {
        return R.layout.activity_mine_customer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle("我的客户");
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mMineCustomerAdapter = new MineCustomerAdapter();
        // Only the views registered here trigger the child click listener below.
        mMineCustomerAdapter.addChildClickViewIds(R.id.tvTalkOnline, R.id.tvCall, R.id.tvWriteUpdate,R.id.tvDelete);
        mMineCustomerAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.tvTalkOnline) {
                // Chat gets the customer's user id as a string, with null for the other two
                // arguments.
                ChatActivity.startAction(this, null, "" + mMineCustomerAdapter.getItem(position).getUserId(), null);
            } else if (view.getId() == R.id.tvCall) {
                call(mMineCustomerAdapter.getItem(position));
            } else if (view.getId() == R.id.tvWriteUpdate) {
                // The follow-up and details screens receive the customer record's id, while chat
                // uses the linked user id.
                MineFollowingActivity.start(this, mMineCustomerAdapter.getItem(position).getId());
            }else if (view.getId()==R.id.tvDelete){
                deletePosition=position;
                // The row stays in the list until the presenter calls deleteSuccess.
                presenter.delete(mMineCustomerAdapter.getItem(position).getId());
            }
        });
        mMineCustomerAdapter.setOnItemClickListener((adapter, view, position) ->
                MineCustomerDetailsActivity.start(this, mMineCustomerAdapter.getItem(position).getId()));
        recyclerView.setAdapter(mMineCustomerAdapter);
        presenter = new MineCustomerPresenter(this, this);
        presenter.subscribe();
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the search box resets keyword to null and reloads at once, so removing
                // the text drops the filter without pressing search.
                if (TextUtils.isEmpty(etSearch.getText())) {
                    keyword=null;
                    presenter.load(true, keyword);
                }
            }
        });
        // Only the keyboard's search action reloads with the typed text; other typing reloads only
        // when the box becomes empty.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                GlobalTools.hideSoftInput(this);
                // Stored so that later refresh and load-more calls reuse the same term.
                keyword=v.getText().toString();
                presenter.load(true, keyword);
                return true;
            }

            return false;
        });

        // autoRefresh shows the spinner and calls onRefresh, which issues the first load with the
        // null keyword.
        mSmartRefreshLayout.autoRefresh();
    }

    private void call(Customer customer) {
        // Expects getUser() to return a customer user; an empty or null mobile shows a toast, and
        // any other number opens the dialer.
        if (TextUtils.isEmpty(customer.getUser().getMobile())) {
            ToastUtils.showShort("电话号码为空");
        } else {
            PhoneUtils.dial(customer.getUser().getMobile());
        }
    }


    @Override
    public void deleteSuccess() {
        // Removes the row at the position saved when delete was clicked and updates the list
        // display.
        mMineCustomerAdapter.removeAt(deletePosition);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        presenter.load(false, keyword);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        presenter.load(true, keyword);
    }

    @Override
    public void showError(String message) {
        super.showError(message);
        // Ends both spinners as failed because the error may belong to either kind of load; the
        // null check covers a missing layout field.
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishRefresh(false);
            mSmartRefreshLayout.finishLoadMore(false);
        }
    }

    @Override
    public void setList(PageResponse<Customer> pageResponse, boolean isRefresh) {
        // Both spinners are closed on any reply, including a null page, before the list is
        // updated.
        mSmartRefreshLayout.finishRefresh(true);
        mSmartRefreshLayout.finishLoadMore(true);
        if (pageResponse != null) {
            if (isRefresh) {//下拉刷新，去除旧数据
                mMineCustomerAdapter.getData().clear();
            }
            mMineCustomerAdapter.addData(pageResponse.getData());
            // When the count held equals the server total, load-more is closed after 100 ms with
            // the no-more-data flag. For example, a search with total 3 ends after its first page
            // of 3 items.
            if (pageResponse.getTotal() == mMineCustomerAdapter.getData().size()) {
                mSmartRefreshLayout.finishLoadMore(100, true, true);
            } else {
                mSmartRefreshLayout.finishLoadMore();
            }
        } else {
            // A null page leaves the list unchanged; for a load-more the footer is finished again.
            if (!isRefresh) {//上拉加载更多
                mSmartRefreshLayout.finishLoadMore();
            }
        }
    }
}
