/*
 * Tests that the phone buttons open the dialer, never a direct call. On building 1's details page
 * the test taps the consultant's phone and the hotline, then the hotline bar of a building page.
 * It also gives the broker list a broker with no number and checks that tapping his phone only
 * shows a toast. dialled() idles the main looper, takes the next activity started from the
 * application, checks that it is a dial intent and returns its tel: Uri.
 */
package com.example.ymt.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.ymt.R;
import com.example.ymt.TestServers;
import com.example.ymt.WithServers;
import com.example.ymt.adapter.Jinjirendapter;
import com.example.ymt.im.ImTestSupport;
import com.example.ymt.util.SPTools;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import server.entity.HouseDetailsEntity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 41: phoning a building's consultant or the hotline opens the dialer. */
@RunWith(RobolectricTestRunner.class)
public class PhoneConsultantTest extends WithServers {

    @Before
    public void newInstall() {
        // Wipes what SPTools holds before each test, so the hotline seen last comes only from this
        // test's pages.
        SPTools.clear();
    }

    @Test
    public void consultantAndHotlineAreDialled() throws Exception {
        ImTestSupport.login("13811410001");
        Activity house = Robolectric.buildActivity(HouseDetailsActivity.class, new Intent().putExtra("houseId", 1)).setup().get();
        // The broker row with its phone button is bound only after the building loads, so the test
        // waits for iv_phone to exist.
        TestServers.waitFor(() -> house.findViewById(R.id.iv_phone) != null);

        // findViewById returns the first iv_phone in the tree, the listed consultant's, which
        // dials his own number. rlCall dials the building's hotline.
        house.findViewById(R.id.iv_phone).performClick();
        assertEquals("tel:13900000001", dialled());
        house.findViewById(R.id.rlCall).performClick();
        assertEquals("tel:400-820-8888", dialled());

        // The bar of a page without a consultant dials the hotline of the building seen last.
        Activity building = Robolectric.buildActivity(BuildingDetailsActivity.class, new Intent().putExtra("id", 1)).setup().get();
        TestServers.waitFor(() -> building.findViewById(R.id.tvHotLine) != null);
        building.findViewById(R.id.tvHotLine).performClick();
        assertEquals("tel:400-820-8888", dialled());
    }

    @Test
    public void consultantWithoutANumberIsNotDialled() throws Exception {
        Activity house = Robolectric.buildActivity(HouseDetailsActivity.class, new Intent().putExtra("houseId", 1)).setup().get();
        TestServers.waitFor(() -> house.findViewById(R.id.iv_phone) != null);
        RecyclerView brokers = house.findViewById(R.id.rv_jjr);
        ((Jinjirendapter) brokers.getAdapter()).setList(List.of(new Gson().fromJson(
                "{\"user_id\":9,\"user\":{\"id\":9,\"nickname\":\"无号顾问\"}}", HouseDetailsEntity.BrokerDataBean.class)));
        shadowOf(Looper.getMainLooper()).idle();
        brokers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_phone).performClick();
        assertEquals("电话号码为空", TestServers.toast());
        // Nothing is started, so no dial intent is queued after the toast.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static String dialled() {
        // Idles first so that any start posted to the main looper has happened. Each call takes
        // one intent off the queue, so successive calls read successive dials.
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        return dial.getData().toString();
    }
}
