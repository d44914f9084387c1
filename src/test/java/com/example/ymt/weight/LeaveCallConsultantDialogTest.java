/*
 * Robolectric tests that leave a phone number for a call back, first through the consultant page's
 * dialog and then through the buttons of other screens. Each test then logs in as a consultant and
 * reads the server's customer lists to check that the lead was stored. A test logs in through
 * ImTestSupport, opens an activity, taps through click(), waits for the success dialog that shows
 * the masked number, and dismisses it. It ends by reading api/getMyCustomerList or
 * api/getPublicCustomer through customers(), which flattens the rows into "mobile|type" lines.
 */
package com.example.ymt.weight;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.UiMessageUtils;
import com.example.ymt.MainActivity;
import com.example.ymt.R;
import com.example.ymt.TestServers;
import com.example.ymt.WithServers;
import com.example.ymt.consultant.ConsultantDetailsActivity;
import com.example.ymt.detail.BuildingDetailsActivity;
import com.example.ymt.detail.HouseDetailsActivity;
import com.example.ymt.im.ImTestSupport;
import com.example.ymt.information.InformationDetailsActivity;
import com.example.ymt.information.WantAskActivity;
import com.example.ymt.login.LoginActivity;
import com.example.ymt.mine.WebViewActivity;
import com.example.ymt.util.SPTools;
import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 38: leaving my phone number for a call back, from the consultant's dialog and every other sender. */
@RunWith(RobolectricTestRunner.class)
public class LeaveCallConsultantDialogTest extends WithServers {

    @Before
    public void newInstall() {
        // SPTools is cleared before every test, so values stored by an earlier test, such as a
        // login, do not reach the next one.
        SPTools.clear();
    }

    @Test
    public void numberLeftForAConsultantIsAStoredLead() throws Exception {
        ImTestSupport.login("13811380001");
        Dialog dialog = leaveCallDialog();
        EditText mobile = dialog.findViewById(R.id.etMobile);
        assertEquals("13811380001", mobile.getText().toString());
        // A number other than the account's is typed, so the stored lead shows that the typed
        // value was sent rather than the login's.
        mobile.setText("13811380099");
        click(dialog.findViewById(R.id.btConfirm));
        // Success is seen as a newer dialog replacing the form; it shows the number as its first
        // three digits, four stars and its last four, so 13811380099 gives 138****0099.
        TestServers.waitFor(() -> ShadowDialog.getLatestDialog() != dialog);
        Dialog success = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) success.findViewById(R.id.tvContent)).getText().toString().contains("138****0099"));
        assertFalse(dialog.isShowing());

        // The consultant finds the lead among his customers.
        String broker = ImTestSupport.login("13900000001");
        // The full number is expected here because the lead went to this consultant, and a
        // consultant's own customers are listed unmasked.
        assertTrue(customers("api/getMyCustomerList", broker).contains("13811380099"));
    }

    @Test
    public void aSecondLeadWithAnotherConsultantReachesThem() throws Exception {
        ImTestSupport.login("13811380003");
        // The first lead goes to consultant 3 through leaveCallDialog().
        click(leaveCallDialog().findViewById(R.id.btConfirm));
        succeeded("138****0003");
        Activity other = Robolectric.buildActivity(ConsultantDetailsActivity.class, new Intent().putExtra("id", 4)).setup().get();
        TestServers.waitFor(() -> "陈静".contentEquals(((TextView) other.findViewById(R.id.tvConsultantName)).getText()));
        click(other.findViewById(R.id.btLeaveCall));
        // The same user and number, sent to consultant 4, differ in broker_user_id. So this
        // becomes a second lead instead of refreshing the first.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btConfirm));
        succeeded("138****0003");

        // Consultant 4's list must hold the full number with the type text of a consultant lead.
        assertTrue(customers("api/getMyCustomerList", ImTestSupport.login("13900000002")).contains("13811380003|顾问咨询"));
    }

    @Test
    public void numberNot11LongIsRefusedAndVisitorsLogInFirst() throws Exception {
        // Without a login, tapping the button starts LoginActivity instead of opening the dialog.
        click(details().findViewById(R.id.btLeaveCall));
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());

        ImTestSupport.login("13811380002");
        Dialog dialog = leaveCallDialog();
        ((EditText) dialog.findViewById(R.id.etMobile)).setText("1381138");
        click(dialog.findViewById(R.id.btConfirm));
        // Idling the looper lets the toast posted by the refusal be shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入正确的手机号", TestServers.toast());
        assertTrue(dialog.isShowing());
        // No success dialog follows; the form is still the newest dialog.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        String broker = ImTestSupport.login("13900000001");
        // The trailing bar makes the check match only a stored mobile of exactly these seven
        // digits.
        assertFalse(customers("api/getMyCustomerList", broker).contains("1381138|"));
    }

    @Test
    public void everyOtherSenderStoresItsLead() throws Exception {
        // A building's bottom bar with its consultant: 留电咨询 (type 2).
        ImTestSupport.login("13811381001");
        Activity house = Robolectric.buildActivity(HouseDetailsActivity.class, new Intent().putExtra("houseId", 1)).setup().get();
        // The button may exist only once the page has loaded, so the test waits for it before
        // tapping.
        TestServers.waitFor(() -> house.findViewById(R.id.btLeaveCall) != null);
        click(house.findViewById(R.id.btLeaveCall));
        succeeded("138****1001");

        // The bar without a consultant (building page): 预约看房 (type 4).
        ImTestSupport.login("13811381002");
        Activity building = Robolectric.buildActivity(BuildingDetailsActivity.class, new Intent().putExtra("id", 1)).setup().get();
        TestServers.waitFor(() -> building.findViewById(R.id.btLookHouse) != null);
        click(building.findViewById(R.id.btLookHouse));
        succeeded("138****1002");

        // 我要提问: 预约 (type 2).
        ImTestSupport.login("13811381003");
        Activity ask = Robolectric.buildActivity(WantAskActivity.class, new Intent().putExtra("id", 3)).setup().get();
        click(ask.findViewById(R.id.btSubscribe));
        succeeded("138****1003");

        // An article's 咨询 (type 5).
        ImTestSupport.login("13811381004");
        Activity article = Robolectric.buildActivity(InformationDetailsActivity.class, new Intent().putExtra("id", 5)).setup().get();
        click(article.findViewById(R.id.tvConsult));
        succeeded("138****1004");

        // The coupon page's JavaScript coupon() (type 4).
        ImTestSupport.login("13811381005");
        Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("url", "https://app.example/index/index/coupon"))
                .setup().get().coupon();
        succeeded("138****1005");

        // A row of the building news (info tab, 楼盘动态): 打电话 (type 2).
        ImTestSupport.login("13811381006");
        MainActivity main = TestServers.openMain();
        UiMessageUtils.getInstance().send(2002, 2);
        List<View> calls = new ArrayList<>();
        // The list is cleared and rebuilt on each poll, because the rows arrive later and only
        // rows that are shown count.
        TestServers.waitFor(() -> {
            calls.clear();
            collect(main.findViewById(R.id.fl_main_container), R.id.tvCall, calls);
            return !calls.isEmpty();
        });
        click(calls.get(0));
        succeeded("138****1006");

        // These senders name no consultant, so their leads sit in the public pool. There the
        // numbers are masked, which is why the expected strings use 138****.
        String broker = ImTestSupport.login("13900000001");
        String pool = customers("api/getPublicCustomer", broker);
        for (String lead : new String[]{"138****1001|顾问咨询", "138****1002|帮你找房", "138****1003|顾问咨询", "138****1004|资讯订阅", "138****1005|帮你找房", "138****1006|顾问咨询"}) {
            assertTrue(lead + " in " + pool, pool.contains(lead));
        }
    }

    /**
     * Opens consultant 3 and waits until the name 王磊 is shown, so a tap acts on the loaded
     * consultant.
     */
    private static Activity details() throws InterruptedException {
        Activity details = Robolectric.buildActivity(ConsultantDetailsActivity.class, new Intent().putExtra("id", 3)).setup().get();
        TestServers.waitFor(() -> "王磊".contentEquals(((TextView) details.findViewById(R.id.tvConsultantName)).getText()));
        return details;
    }

    private static Dialog leaveCallDialog() throws InterruptedException {
        // The dialog must carry the consultant's name, which checks that it belongs to this
        // consultant.
        click(details().findViewById(R.id.btLeaveCall));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("王磊", ((TextView) dialog.findViewById(R.id.tvName)).getText().toString());
        return dialog;
    }

    private static void succeeded(String masked) throws InterruptedException {
        // Closing the success dialog keeps it from being taken as the newest dialog by the next
        // step.
        TestServers.dialogWith(masked).dismiss();
    }

    /** "mobile|type" of each lead of the broker's list. */
    private static String customers(String path, String token) throws Exception {
        StringBuilder out = new StringBuilder();
        // Only page 1 is read, so a check sees only the first page of leads the server returns.
        for (JsonElement row : ImTestSupport.call(path, "page=1", token).getAsJsonObject("data").getAsJsonArray("data")) {
            out.append(row.getAsJsonObject().get("mobileText").getAsString()).append('|')
                    .append(row.getAsJsonObject().get("typeText").getAsString()).append('\n');
        }
        return out.toString();
    }

    /** ButterKnife takes one click a frame: the frame passes first. */
    private static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    private static Intent next() {
        // Idling first lets a start triggered by the last click be recorded. The method returns
        // null when nothing was started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void collect(View view, int id, List<View> out) {
        // A match must also be shown, so hidden rows with the same id are skipped. The walk then
        // goes depth-first through every child.
        if (view.getId() == id && view.isShown()) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, out);
            }
        }
    }
}
