/*
 * From building 1's page, opens BuildingDetailsActivity and checks that its banner pages through
 * the blocks. Each page updates the plan count caption and lists plans that open
 * ApartmentActivity. A second test runs the screen from create to destroy while answeredAfter
 * holds its io calls, then releases them and checks that no toast appeared.
 */
package com.example.ymt.detail;

import android.content.Intent;
import android.widget.TextView;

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
import static com.example.ymt.detail.Taps.follow;
import static com.example.ymt.detail.Taps.openHouse;
import static com.example.ymt.detail.Taps.row;
import static com.example.ymt.detail.Taps.texts;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 26: a building's blocks, each with its floor plans. */
@RunWith(RobolectricTestRunner.class)
public class BuildingDetailsActivityTest extends WithServers {

    @Before
    public void newUser() {
        SPTools.clear();
    }

    @Test
    public void eachBlockListsItsPlans() throws Exception {
        HouseDetailsActivity details = openHouse(1);
        click(details, R.id.rlBuildingInfo);
        BuildingDetailsActivity blocks = follow(details, BuildingDetailsActivity.class);
        TextView plans = blocks.findViewById(R.id.tvHouseTypeNumber);
        // The caption is filled once the blocks load; the first block, 1号楼 with 13 units left, has
        // two plans.
        TestServers.waitFor(() -> "该楼栋户型(2)".equals(plans.getText().toString()));
        String first = texts(blocks.findViewById(R.id.mBuildingBanner));
        assertTrue(first, first.contains("1号楼") && first.contains("剩余套数：13套"));

        // The next block has all three plans.
        Banner<?, ?> banner = blocks.findViewById(R.id.mBuildingBanner);
        // Moving the banner one page on changes the caption to the next block's count of three.
        banner.setCurrentItem(banner.getCurrentItem() + 1, true);
        Taps.pass(1000);
        TestServers.waitFor(() -> "该楼栋户型(3)".equals(plans.getText().toString()));

        // Row 2 exists only in a block with three plans; follow checks that its tap starts
        // ApartmentActivity.
        click(row(blocks, R.id.mRecyclerView, 2));
        follow(blocks, ApartmentActivity.class);
    }

    @Test
    public void closedBeforeItsBlocksCameItHearsNothing() throws Exception {
        // The whole lifecycle runs while the io calls are held, so their answers arrive only after
        // destroy.
        TestServers.answeredAfter(() -> Robolectric.buildActivity(BuildingDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BuildingDetailsActivity.class).putExtra("id", 1)).setup().pause().stop().destroy());
        // toast() gives null when no toast was shown at all in this test.
        assertNull(TestServers.toast());
    }
}
