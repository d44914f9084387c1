/*
 * Checks the mine tab's summary for a new account, the layout switch for a broker account, and
 * that the team screen opens before the tab's counts arrive. Mine.login logs in and returns the
 * main screen, whose fragment tagged tab_mine holds the page read here. TestServers.answeredAfter
 * holds the backend's answers until its block has run, so the tap happens while the counts are
 * still pending.
 */
package com.example.ymt.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.ymt.MainActivity;
import com.example.ymt.R;
import com.example.ymt.TestServers;
import com.example.ymt.WithServers;
import com.example.ymt.im.ImTestSupport;
import com.example.ymt.mine.Mine;
import com.example.ymt.mine.MyTeamActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 53: the mine tab's summary, and the broker layout when is_broker == 2. */
@RunWith(RobolectricTestRunner.class)
public class UserFragmentTest extends WithServers {

    @Test
    public void summaryOfANewUserAndTheBrokerLayout() throws Exception {
        MainActivity main = Mine.login("13800005301");
        View page = main.getSupportFragmentManager().findFragmentByTag("tab_mine").getView();
        // Waiting for the browsing count shows the summary has loaded before the other fields are
        // read.
        Mine.waitForText(page, "我的浏览(0)");
        assertEquals("用户5301", text(page, R.id.tvUserName));
        assertEquals("0.00", text(page, R.id.tv_cash));
        // Not signed in today: the first day's points are to be had.
        assertEquals("5积分", text(page, R.id.tv_integral_value));
        // The three counts are matched as one entry of Mine.texts, in this order.
        assertTrue(Mine.texts(page).contains("我的团队(0)|我的权益(2)|我的服务(0)|"));
        // Fifteen entries in the personal grid of a non-broker account.
        assertEquals(15, ((RecyclerView) page.findViewById(R.id.personalParent)).getAdapter().getItemCount());
        // isShown is false when the view or any ancestor is not visible, so this checks the broker
        // section is really hidden.
        assertFalse(page.findViewById(R.id.brokerParent).isShown());

        main = Mine.login("13900000006");
        // The page is read again from the main screen the second login returned.
        page = main.getSupportFragmentManager().findFragmentByTag("tab_mine").getView();
        assertEquals("吴芳", text(page, R.id.tvUserName));
        assertTrue(page.findViewById(R.id.brokerParent).isShown());
        assertFalse(page.findViewById(R.id.personalParent).isShown());
        assertFalse(page.findViewById(R.id.ll_my).isShown());
    }

    @Test
    public void theTeamOpensBeforeItsCountArrives() throws Exception {
        ImTestSupport.login("13800005302");
        MainActivity main = TestServers.openMain();
        // The counts are held back until after the tap.
        TestServers.answeredAfter(() -> {
            Mine.click(main.findViewById(R.id.tv_tab_mine));
            main.findViewById(R.id.tv_my_team).performClick();
        });
        // The team screen started even though the counts were still held back.
        Intent team = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyTeamActivity.class.getName(), team.getComponent().getClassName());
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
