/*
 * Drives MainActivity's five bottom tabs in three ways: calling setCurrentItem, sending
 * UiMessageUtils messages and tapping a tab view. After each switch, assertShown checks that one
 * tagged fragment is visible and that only the matching tab view is selected. TestServers.openMain
 * opens the screen on the home tab, and send idles the main looper so the message has been handled
 * before anything is read. The mine tab is tried twice: with no stored user it stays on home and
 * starts LoginActivity, and after a user is saved it opens.
 */
package com.example.ymt;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.UiMessageUtils;
import com.example.ymt.constant.AppConstant;
import com.example.ymt.login.LoginActivity;
import com.example.ymt.util.SPTools;
import com.example.ymt.util.UserUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 80: switching the main tabs, by tap, setCurrentItem and the messages 2000-2003. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends WithServers {

    @Before
    public void newInstall() {
        // blankj's SPUtils keeps its instance across the tests of one JVM: start each from empty.
        SPTools.clear();
    }

    /**
     * Order matches the indexes assertShown takes: 0 is home, 1 house, 2 info, 3 message, 4 mine;
     * TABS[index] must be selected and every other tab view unselected.
     */
    private static final int[] TABS = {R.id.tv_tab_home, R.id.tv_tab_house, R.id.tv_tab_info, R.id.tv_tab_message, R.id.tv_tab_mine};

    private MainActivity main;

    @Test
    public void messagesAndSetCurrentItemSwitchTabs() throws Exception {
        main = TestServers.openMain();
        assertShown(0, "tab_home");

        main.setCurrentItem(3);
        assertShown(3, "tab_message");

        send(AppConstant.GO_TO_HOUSE_RES_ACTION, null);
        assertShown(1, "tab_house");

        // The payload 1 chooses the info fragment's inner page, which the ViewPager check below
        // reads back as item 1.
        send(AppConstant.GO_TO_INFO_ACTION, 1);
        assertShown(2, "tab_info");
        // Looked up by tag after the switch, so the info fragment must already be added for
        // getView to be non-null.
        ViewPager pages = main.getSupportFragmentManager().findFragmentByTag("tab_info").getView().findViewById(R.id.mViewPager);
        assertEquals(1, pages.getCurrentItem());

        send(AppConstant.GO_TO_HOME_ACTION, null);
        assertShown(0, "tab_home");

        main.findViewById(R.id.tv_tab_info).performClick();
        assertShown(2, "tab_info");
    }

    @Test
    public void mineTabAsksForLoginFirst() throws Exception {
        main = TestServers.openMain();
        send(AppConstant.GO_TO_MINE_ACTION, null);
        // With no logged-in user, the mine message leaves home selected and starts LoginActivity
        // instead; the shadow hands back that started intent.
        assertShown(0, "tab_home");
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // A stored userinfo JSON counts as logged in, so the same message now reaches tab index 4.
        UserUtils.saveUserInfo("{\"userinfo\":{\"user_id\":5,\"token\":\"t5\",\"nickname\":\"u\"}}");
        send(AppConstant.GO_TO_MINE_ACTION, null);
        assertShown(4, "tab_mine");
    }

    /**
     * With a null payload, the message is sent by id only; idling afterwards runs whatever the
     * message posted to the main thread.
     */
    private void send(int id, Object object) {
        if (object == null) {
            UiMessageUtils.getInstance().send(id);
        } else {
            UiMessageUtils.getInstance().send(id, object);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertShown(int index, String tag) {
        // Idles first so fragment transactions committed since the last step have run before
        // visibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = main.getSupportFragmentManager().findFragmentByTag(tag);
        assertTrue(shown.isVisible());
        // Every other fragment the manager holds must be hidden, so two visible tabs at once fail.
        for (Fragment other : main.getSupportFragmentManager().getFragments()) {
            assertTrue(other == shown || !other.isVisible());
        }
        for (int i = 0; i < TABS.length; i++) {
            assertEquals(i == index, main.findViewById(TABS[i]).isSelected());
        }
    }
}
