/*
 * Tests a building's details page against the test servers. They cover its headings and counts, a
 * building without a permit, and subscribing after a login. They also check that a building that
 * failed to load ignores taps, that sharing runs without WeChat, the album and information pages,
 * and that a review is liked only once. Most checks read view text by id or gather all text under
 * a view with texts(). Anything filled after a separate request is awaited with
 * TestServers.waitFor.
 */
package com.example.ymt.detail;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.ymt.R;
import com.example.ymt.TestServers;
import com.example.ymt.WithServers;
import com.example.ymt.util.SPTools;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.example.ymt.detail.Taps.click;
import static com.example.ymt.detail.Taps.confirmation;
import static com.example.ymt.detail.Taps.dialog;
import static com.example.ymt.detail.Taps.follow;
import static com.example.ymt.detail.Taps.logIn;
import static com.example.ymt.detail.Taps.openHouse;
import static com.example.ymt.detail.Taps.row;
import static com.example.ymt.detail.Taps.rows;
import static com.example.ymt.detail.Taps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 18-21 and 23: a building's page, subscribing to it, its poster, its albums and its information sheet. */
@RunWith(RobolectricTestRunner.class)
public class HouseDetailsActivityTest extends WithServers {

    @Before
    public void newUser() {
        // Wipes what SPTools holds, so that each test starts logged out, which the like test
        // relies on.
        SPTools.clear();
    }

    @Test
    public void aBuildingShowsItsDetails() throws Exception {
        HouseDetailsActivity details = openHouse(1);

        assertEquals("陆家嘴滨江壹号", ((TextView) details.findViewById(R.id.tv_title)).getText().toString());
        // Building 1's fixture values, each with the heading's count in full-width brackets.
        assertEquals("¥135000/㎡", ((TextView) details.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("户型（3）", ((TextView) details.findViewById(R.id.tvHouseTypeNumber)).getText().toString());
        // The plan list has as many rows as the "户型（3）" heading counts.
        assertEquals(3, rows(details.findViewById(R.id.rv_huxing)));
        assertEquals("楼栋信息（2）", ((TextView) details.findViewById(R.id.tv_build)).getText().toString());
        assertEquals("用户点评（3）", ((TextView) details.findViewById(R.id.tv_comment)).getText().toString());
        assertEquals("400-820-8888", ((TextView) details.findViewById(R.id.tvPlatformNumber)).getText().toString());
        String page = texts(details.getWindow().getDecorView());
        assertTrue(page.contains("公交(2)"));
        assertTrue(page.contains("取得预售许可证（浦东）2025-0318号"));
        // The broker bar shows the building's broker.
        assertTrue(texts(details.findViewById(R.id.mDetailBottomView)).contains("王磊"));
        // The car tip is filled after its own request, so it is awaited. The pattern accepts any
        // number of people.
        TestServers.waitFor(() -> ((TextView) details.findViewById(R.id.tvPrivateCarTip)).getText().toString().matches("免费专车看房 ，已有\\d+人领取"));
    }

    @Test
    public void aBuildingWithoutAPermitHasNoPermitRow() throws Exception {
        HouseDetailsActivity details = openHouse(3);
        // Building 3 has no permit, so both the title and the value are hidden, not left empty.
        assertEquals(View.GONE, details.findViewById(R.id.tvPermitCertTitle).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.tvPermitCert).getVisibility());
    }

    @Test
    public void subscribingLogsInFirstThenConfirms() throws Exception {
        HouseDetailsActivity details = openHouse(4);
        click(details, R.id.flGetUpdate);
        // The first flGetUpdate tap, made while logged out, asks for the login. Each of the five
        // buttons is then tapped while logged in.
        logIn(details, "13800007001");

        for (int button : new int[]{R.id.flGetUpdate, R.id.tvSubscribeOpen, R.id.tvSubscribePriceChange, R.id.tv_zxrx, R.id.tvWantAsk}) {
            click(details, button);
            // The confirmation masks the phone: 13800007001 shows as 138****7001, the middle four
            // digits hidden.
            assertTrue(confirmation().startsWith("您已用手机号码138****7001预约了"));
            Dialog done = dialog();
            click(done.findViewById(R.id.btConfirm));
            // btConfirm closes the dialog, so the next button's tap opens a new one.
            assertFalse(done.isShowing());
        }
    }

    @Test
    public void aBuildingThatDidNotLoadTakesNoTaps() throws Exception {
        // houseId 999 is not in the server's data, so the page only shows "数据不存在" and is left with
        // no building.
        HouseDetailsActivity details = Robolectric.buildActivity(HouseDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HouseDetailsActivity.class).putExtra("houseId", 999)).setup().get();
        TestServers.waitFor(() -> TestServers.toasted("数据不存在"));
        // Each of these would open another page once a building is loaded; with none loaded, no
        // activity may be started.
        for (int id : new int[]{R.id.rlCall, R.id.rlRank, R.id.tv_map, R.id.tv_dp, R.id.tv_type_more}) {
            click(details, id);
        }
        assertEquals(null, shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void sharingThePosterSaysWeChatIsMissing() throws Exception {
        HouseDetailsActivity details = openHouse(1);
        click(details, R.id.tvShare);
        // The QR code is fetched and its image downloaded; WeChat is not installed here.
        TestServers.waitFor(() -> "您还没有安装微信".equals(TestServers.toast()));
    }

    @Test
    public void theBannerOpensTheAlbums() throws Exception {
        // The banner's ViewPager2 holds a RecyclerView as child 0, and tapping the row of the
        // current page opens the albums.
        HouseDetailsActivity details = openHouse(1);
        Banner<?, ?> banner = details.findViewById(R.id.banner_top);
        RecyclerView pages = (RecyclerView) ((ViewGroup) banner.getViewPager2()).getChildAt(0);
        click(row(pages, banner.getViewPager2().getCurrentItem()));

        CollapseviewActivity albums = follow(details, CollapseviewActivity.class);
        String shown = texts(albums.findViewById(R.id.tabLayout));
        // Passing shown as the message puts the actual tab text into the failure.
        assertTrue(shown, shown.contains("效果图（3）") && shown.contains("户型图（3）"));
    }

    @Test
    public void theInformationSheetListsTheBuilding() throws Exception {
        HouseDetailsActivity details = openHouse(1);
        click(details, R.id.tv_house_message);

        PropertiesInformationActivity sheet = follow(details, PropertiesInformationActivity.class);
        TextView name = sheet.findViewById(R.id.tv_name);
        // The information sheet loads after its own request, so the name is awaited before the
        // other fields are read.
        TestServers.waitFor(() -> "陆家嘴滨江壹号".equals(name.getText().toString()));
        assertEquals("浦东新区滨江大道288号", ((TextView) sheet.findViewById(R.id.tv_addr)).getText().toString());
        assertEquals("1号楼 2号楼", ((TextView) sheet.findViewById(R.id.tv_ld)).getText().toString());
        String shown = texts(sheet.getWindow().getDecorView());
        assertTrue(shown.contains("开发商：申城置业"));
        assertTrue(shown.contains("物业费：7.0元/㎡·月"));
    }

    @Test
    public void likingAReviewCountsOncePerUser() throws Exception {
        HouseDetailsActivity details = openHouse(6);
        String before = like(details).getText().toString();
        // Strips non-digits to get the count, e.g. "赞(5)" becomes 5.
        int count = Integer.parseInt(before.replaceAll("\\D", ""));

        // Logged out: the server refuses and the count stays.
        click(like(details));
        TestServers.waitFor(() -> "请先登录".equals(TestServers.toast()));
        assertEquals(before, like(details).getText().toString());

        click(details, R.id.flGetUpdate);
        // Logs in through the subscribe button's login, as in the subscription test.
        logIn(details, "13800007002");
        click(like(details));
        TestServers.waitFor(() -> like(details).getText().toString().equals("赞(" + (count + 1) + ")"));
        // A liked review is not sent again.
        click(like(details));
        // The pause gives any second request time to come back before the count is checked again.
        Thread.sleep(300);
        click(like(details));
        assertEquals("赞(" + (count + 1) + ")", like(details).getText().toString());
    }

    private static TextView like(HouseDetailsActivity details) {
        // The like count of the first review row on the details page.
        return row(details, R.id.rv_yonghudianpin, 0).findViewById(R.id.tvCommentLikeNum);
    }
}
