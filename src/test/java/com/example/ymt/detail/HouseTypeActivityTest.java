/*
 * Tests the floor-plan list of building 12, which has twelve plans: one with two rooms and eleven
 * with three. The io scheduler is swapped for a trampoline so requests answer at once and in
 * order, and it is put back after each test. The test reads the tab titles, then pages the "all"
 * list from ten rows to twelve. It checks that the three-room tab holds only three-room plans and
 * that a plan opens ApartmentActivity. The helpers find each tab's fragment by its "f" plus
 * position tag.
 */
package com.example.ymt.detail;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ymt.R;
import com.example.ymt.TestServers;
import com.example.ymt.WithServers;
import com.example.ymt.fragment.HouseTypeFragment;
import com.example.ymt.util.SPTools;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import server.entity.HouseDetailsBean;

import static com.example.ymt.detail.Taps.click;
import static com.example.ymt.detail.Taps.follow;
import static com.example.ymt.detail.Taps.openHouse;
import static com.example.ymt.detail.Taps.row;
import static com.example.ymt.detail.Taps.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 24: a building's floor plans by room count, ten a page. */
@RunWith(RobolectricTestRunner.class)
public class HouseTypeActivityTest extends WithServers {

    @Before
    public void newUser() {
        // Wipes what SPTools holds, so that each test starts as a new user.
        SPTools.clear();
    }

    @After
    public void ioAgain() {
        // Undoes the io scheduler handler set in the test, so the trampoline does not carry over
        // to later tests.
        RxJavaPlugins.reset();
    }

    @Test
    public void floorPlansByRoomCountPageByTen() throws Exception {
        // A list asks for its first page twice (on creation and on resume): answered at once, both
        // are in before the next page is asked for.
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.trampoline());
        HouseDetailsActivity details = openHouse(12);
        click(details, R.id.tv_type_more);
        HouseTypeActivity types = follow(details, HouseTypeActivity.class);
        TabLayout tabs = types.findViewById(R.id.tabLayout);
        // The tabs are added once the counts arrive, so the test waits for all three.
        TestServers.waitFor(() -> tabs.getTabCount() == 3);
        assertEquals("全部（12）", tab(tabs, 0));
        assertEquals("2室（1）", tab(tabs, 1));
        assertEquals("3室（11）", tab(tabs, 2));

        // All rooms: the first page holds ten, the next the other two, then there is no more.
        RecyclerView all = list(types, 0);
        // The first page holds ten rows. onLoadMore is called directly instead of scrolling, and
        // the second page adds the other two.
        TestServers.waitFor(() -> rows(all) == 10);
        HouseTypeFragment first = (HouseTypeFragment) fragment(types, 0);
        first.onLoadMore((SmartRefreshLayout) first.getView().findViewById(R.id.mSmartRefreshLayout));
        TestServers.waitFor(() -> rows(all) == 12);

        // Three rooms only.
        tabs.getTabAt(2).select();
        RecyclerView three = list(types, 2);
        TestServers.waitFor(() -> rows(three) == 10);
        for (int i = 0; i < rows(three); i++) {
            // Every row on the first page of the three-room tab has "3室" in its name.
            assertTrue(((HouseDetailsBean.DataBean) ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) three.getAdapter()).getItem(i)).getName().contains("3室"));
        }

        // A plan opens its page.
        click(row(three, 0));
        Intent plan = shadowOf(types).getNextStartedActivity();
        assertEquals(ApartmentActivity.class.getName(), plan.getComponent().getClassName());
        // getIntExtra falls back to 0, so a missing id fails the check just as a zero id would.
        assertTrue(plan.getIntExtra("id", 0) > 0);
    }

    private static String tab(TabLayout tabs, int position) {
        // Each tab's title is in its custom view, a TextView, not in the tab's own text.
        return ((TextView) tabs.getTabAt(position).getCustomView()).getText().toString();
    }

    private static Fragment fragment(HouseTypeActivity types, int position) throws InterruptedException {
        // Waits for the fragment tagged "f" plus the position, e.g. "f2" for the third tab, since
        // it is only added once its tab exists.
        TestServers.waitFor(() -> types.getSupportFragmentManager().findFragmentByTag("f" + position) != null);
        return types.getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    private static RecyclerView list(HouseTypeActivity types, int position) throws InterruptedException {
        return fragment(types, position).getView().findViewById(R.id.mRecyclerView);
    }
}
