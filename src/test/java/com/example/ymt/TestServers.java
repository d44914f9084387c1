package com.example.ymt;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import backend.Backend;
import butterknife.internal.DebouncingOnClickListener;
import chat.ChatServer;

import com.example.ymt.fragment.Taps;
import com.example.ymt.util.rxevent.RxBus;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the replacement backend and chat server (stubs/) once per JVM (the backend's data anew for each test class), on the ports of the
 * settings ymt.base_url and ymt.chat_port (pom.xml), waits for the app's replies and reads its toasts and dialogs.
 */
public final class TestServers {

    private TestServers() {
    }

    public static synchronized void start() throws Exception {
        // Before a sandbox's first test there is no main looper yet, and no click was taken.
        if (Looper.getMainLooper() != null) {
            clicksAgain();
        }
        newRxBus();
        // Robolectric may load this class once per sandbox: the flag lives in the JVM's properties.
        if (System.getProperty("ymt.servers_started") == null) {
            Backend.start(URI.create(System.getProperty("ymt.base_url")).getPort());
            ChatServer.start(Integer.getInteger("ymt.chat_port"));
            System.setProperty("ymt.servers_started", "true");
        } else {
            // Each test class starts from the replacement's own data, whatever the classes before it wrote.
            Backend.reset();
        }
    }

    /**
     * ButterKnife takes one click per turn of the main looper; a click that an earlier test left
     * without idling would block every later one: take clicks again.
     */
    public static void clicksAgain() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /**
     * A finished screen is not destroyed here: login and profile screens that earlier classes left listen on the
     * app's RxBus for WeChat's code, and would answer this class's codes too. Each class starts on a new bus.
     */
    private static void newRxBus() throws Exception {
        Field bus = RxBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /**
     * With on, the app's io calls run one after another, in the order they were asked, until this is called
     * with false: for a screen that asks twice at once and goes by the order of the answers.
     */
    public static void callsInOrder(boolean on) {
        RxJavaPlugins.setIoSchedulerHandler(on ? scheduler -> Schedulers.single() : null);
    }

    /** Steps of a test, run by answeredAfter. */
    public interface Steps {
        void run() throws Exception;
    }

    /**
     * Holds the app's io calls while the steps run (a screen closed before its answers came), then lets them
     * answer and delivers what reaches the main thread.
     */
    public static void answeredAfter(Steps steps) throws Exception {
        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        try {
            steps.run();
            io.triggerActions();
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until condition holds: the app's calls answer on other threads. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean() || System.currentTimeMillis() > end) {
                break;
            }
            Thread.sleep(20);
        }
        assertTrue("timed out; last toast: " + toast(), condition.getAsBoolean());
    }

    /** The text of the last toast: the app's own ToastUtils sets it, blankj's shows it in a view. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || ShadowToast.getTextOfLatestToast() != null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return text(toast);
    }

    /** Whether a toast of this test said text, whatever came after it. */
    public static boolean toasted(String text) {
        return ShadowToast.showedToast(text) || shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream()
                .anyMatch(toast -> toast.getView() != null && text.equals(text(toast)));
    }

    private static String text(Toast toast) {
        View view = toast.getView();
        TextView text = view instanceof TextView ? (TextView) view : view.findViewById(android.R.id.message);
        return text == null ? null : text.getText().toString();
    }

    /**
     * MainActivity as the app opens it. On the home tab, waits for the popup advert that the tab asks for:
     * left in flight, that answer would show its dialog in a later test.
     */
    public static MainActivity openMain(Intent intent) throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        if (main.getSupportFragmentManager().findFragmentByTag("tab_home") != null) {
            dialogWith(R.id.ivMain);
        }
        return main;
    }

    public static MainActivity openMain() throws InterruptedException {
        return openMain(null);
    }

    /** The showing dialog that holds the view, once one does: a popup that came later may lie over it. */
    public static Dialog dialogWith(int id) throws InterruptedException {
        return dialog(dialog -> dialog.findViewById(id) != null);
    }

    /** The showing dialog that shows the text, once one does. */
    public static Dialog dialogWith(String text) throws InterruptedException {
        return dialog(dialog -> Taps.shows(dialog.getWindow().getDecorView(), text));
    }

    private static Dialog dialog(Predicate<Dialog> holds) throws InterruptedException {
        waitFor(() -> showing(holds) != null);
        return showing(holds);
    }

    private static Dialog showing(Predicate<Dialog> holds) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && holds.test(shown.get(i))) {
                return shown.get(i);
            }
        }
        return null;
    }
}
