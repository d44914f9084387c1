package com.example.ymt.mine;

import android.app.Activity;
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
import com.example.ymt.util.SPTools;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Steps of the mine-tab tests: log in as a user would, open the mine tab, tap, follow to the next screen. */
public final class Mine {

    private Mine() {
    }

    /** Logs in on the login screen with the phone and the code the SMS stand-in sent; opens the mine tab. */
    public static MainActivity login(String phone) throws Exception {
        SPTools.clear();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        click(login.findViewById(R.id.tv_vfcode));
        TestServers.waitFor(() -> Backend.lastSmsCode(phone) != null);
        ((EditText) login.findViewById(R.id.et_code)).setText(Backend.lastSmsCode(phone));
        click(login.findViewById(R.id.bt_login));
        TestServers.waitFor(login::isFinishing);
        MainActivity main = TestServers.openMain();
        click(main.findViewById(R.id.tv_tab_mine));
        // The counts and the money have come from the backend.
        TextView views = main.findViewById(R.id.tv_my_browser);
        TextView money = main.findViewById(R.id.tv_cash);
        TestServers.waitFor(() -> views.getText().toString().contains("(") && money.getText().toString().contains("."));
        return main;
    }

    /**
     * Waits as TestServers.waitFor does, letting the app's clock run meanwhile: the lists' pull to
     * refresh starts after a delay and an animation.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        TestServers.waitFor(() -> {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    /** Taps entry position of the mine tab's grid. */
    public static void grid(MainActivity main, int position) {
        RecyclerView grid = main.findViewById(R.id.personalParent);
        click(grid.findViewHolderForAdapterPosition(position).itemView);
    }

    /** A tap, after the frame that ButterKnife's click guard waits for. */
    public static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Builds the screen the app started last, as the system would show it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Class<T> type) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Taps the item of the list whose texts contain text. */
    public static void tapRow(RecyclerView list, String text) throws Exception {
        click(find(list, text));
    }

    /** The item of the list whose texts contain text, scrolling down to it. */
    public static View find(RecyclerView list, String text) throws Exception {
        waitFor(() -> {
            if (row(list, text) == null) {
                list.scrollBy(0, 200);
            }
            return row(list, text) != null;
        });
        return row(list, text);
    }

    /** Waits until the texts of the list contain text. */
    public static void waitForText(View root, String text) throws Exception {
        waitFor(() -> texts(root).contains(text));
    }

    public static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
