/*
 * Full-screen gallery of grouped images. start passes a list of ImagesArr2Bean groups as a
 * parcelable extra, and onCreate turns each group's name into a tab and its image URLs into one
 * inner ViewPager. An outer ViewPager pages between these prebuilt inner pagers, the tab layout
 * and the outer pager follow each other, and every inner pager shows its URLs as ImageViews loaded
 * by Glide. The tab listener and the inner page listeners share currentItem and mName, and they
 * write tv_design_indicator as the group name, the 1-based position and the image count. Clicking
 * textView2 closes the screen.
 */
package com.example.ymt.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.example.ymt.R;
import com.example.ymt.base.BaseActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import server.entity.HouseDetailsEntity;

public class CollapseviewActivity extends BaseActivity implements View.OnClickListener {
    ViewPager outerViewPager;

    int width;
    Matrix matrix;

    /**
     * Tab titles, one per group in extra order; its size is also the outer pager's page count.
     */
    ArrayList<String> tabList = new ArrayList<>();
    /**
     * ImageViews currently attached by any inner pager; each is added on instantiate and removed
     * on destroy.
     */
    ArrayList<ImageView> imageViewList = new ArrayList<>();
    /**
     * One inner pager per group, at the same index as in tabList and allImage; built once in
     * onCreate and reused by the outer adapter.
     */
    ArrayList<ViewPager> outerViewPagerList = new ArrayList<>();
    TabLayout tabLayout;
    private TextView textView2;
    private TextView tv_indicator;
    private TextView tv_design_indicator;
    /**
     * Zero-based image index that the indicator shows for the current group.
     */
    private int currentItem;
    List<HouseDetailsEntity.HouseInfoBean.ImagesArr2Bean> imageData;
    private String mName;
    /**
     * Image URL lists per group, parallel to tabList.
     */
    List<List<String>> allImage = new ArrayList<>();

    public static void start(Context context, List<HouseDetailsEntity.HouseInfoBean.ImagesArr2Bean> aar2Bean) {
        Intent intent = new Intent(context, CollapseviewActivity.class);
        // The cast requires the caller's list to be an ArrayList; any other List type throws
        // ClassCastException here.
        intent.putParcelableArrayListExtra("aar2Bean", (ArrayList<? extends Parcelable>) aar2Bean);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        hideBaseToolBar();

        if (getIntent() != null) {
            if (getIntent().hasExtra("aar2Bean")) {
                imageData = getIntent().getParcelableArrayListExtra("aar2Bean");
                Log.e("imageData", imageData.toString());
                // Reading index 0 needs the extra to hold at least one group, and mName starts as
                // the first group's name. Without the extra, every list stays empty and no tabs or
                // pages are built.
                mName = imageData.get(0).getName();
                for (int i = 0; i < imageData.size(); i++) {
                    tabList.add(imageData.get(i).getName());
                    allImage.add(imageData.get(i).getImages_arr());
                }
            }
        }


        width = getResources().getDisplayMetrics().widthPixels;
        matrix = new Matrix();

        outerViewPager = findViewById(R.id.outerViewPager);

        tabLayout = findViewById(R.id.tabLayout);
        textView2 = findViewById(R.id.textView2);
        tv_indicator = findViewById(R.id.tv_indicator);
        tv_design_indicator = findViewById(R.id.tv_design_indicator);

        textView2.setOnClickListener(this);

        tabLayout.setTabMode(3);



        //自定义tab
        for (int i = 0; i < tabList.size(); i++) {
            // Tab text joins the group name and its image count in full-width brackets; for
            // example, a group of 5 images shows "name（5）".
            tabLayout.addTab(tabLayout.newTab().setText( tabList.get(i)+"（"+allImage.get(i).size()+"）"));
            outerViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Changing tab shows the image that group's pager is on.
                    currentItem=outerViewPagerList.get(tab.getPosition()).getCurrentItem();
                    // mName must be updated before the indicator is written, and the inner page
                    // listeners reuse it, so swiping inside the new group keeps this name.
                    mName = imageData.get(tab.getPosition()).getName();
                    outerViewPager.setCurrentItem(tab.getPosition());
                    // For a group of 8 images whose pager sits on index 3, this writes the group
                    // name followed by "4/8".
                    tv_design_indicator.setText(String.format("%s%s/%s",mName,currentItem+1,allImage.get(tab.getPosition()).size()));
                    Log.e("testaaaa", "onTabSelected" + tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    Log.e("testaaaa", "onTabSelected" + tab.getPosition());
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    Log.e("testaaaa", "onTabReselected" + tab.getPosition());
                }
            });
        }

        //初始化viewpager
        for (int i = 0; i < tabList.size(); i++) {
            // Each group gets its own copy of the URLs, and the listener below captures this copy
            // for the count it shows.
            List<String> images = new ArrayList<>();
            images.addAll(allImage.get(i));

            ViewPager viewPager = new ViewPager(this);
            viewPager.setLayoutParams(new ViewPager.LayoutParams());

            //初始化adapter
            viewPager.setAdapter(new InnerViewPagerAdapter(images));
            outerViewPagerList.add(viewPager);
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);

                    currentItem = position;
                    // Selecting index 2 of 6 images writes mName followed by "3/6", where mName is
                    // whatever the last tab selection set.
                    tv_design_indicator.setText(String.format("%s%s/%s",mName,currentItem+1,images.size()));
                    Log.e("testaaaa", "onPageSelected" + position);
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels);

                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    super.onPageScrollStateChanged(state);
                    Log.e("testaaaa", "onPageScrollStateChanged" + state);
                }
            });

        }

        // The adapter is set only after all inner pagers exist, since instantiateItem fetches them
        // by position from outerViewPagerList.
        MyOuterViewPagerAdapter outerViewPagerAdapter = new MyOuterViewPagerAdapter();
        outerViewPager.setAdapter(outerViewPagerAdapter);


    }

    @Override
    protected int getContentView() {
        return R.layout.activity_collapseview;
    }


    /**
     * Only textView2 registers this listener, so any click here closes the activity.
     */
    @Override
    public void onClick(View v) {
        finish();
    }


    //外层ViewPager的Adapter
    class MyOuterViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return tabList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return (view == object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The same pager instance is returned as the page key, which isViewFromObject compares
            // by identity.
            container.addView(outerViewPagerList.get(position));
            return outerViewPagerList.get(position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // This only detaches the view; the pager stays in outerViewPagerList at its position
            // and is added again when the page returns.
            container.removeView(outerViewPagerList.get(position));
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return tabList.get(position);
        }
    }


    //内部ViewPager的Adapter
    class InnerViewPagerAdapter extends PagerAdapter {

        List<String> images ;

        public InnerViewPagerAdapter(List<String> images) {
            this.images = images;



        }


        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return (view == object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {


            // A new ImageView is made on every instantiate call; Glide loads the URL into it, and
            // CENTER_CROP fills the page.
            ImageView imageView = new ImageView(CollapseviewActivity.this);

            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(CollapseviewActivity.this).load(images.get(position)).into(imageView);
            container.addView(imageView);
            imageViewList.add(imageView);


            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            return imageView;

        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The object is the ImageView returned by instantiateItem, so it is both detached and
            // dropped from imageViewList.
            container.removeView((View) object);
            imageViewList.remove(object);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {

            return super.getPageTitle(position);
        }
    }
}
