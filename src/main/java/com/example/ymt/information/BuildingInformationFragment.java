/*
 * Information tab with a banner on top and a tab strip above a ViewPager of article lists.
 * initView subscribes the presenter and requests banners. onResume asks for type-3 categories only
 * while no tabs exist, so they load once. setCategory builds one BuildingInformationListFragment
 * per category and binds the tab strip to the pager.
 */
package com.example.ymt.information;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.example.ymt.R;
import com.example.ymt.adapter.MyBannerAdapter;
import com.example.ymt.adapter.ViewPagerAdapter;
import com.example.ymt.base.BaseFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.util.BannerUtils;

import java.util.ArrayList;
import java.util.List;

import server.contract.BuildingInformationContract;
import server.entity.BannerBean;
import server.entity.response.CategoryBean;
import server.presenter.BuildingInformationPresenter;

public class BuildingInformationFragment extends BaseFragment implements BuildingInformationContract.View {
    @BindView(R.id.mBanner)
    Banner mBanner;
    @BindView(R.id.mSlidingTabLayout)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;

    private BuildingInformationContract.Presenter mPresenter;

    @Override
    protected int getContentView() {
        return R.layout.fragment_building_information;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mPresenter = new BuildingInformationPresenter(getContext(),this);
        mPresenter.subscribe();
        mPresenter.getBannerList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // No tabs means setCategory has not run yet, so a category result that never came back is
        // asked for again on the next resume.
        if (mSlidingTabLayout.getTabCount() == 0){
            mPresenter.getCategory(3);
        }
    }

    @Override
    public void setBannerList(List<BannerBean> list) {
        // Indicator sizes are given in dp and converted to pixels: 12 dp for the selected width, 3
        // dp spacing and 2 dp corner radius.
        mBanner.setAdapter(new MyBannerAdapter(list))
                .setIndicator(new RectangleIndicator(getActivity()))
                .setIndicatorSelectedWidth((int) BannerUtils.dp2px(12))
                .setIndicatorSpace((int) BannerUtils.dp2px(3))
                .setIndicatorRadius((int) BannerUtils.dp2px(2));
    }

    @Override
    public void setCategory(List<CategoryBean> list) {
        String[] tabNames = new String[list.size()];
        List<Fragment> fragmentList = new ArrayList<>();
        for (int i = 0;i<list.size();i++){
            CategoryBean bean = list.get(i);
            tabNames[i] = bean.getName();
            // Type 3, the same value used to request the categories, is passed to every list page
            // along with its category id.
            fragmentList.add(BuildingInformationListFragment.newInstance(3,bean.getId()));
        }
        // The child fragment manager is used because the pager's pages are nested inside this
        // fragment.
        mViewPager.setAdapter(new ViewPagerAdapter(getChildFragmentManager(),fragmentList));
        // Every category page stays alive; ViewPager raises a limit below 1 to 1.
        mViewPager.setOffscreenPageLimit(fragmentList.size()-1);
        // tabNames[i] and page i come from the same category, so each tab title matches its page.
        mSlidingTabLayout.setViewPager(mViewPager, tabNames);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null){
            mPresenter.unSubscribe();
        }
    }
}
