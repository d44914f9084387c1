/*
 * Checks the new-house listings tab against the test servers: openTab switches MainActivity to it
 * and waits for the first page and the filter menus, then the tests drive each menu, tag, search
 * and price range and compare the names the list shows. Each filter change reloads from page 1, so
 * clearing one returns the list to PAGE_1, not to both pages. The favourites test saves and
 * unsaves from the list row, a building page, the home feed and a layout page, checking each
 * result on screen and through the server's detail answers.
 */
package com.example.ymt.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.example.ymt.MainActivity;
import com.example.ymt.R;
import com.example.ymt.TestServers;
import com.example.ymt.WithServers;
import com.example.ymt.detail.ApartmentActivity;
import com.example.ymt.detail.HouseDetailsActivity;
import com.example.ymt.util.SPTools;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;


import static com.example.ymt.detail.Taps.houseCollected;
import static com.example.ymt.detail.Taps.layoutCollected;
import static com.example.ymt.fragment.Taps.names;
import static com.example.ymt.fragment.Taps.openMenu;
import static com.example.ymt.fragment.Taps.panel;
import static com.example.ymt.fragment.Taps.shows;
import static com.example.ymt.fragment.Taps.row;
import static com.example.ymt.fragment.Taps.tapRow;
import static com.example.ymt.fragment.Taps.texts;
import static com.example.ymt.fragment.Taps.waitForNames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 16 and 17: the new-house listings tab with its filters, and favourites. */
@RunWith(RobolectricTestRunner.class)
public class HouseResFragmentTest extends WithServers {

    /**
     * The first answer's ten names in order, the list every cleared filter must come back to.
     */
    private static final String[] PAGE_1 = {"陆家嘴滨江壹号", "张江科创公寓", "花木联洋花园", "徐汇滨江苑", "漕河泾科技绿洲",
            "七宝新天地", "莘庄森林苑", "莘庄湖畔别墅", "静安华庭", "彭浦悦城"};

    /**
     * All twelve buildings, both pages, after one load-more.
     */
    private static final String[] PAGE_1_AND_2 = {"陆家嘴滨江壹号", "张江科创公寓", "花木联洋花园", "徐汇滨江苑", "漕河泾科技绿洲",
            "七宝新天地", "莘庄森林苑", "莘庄湖畔别墅", "静安华庭", "彭浦悦城", "世纪大道商铺中心", "张江云锦"};

    /**
     * Set by openTab: the activity, the listings fragment's root view and its result list.
     */
    private MainActivity main;
    private View tab;
    private RecyclerView list;

    @Before
    public void newInstall() throws Exception {
        SPTools.clear();
        TestServers.clicksAgain();
    }

    private void openTab() throws Exception {
        main = TestServers.openMain();
        // The tab builds its menus on the filter data's answer and fills the area menu on the region data's, asked
        // for after it: the calls answer in that order here.
        TestServers.callsInOrder(true);
        // Switches tabs by its button; idling then commits the fragment so tab_house can be found.
        main.findViewById(R.id.tv_tab_house).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tab = main.getSupportFragmentManager().findFragmentByTag("tab_house").getView();
        list = tab.findViewById(R.id.rv_list);
        waitForNames(list, PAGE_1);
        // The menus are built once the filter, subway and region data are in.
        TestServers.waitFor(() -> panel(tab, 0) != null && ((RecyclerView) panel(tab, 0).findViewById(R.id.tv_right)).getAdapter() != null);
        // Answer order is left free again once the menus exist, for the rest of the test.
        TestServers.callsInOrder(false);
    }

    @Test
    public void eachFilterNarrowsTheList() throws Exception {
        openTab();
        // The next page comes with a pull at the list's end.
        ((SmartRefreshLayout) tab.findViewById(R.id.refreshLayout)).autoLoadMore();
        // Running the app clock 2 s lets the load-more animation finish so the second page is
        // asked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitForNames(list, PAGE_1_AND_2);

        // Menus are chosen by index: 0 area, 1 price, 2 rooms, 3 more. The returned panel view is
        // kept and used again after each reopen.
        View area = openMenu(tab, 0);
        tapRow(area.findViewById(R.id.tv_right), "浦东新区");
        tapRow(area.findViewById(R.id.rv_lv3), "张江镇");
        // Area 浦东新区 then town 张江镇 leaves two, one from each page.
        waitForNames(list, "张江科创公寓", "张江云锦");
        openMenu(tab, 0);
        tapRow(area.findViewById(R.id.rv_left), "地铁");
        tapRow(area.findViewById(R.id.tv_right), "2号线");
        tapRow(area.findViewById(R.id.rv_lv3), "陆家嘴");
        waitForNames(list, "陆家嘴滨江壹号");
        openMenu(tab, 0);
        // Choosing 不限 at the third level widens the result from one station's building to six.
        tapRow(area.findViewById(R.id.rv_lv3), "不限");
        waitForNames(list, "陆家嘴滨江壹号", "张江科创公寓", "花木联洋花园", "静安华庭", "世纪大道商铺中心", "张江云锦");
        openMenu(tab, 0);
        tapRow(area.findViewById(R.id.rv_left), "附近");
        tapRow(area.findViewById(R.id.tv_right), "3km");
        waitForNames(list, "陆家嘴滨江壹号", "静安华庭");
        openMenu(tab, 0);
        tapRow(area.findViewById(R.id.rv_left), "区域");
        // Region set to 不限 lifts the area filter; the list comes back as the first page alone, not
        // both.
        tapRow(area.findViewById(R.id.tv_right), "不限");
        waitForNames(list, PAGE_1);

        tapRow(tab.findViewById(R.id.rv_h), "学区房");
        waitForNames(list, "花木联洋花园", "七宝新天地", "彭浦悦城");
        // A second tap on the same tag turns it off again.
        tapRow(tab.findViewById(R.id.rv_h), "学区房");
        waitForNames(list, PAGE_1);

        View rooms = openMenu(tab, 2);
        ((CheckBox) row(rooms.findViewById(R.id.rv_huxing), "1室").findViewById(R.id.cb_selected)).performClick();
        // tv_ok applies the 1室 box just ticked.
        rooms.findViewById(R.id.tv_ok).performClick();
        waitForNames(list, "张江科创公寓", "世纪大道商铺中心");
        openMenu(tab, 2);
        // tv_reset of the same panel clears the choice and reloads.
        rooms.findViewById(R.id.tv_reset).performClick();
        waitForNames(list, PAGE_1);

        View more = openMenu(tab, 3);
        tapRow(more.findViewById(R.id.rv_drop4), "别墅");
        more.findViewById(R.id.tv_ok).performClick();
        waitForNames(list, "莘庄湖畔别墅");
        // Each option in this panel is reset before the next, so each expected list comes from one
        // option alone: a type, a sale status, then a developer.
        openMenu(tab, 3);
        more.findViewById(R.id.tv_reset).performClick();
        waitForNames(list, PAGE_1);
        openMenu(tab, 3);
        tapRow(more.findViewById(R.id.rv_drop4), "待售");
        more.findViewById(R.id.tv_ok).performClick();
        waitForNames(list, "漕河泾科技绿洲", "张江云锦");
        openMenu(tab, 3);
        more.findViewById(R.id.tv_reset).performClick();
        waitForNames(list, PAGE_1);
        openMenu(tab, 3);
        tapRow(more.findViewById(R.id.rv_drop4), "浦江地产");
        more.findViewById(R.id.tv_ok).performClick();
        waitForNames(list, "张江科创公寓", "徐汇滨江苑", "七宝新天地", "莘庄湖畔别墅", "彭浦悦城", "世纪大道商铺中心");
        openMenu(tab, 3);
        more.findViewById(R.id.tv_reset).performClick();
        waitForNames(list, PAGE_1);

        EditText search = tab.findViewById(R.id.et_search);
        search.setText("张江");
        // Calling onEditorAction with IME_ACTION_SEARCH stands for the keyboard's search key.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForNames(list, "张江科创公寓", "张江云锦");
        // ivClose ends the search and the full first page returns.
        tab.findViewById(R.id.ivClose).performClick();
        waitForNames(list, PAGE_1);

        View price = openMenu(tab, 1);
        tapRow(price.findViewById(R.id.rv_left), "总价");
        tapRow(price.findViewById(R.id.tv_right), "500万以下");
        price.findViewById(R.id.tv_ok).performClick();
        // A total price under 5 million leaves three buildings.
        waitForNames(list, "张江科创公寓", "莘庄森林苑", "世纪大道商铺中心");
        openMenu(tab, 1);
        // Switching to unit price with only a minimum of 100000 replaces the total-price choice:
        // none of the three names before remain.
        tapRow(price.findViewById(R.id.rv_left), "单价");
        ((EditText) price.findViewById(R.id.et_min)).setText("100000");
        price.findViewById(R.id.tv_ok).performClick();
        waitForNames(list, "陆家嘴滨江壹号", "徐汇滨江苑", "静安华庭");

        // Tapping a row starts HouseDetailsActivity with that building's id, 9 for this one.
        tapRow(list, "静安华庭");
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(HouseDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(9, details.getIntExtra("houseId", 0));
    }

    @Test
    public void anEmptyPriceRangeIsRefused() throws Exception {
        openTab();
        View price = openMenu(tab, 1);
        // Confirming with nothing chosen or typed is refused with a toast.
        price.findViewById(R.id.tv_ok).performClick();
        assertEquals("请选择或填写价位区间！", TestServers.toast());

        // A maximum alone is no range either: the list stays unfiltered.
        openMenu(tab, 1);
        ((EditText) price.findViewById(R.id.et_max)).setText("60000");
        // Clears the first toast so the one read next can only come from this tap.
        ShadowToast.reset();
        price.findViewById(R.id.tv_ok).performClick();
        assertEquals("请选择或填写价位区间！", TestServers.toast());
        waitForNames(list, PAGE_1);
    }

    @Test
    public void favouritesAreSavedAndUnsavedFromListHomeBuildingAndLayout() throws Exception {
        // Logs in with this phone number before the tab opens; the favourites below are saved for
        // that user.
        Taps.logIn("13800001717");
        openTab();
        // The icon's selected state shows whether the building is saved.
        View collect = row(list, "张江科创公寓").findViewById(R.id.ivCollect);
        assertFalse(collect.isSelected());
        collect.performClick();
        // The row is looked up again on every poll, as the list may bind a new view when the
        // answer arrives.
        TestServers.waitFor(() -> row(list, "张江科创公寓").findViewById(R.id.ivCollect).isSelected());

        // The building page reads the favourite back from the server, and its button unsaves it.
        HouseDetailsActivity building = building(2);
        assertTrue(building.findViewById(R.id.tvCollect).isSelected());
        building.findViewById(R.id.tvCollect).performClick();
        // Waits for the dialog saying the favourite was removed.
        TestServers.dialogWith("取消收藏成功");
        assertFalse(building.findViewById(R.id.tvCollect).isSelected());
        // A new page of building 2 reads it unsaved too.
        assertFalse(building(2).findViewById(R.id.tvCollect).isSelected());

        // The home feed's building rows.
        main.findViewById(R.id.tv_tab_home).performClick();
        // Idles so the home tab's fragment commits before tab_home is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView feed = main.getSupportFragmentManager().findFragmentByTag("tab_home").getView().findViewById(R.id.mRecyclerView);
        TestServers.waitFor(() -> feedCollect(feed, "花木联洋花园") != null);
        feedCollect(feed, "花木联洋花园").performClick();
        // Polls the server's detail answer for building 3 until it reads saved.
        TestServers.waitFor(() -> houseCollected(3));
        assertTrue(building(3).findViewById(R.id.tvCollect).isSelected());

        // A layout page: its button saves the layout, and the page shows it saved when opened again.
        ApartmentActivity layout = layout(1);
        assertFalse(layout.findViewById(R.id.tvCollect).isSelected());
        layout.findViewById(R.id.tvCollect).performClick();
        TestServers.waitFor(() -> layoutCollected(1));
        // A new layout page for id 1 must read saved.
        assertTrue(layout(1).findViewById(R.id.tvCollect).isSelected());
    }

    /** The favourite button of the feed's building row of that name. */
    private static View feedCollect(RecyclerView feed, String name) {
        // The first feed row whose texts hold the name and that has an ivCollect; null until such
        // a row has been made, so callers wait for it.
        for (View row : Taps.rows(feed)) {
            if (texts(row).contains(name) && row.findViewById(R.id.ivCollect) != null) {
                return row.findViewById(R.id.ivCollect);
            }
        }
        return null;
    }

    private HouseDetailsActivity building(int id) throws Exception {
        HouseDetailsActivity page = Robolectric.buildActivity(HouseDetailsActivity.class,
                new Intent().putExtra("houseId", id)).setup().get();
        // Only ids 2 and 3 are used: id 2 waits for its own name and any other id for the name of
        // building 3.
        TestServers.waitFor(() -> shows(page.getWindow().getDecorView(), id == 2 ? "张江科创公寓" : "花木联洋花园"));
        return page;
    }

    private ApartmentActivity layout(int id) throws Exception {
        ApartmentActivity page = Robolectric.buildActivity(ApartmentActivity.class, new Intent().putExtra("id", id)).setup().get();
        // The page counts as loaded once the layout's name A户型 shows anywhere in its window.
        TestServers.waitFor(() -> shows(page.getWindow().getDecorView(), "A户型"));
        return page;
    }
}
