/*
 * Tests the rankings page opened from building 2, which is in 浦东新区. Both lists show the region's
 * five buildings; the first ranks 陆家嘴滨江壹号 at the top, and the second loads once its page is shown.
 * Picking 徐汇区 in the region dialog reloads both lists with that region's two buildings, and a row
 * opens its building. The second test shows that tapping the region picker before the regions are
 * in gives only an error toast. The page's lists are found by the sort argument of their
 * fragments, and the region dialog is reached by tapping until it shows.
 */
package com.example.ymt.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.ymt.R;
import com.example.ymt.TestServers;
import com.example.ymt.WithServers;
import com.example.ymt.fragment.RankFragment;
import com.example.ymt.fragment.Taps;
import com.example.ymt.util.SPTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 27: the hot-sale rankings of a building's region, from the building page. */
@RunWith(RobolectricTestRunner.class)
public class RankActivityTest extends WithServers {

    /**
     * The five buildings of 浦东新区; the lists are compared as sets because only the top entry's
     * place is checked.
     */
    private static final HashSet<String> PUDONG = new HashSet<>(Arrays.asList("陆家嘴滨江壹号", "张江科创公寓", "花木联洋花园", "世纪大道商铺中心", "张江云锦"));

    @Before
    public void newInstall() {
        SPTools.clear();
    }

    @Test
    public void rankingsOfTheBuildingsRegionAndAnother() throws Exception {
        HouseDetailsActivity building = Robolectric.buildActivity(HouseDetailsActivity.class,
                new Intent().putExtra("houseId", 2)).setup().get();
        // The rank row is filled after the building loads; rlRank is tapped only once "热销楼盘第"
        // shows.
        TestServers.waitFor(() -> Taps.shows(building.getWindow().getDecorView(), "热销楼盘第"));
        building.findViewById(R.id.rlRank).performClick();
        Activity rank = Taps.follow(building);
        assertEquals(RankActivity.class, rank.getClass());
        // The region comes from building 2.
        assertEquals("浦东新区", ((TextView) rank.findViewById(R.id.tvRegion)).getText().toString());

        RecyclerView popular = list(rank, 0);
        RecyclerView hot = list(rank, 1);
        TestServers.waitFor(() -> Taps.names(popular).size() == 5);
        // 人气榜 ranks by views: the riverside tower is far ahead of the others.
        assertEquals("陆家嘴滨江壹号", Taps.names(popular).get(0));
        assertEquals(PUDONG, new HashSet<>(Taps.names(popular)));
        // The second page loads when it is shown.
        ViewPager pages = rank.findViewById(R.id.mViewPager);
        pages.setCurrentItem(1);
        // The title switches to the second list's name as soon as the page changes, before its
        // rows arrive.
        assertEquals("热销排行榜", ((TextView) rank.findViewById(R.id.tv_type)).getText().toString());
        TestServers.waitFor(() -> Taps.names(hot).size() == 5);
        assertEquals(PUDONG, new HashSet<>(Taps.names(hot)));

        // Picking another region in the dialog reloads both lists with that region's buildings.
        Taps.tapRow(regions(rank).findViewById(R.id.recyclerView), "徐汇区");
        assertEquals("徐汇区", ((TextView) rank.findViewById(R.id.tvRegion)).getText().toString());
        Taps.waitForNames(popular, "徐汇滨江苑", "漕河泾科技绿洲");
        TestServers.waitFor(() -> new HashSet<>(Taps.names(hot)).equals(new HashSet<>(Arrays.asList("徐汇滨江苑", "漕河泾科技绿洲"))));

        Taps.tapRow(hot, "漕河泾科技绿洲");
        Intent next = shadowOf(rank).getNextStartedActivity();
        assertEquals(HouseDetailsActivity.class.getName(), next.getComponent().getClassName());
        // Tapping a ranked building opens its details page with its id, 5 for 漕河泾科技绿洲.
        assertEquals(5, next.getIntExtra("houseId", 0));
    }

    @Test
    public void theRegionPickerWaitsForTheRegions() throws Exception {
        // Only create has run, so the regions' answer has not been handled and the list of regions
        // is still empty.
        ActivityController<RankActivity> controller = Robolectric.buildActivity(RankActivity.class,
                new Intent().putExtra("city", "上海市").putExtra("region", "浦东新区")).create();
        // The regions' answer is handled on the main looper, which has not run yet.
        controller.get().findViewById(R.id.tvRegion).performClick();
        // An early tap shows only the error toast and opens no dialog.
        assertEquals("区域数据为空,请稍后重试", TestServers.toast());
        assertNull(ShadowDialog.getLatestDialog());

        // With the lifecycle run, the regions arrive and the dialog can open.
        controller.start().resume().visible();
        Dialog regions = regions(controller.get());
        // ButterKnife takes the next click only once the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        Taps.row(regions.findViewById(R.id.recyclerView), "静安区");
    }

    /** The list of the page: 0 人气榜 (sort 2), 1 热搜榜 (sort 5). */
    /** Taps 区域 until its list shows: the regions come from the backend, and a tap before they are in only shows an error. */
    private static Dialog regions(Activity rank) throws InterruptedException {
        // Each poll taps again, because taps made before the regions are in show only the toast.
        TestServers.waitFor(() -> {
            rank.findViewById(R.id.tvRegion).performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        return ShadowDialog.getLatestDialog();
    }

    private static RecyclerView list(Activity rank, int page) {
        // Scans every fragment of the activity. requireArguments throws on a RankFragment with no
        // arguments, and if no page matches, the test fails with "no page" and its number.
        for (Fragment fragment : ((FragmentActivity) rank).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RankFragment && fragment.requireArguments().getInt("sort") == (page == 0 ? 2 : 5)) {
                return fragment.getView().findViewById(R.id.mRecyclerView);
            }
        }
        throw new AssertionError("no page " + page);
    }
}
