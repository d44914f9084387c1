package com.example.ymt.fragment;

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

import com.youth.banner.Banner;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/** Taps and reads of the listing screens, for the tests of jobs 16, 17, 27, 32, 33 and 34. */
public final class Taps {

    private Taps() {
    }

    /** Lays the list out tall enough to hold all its rows, so every row can be read and tapped. */
    public static List<View> rows(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, Math.max(1, list.getMeasuredHeight()));
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The names (tv_name) of the rows: buildings or rentals. */
    public static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (View row : rows(list)) {
            TextView name = row.findViewById(R.id.tv_name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    public static View row(RecyclerView list, String text) {
        for (View row : rows(list)) {
            if (texts(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    public static void tapRow(RecyclerView list, String text) {
        row(list, text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the list shows just these names, in this order (after a filter is applied). */
    public static void waitForNames(RecyclerView list, String... names) throws InterruptedException {
        List<String> expected = Arrays.asList(names);
        try {
            TestServers.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == names.length
                    && names(list).equals(expected));
        } catch (AssertionError e) {
            throw new AssertionError("expected " + expected + " but the list shows " + names(list));
        }
    }

    /** Opens a tab of the DropDownMenu (0 area, 1 price, 2 rooms, 3 more) and gives its panel. */
    public static View openMenu(View screen, int tab) {
        ViewGroup menu = screen.findViewById(R.id.dropDownMenu);
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) menu.getChildAt(0)).getChildAt(tab).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return panel(screen, tab);
    }

    /** The panel of a DropDownMenu tab; null until the screen has built its menus. */
    public static View panel(View screen, int tab) {
        ViewGroup popup = (ViewGroup) ((ViewGroup) ((ViewGroup) screen.findViewById(R.id.dropDownMenu)).getChildAt(2)).getChildAt(2);
        return popup == null ? null : popup.getChildAt(tab);
    }

    /** Whether some text shown in the view contains text. */
    public static boolean shows(View view, String text) {
        return texts(view).stream().anyMatch(t -> t.contains(text));
    }

    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Taps the advert of the home tab's second banner whose image is named so. */
    public static void tapAdvert(MainActivity main, String image) throws InterruptedException {
        Banner banner = main.getSupportFragmentManager().findFragmentByTag("tab_home").getView().findViewById(R.id.banner_top2);
        TestServers.waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getRealCount() > 0);
        // The banner loops: its pages 1..n are the adverts.
        for (int position = 1; position <= banner.getAdapter().getRealCount(); position++) {
            banner.setCurrentItem(position, false);
            for (View page : rows((RecyclerView) banner.getViewPager2().getChildAt(0))) {
                if (String.valueOf(page.getTag(com.youth.banner.R.id.banner_data_key)).contains(image)) {
                    page.performClick();
                    return;
                }
            }
        }
        throw new AssertionError("no advert " + image);
    }

    /** Builds the activity that from (or, for blankj's ActivityUtils, the app) started last. */
    public static Activity follow(Activity from) throws Exception {
        Intent started = shadowOf(from).getNextStartedActivity();
        if (started == null) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        Class<? extends Activity> type = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /** Logs in through the login screen with the code the SMS stand-in sends. */
    public static void logIn(String phone) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(R.id.tv_vfcode).performClick();
        TestServers.waitFor(() -> Backend.lastSmsCode(phone) != null);
        ((EditText) login.findViewById(R.id.et_code)).setText(Backend.lastSmsCode(phone));
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(R.id.bt_login).performClick();
        TestServers.waitFor(login::isFinishing);
    }
}
