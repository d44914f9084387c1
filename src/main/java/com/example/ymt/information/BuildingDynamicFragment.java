/*
 * Single-page list of building updates for the currently selected city, with a fixed header and
 * load-more turned off. onResume fetches while the list is empty, and pull-to-refresh reloads page
 * 1. Tapping a child view in a row either sends a consultant subscription with the logged-in
 * user's mobile, which the presenter confirms through subscribeSuccess with a dialog, or sends a
 * guest to login.
 */
package com.example.ymt.information;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.example.ymt.R;
import com.example.ymt.adapter.BuildingDynamicAdapter;
import com.example.ymt.base.BaseFragment;
import com.example.ymt.login.LoginActivity;
import com.example.ymt.util.CityHelper;
import com.example.ymt.util.UserUtils;
import com.example.ymt.weight.SubscribeSuccessDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import server.contract.BuildingDynamicContract;
import server.entity.BuildingDynamicBean;
import server.presenter.BuildingDynamicListPresenter;

public class BuildingDynamicFragment extends BaseFragment implements OnRefreshListener, OnItemChildClickListener, BuildingDynamicContract.View {


    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private BuildingDynamicContract.Presenter mPresenter;
    private BuildingDynamicAdapter mAdapter;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null){
            mPresenter.unSubscribe();
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // With load-more off, page 1 is the only page ever requested.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setOnRefreshListener(this);
        mAdapter = new BuildingDynamicAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        // The header is held apart from getData, so the empty check in onResume counts only the
        // loaded items.
        mAdapter.setHeaderView(View.inflate(getContext(), R.layout.layout_building_dynamic_header, null));
        mAdapter.setOnItemChildClickListener(this);
        mPresenter = new BuildingDynamicListPresenter(getContext(),this);
        mPresenter.subscribe();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdapter.getData().isEmpty()){
            onRefresh(null);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.layout_refresh_recyclerview;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The city is read on each refresh, so a newly selected city appears on the next refresh.
        mPresenter.getBuildingList(CityHelper.getSelectedCityName(),1);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        if (UserUtils.isLogin()){
            String mobile = UserUtils.getUserInfo().getUserinfo().getMobile();
            // The same arguments are sent whatever row or child view was tapped; only the mobile
            // comes from the logged-in user.
            mPresenter.subscribeConsultant(2,0,0,0,mobile);
        }else {
            ActivityUtils.startActivity(LoginActivity.class);
        }
    }

    @Override
    public void subscribeSuccess(String mobile) {
        // The dialog shows the mobile number that the presenter passes back.
        SubscribeSuccessDialog dialog = new SubscribeSuccessDialog(getContext(), 0,mobile);
        dialog.show();
    }

    @Override
    public void setBuildingList(List<BuildingDynamicBean> list, int page, boolean isNoMore) {
        // A null list keeps the current items, and the refresh animation is still finished.
        if (list != null) {
            mAdapter.setList(list);
        }
        mSmartRefreshLayout.finishRefresh(0, true, isNoMore);
    }
}
