/*
 * Follows a question from building 2's page. Tapping ask while logged out leads to login, and a
 * second tap opens MyQuestionsActivity with six suggestion rows. An empty submit only toasts and
 * keeps the screen open. A tapped suggestion fills the text box, and submitting it finishes the
 * screen with a success toast. Reopening building 2 shows the new question as the first Q&A row,
 * marked unanswered.
 */
package com.example.ymt.cashout;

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

import static com.example.ymt.detail.Taps.click;
import static com.example.ymt.detail.Taps.follow;
import static com.example.ymt.detail.Taps.logIn;
import static com.example.ymt.detail.Taps.openHouse;
import static com.example.ymt.detail.Taps.row;
import static com.example.ymt.detail.Taps.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Job 30: asking a question about a building, from its page. */
@RunWith(RobolectricTestRunner.class)
public class MyQuestionsActivityTest extends WithServers {

    @Before
    public void newUser() {
        SPTools.clear();
    }

    @Test
    public void aQuestionIsAskedAboutTheBuilding() throws Exception {
        HouseDetailsActivity details = openHouse(2);
        // Asking logs in first.
        click(details, R.id.tvAsk);
        // Only the second tap on tvAsk, made after logging in, opens the question screen.
        logIn(details, "13800007301");
        click(details, R.id.tvAsk);
        MyQuestionsActivity ask = follow(details, MyQuestionsActivity.class);
        assertEquals(6, rows(ask.findViewById(R.id.mRecyclerView)));

        // With an empty box the submit is refused by a toast, and the activity is not finishing.
        click(ask, R.id.tvSubmit);
        assertEquals("请输入您的问题", TestServers.toast());
        assertFalse(ask.isFinishing());

        // A suggestion fills the box.
        click(row(ask, R.id.mRecyclerView, 3));
        assertEquals("张江科创公寓交通怎么样？", ((EditText) ask.findViewById(R.id.etContent)).getText().toString());
        click(ask, R.id.tvSubmit);
        // The submit answers on another thread; the screen finishing is the sign that it
        // succeeded.
        TestServers.waitFor(ask::isFinishing);
        assertEquals("提交成功", TestServers.toast());

        // The building's Q&A shows it first, not yet answered.
        HouseDetailsActivity after = openHouse(2);
        assertEquals("张江科创公寓交通怎么样？", ((TextView) row(after, R.id.rv_youwenbida, 0).findViewById(R.id.tv1)).getText().toString());
        assertEquals("待回答", ((TextView) row(after, R.id.rv_youwenbida, 0).findViewById(R.id.tv2)).getText().toString());
    }
}
