/*
 * Tests a rental's details page. The first test reaches it from the home screen's advert
 * "ad-rent-1" and checks its title, rent, area, layout and tags, another rental of the city and
 * the broker in the bottom bar. The second test opens rental 2 directly and checks the counts of
 * its nearby subway stations and shops. The text helper reads a TextView's text by id.
 */
package com.example.ymt.detail;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.example.ymt.MainActivity;
import com.example.ymt.R;
import com.example.ymt.TestServers;
import com.example.ymt.WithServers;
import com.example.ymt.fragment.Taps;
import com.example.ymt.util.SPTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 34: a rental's page, from the home tab's advert of inside page 7. */
@RunWith(RobolectricTestRunner.class)
public class RentingDetailActivityTest extends WithServers {

    @Before
    public void newInstall() {
        // Wipes what SPTools holds before each test, so the first test's login is its own.
        SPTools.clear();
    }

    @Test
    public void theAdvertOpensTheRentalsPage() throws Exception {
        // Logs in before the home screen opens, then taps the advert by its tag and follows the
        // page it starts.
        Taps.logIn("13800003434");
        MainActivity main = TestServers.openMain();
        Taps.tapAdvert(main, "ad-rent-1");
        Activity page = Taps.follow(main);
        assertEquals(RentingDetailActivity.class, page.getClass());
        // The page fills after its own request, so the title is awaited before the other fields
        // are read.
        TestServers.waitFor(() -> "陆家嘴公寓 精装一室".equals(text(page, R.id.tv_title)));

        // tv_area_square holds the monthly rent, and tv_area the floor area.
        assertEquals("¥7800", text(page, R.id.tv_area_square));
        assertEquals("48㎡", text(page, R.id.tv_area));
        assertEquals("1室1厅", text(page, R.id.tv_room));
        assertTrue(Taps.texts(page.findViewById(R.id.tagView)).contains("拎包入住"));
        // The other rentals of the city, and the rental's broker in the bottom bar.
        assertTrue(Taps.rows(page.findViewById(R.id.rv_other)).stream().anyMatch(row -> Taps.shows(row, "张江两室整租")));
        assertTrue(Taps.shows(page.findViewById(R.id.mDetailBottomView), "王磊"));
    }

    @Test
    public void theSubwayCountIsOfItsStations() throws Exception {
        // 张江两室整租 has three stations and two shops within 3 km.
        Activity page = Robolectric.buildActivity(RentingDetailActivity.class, new Intent().putExtra("id", 2)).setup().get();
        // The counts are filled after the nearby places load, so the first one is awaited.
        TestServers.waitFor(() -> "地铁（3）".equals(text(page, R.id.tv_2)));
        assertEquals("购物（2）", text(page, R.id.tv_4));
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
