package com.example.ymt;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.ymt.login.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric, its host here (README: the start command). It starts the
 * replacement backend and chat server (stubs/) on this machine, then launches
 * SplashActivity as the launcher does, answers the first-start agreement as a new user would
 * (Accept), follows the app to MainActivity and shows each of its tabs; on the mine tab it opens the
 * agreement from the login screen and logs in with a phone and the code the SMS stand-in sends.
 * Every screen it reaches is
 * written to target/start/ as a PNG, with the texts it shows beside it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    private static final File OUT = new File("target/start");
    private int shot;

    @Test
    public void start() throws Exception {
        OUT.mkdirs();
        TestServers.start();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.example.ymt", SplashActivity.class.getName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        idle(0);
        save("splash", splash);
        Dialog agreement = ShadowDialog.getLatestDialog();
        if (agreement != null && agreement.isShowing()) {
            save("agreement", agreement.getWindow().getDecorView());
            agreement.getWindow().getDecorView().findViewById(R.id.tvAccept).performClick();
        }
        idle(1300);
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        for (int tab = 0; tab < 4; tab++) {
            main.setCurrentItem(tab);
            idle(500);
            save("main-tab" + tab, main);
        }
        // The mine tab asks a visitor to log in first.
        main.setCurrentItem(4);
        Activity login = follow(main);
        save("login", login);
        // The agreement, from the login screen's link (job 2).
        login.findViewById(R.id.tv_user_agreement).performClick();
        save("agreement-page", follow(login));
        // Log in with a phone and the code the SMS stand-in prints (job 3); -Dymt.phone sets the phone.
        String phone = System.getProperty("ymt.phone", "13800000000");
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.tv_vfcode).performClick();
        idle(500);
        ((EditText) login.findViewById(R.id.et_code)).setText(Backend.lastSmsCode(phone));
        save("login-filled", login);
        login.findViewById(R.id.bt_login).performClick();
        idle(500);
        System.out.println("start: logged in: " + login.isFinishing());
        main.setCurrentItem(4);
        idle(500);
        save("main-tab4", main);
    }

    /** Builds the activity that {@code from} started last, as the system would show it. */
    private static Activity follow(Activity from) throws Exception {
        Intent started = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(started.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity next = Robolectric.buildActivity(type, started).setup().get();
        idle(500);
        return next;
    }

    /** Lets millis of app time pass, and the replies of the backend (real threads) arrive. */
    private static void idle(long millis) throws InterruptedException {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    private void save(String name, Activity activity) throws IOException {
        save(name, activity.getWindow().getDecorView());
    }

    private void save(String name, View root) throws IOException {
        String file = String.format("%02d-%s", ++shot, name);
        int width = root.getResources().getDisplayMetrics().widthPixels;
        int height = root.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, width, Math.max(1, root.getMeasuredHeight()));
        Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, root.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        try (FileOutputStream out = new FileOutputStream(new File(OUT, file + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        Files.write(new File(OUT, file + ".txt").toPath(), texts.toString().getBytes(StandardCharsets.UTF_8));
        System.out.println("start: " + file + ".png  " + texts.toString().replace('\n', '|'));
    }

    private static void collectTexts(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
