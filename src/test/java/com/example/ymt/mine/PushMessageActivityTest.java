/*
 * Drives the mine tab to its push settings screen and checks that the notification switch, the
 * stored push preference (`UserUtils.isPushSwitchOn`) and the push tags change together. The test
 * logs in, opens `MainActivity`, taps a grid entry, then builds `PushMessageActivity` from the
 * intent that tap started. It checks that the switch starts checked and that one tap turns it off.
 * An answer the server accepts leaves it off. With the token spoiled, a second tap turns the
 * preference on at once, then a refusal turns it back off exactly once.
 */
package com.example.ymt.mine;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ymt.MainActivity;
import com.example.ymt.R;
import com.example.ymt.TestServers;
import com.example.ymt.WithServers;
import com.example.ymt.login.ThirdLoginTest;
import com.example.ymt.util.SPTools;
import com.example.ymt.util.UserUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 10: push notifications on and off, from the mine tab's last grid entry. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageActivityTest extends WithServers {

    /**
     * Runs before each test so that preferences stored by an earlier test are not seen here.
     */
    @Before
    public void newInstall() {
        SPTools.clear();
    }

    @Test
    public void switchPushOffAndARefusedChangeFlipsBack() throws Exception {
        ThirdLoginTest.logIn("13700040014");
        // The user id is made a string because the expected tag set holds strings, here the id and
        // "msg_off".
        String id = UserUtils.getUserInfo().getUserinfo().getUser_id() + "";
        MainActivity main = TestServers.openMain();
        // Lets work posted to the main looper while opening `MainActivity` run before the mine tab
        // is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.tv_tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = main.findViewById(R.id.personalParent);
        // The `RecyclerView` gets an exact 1080 by 4000 size and a layout pass so that it binds
        // view holders; without them, `findViewHolderForAdapterPosition` below would find nothing.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);
        // Adapter position 14 is the entry that must start `PushMessageActivity`; it is bound only
        // because the 4000-pixel height fits it.
        grid.findViewHolderForAdapterPosition(14).itemView.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PushMessageActivity.class.getName(), intent.getComponent().getClassName());

        PushMessageActivity push = Robolectric.buildActivity(PushMessageActivity.class, intent).setup().get();
        SwitchCompat notice = push.findViewById(R.id.iv_notice);
        // With preferences cleared, the switch must show push as on.
        assertTrue(notice.isChecked());

        // The tap changes the local preference and the tags straight away, before any server
        // answer.
        notice.performClick();
        assertFalse(UserUtils.isPushSwitchOn());
        assertEquals(new HashSet<>(Arrays.asList(id, "msg_off")), ThirdLoginTest.pushTags());
        // The server takes it: the switch stays off.
        long until = System.currentTimeMillis() + 1500;
        // Idles the main looper every 20 ms for 1.5 seconds of real time so that a late server
        // answer would be delivered and could move the switch.
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertFalse(notice.isChecked());

        // The server no longer knows this login: the change is refused and the switch flips back once.
        UserUtils.saveUserInfo(new com.google.gson.Gson().toJson(UserUtils.getUserInfo()).replace(UserUtils.getToken(), "expired"));
        // The click turns the preference on at once; the toast awaited next shows the server has
        // refused it.
        notice.performClick();
        assertTrue(UserUtils.isPushSwitchOn());
        TestServers.waitFor(() -> "请先登录".equals(TestServers.toast()));
        assertFalse(notice.isChecked());
        assertFalse(UserUtils.isPushSwitchOn());
        assertEquals(new HashSet<>(Arrays.asList(id, "msg_off")), ThirdLoginTest.pushTags());
        // A second 1.5-second wait proves the refused change is undone once and not toggled again
        // later.
        until = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertFalse(notice.isChecked());
    }
}
