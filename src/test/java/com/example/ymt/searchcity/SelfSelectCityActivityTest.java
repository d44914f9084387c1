/*
 * Tests the city picker opened from the home tab's city label, with the device location supplied
 * through system properties. `openPicker` opens `MainActivity`, waits for the feed, taps the city
 * and builds `SelfSelectCityActivity` from the started intent, keeping both for handing the result
 * back. With a location fix, picking 广州市 must return `RESULT_OK`, change the label and reload the
 * feed. Without one, the located-city row stays a placeholder, and cancelling keeps 上海市.
 * `noLocation` clears the properties after each test.
 */
package com.example.ymt.searchcity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.ymt.MainActivity;
import com.example.ymt.R;
import com.example.ymt.TestServers;
import com.example.ymt.WithServers;
import com.example.ymt.adapter.HomePageAdapter;
import com.example.ymt.bean.HomeProviderBean;
import com.example.ymt.util.SPTools;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.entity.BuildingItemBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 14: choosing a city from the home tab, with the located city, for the home feed. */
@RunWith(RobolectricTestRunner.class)
public class SelfSelectCityActivityTest extends WithServers {

    /**
     * Kept by `openPicker` so that a test can hand the picker's result back to the activity that
     * started it.
     */
    private MainActivity main;
    private Intent started;

    @Before
    public void newInstall() throws Exception {
        SPTools.clear();
        TestServers.clicksAgain();
        // Location permissions are granted so that the picker tries to locate instead of asking
        // for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void noLocation() {
        // Cleared after each test so that a fix set by one test cannot reach the next, which
        // relies on having none.
        System.clearProperty("ymt.location.lat");
        System.clearProperty("ymt.location.lng");
        System.clearProperty("ymt.location.city");
    }

    @Test
    public void chosenCityReachesTheHomeFeed() throws Exception {
        System.setProperty("ymt.location.lat", "22.54");
        System.setProperty("ymt.location.lng", "114.05");
        System.setProperty("ymt.location.city", "深圳市");
        SelfSelectCityActivity picker = openPicker();
        ListView list = listOf(picker);
        // Row 1 is the located-city row; it must show 深圳市 from the properties set above.
        TestServers.waitFor(() -> rows(list).contains("广州市") && rows(list).get(1).equals("深圳市"));

        int row = rows(list).indexOf("广州市");
        // Clicks with the row view built by the adapter, using the row index as both position and
        // id.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Hands the picker's result to `main` along with the intent that started it, since the two
        // activities were built separately.
        shadowOf(main).receiveResult(started, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("广州市", ((TextView) main.findViewById(R.id.tv_city)).getText().toString());
        // The three Guangzhou buildings appear twice in the feed.
        TestServers.waitFor(() -> buildings().equals(Arrays.asList("珠江新城云璟", "番禺星河湾畔", "琶洲江悦", "珠江新城云璟", "番禺星河湾畔", "琶洲江悦")));
        // The refresh shows the popup advert again: its answer is waited for, so that it does not land in a later test.
        TestServers.waitFor(() -> ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.ivMain) != null).count() == 2);
    }

    @Test
    public void noLocationFixAndCancelKeepTheCity() throws Exception {
        SelfSelectCityActivity picker = openPicker();
        ListView list = listOf(picker);
        // Without location properties the fix fails: a toast shows and row 1 keeps "定位中…".
        TestServers.waitFor(() -> "定位失败".equals(TestServers.toast()) && rows(list).contains("广州市"));
        assertEquals("定位中…", rows(list).get(1));

        withText(picker.findViewById(R.id.city_view), "取消").performClick();
        assertEquals("你取消了城市选择", TestServers.toast());
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        // A cancelled result carries no data, and the label keeps 上海市.
        shadowOf(main).receiveResult(started, Activity.RESULT_CANCELED, null);
        assertEquals("上海市", ((TextView) main.findViewById(R.id.tv_city)).getText().toString());
    }

    private SelfSelectCityActivity openPicker() throws Exception {
        main = TestServers.openMain();
        // The first feed load is waited for so that it cannot overwrite state after the city
        // changes.
        TestServers.waitFor(() -> !buildings().isEmpty());
        main.findViewById(R.id.tv_city).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        started = shadowOf(main).getNextStartedActivity();
        assertEquals(SelfSelectCityActivity.class.getName(), started.getComponent().getClassName());
        // The default of -1 makes a missing "type" extra fail the check rather than read as 0.
        assertEquals(0, started.getIntExtra("type", -1));
        return Robolectric.buildActivity(SelfSelectCityActivity.class, started).setup().get();
    }

    /** The buildings the home feed lists (hot ones first). */
    private List<String> buildings() {
        // Collects building names in adapter order and skips feed entries that hold other kinds of
        // objects.
        List<String> names = new ArrayList<>();
        HomePageAdapter feed = (HomePageAdapter) ((RecyclerView) main.findViewById(R.id.mRecyclerView)).getAdapter();
        for (HomeProviderBean bean : feed.getData()) {
            if (bean.getObject() instanceof BuildingItemBean) {
                names.add(((BuildingItemBean) bean.getObject()).getName());
            }
        }
        return names;
    }

    private static ListView listOf(Activity picker) {
        // Returns the first direct `ListView` child of `city_view`, or null if there is none.
        ViewGroup view = picker.findViewById(R.id.city_view);
        for (int i = 0; i < view.getChildCount(); i++) {
            if (view.getChildAt(i) instanceof ListView) {
                return (ListView) view.getChildAt(i);
            }
        }
        return null;
    }

    private static List<String> rows(ListView list) {
        // Pending main-looper work runs first so that the adapter reflects the latest data; each
        // row is built fresh with `getView` and read as a `TextView`.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
        }
        return rows;
    }

    private static View withText(View view, String text) {
        // Depth-first search in child order; returns the first `TextView` whose text equals `text`
        // exactly, or null.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
