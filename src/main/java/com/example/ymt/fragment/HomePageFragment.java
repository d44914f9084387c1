/*
 * Drives the home tab: the selected city label, a header of banners, a marquee and two guide
 * grids, and a refreshable list of building entries, all fed through a HomePageContract presenter.
 * initView builds the lists, subscribes the presenter and triggers the first refresh. onRefresh
 * asks the presenter for config, banners and homepage data, and results come back through the View
 * callbacks setBannerData, setHomepageData and setBuildingList. mPage is shared between the
 * homepage callback, which resets it to 1, and load-more, which requests the page after it. City
 * and search screens are opened for a result, and onResume reloads when CityHelper's city no
 * longer matches the label.
 */
package com.example.ymt.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.cretin.tools.cityselect.model.CityModel;
import com.example.ymt.MainActivity;
import com.example.ymt.R;
import com.example.ymt.adapter.ComplexViewMF;
import com.example.ymt.adapter.GuideHouseAdapter;
import com.example.ymt.adapter.GuideMenuAdapter;
import com.example.ymt.adapter.HomePageAdapter;
import com.example.ymt.adapter.ImageNetAdapter2;
import com.example.ymt.adapter.SearchTagsGroupAdapter;
import com.example.ymt.base.BaseFragment;
import com.example.ymt.bean.HomeProviderBean;
import com.example.ymt.detail.SearchActivity;
import com.example.ymt.searchcity.SelfSelectCityActivity;
import com.example.ymt.util.CityHelper;
import com.example.ymt.weight.HelpYouSearchHouseDialog;
import com.gongwen.marqueen.MarqueeView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;

import java.util.ArrayList;
import java.util.List;

import server.contract.HomePageContract;
import server.entity.AdverMainEntity;
import server.entity.AdvertEntity;
import server.entity.BuildingItemBean;
import server.entity.HomeMainEntity;
import server.presenter.HomePagePresenter;

/**
 * 首页
 */
public class HomePageFragment extends BaseFragment implements HomePageContract.View, OnRefreshLoadMoreListener, OnItemChildClickListener {

    @BindView(R.id.et_search)
    TextView etSearch;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Request codes that onActivityResult uses to tell a returning city picker from a returning
     * search screen.
     */
    private final int REQUEST_CITY = 100;
    private final int REQUEST_SEARCH = 200;
    /**
     * Created and subscribed in initView and unsubscribed in onDestroy; the null check there
     * covers a fragment destroyed before initView ran.
     */
    private HomePageContract.Presenter mPresenter;
    private HomePageAdapter homePageAdapter;

    private Banner bannerTop;
    private Banner bannerTop2;
    private MarqueeView houseMarqueeView;
    private ComplexViewMF complexViewMF;
    private RecyclerView gvGuide;
    private GuideHouseAdapter guideHouseAdapter;
    private RecyclerView gvHouse;
    private SearchTagsGroupAdapter tagsGroupAdapter;
    /**
     * Number of the last list page shown: set to 1 by a homepage load and raised by one for each
     * non-empty load-more result.
     */
    private int mPage;


    /**
     * Inflates the list header and caches its banners, marquee and guide grids in fields, which
     * the setup code and presenter callbacks later use.
     */
    private View generateHeaderView() {
        View view = View.inflate(getContext(), R.layout.header_home, null);
        bannerTop = view.findViewById(R.id.banner_top);
        houseMarqueeView = view.findViewById(R.id.houseMarqueeView);
        bannerTop2 = view.findViewById(R.id.banner_top2);
        gvGuide = view.findViewById(R.id.gv_guide);
        gvHouse = view.findViewById(R.id.gv_house);

        return view;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        tvCity.setText(CityHelper.getSelectedCityName());
        initRecyclerView();
        mPresenter = new HomePagePresenter(getContext(), this);
        mPresenter.subscribe();
        // onRefresh does not read its argument, so passing null works for this first load.
        onRefresh(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_home_page;
    }

    private void initRecyclerView() {
        // Load-more stays off until setHomepageData receives a non-null homepage entity, so paging
        // cannot start before page 1 exists.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        homePageAdapter = new HomePageAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(homePageAdapter);
        // The header is generated here, before the grid setup below, because gvGuide and gvHouse
        // are only assigned inside generateHeaderView.
        homePageAdapter.setHeaderView(generateHeaderView());
        homePageAdapter.setOnItemChildClickListener(this);

        //引导菜单
        gvGuide.setLayoutManager(new GridLayoutManager(getContext(), 5));
        // Five-column grid for the guide menu; the adapter is kept in a local because nothing else
        // in the fragment uses it after this.
        GuideMenuAdapter guideMenuAdapter = new GuideMenuAdapter();
        gvGuide.setAdapter(guideMenuAdapter);

        //引导楼盘
        guideHouseAdapter = new GuideHouseAdapter();
        // Four columns for the guide buildings, whose rows setHomepageData supplies.
        gvHouse.setLayoutManager(new GridLayoutManager(getContext(), 4));
        gvHouse.setAdapter(guideHouseAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A mismatch between CityHelper's stored city and the label updates the label and reloads;
        // returning with the same city does not refetch.
        if (!CityHelper.getSelectedCityName().equals(tvCity.getText().toString())) {
            tvCity.setText(CityHelper.getSelectedCityName());
            onRefresh(null);
        }
    }

    @Override
    public void setBannerData(AdverMainEntity advertEntities) {
        // When data1 has entries, only its first entry is used: its image is shown in a dialog
        // whose click opens that entry's target, and further entries are ignored.
        if (!ObjectUtils.isEmpty(advertEntities.getData1())) {
            AdvertEntity advertEntity = advertEntities.getData1().get(0);

            new HelpYouSearchHouseDialog(requireContext(), advertEntity.getImage_text(), v -> {
                advertEntity.gotoTarget(getContext());
            }).show();
        }

        // data2 and data3 go to the two header banners; addBanner hides a banner whose list is
        // null or empty.
        addBanner(bannerTop, advertEntities.getData2());
        addBanner(bannerTop2, advertEntities.getData3());
    }

    @Override
    public void setHomepageData(HomeMainEntity homeMainEntity, List<HomeProviderBean> dataList, boolean isNoMore) {
        // A null entity skips every update but still ends the refresh animation below with the
        // given isNoMore.
        if (homeMainEntity != null) {
            // Resets paging so the next load-more asks for page 2.
            mPage = 1;
            // The marquee factory is built only once per fragment instance, so later refreshes do
            // not replace its data. Flipping starts only with two or more entries, so a single
            // entry stays still.
            if (complexViewMF == null && homeMainEntity.getBuyhouse_log_data() != null) {
                complexViewMF = new ComplexViewMF(getContext());
                complexViewMF.setData(homeMainEntity.getBuyhouse_log_data());
                houseMarqueeView.setMarqueeFactory(complexViewMF);
                if (homeMainEntity.getBuyhouse_log_data().size() > 1) {
                    houseMarqueeView.startFlipping();
                }
            }


            guideHouseAdapter.setList(homeMainEntity.getIndexShowData());
            homePageAdapter.setList(dataList);
            // Enabled only after a successful first page, matching the off state set in
            // initRecyclerView.
            mSmartRefreshLayout.setEnableLoadMore(true);
        }
        mSmartRefreshLayout.finishRefresh(0, true, isNoMore);
    }

    @Override
    public void setBuildingList(List<HomeProviderBean> dataList, int page, boolean isNoMore) {
        // mPage moves only when rows arrive, so an empty page makes the next load-more request the
        // same page again. Example: with mPage 1 the request is for page 2; rows arrive, mPage
        // becomes 2, and the next request is for page 3.
        if (!ObjectUtils.isEmpty(dataList)) {
            mPage++;
            homePageAdapter.addData(dataList);
        }
        mSmartRefreshLayout.finishLoadMore(0, true, isNoMore);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Asks for the page after the last one shown, for the city currently stored in CityHelper.
        mPresenter.getBuildingList(mPage + 1, CityHelper.getSelectedCityName());
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Each refresh re-requests config, banners and the homepage for CityHelper's selected
        // city.
        mPresenter.initConfig();
        mPresenter.getBannerData();
        mPresenter.getHomepageData(CityHelper.getSelectedCityName());
    }

    @OnClick({R.id.tv_city, R.id.et_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_city:
                Intent intent = new Intent(getActivity(), SelfSelectCityActivity.class);
                intent.putExtra("type", 0);
                startActivityForResult(intent, REQUEST_CITY);
                break;
            case R.id.et_search:
                Intent intent2 = new Intent(requireContext(), SearchActivity.class);
                startActivityForResult(intent2, REQUEST_SEARCH);
                break;
        }
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Any child click in a row whose object is a BuildingItemBean requests a collect for that
        // building's id; rows holding other types do nothing.
        HomeProviderBean bean = homePageAdapter.getItem(position);
        if (bean.getObject() instanceof BuildingItemBean) {
            mPresenter.doCollect(((BuildingItemBean) bean.getObject()).getId());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled screens and results without an intent are ignored.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == REQUEST_CITY) {
                // Expects a Serializable CityModel under the key model; the label takes its city
                // name and the list is reloaded.
                CityModel cityModel = (CityModel) data.getSerializableExtra("model");
                tvCity.setText(cityModel.getCityName());
                onRefresh(null);
            } else if (requestCode == REQUEST_SEARCH) {
                // Assumes the host is MainActivity and forwards the searched keyword to it; any
                // other host would fail this cast.
                MainActivity activity = (MainActivity) getActivity();
                activity.search(data.getStringExtra("keyword"));
            }
        }
    }

    //广告图添加方法
    private void addBanner(Banner bannerTop, List<AdvertEntity> banners) {
        // Collects each entry's image_text in order, so banner position i maps back to
        // banners.get(i) in the click listener; a null or empty list hides the banner instead.
        List<String> images = new ArrayList<>();
        if (banners != null && banners.size() > 0) {
            bannerTop.setVisibility(View.VISIBLE);
            for (int i = 0; i < banners.size(); i++) {
                images.add(banners.get(i).getImage_text());
            }
            bannerTop.setAdapter(new ImageNetAdapter2(images));
            bannerTop.setIndicator(new RectangleIndicator(getActivity()));
            bannerTop.setOnBannerListener((data, position) -> {
                banners.get(position).gotoTarget(getContext());
            });
        } else {
            bannerTop.setVisibility(View.GONE);
        }
    }
}
