package com.example.ymt.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.ymt.MainActivity;
import com.example.ymt.R;
import com.example.ymt.TestServers;
import com.example.ymt.login.LoginActivity;
import com.example.ymt.util.IntentUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import backend.Backend;
import server.ServiceManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the tests of the building, floor-plan, review, question and car screens do as a user: open, tap, log in, read. */
public final class Taps {

    private Taps() {
    }

    /** A building's page, opened from MainActivity as the lists open it, once its details have arrived. */
    public static HouseDetailsActivity openHouse(int houseId) throws Exception {
        MainActivity main = TestServers.openMain();
        IntentUtils.openHouseDetailsActivity(main, houseId);
        HouseDetailsActivity details = follow(main, HouseDetailsActivity.class);
        TextView title = details.findViewById(R.id.tv_title);
        TestServers.waitFor(() -> title.getText().length() > 0);
        return details;
    }

    /** The screen that from started last, built as the system would show it. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    public static void click(View view) {
        // ButterKnife's click listener takes one click a frame: let the frame pass first.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The login screen that a gated tap on from opened: logs in there with the phone and the SMS code. */
    public static void logIn(Activity from, String phone) throws Exception {
        LoginActivity login = follow(from, LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        click(login, R.id.tv_vfcode);
        TestServers.waitFor(() -> "发送成功".equals(TestServers.toast()));
        ((EditText) login.findViewById(R.id.et_code)).setText(Backend.lastSmsCode(phone));
        click(login, R.id.bt_login);
        TestServers.waitFor(login::isFinishing);
    }

    public static View row(Activity activity, int recyclerId, int position) {
        RecyclerView list = activity.findViewById(recyclerId);
        return row(list, position);
    }

    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The dialog on top, which must be showing. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        return dialog;
    }

    /** The text of the subscription's confirmation once it shows. */
    public static String confirmation() throws InterruptedException {
        return ((TextView) TestServers.dialogWith(R.id.tvContent).findViewById(R.id.tvContent)).getText().toString();
    }

    /** Whether the server keeps the building among the user's favourites: the answer to a tap on 收藏 shows nothing. */
    public static boolean houseCollected(int id) {
        return new ServiceManager(RuntimeEnvironment.getApplication()).getHouseDetails(Map.of("id", id)).blockingFirst()
                .getData().getHouse_info().isIs_collect();
    }

    /** Whether the server keeps the floor plan among the user's favourites. */
    public static boolean layoutCollected(int id) {
        return new ServiceManager(RuntimeEnvironment.getApplication()).getLayoutDetails(Map.of("id", id)).blockingFirst()
                .getData().getLayout_info().isIs_collect();
    }

    /** Lets millis of app time pass: animations and delayed work run. */
    public static void pass(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** Every text the view shows, one a line. */
    public static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        collect(view, texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
