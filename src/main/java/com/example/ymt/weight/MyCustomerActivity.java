/*
 * A screen with two tabs over a ViewPager, titled 线下看房 and 线上看房. The tab layout uses a moving line
 * indicator. The fragment list and the title list are built in the same order and handed to
 * NewsPagerAdapter1. The tab layout is then linked to the pager.
 */
package com.example.ymt.weight;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.example.ymt.R;
import com.example.ymt.adapter.NewsPagerAdapter1;
import com.example.ymt.base.BaseActivity;
import com.example.ymt.fragment.Fragment1;
import com.example.ymt.fragment.Fragment2;
import com.kekstudio.dachshundtablayout.DachshundTabLayout;
import com.kekstudio.dachshundtablayout.indicators.LineMoveIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的客户界面
 */
public class MyCustomerActivity extends BaseActivity {
    private ViewPager viewpagerViewZnxuexi;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    NewsPagerAdapter1 fAdapter;
    private Fragment1 fragment1;
    private Fragment2 fragment2;
    private DachshundTabLayout dtbCart;
    private List<String> list_title;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle("我的客户");
         dtbCart = findViewById(R.id.dtb_cart);
        dtbCart.setAnimatedIndicator(new LineMoveIndicator(dtbCart));
        viewpagerViewZnxuexi = findViewById(R.id.viewpager_view_znxuexi);
        init();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_mycustomer;

    }


    private void init() {
        fragment1 = new Fragment1();
        fragment2 = new Fragment2();
        // Replaces the list created by the field initializer.
        fragments = new ArrayList<Fragment>();
        // Order pairs with list_title, so page 0 (线下看房) shows Fragment2 and page 1 (线上看房) shows
        // Fragment1.
        fragments.add(fragment2);
        fragments.add(fragment1);
        list_title = new ArrayList<>();
        list_title.add("线下看房");
        list_title.add("线上看房");
        dtbCart.addTab(dtbCart.newTab().setText(list_title.get(0)));
        dtbCart.addTab(dtbCart.newTab().setText(list_title.get(1)));
        fAdapter = new NewsPagerAdapter1(fragments, getSupportFragmentManager(), list_title);
        viewpagerViewZnxuexi.setAdapter(fAdapter);
        // Links the tabs and the pager so that selecting a tab and swiping a page follow each
        // other.
        dtbCart.setupWithViewPager(viewpagerViewZnxuexi);
    }
}
