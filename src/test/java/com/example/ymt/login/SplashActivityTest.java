/*
 * Checks the agreement dialog SplashActivity shows on first start: accepting records it in
 * UserUtils, finishes the splash and starts MainActivity, and a later start skips the dialog;
 * refusing dismisses it, finishes the splash and kills the process without starting anything.
 * Preferences are cleared before each test so the agreement counts as not yet accepted.
 */
package com.example.ymt.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import com.example.ymt.MainActivity;
import com.example.ymt.R;
import com.example.ymt.TestServers;
import com.example.ymt.WithServers;
import com.example.ymt.util.SPTools;
import com.example.ymt.util.UserUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the user agreement on first start. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends WithServers {

    @Before
    public void newInstall() {
        // blankj's SPUtils keeps its instance across the tests of one JVM: start each from empty.
        SPTools.clear();
    }

    @Test
    public void acceptingOpensMainWithItsTabBarAndLaterStartsSkipTheDialog() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // dialogWith picks the shown dialog holding the accept button.
        Dialog dialog = TestServers.dialogWith(R.id.tvAccept);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tvAccept).performClick();

        assertTrue(UserUtils.isAcceptAgreement());
        assertTrue(splash.isFinishing());
        // getNextStartedActivity removes the intent it returns, so each started screen is read
        // once.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = TestServers.openMain(next);
        assertTrue(main.findViewById(R.id.tv_tab_home).isSelected());
        assertNotNull(main.getSupportFragmentManager().findFragmentById(R.id.fl_main_container));

        // Forgetting earlier dialogs makes getLatestDialog see only what appears after the second
        // splash starts.
        ShadowDialog.reset();
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The main screen's popup ad may show meanwhile; the agreement does not.
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown == null || shown.findViewById(R.id.tvAccept) == null);
        // Once the agreement is accepted, nothing starts at once; after 1200 ms of main-looper
        // time MainActivity has started, so the splash waits on a delayed step no longer than
        // that.
        assertNull(shadowOf(again).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusingEndsTheApp() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = TestServers.dialogWith(R.id.tvRefuse);
        dialog.findViewById(R.id.tvRefuse).performClick();

        assertFalse(dialog.isShowing());
        assertTrue(splash.isFinishing());
        // ShadowProcess records a kill of this process id, which refusing must trigger.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // Refusing leaves the agreement unaccepted, so the dialog shows again on the next start.
        assertFalse(UserUtils.isAcceptAgreement());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
