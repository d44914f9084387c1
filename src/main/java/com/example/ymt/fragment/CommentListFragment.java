/*
 * Shows one filtered, paged comment list for a house inside UserCommentActivity, with a row of
 * filter labels above it. onActivityCreated reads type and houseId from the arguments, then
 * watches the activity's shared count map; each update rebuilds five labels from the counts for
 * this type and selects the first. Selecting a label sets searchType and reloads, and pulls reuse
 * the same loadData, which sends isFresh, houseId, type and searchType to the presenter. Results
 * arrive in setList, which appends or replaces rows and ends the pull indicators.
 */
package com.example.ymt.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.donkingliang.labels.LabelsView;
import com.example.ymt.R;
import com.example.ymt.base.BaseFragment;
import com.example.ymt.consultant.adapter.UserCommentListAdapter;
import com.example.ymt.detail.UserCommentActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import server.ResponsePageBean;
import server.contract.UserCommentContract;
import server.entity.CommentItemBean;
import server.presenter.UserCommentPresenter;

public class CommentListFragment extends BaseFragment implements UserCommentContract.View, OnRefreshLoadMoreListener {

    @BindView(R.id.label)
    LabelsView label;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    /**
     * A value of 1 picks the user_comment_* counts, and any other value picks the broker_comment_*
     * counts.
     */
    private int type;
    private UserCommentListAdapter adapter;
    private UserCommentPresenter presenter;
    /**
     * Stays 0 until a label is selected, so a pull before that sends 0.
     */
    private int searchType;
    private int houseId;

    @Override
    protected int getContentView() {
        return R.layout.fragment_user_comment;
    }

    public CommentListFragment() {
    }

    /**
     * houseId limits the list to a single house.
     */
    public static CommentListFragment newInstance(int type, int houseId) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("houseId", houseId);
        CommentListFragment fragment = new CommentListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setList(ResponsePageBean.PageData<List<CommentItemBean>> response, boolean isRefresh) {
        // The whole body is skipped when the layout is null, so a late reply touches neither the
        // adapter nor the indicators.
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishRefresh(true);
            if (response != null) {
                // Clears the adapter's list in place, and the addData below then appends the page
                // and updates the view.
                if (isRefresh) adapter.getData().clear();
                adapter.addData(response.getData());
                // Example: with total 8, reaching 8 rows after this page marks no more data after
                // 100 ms; an exact match is required.
                if (response.getTotal() == adapter.getData().size())
                    mSmartRefreshLayout.finishLoadMore(100, true, true);
                else mSmartRefreshLayout.finishLoadMore();
            } else if (!isRefresh) {
                mSmartRefreshLayout.finishLoadMore();
            }
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Defaults to type 1 and houseId 0 when the arguments lack them.
        type = getArguments().getInt("type", 1);
        houseId = getArguments().getInt("houseId", 0);
        label.setOnLabelSelectChangeListener((label, data, isSelect, position) -> {
            //参数：当前标签，内容，是否选中，位置
            // The label left is reported too: only the chosen one loads, or its answer may come last.
            if (!isSelect) return;
            // Labels map to search types in order: position 0 gives 1, and the fifth label gives
            // 5.
            searchType = position + 1;
            loadData(true);
        });
        ((UserCommentActivity) getActivity()).getInfoData().observe(getViewLifecycleOwner(), stringIntegerMap -> {
            // Runs on every infoData change while the view exists; a missing count formats through
            // %d as the text null, not 0.
            List<String> labels = new ArrayList<>();
            if (type == 1) {
                labels.add(String.format(Locale.getDefault(), "全部(%d)", stringIntegerMap.get("user_comment_all_count")));
                labels.add(String.format(Locale.getDefault(), "好评(%d)", stringIntegerMap.get("user_comment_good_count")));
                labels.add(String.format(Locale.getDefault(), "中评(%d)", stringIntegerMap.get("user_comment_medium_count")));
                labels.add(String.format(Locale.getDefault(), "有图(%d)", stringIntegerMap.get("user_comment_image_count")));
            } else {
                labels.add(String.format(Locale.getDefault(), "全部(%d)", stringIntegerMap.get("broker_comment_all_count")));
                labels.add(String.format(Locale.getDefault(), "好评(%d)", stringIntegerMap.get("broker_comment_good_count")));
                labels.add(String.format(Locale.getDefault(), "中评(%d)", stringIntegerMap.get("broker_comment_medium_count")));
                labels.add(String.format(Locale.getDefault(), "有图(%d)", stringIntegerMap.get("broker_comment_image_count")));
            }
            // The fifth label carries no count.
            labels.add("最新");
            label.setLabels(labels);
            // Selecting index 0 after each rebuild returns the list to the first filter.
            label.setSelects(new int[]{0});
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new UserCommentListAdapter();
        recyclerView.setAdapter(adapter);

        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);

        // loadData dereferences presenter, which is assigned only here, after the label listener
        // that calls loadData has been registered.
        presenter = new UserCommentPresenter(requireContext(), this);
        presenter.subscribe();//订阅
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadData(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadData(true);
    }

    private void loadData(boolean isFresh) {
        // houseId and type are fixed for each fragment; only isFresh and searchType vary between
        // calls.
        presenter.getInterpretList(isFresh, houseId, type, searchType);
    }
}
