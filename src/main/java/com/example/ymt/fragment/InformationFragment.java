/*
 * Shows three child fragments in a ViewPager with a SlidingTabLayout above it. The tab titles are
 * matched to the fragments by list index. Both are built lazily in onResume, and jumpTo lets a
 * caller switch pages once the views are bound.
 */
package com.example.ymt.fragment;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.example.ymt.R;
import com.example.ymt.adapter.ViewPagerAdapter;
import com.example.ymt.base.BaseFragment;
import com.example.ymt.information.BuildingDynamicFragment;
import com.example.ymt.information.BuildingInformationFragment;
import com.example.ymt.information.BuyAskFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class InformationFragment extends BaseFragment {

    @BindView(R.id.mSlidingTabLayout)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;

    public static InformationFragment newInstance() {
        return new InformationFragment();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_information;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs each time the screen returns, and after setViewPager the tab count is
        // three, so this block runs only once for each bound view.
        if (mSlidingTabLayout.getTabCount() == 0){
            List<Fragment> fragments = new ArrayList<>();
            fragments.add(new BuildingInformationFragment());
            fragments.add(new BuyAskFragment());
            fragments.add(new BuildingDynamicFragment());
            mViewPager.setAdapter(new ViewPagerAdapter(getChildFragmentManager(),fragments));
            // With three pages, a limit of 2 keeps all of them alive: from page 0, pages 1 and 2
            // both stay created.
            mViewPager.setOffscreenPageLimit(2);
            mSlidingTabLayout.setViewPager(mViewPager,new String[]{"楼市资讯","买房问问","楼盘动态"});
        }

    }

    public void jumpTo(int position) {
        // mViewPager is null before binding and again after unbind clears it, so a call outside
        // that window does nothing.
        if (mViewPager != null) {
            mViewPager.setCurrentItem(position);
        }
    }
}
