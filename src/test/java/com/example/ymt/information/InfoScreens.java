package com.example.ymt.information;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ymt.MainActivity;
import com.example.ymt.R;
import com.example.ymt.TestServers;
import com.example.ymt.login.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers for the info tab jobs: reaching its pages, following started screens, logging in. */
public final class InfoScreens {

    private InfoScreens() {
    }

    /** MainActivity on the info tab (tapped), on the given page of its pager. */
    public static Fragment infoPage(MainActivity main, int page) {
        idle();
        main.findViewById(R.id.tv_tab_info).performClick();
        idle();
        Fragment info = main.getSupportFragmentManager().findFragmentByTag("tab_info");
        ((ViewPager) info.getView().findViewById(R.id.mViewPager)).setCurrentItem(page);
        idle();
        return info.getChildFragmentManager().getFragments().get(page);
    }

    /** The list of a page, once it holds rows. */
    public static RecyclerView list(View root) throws InterruptedException {
        RecyclerView list = root.findViewById(R.id.mRecyclerView);
        TestServers.waitFor(() -> !rows(list).isEmpty() && list.getChildCount() > 0);
        return list;
    }

    public static <T> java.util.List<T> rows(RecyclerView list) {
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<T, ?> adapter = (BaseQuickAdapter<T, ?>) list.getAdapter();
        return adapter.getData();
    }

    /** The screen the app started last (through any activity or ActivityUtils), built and shown. */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A follow(Class<A> type) throws InterruptedException {
        Intent started = next();
        assertNotNull("nothing started", started);
        assertEquals(type.getName(), started.getComponent().getClassName());
        A activity = Robolectric.buildActivity(type, started).setup().get();
        idle();
        return activity;
    }

    public static Intent next() {
        idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Logs in on the app's login screen with the code the SMS stand-in sends. */
    public static void login(String phone) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.tv_vfcode).performClick();
        TestServers.waitFor(() -> Backend.lastSmsCode(phone) != null);
        ((TextView) login.findViewById(R.id.et_code)).setText(Backend.lastSmsCode(phone));
        idle();
        login.findViewById(R.id.bt_login).performClick();
        TestServers.waitFor(login::isFinishing);
    }

    public static boolean has(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (has(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Clicks after the frame has passed (ButterKnife takes one click a frame). */
    public static void click(View view) {
        idle();
        view.performClick();
        idle();
    }

    /** Lets app time pass (animations, such as a list's opening refresh, run on it). */
    public static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
