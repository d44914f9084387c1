/*
 * Shows two ranking pages in a ViewPager under sliding tabs, for the city and region passed in the
 * launch intent. A presenter loads the city's regions as live data. Once they arrive, tapping the
 * region label opens a bottom list; choosing an entry updates the label and calls every registered
 * OnRegionChangeListener with the new region title. Page changes swap the header text and
 * background image. Listeners are held in a list that is cleared in onDestroy, and getCity and
 * getRegion expose the current values.
 */
package com.example.ymt.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.example.ymt.R;
import com.example.ymt.adapter.ViewPagerAdapter;
import com.example.ymt.base.BaseActivity;
import com.example.ymt.fragment.RankFragment;
import com.example.ymt.view.dialog.ListBottomDialogX;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import server.contract.RankContract;
import server.entity.CityEntity;
import server.entity.HouseEntity;
import server.presenter.RankPresenter;

/**
 * 排行榜
 */
public class RankActivity extends BaseActivity implements RankContract.RankView {
    @BindView(R.id.tvRegion)
    TextView tvRegion;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.mSlidingTabLayout)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;

    /**
     * Null until the presenter's live data first delivers; the region picker refuses to open while
     * it is null or empty.
     */
    private List<CityEntity> cityEntities;

    /**
     * Both come from the launch intent; region is replaced whenever a new one is picked.
     */
    private String city;
    private String region;

    @Override
    protected int getContentView() {
        return R.layout.activity_rank;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle("排行榜");
        // Null if the activity was started without these extras; start() always puts both.
        city = getIntent().getStringExtra("city");
        region = getIntent().getStringExtra("region");
        tvRegion.setText(region);

        RankPresenter rankPresenter = new RankPresenter(this, this);
        rankPresenter.subscribe();
        // Observing with this activity as owner stops updates once it is destroyed; each delivery
        // replaces the cached list.
        rankPresenter.getRegion(city).observe(this, cityEntities -> {
            this.cityEntities = cityEntities;
        });


        // Pages and tabs are built only while the tab layout has none, so the setup is not
        // repeated on a layout that already has tabs.
        if (mSlidingTabLayout.getTabCount() == 0) {
            List<Fragment> fragmentList = new ArrayList<>();
            // Page 0 and page 1 are RankFragment instances created with different arguments; their
            // order matches the tab titles set below.
            fragmentList.add(RankFragment.newInstance(2));
            fragmentList.add(RankFragment.newInstance(5));
            mViewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), fragmentList));
            // A limit of 1 keeps the neighbouring page alive, which with two pages keeps both
            // fragments in memory.
            mViewPager.setOffscreenPageLimit(1);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Page 0 gets the popularity title and blue image; any other position, here
                    // only page 1, gets the sales title and red image.
                    tvType.setText(position == 0 ? "人气排行榜" : "热销排行榜");
                    Glide.with(RankActivity.this).load( position == 0  ? R.mipmap.rank_blue : R.mipmap.rank_red).into(ivBg);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            mSlidingTabLayout.setViewPager(mViewPager, new String[]{"人气榜", "热搜榜"});
        }
    }

    public String getCity() {
        return city;
    }

    public String getRegion() {
        return region;
    }

    @Override
    public void onHouseListSuccess(HouseEntity houseEntity) {
    }

    @Override
    public void onHouseListFailed(String errMsg) {
    }

    @Override
    public void onHouseListError(String errMsg) {
    }

    @OnClick(R.id.tvRegion)
    public void onViewClicked() {
        if (ObjectUtils.isEmpty(cityEntities)) {
            showError("区域数据为空,请稍后重试");
            return;
        }
        // The selected entry's title becomes the region, and listeners are called in the order
        // they were added.
        new ListBottomDialogX<CityEntity>(this)
                .setNewData(cityEntities)
                .setOnItemSelectedListener((dialogInterface, i, entity) -> {
                    region = entity.getTitle();
                    tvRegion.setText(region);
                    for (OnRegionChangeListener listener : listeners) {
                        listener.onChange(region);
                    }

                })
                .show();
    }

    /**
     * Puts both extras that onCreate reads, so launching through this method gives onCreate
     * non-missing city and region extras.
     */
    public static void start(Context context, String city, String region) {
        Intent intent = new Intent(context, RankActivity.class);
        intent.putExtra("region", region);
        intent.putExtra("city", city);
        context.startActivity(intent);
    }

    /**
     * Filled through addOnRegionChangeListener with no duplicate check, so a listener added twice
     * is called twice.
     */
    private List<OnRegionChangeListener> listeners = new ArrayList<>();

    public void addOnRegionChangeListener(OnRegionChangeListener listener) {
        listeners.add(listener);
    }


    public interface OnRegionChangeListener {
        void onChange(String region);
    }

    @Override
    protected void onDestroy() {
        // Clearing before super.onDestroy drops the references to registered listeners, so no
        // further region changes reach them.
        listeners.clear();
        super.onDestroy();
    }
}
