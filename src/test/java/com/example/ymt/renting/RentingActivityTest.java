/*
 * Tests the rentals screen reached from a home-tab advert. Before each test a user logs in, the
 * advert is tapped and `RentingActivity` is followed. The setup then waits for the four unfiltered
 * rentals and for the area menu to be filled. One test applies each filter (tag, rooms, more,
 * area, price) and removes it again. It then combines price and area and checks the row tap's
 * detail intent. Other tests check that an empty price range is refused and that a filter answer
 * arriving after the screen closes changes nothing.
 */
package com.example.ymt.renting;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.example.ymt.MainActivity;
import com.example.ymt.R;
import com.example.ymt.TestServers;
import com.example.ymt.WithServers;
import com.example.ymt.adapter.RentListAdapter;
import com.example.ymt.detail.RentingDetailActivity;
import com.example.ymt.util.SPTools;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import server.entity.RentalEntity;

import static com.example.ymt.fragment.Taps.follow;
import static com.example.ymt.fragment.Taps.logIn;
import static com.example.ymt.fragment.Taps.openMenu;
import static com.example.ymt.fragment.Taps.panel;
import static com.example.ymt.fragment.Taps.row;
import static com.example.ymt.fragment.Taps.tapAdvert;
import static com.example.ymt.fragment.Taps.tapRow;
import static com.example.ymt.fragment.Taps.texts;
import static com.example.ymt.fragment.Taps.waitForNames;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 33: rentals with filters, from the home tab's advert of inside page 6. */
@RunWith(RobolectricTestRunner.class)
public class RentingActivityTest extends WithServers {

    /**
     * The unfiltered list in server order; every filter reset must bring it back exactly.
     */
    private static final String[] SHANGHAI = {"陆家嘴公寓 精装一室", "张江两室整租", "七宝合租次卧", "静安三室家庭房"};

    /**
     * Set in `openFromTheAdvert` before each test and shared by that test's steps.
     */
    private Activity renting;
    private View screen;
    private RecyclerView list;

    @Before
    public void openFromTheAdvert() throws Exception {
        SPTools.clear();
        logIn("13800003333");
        MainActivity main = TestServers.openMain();
        tapAdvert(main, "ad-renting");
        // As the listings tab: the menus are built on the filter data's answer, the area menu filled on the region's.
        TestServers.callsInOrder(true);
        renting = follow(main);
        assertEquals(RentingActivity.class, renting.getClass());
        screen = renting.getWindow().getDecorView();
        list = renting.findViewById(R.id.rv_list);
        waitForNames(list, SHANGHAI);
        // Panel 0 is the area menu; its right-hand list only gets an adapter once the region data
        // has arrived.
        TestServers.waitFor(() -> panel(screen, 0) != null && ((RecyclerView) panel(screen, 0).findViewById(R.id.tv_right)).getAdapter() != null);
        // Ordered answering is switched off again once the menus are built, so the tests' filter
        // requests are answered normally.
        TestServers.callsInOrder(false);
    }

    @Test
    public void eachFilterNarrowsTheRentals() throws Exception {
        tapRow(renting.findViewById(R.id.rv_h), "押一付一");
        waitForNames(list, "七宝合租次卧");
        // The tag works as a toggle: a second tap removes the filter.
        tapRow(renting.findViewById(R.id.rv_h), "押一付一");
        waitForNames(list, SHANGHAI);

        // Menu 2 is rooms; its panel view is kept and reused after `openMenu(screen, 2)` reopens
        // it for the reset.
        View rooms = openMenu(screen, 2);
        ((CheckBox) row(rooms.findViewById(R.id.rv_huxing), "1室").findViewById(R.id.cb_selected)).performClick();
        rooms.findViewById(R.id.tv_ok).performClick();
        waitForNames(list, "陆家嘴公寓 精装一室", "七宝合租次卧");
        openMenu(screen, 2);
        rooms.findViewById(R.id.tv_reset).performClick();
        waitForNames(list, SHANGHAI);

        View more = openMenu(screen, 3);
        tapRow(more.findViewById(R.id.rv_drop4), "整租");
        more.findViewById(R.id.tv_ok).performClick();
        waitForNames(list, "张江两室整租", "静安三室家庭房");
        openMenu(screen, 3);
        more.findViewById(R.id.tv_reset).performClick();
        waitForNames(list, SHANGHAI);

        View area = openMenu(screen, 0);
        tapRow(area.findViewById(R.id.rv_left), "地铁");
        tapRow(area.findViewById(R.id.tv_right), "2号线");
        tapRow(area.findViewById(R.id.rv_lv3), "陆家嘴");
        waitForNames(list, "陆家嘴公寓 精装一室");
        openMenu(screen, 0);
        tapRow(area.findViewById(R.id.rv_left), "区域");
        tapRow(area.findViewById(R.id.tv_right), "不限");
        waitForNames(list, SHANGHAI);

        // No rental of the city costs 3000-5000: the list empties.
        View price = openMenu(screen, 1);
        tapRow(price.findViewById(R.id.tv_right), "3000-5000元");
        price.findViewById(R.id.tv_ok).performClick();
        // No rental matches this range, so the list must become empty.
        waitForNames(list);
        openMenu(screen, 1);
        tapRow(price.findViewById(R.id.tv_right), "5000-8000元");
        price.findViewById(R.id.tv_ok).performClick();
        waitForNames(list, "陆家嘴公寓 精装一室", "张江两室整租");

        openMenu(screen, 0);
        // The 5000-8000 price filter stays on, so the area narrows its two rentals to the one in
        // 张江镇.
        tapRow(area.findViewById(R.id.tv_right), "浦东新区");
        tapRow(area.findViewById(R.id.rv_lv3), "张江镇");
        waitForNames(list, "张江两室整租");

        tapRow(list, "张江两室整租");
        Intent details = shadowOf(renting).getNextStartedActivity();
        assertEquals(RentingDetailActivity.class.getName(), details.getComponent().getClassName());
        // The detail intent carries the rental's id, 2 here; a missing extra would read as the
        // default 0.
        assertEquals(2, details.getIntExtra("id", 0));
    }

    @Test
    public void anEmptyPriceRangeIsRefused() throws Exception {
        // OK on a price menu with nothing chosen shows a toast and leaves the list as it was.
        openMenu(screen, 1).findViewById(R.id.tv_ok).performClick();
        assertEquals("请选择或填写价位区间！", TestServers.toast());
        waitForNames(list, SHANGHAI);
    }

    @Test
    public void aFilterAnsweredAfterLeavingIsDropped() throws Exception {
        // A second rentals screen is built directly, so it does not share views with `renting`.
        ActivityController<RentingActivity> left = Robolectric.buildActivity(RentingActivity.class).setup();
        RecyclerView rentals = left.get().findViewById(R.id.rv_list), tags = left.get().findViewById(R.id.rv_h);
        waitForNames(rentals, SHANGHAI);
        TestServers.waitFor(() -> texts(tags).contains("押一付一"));
        // The tag tap and the screen's destruction both happen before the filter request is
        // answered.
        TestServers.answeredAfter(() -> {
            tapRow(tags, "押一付一");
            left.pause().stop().destroy();
        });
        // Read from the adapter: the closed screen's list is not laid out again.
        assertEquals(Arrays.asList(SHANGHAI), ((RentListAdapter) rentals.getAdapter()).getData().stream()
                .map(RentalEntity.DataBean::getName).collect(Collectors.toList()));
    }
}
