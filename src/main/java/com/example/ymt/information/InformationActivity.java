/*
 * Shows building-information articles in tabs, one tab per category. onCreate creates and
 * subscribes the presenter and requests categories with the argument 2. The presenter answers
 * through setCategory, which builds one list fragment and one tab title per category and links the
 * ViewPager to the SlidingTabLayout. setBannerList does nothing here, and the presenter is
 * unsubscribed in onDestroy.
 */
package com.example.ymt.information;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.example.ymt.R;
import com.example.ymt.adapter.ViewPagerAdapter;
import com.example.ymt.base.BaseActivity;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import server.contract.BuildingInformationContract;
import server.entity.BannerBean;
import server.entity.response.CategoryBean;
import server.presenter.BuildingInformationPresenter;

public class InformationActivity extends BaseActivity implements BuildingInformationContract.View {
    private BuildingInformationContract.Presenter mPresenter;

    @BindView(R.id.mSlidingTabLayout)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle("楼市头条");
        mPresenter = new BuildingInformationPresenter(this, this);
        mPresenter.subscribe();
        mPresenter.getCategory(2);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_information;
    }



    @Override
    public void setBannerList(List<BannerBean> list) {

    }

    @Override
    public void setCategory(List<CategoryBean> list) {
        // Titles and fragments are filled in the same order, so tab i names page i. Each fragment
        // gets the same 2 that onCreate passed to getCategory, plus its own category id.
        String[] titles=new String[list.size()];
        List<Fragment> fragments=new ArrayList<>();
        for (int i = 0; i <list.size() ; i++) {
            CategoryBean bean = list.get(i);
            titles[i]=bean.getName();
            fragments.add(BuildingInformationListFragment.newInstance(2,bean.getId()));
        }
        mViewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(),fragments));
        // Keeps every page alive offscreen: with 4 categories the limit is 3, so all four
        // fragments stay created. ViewPager raises a limit below 1 to 1, as happens with a single
        // category.
        mViewPager.setOffscreenPageLimit(fragments.size() - 1);
        mSlidingTabLayout.setViewPager(mViewPager,titles);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mPresenter is null only if onCreate never reached its assignment.
        if (mPresenter!=null)
            mPresenter.unSubscribe();
    }
}
