/*
 * Shows one building and its floor-plan types. onCreate prepares the list with an empty
 * HouseTypeAdapter and asks BuildingDetailsPresenter for the building whose id is the "id" extra.
 * setDetailsInfo loads the image, fills the banner with the building data, registers this activity
 * as the banner's page listener and selects page 0 by hand. Each onPageSelected asks the presenter
 * for the house types of that page's house_id and building id, and setHouseTypeList shows the
 * count and replaces the list.
 */
package com.example.ymt.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.example.ymt.R;
import com.example.ymt.adapter.BuildingBannerAdapter;
import com.example.ymt.adapter.HouseTypeAdapter;
import com.example.ymt.base.BaseActivity;
import com.example.ymt.util.GlideUtils;
import com.example.ymt.view.DetailBottomView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.List;

import server.contract.BuildingDetailsContract;
import server.entity.BuildingDetailsBean;
import server.entity.HouseTypeBean;
import server.presenter.BuildingDetailsPresenter;

/**
 * @class describe 楼栋详情
 */
public class BuildingDetailsActivity extends BaseActivity implements BuildingDetailsContract.View, OnPageChangeListener {
    @BindView(R.id.ivImage)
    ImageView ivImage;
    @BindView(R.id.mBuildingBanner)
    Banner mBuildingBanner;
    @BindView(R.id.tvHouseTypeNumber)
    TextView tvHouseTypeNumber;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.mDetailBottomView)
    DetailBottomView mDetailBottomView;
    private BuildingDetailsContract.Presenter mPresenter;
    /**
     * Set in setDetailsInfo; onPageSelected reads it, so page callbacks only work after the
     * details have loaded.
     */
    private BuildingBannerAdapter mBannerAdapter;
    private HouseTypeAdapter mHouseTypeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle("楼栋信息");
        // The adapter is attached before any data arrives, so setHouseTypeList only has to replace
        // its list.
        mHouseTypeAdapter = new HouseTypeAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mHouseTypeAdapter);
        mPresenter = new BuildingDetailsPresenter(this, this);
        mPresenter.subscribe();
        mPresenter.getDetailsInfo(getIntent().getIntExtra("id", 0));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_building_details;
    }

    @Override
    public void setDetailsInfo(BuildingDetailsBean detailsInfo) {
        GlideUtils.loadImage(this, detailsInfo.getBuilding_image(), ivImage);
        mDetailBottomView.loadDefault();
        mBannerAdapter = new BuildingBannerAdapter(detailsInfo.getBuilding_data());
        mBuildingBanner.setAdapter(mBannerAdapter).addOnPageChangeListener(this);
        // Calling onPageSelected(0) directly loads the first building's house types without
        // waiting for a page change.
        onPageSelected(0);
    }

    @Override
    public void setHouseTypeList(List<HouseTypeBean> houseTypeList) {
        // The count goes into the heading; for example, four types give "该楼栋户型(4)".
        tvHouseTypeNumber.setText(String.format("该楼栋户型(%s)", houseTypeList.size()));
        mHouseTypeAdapter.setList(houseTypeList);
    }

    public static void start(Context context, int id) {
        Intent intent = new Intent(context, BuildingDetailsActivity.class);
        intent.putExtra("id", id);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // position indexes the banner adapter's data, and the building found there supplies the
        // house_id and id that key the request.
        BuildingDetailsBean.BuildingDataBean buildingDataBean = mBannerAdapter.getData(position);
        mPresenter.getHouseTypeList(buildingDataBean.getHouse_id(), buildingDataBean.getId());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }
}
