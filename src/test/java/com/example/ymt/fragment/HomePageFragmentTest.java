/*
 * Checks MainActivity's home tab against the test servers: the feed built from the config, ad and
 * building answers, the jumps its shortcuts, guide pictures and labels make into the listings and
 * info tabs, and where each ad leads once a user is logged in. openHome starts the screen and
 * waits for its first data; layout measures the window forty widths tall so every feed row exists
 * as a view before texts, withText or clickPage search it. The private waitFor advances the app
 * clock while polling, which load-more needs.
 */
package com.example.ymt.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.GsonUtils;
import com.example.ymt.MainActivity;
import com.example.ymt.R;
import com.example.ymt.TestServers;
import com.example.ymt.WithServers;
import com.example.ymt.adapter.HomePageAdapter;
import com.example.ymt.adapter.HomeResListAdapter;
import com.example.ymt.bean.HomeProviderBean;
import com.example.ymt.detail.ArticleDetailsActivity;
import com.example.ymt.detail.HouseDetailsActivity;
import com.example.ymt.login.LoginActivity;
import com.example.ymt.mine.HelpYouSearchHouseActivity;
import com.example.ymt.mine.WebViewActivity;
import com.example.ymt.util.DataUtils;
import com.example.ymt.util.SPTools;
import com.example.ymt.util.UserUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import server.ServiceApi;
import server.entity.AdvertEntity;
import server.entity.HouseEntity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 11-13: the home feed, its jumps to the listings and info tabs, and its ads. */
@RunWith(RobolectricTestRunner.class)
public class HomePageFragmentTest extends WithServers {

    private MainActivity main;

    @Before
    public void newInstall() {
        SPTools.clear();
    }

    @Test
    public void feedShowsConfigAdsSectionsAndLoadsMoreBuildings() throws Exception {
        HomePageAdapter feed = openHome();
        // The config answer sets ServiceApi.cdn_url; it must equal the servers' base address
        // without its closing slash.
        assertEquals(System.getProperty("ymt.base_url"), ServiceApi.cdn_url + "/");
        assertEquals("400-820-8888", DataUtils.getTel());
        // The launch popup ad is already up as a dialog holding an ivMain view.
        assertTrue(ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.ivMain) != null);
        assertEquals(2, ((Banner) main.findViewById(R.id.banner_top)).getRealCount());
        assertEquals(5, ((Banner) main.findViewById(R.id.banner_top2)).getRealCount());
        assertEquals("上海市", ((TextView) main.findViewById(R.id.tv_city)).getText().toString());
        // consultants, tag tabs, recommended + 4 hot, everyone-find labels, then page 1 of 12 buildings.
        assertEquals(Arrays.asList(1, 2, 3, 6, 6, 6, 6, 4, 5), types(feed).subList(0, 9));
        // 14 building rows: the 4 hot ones plus 10 from page 1; loading more adds the last 2 of
        // 12, giving the 16 waited for below.
        assertEquals(14, types(feed).stream().filter(t -> t == 6).count());
        String texts = texts(layout());
        // This texts reads every TextView, shown or not, so it proves the rows were made and bound
        // rather than visible.
        assertTrue(texts, texts.contains("已签约 静安华庭") && texts.contains("王磊") && texts.contains("刚需首选"));

        // Pulling up loads page 2, the last two buildings.
        ((SmartRefreshLayout) main.findViewById(R.id.mSmartRefreshLayout)).autoLoadMore();
        waitFor(() -> types(feed).stream().filter(t -> t == 6).count() == 16);
    }

    @Test
    public void shortcutsTagsAndLabelsJumpToListingsOrInfo() throws Exception {
        openHome();
        View root = layout();
        // 买房问问 -> the info tab on its page 1.
        clickItem(withText(root, "买房问问"));
        // Lets the tab switch commit before the info fragment is looked up by its tag.
        idle();
        ViewPager pages = main.getSupportFragmentManager().findFragmentByTag("tab_info").getView().findViewById(R.id.mViewPager);
        assertTrue(pages.isShown());
        // Item 1 is the info pager's second page.
        assertEquals(1, pages.getCurrentItem());

        // The 4th guide picture carries tag 1 (近地铁): the listings open filtered by it.
        main.setCurrentItem(0);
        // Laying out again after the switch back gives the home rows their size, so the guide
        // list's children exist.
        root = layout();
        RecyclerView guideHouses = root.findViewById(R.id.gv_house);
        // Child 3 is the fourth guide picture; with the tall layout every picture is a child.
        guideHouses.getChildAt(3).performClick();
        // The unfiltered first page has 10 names, so waiting for exactly 8 skips it and reads the
        // filtered answer.
        assertEquals(Arrays.asList("陆家嘴滨江壹号", "张江科创公寓", "漕河泾科技绿洲", "七宝新天地", "静安华庭", "彭浦悦城",
                "世纪大道商铺中心", "张江云锦"), listings(names -> names.size() == 8));

        // The label 刚需首选 carries tag 5.
        main.setCurrentItem(0);
        root = layout();
        withText(root, "刚需首选").performClick();
        assertEquals(Arrays.asList("张江科创公寓", "漕河泾科技绿洲", "彭浦悦城"), listings(names -> names.size() == 3));
    }

    @Test
    public void adsOpenTheirPagesAfterLogin() throws Exception {
        openHome();
        Banner top = main.findViewById(R.id.banner_top);
        clickPage(top, 0);
        // With the preferences cleared no user is saved, so the ad's tap opens login instead of
        // its page.
        assertStarted(LoginActivity.class);

        // Saves a user with id 5 and token t5; the same tap now opens the ad's own page.
        UserUtils.saveUserInfo("{\"userinfo\":{\"user_id\":5,\"token\":\"t5\",\"nickname\":\"u\"}}");
        clickPage(top, 0);
        assertEquals(1, assertStarted(HouseDetailsActivity.class).getIntExtra("houseId", 0));
        Banner second = main.findViewById(R.id.banner_top2);
        clickPage(second, 1);
        assertEquals(10, assertStarted(ArticleDetailsActivity.class).getIntExtra("id", 0));
        clickPage(second, 2);
        assertEquals("https://app.example/index/index/coupon", assertStarted(WebViewActivity.class).getStringExtra("url"));

        // The popup from launch is still up; its picture opens the house-search help screen and
        // closes the popup.
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.ivMain).performClick();
        idle();
        assertStarted(HelpYouSearchHouseActivity.class);
        assertTrue(!popup.isShowing());

        // A non-numeric goto_param opens nothing.
        GsonUtils.fromJson("{\"goto_type\":3,\"inside_pages_id\":8,\"goto_param\":\"abc\"}", AdvertEntity.class).gotoTarget(main);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    private HomePageAdapter openHome() throws Exception {
        main = TestServers.openMain();
        HomePageAdapter feed = (HomePageAdapter) ((RecyclerView) main.findViewById(R.id.mRecyclerView)).getAdapter();
        // Both the feed's rows and cdn_url come from server answers, so the screen counts as open
        // only once both are in.
        TestServers.waitFor(() -> !feed.getData().isEmpty() && ServiceApi.cdn_url != null);
        return feed;
    }

    private static List<Integer> types(HomePageAdapter feed) {
        List<Integer> types = new ArrayList<>();
        for (HomeProviderBean bean : feed.getData()) {
            types.add(bean.getType());
        }
        return types;
    }

    /** The names the listings tab shows once they satisfy done. */
    private List<String> listings(Predicate<List<String>> done) throws Exception {
        // Idles first so a tab switch started by a click has committed before tab_house is looked
        // up.
        idle();
        View house = main.getSupportFragmentManager().findFragmentByTag("tab_house").getView();
        List<String> names = new ArrayList<>();
        // names is cleared on every poll so it holds only the last reading; it stays empty while
        // the tab is hidden or its list has no adapter.
        waitFor(() -> {
            names.clear();
            RecyclerView list = house.findViewById(R.id.rv_list);
            if (house.isShown() && list.getAdapter() != null) {
                for (HouseEntity.DataBean row : ((HomeResListAdapter) list.getAdapter()).getData()) {
                    names.add(row.getName());
                }
            }
            return done.test(names);
        });
        return names;
    }

    /** TestServers.waitFor, letting the app's clock run too: the refresh layout starts its loads after an animation. */
    private static void waitFor(BooleanSupplier condition) throws Exception {
        // At most 100 rounds: each moves the app clock 100 ms, goes once through
        // TestServers.waitFor with a condition already met, and sleeps 50 ms of real time so
        // answers from other threads can land; about 10 s of app time before the final assert
        // fails.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            TestServers.waitFor(() -> true);
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    private void clickPage(Banner banner, int index) throws Exception {
        // With infinite loop on, the banner keeps an extra page before the first, so page n sits
        // at item n+1: index 0 becomes item 1.
        banner.setCurrentItem(banner.isInfiniteLoop() ? index + 1 : index, false);
        layout();
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        for (int i = 0; i < pages.getChildCount(); i++) {
            // Neighbouring pages may be laid out too, so only the child at the current adapter
            // position is clicked.
            if (pages.getChildAdapterPosition(pages.getChildAt(i)) == banner.getCurrentItem()) {
                pages.getChildAt(i).performClick();
            }
        }
        idle();
    }

    private Intent assertStarted(Class<?> page) {
        // Takes the next started intent off the queue, so each call checks a new start, and
        // returns it for its extras.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(page.getName(), started.getComponent().getClassName());
        return started;
    }

    /** Lays the screen out tall enough for every row of the feed to be made. */
    private View layout() throws Exception {
        idle();
        View root = main.getWindow().getDecorView();
        // Height is 40 screen widths, exact: at a width of 480 the window is 19200 pixels tall, so
        // no feed row is left unmade.
        int width = root.getResources().getDisplayMetrics().widthPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(width * 40, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, width * 40);
        return root;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row of a list that holds view, clicked as a tap on the row. */
    private static void clickItem(View view) {
        // Climbs from view until its parent is a RecyclerView; the row found there gets the click,
        // so view must lie inside a list row.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View withText(View view, String text) {
        // EditText is skipped so text in an input can't match; the first match in depth-first
        // order wins, and null means none.
        if (view instanceof TextView && !(view instanceof EditText) && text.equals(((TextView) view).getText().toString())) {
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

    /**
     * Unlike detail.Taps.texts, this one keeps hidden views and ends each text with '|'.
     */
    private static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }

    @Test
    public void anAdOfPage15OpensTheCustomSearchSectionAsPage4Does() throws Exception {
        UserUtils.saveUserInfo("{\"userinfo\":{\"user_id\":5,\"token\":\"t5\",\"nickname\":\"u\"}}");
        openHome();
        GsonUtils.fromJson("{\"goto_type\":3,\"inside_pages_id\":15}", AdvertEntity.class).gotoTarget(main);
        idle();
        Fragment mine = main.getSupportFragmentManager().findFragmentByTag("tab_mine");
        // An ad for inside page 15 must bring up the tab_mine fragment and leave it visible.
        assertTrue(mine != null && mine.isVisible());
    }

    @Test
    public void aHomeClosedBeforeItsFeedCameHearsNothing() throws Exception {
        // The screen is built, paused, stopped and destroyed inside TestServers.answeredAfter;
        // afterwards no toast may have been shown.
        TestServers.answeredAfter(() -> Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy());
        assertNull(TestServers.toast());
    }
}
