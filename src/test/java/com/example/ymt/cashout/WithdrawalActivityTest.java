/*
 * Builds WithdrawalActivity straight from an explicit intent with no extras and checks the caption
 * of its cash-out record link. The class does not extend WithServers, so nothing in it starts the
 * replacement servers.
 */
package com.example.ymt.cashout;

import android.content.Intent;
import android.widget.TextView;

import com.example.ymt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** Job 79: WithdrawalActivity, which no code starts, opens from an intent on the cash-out form. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalActivityTest {

    @Test
    public void opensOnTheCashOutForm() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WithdrawalActivity.class);
        // setup runs create, start and resume; the caption is read at once, without waiting for
        // any reply.
        WithdrawalActivity screen = Robolectric.buildActivity(WithdrawalActivity.class, intent).setup().get();
        assertEquals("提现记录", ((TextView) screen.findViewById(R.id.tv_cash_log)).getText().toString());
    }
}
