/*
 * Checks both ways into ConsultantListActivity from the home tab: the "找咨询师" entry of the guide
 * grid and the "更多" link of the feed's consultant strip. It then builds the list from the first
 * intent and checks its rows. A row tap starts ConsultantDetailsActivity with the consultant's id,
 * and the row's ask view sends a visitor to LoginActivity, since SPTools.clear leaves no stored
 * user before each test. next idles the looper and takes the next started intent, so each
 * assertion reads the intent started by the click just before it.
 */
package com.example.ymt.consultant;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.ymt.MainActivity;
import com.example.ymt.R;
import com.example.ymt.TestServers;
import com.example.ymt.WithServers;
import com.example.ymt.login.LoginActivity;
import com.example.ymt.util.SPTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 35: the consultants of the city, from the home menu and the home feed's strip. */
@RunWith(RobolectricTestRunner.class)
public class ConsultantListActivityTest extends WithServers {

    @Before
    public void newInstall() {
        SPTools.clear();
    }

    @Test
    public void homeMenuAndStripOpenTheCitysConsultants() throws Exception {
        MainActivity main = TestServers.openMain();
        RecyclerView feed = main.findViewById(R.id.mRecyclerView);
        // The feed loads asynchronously; the strip is expected at position 1, so the wait needs
        // more than one item.
        TestServers.waitFor(() -> feed.getAdapter().getItemCount() > 1);

        // The menu entry "找咨询师" opens the list.
        byText(main.findViewById(R.id.gv_guide), "找咨询师").performClick();
        Intent open = next();
        assertEquals(ConsultantListActivity.class.getName(), open.getComponent().getClassName());

        // So does "更多" of the feed's consultant strip, which shows the consultants of 上海市.
        feed.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        View strip = feed.findViewHolderForAdapterPosition(1).itemView;
        RecyclerView brokers = strip.findViewById(R.id.mRecyclerView);
        // The strip's own inner list holds the three consultants of 上海市.
        assertEquals(3, brokers.getAdapter().getItemCount());
        strip.findViewById(R.id.tvMore).performClick();
        assertEquals(ConsultantListActivity.class.getName(), next().getComponent().getClassName());

        // Built from the menu's intent, which was kept in open; the strip's intent was only
        // checked for its class.
        Activity list = Robolectric.buildActivity(ConsultantListActivity.class, open).setup().get();
        RecyclerView rows = list.findViewById(R.id.mRecyclerView);
        // Waits for exactly four adapter items; 王磊 is at position 1 and 陈静 at position 2.
        TestServers.waitFor(() -> rows.getAdapter().getItemCount() == 4);
        View first = rows.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("王磊", ((TextView) first.findViewById(R.id.tvName)).getText().toString());
        assertEquals("毕业于同济大学", ((TextView) first.findViewById(R.id.tvSchool)).getText().toString());
        assertEquals("陈静", ((TextView) rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tvName)).getText().toString());

        // A row opens that consultant's profile; its "向TA提问" asks a visitor to log in first.
        first.performClick();
        Intent details = next();
        assertEquals(ConsultantDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The id extra is 王磊's id in the test data, 3; the default of 0 makes a missing extra
        // fail.
        assertEquals(3, details.getIntExtra("id", 0));
        // The ask view inside the same row has a listener of its own and starts login, not the
        // profile.
        first.findViewById(R.id.tvAskHim).performClick();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    }

    private static Intent next() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * A depth-first search in child order that returns the first match, or null when no TextView
     * shows the text; a null makes the caller's performClick throw.
     */
    private static View byText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return (View) root.getParent();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = byText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
