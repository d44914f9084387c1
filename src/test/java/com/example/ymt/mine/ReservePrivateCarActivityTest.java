/*
 * Books a free viewing car from a building's page and checks the steps in order. The test taps
 * once before logging in and again after, then follows `ReservePrivateCarActivity`. It reads the
 * booked count, and checks the date check comes before the phone check and that a valid booking
 * ends with a masked confirmation and `RESULT_OK`. Reopening the screen then shows the count one
 * higher.
 */
package com.example.ymt.mine;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.ymt.R;
import com.example.ymt.TestServers;
import com.example.ymt.WithServers;
import com.example.ymt.detail.HouseDetailsActivity;
import com.example.ymt.util.SPTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import static com.example.ymt.detail.Taps.click;
import static com.example.ymt.detail.Taps.confirmation;
import static com.example.ymt.detail.Taps.follow;
import static com.example.ymt.detail.Taps.logIn;
import static com.example.ymt.detail.Taps.openHouse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 31: booking a free car to view homes, from a building's page. */
@RunWith(RobolectricTestRunner.class)
public class ReservePrivateCarActivityTest extends WithServers {

    @Before
    public void newUser() {
        SPTools.clear();
    }

    @Test
    public void aCarIsBookedForAPickedDay() throws Exception {
        HouseDetailsActivity details = openHouse(3);
        // The first tap is made while logged out; only the tap after `logIn` is followed to the
        // booking screen.
        click(details, R.id.tvPrivateCarApply);
        logIn(details, "13800007401");
        click(details, R.id.tvPrivateCarApply);
        ReservePrivateCarActivity car = follow(details, ReservePrivateCarActivity.class);
        TextView reserved = car.findViewById(R.id.tvHowManyReserved);
        // The count arrives from the server, so the test waits until the whole sentence pattern
        // matches before parsing it.
        TestServers.waitFor(() -> reserved.getText().toString().matches("已有\\d+人预约专车看房"));
        // Strips every non-digit, e.g. "已有12人预约专车看房" gives "12", so `before` is 12.
        int before = Integer.parseInt(reserved.getText().toString().replaceAll("\\D", ""));
        // The phone is the user's.
        assertEquals("13800007401", ((EditText) car.findViewById(R.id.etMobile)).getText().toString());

        // The phone is already filled, so this refusal shows the missing date is checked first.
        click(car, R.id.btnSubmit);
        assertEquals("请选择时间", TestServers.toast());

        // The picker opens on today; OK takes it.
        click(car, R.id.tvDate);
        ArrayList<View> ok = new ArrayList<>();
        TestServers.dialogWith("确定").getWindow().getDecorView().findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
        click(ok.get(0));
        // The picker's default is today, formatted as yyyy-MM-dd in the default locale, the same
        // way the screen shows it.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()),
                ((TextView) car.findViewById(R.id.tvDate)).getText().toString());

        ((EditText) car.findViewById(R.id.etMobile)).setText("");
        click(car, R.id.btnSubmit);
        assertEquals("请输入您的手机号码", TestServers.toast());

        ((EditText) car.findViewById(R.id.etMobile)).setText("13900007401");
        click(car, R.id.btnSubmit);
        // The confirmation hides the middle four digits: 13900007401 shows as 139****7401.
        assertTrue(confirmation().contains("139****7401"));
        assertEquals(Activity.RESULT_OK, shadowOf(car).getResultCode());

        // One more booking is counted.
        click(details, R.id.tvPrivateCarApply);
        ReservePrivateCarActivity again = follow(details, ReservePrivateCarActivity.class);
        TextView count = again.findViewById(R.id.tvHowManyReserved);
        TestServers.waitFor(() -> count.getText().toString().equals("已有" + (before + 1) + "人预约专车看房"));
    }
}
