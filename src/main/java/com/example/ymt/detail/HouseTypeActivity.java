/*
 * Shows a project's floor plans as tabs, one per room-count category that the server returns for
 * the houseId given to start. onCreate fetches the categories through ServiceManager, and
 * handleHouseType turns them into tab titles and room numbers. initFragments then builds one
 * HouseTypeFragment per category and links the tab bar to the pager with TabLayoutMediator. The
 * pending request is held in typeTask and disposed in onDestroy.
 */
package com.example.ymt.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.example.ymt.R;
import com.example.ymt.adapter.MyFragmentPagerAdapter;
import com.example.ymt.base.BaseActivity;
import com.example.ymt.fragment.HouseTypeFragment;
import com.example.ymt.view.DetailBottomView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import server.ServiceManager;
import server.entity.HouseCategoryBean;

public class HouseTypeActivity extends BaseActivity {

    /**
     * houseId goes in as an int extra; onCreate falls back to 0 when it is absent.
     */
    public static void start(Context context, int houseId) {
        Intent intent = new Intent(context, HouseTypeActivity.class);
        intent.putExtra("houseId", houseId);
        context.startActivity(intent);
    }

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager2 viewPager;

    private List<Fragment> mFragments;

    //当前楼盘id
    private int houseId;
    private int houseBuildId;
    private MyFragmentPagerAdapter mAdapter;

    private ServiceManager serviceManager;
    private Disposable typeTask;
    @BindView(R.id.mDetailBottomView)
    DetailBottomView mDetailBottomView;

    @Override
    protected int getContentView() {
        return R.layout.activity_house_type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null && getIntent().hasExtra("houseId")) {
            houseId = getIntent().getIntExtra("houseId", 0);
        }
        serviceManager = new ServiceManager(this);
        getTypeData();
        setActivityTitle("户型图");
        mDetailBottomView.loadDefault();
    }

    /**
     * 获取楼盘户型分类
     */
    private void getTypeData() {
        Map<String, Object> map = new HashMap<>();
        map.put("house_id", houseId);
        // The request runs on the io scheduler and its result is delivered on the main thread,
        // because handleHouseType creates fragments and touches views.
        typeTask = serviceManager.getHouseType(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(houseTypeBeanResponseBeans -> {
                    // Data is applied only when the response code is 1. Any other code, or a failed
                    // request, leaves the tabs and pager empty.
                    if (houseTypeBeanResponseBeans != null && houseTypeBeanResponseBeans.getCode() == 1) {
                        handleHouseType(houseTypeBeanResponseBeans.getData());
                    }
                }, throwable -> {
                });
    }

    /**
     * Builds two lists kept parallel by index: a title from name and count, e.g. name 三室 with
     * count 4 gives "三室（4）", and the room number handed to the fragment at the same index.
     */
    private void handleHouseType(List<HouseCategoryBean> data) {
        List<String> mTitles = new ArrayList<>();
        List<Integer> id = new ArrayList<>();
        for (HouseCategoryBean bean : data) {
            mTitles.add(String.format(Locale.getDefault(), "%s（%d）", bean.getName(), bean.getCount()));
            id.add(bean.getRoom_num());
        }
        initFragments(mTitles, id);
    }

    private void initFragments(List<String> mTabsTitle, List<Integer> ids) {
        mFragments = new ArrayList<>();
        for (int i = 0; i < ids.size(); i++) {
            // Each fragment gets its category's room number plus the shared houseId.
            mFragments.add(HouseTypeFragment.newInstance(ids.get(i), houseId));
        }
        mAdapter = new MyFragmentPagerAdapter(this, mFragments);
        viewPager.setAdapter(mAdapter);

        //默认显示的fragment
        viewPager.setCurrentItem(0);
        //缓存所有的Fragment
        viewPager.setOffscreenPageLimit(Math.max(1, mTabsTitle.size() - 1));
        //TabLayout+ViewPager2，使用TabLayoutMediator来关联
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
            // The custom tab layout is inflated once per tab and then cast to TextView, so
            // view_text_view_tab must have a TextView as its root.
            if (tab.getCustomView() == null) {
                tab.setCustomView(R.layout.view_text_view_tab);//自定义tab布局UI
            }
            ((TextView) tab.getCustomView()).setText(mTabsTitle.get(position));
        }).attach();//最后不要忘了attach
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (typeTask != null) typeTask.dispose();
    }

    public void setRoomNumNum(int candidateHouseTypeRoomNum, int houseId) {

    }


}
