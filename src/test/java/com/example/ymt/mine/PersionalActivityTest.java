/*
 * Opens the profile screen from the mine tab's portrait after ThirdLoginTest.logIn, then checks
 * edits, WeChat binding and logging out against the backend. Every activity built through open is
 * kept and torn down after each test, so no later test gets replies meant for these screens.
 * openProfile sets main, which logOut reads to check the tab switch. The preference store is
 * cleared before each test.
 */
package com.example.ymt.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.ymt.MainActivity;
import com.example.ymt.R;
import com.example.ymt.TestServers;
import com.example.ymt.WithServers;
import com.example.ymt.login.ThirdLoginTest;
import com.example.ymt.util.SPTools;
import com.example.ymt.util.UserUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import server.RetrofitHelper;

import static com.example.ymt.detail.Taps.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 7-9: my profile, binding WeChat and logging out, from the portrait on the mine tab. */
@RunWith(RobolectricTestRunner.class)
public class PersionalActivityTest extends WithServers {

    /**
     * Every controller built through open, destroyed in close once the test ends.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Set by openProfile. logOut reads it after the logout broadcast.
     */
    private MainActivity main;

    @Before
    public void newInstall() {
        SPTools.clear();
    }

    @After
    public void close() {
        for (ActivityController<?> c : opened) {
            // Goes through pause, stop and destroy in order, the reverse of setup's create, start
            // and resume.
            c.pause().stop().destroy();
        }
    }

    @Test
    public void editGenderNicknameAndAvatar() throws Exception {
        PersionalActivity screen = openProfile("13700040011");
        // Fixture user 0011 starts as 用户0011 and 女, so each change below is visible.
        assertEquals("用户0011", text(screen, R.id.edt_userName));
        assertEquals("女", text(screen, R.id.tv_gender));

        // One tap switches the gender to 男 and saves it. The toast confirms the save, and the
        // screen shows it once the reply arrives.
        click(screen, R.id.tv_gender);
        TestServers.waitFor(() -> "男".equals(text(screen, R.id.tv_gender)));
        assertEquals("修改成功", TestServers.toast());

        // The nickname is saved when the keyboard closes (a layout pass with no keyboard).
        ((EditText) screen.findViewById(R.id.edt_userName)).setText("新的昵称");
        // No submit button is involved: the save follows only the simulated keyboard close.
        keyboardCloses(screen);
        // The nickname is checked in the locally stored user info, which changes only after the
        // save is done.
        TestServers.waitFor(() -> "新的昵称".equals(UserUtils.getUserInfo().getUserinfo().getNickname()));

        click(screen, R.id.persional_head);
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        // Seven bytes are written so the download below can be compared by length.
        Files.write(picked.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        // The picked file goes back as the result of the request started with code 188 by the
        // portrait tap.
        shadowOf(screen).receiveResult(request(screen, 188), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The avatar field changes to an uploaded path only once the upload has finished.
        TestServers.waitFor(() -> UserUtils.getUserInfo().getUserinfo().getAvatar().contains("/uploads/"));
        String avatar = UserUtils.getUserInfo().getUserinfo().getAvatar();
        try (Response image = new OkHttpClient().newCall(new Request.Builder().url(avatar).build()).execute()) {
            // The image fetched from the avatar URL has exactly the 7 bytes written, so the upload
            // kept the file whole.
            assertEquals(7, image.body().bytes().length);
        }

        // The server kept all three.
        PersionalActivity again = open(PersionalActivity.class, new Intent(screen, PersionalActivity.class));
        // A newly built profile screen loads from the backend, so matching values show they were
        // stored there.
        TestServers.waitFor(() -> "新的昵称".equals(text(again, R.id.edt_userName)));
        assertEquals("男", text(again, R.id.tv_gender));
        assertEquals("13700040011", text(again, R.id.tv_phone));
    }

    @Test
    public void bindWeChat() throws Exception {
        PersionalActivity screen = openProfile("13700040012");
        // This fixture user starts unbound, so binding can be observed.
        assertEquals("未绑定", text(screen, R.id.tvWechatStatus));
        click(screen, R.id.tvWechatStatus);
        // With no WeChat installed the tap ends in a toast. weChatAnswers then delivers a code as
        // WeChat's reply would.
        TestServers.waitFor(() -> "微信未安装".equals(TestServers.toast()));

        // A code WeChat's server does not know binds nothing. (A login screen an earlier test left open answers the
        // code too, with a toast of its own.)
        ThirdLoginTest.weChatAnswers("no-such-code");
        // toasted matches any toast, not only the latest, because another screen may answer the
        // same code with a toast of its own.
        TestServers.waitFor(() -> TestServers.toasted("绑定失败"));
        assertEquals("未绑定", text(screen, R.id.tvWechatStatus));

        ThirdLoginTest.weChatAnswers("wx-code-2");
        TestServers.waitFor(() -> "已绑定".equals(text(screen, R.id.tvWechatStatus)));
        // Once bound, the status can no longer be tapped.
        assertFalse(screen.findViewById(R.id.tvWechatStatus).isClickable());

        PersionalActivity again = open(PersionalActivity.class, new Intent(screen, PersionalActivity.class));
        TestServers.waitFor(() -> "已绑定".equals(text(again, R.id.tvWechatStatus)));
    }

    @Test
    public void logOut() throws Exception {
        PersionalActivity screen = openProfile("13700040013");
        String token = UserUtils.getToken();
        // The push tags hold msg_on while logged in, so the empty set after logout shows they were
        // cleared.
        assertTrue(ThirdLoginTest.pushTags().contains("msg_on"));

        click(screen, R.id.login_out);
        // Logout finishes the screen and clears the login, the agreement flag and the push tags.
        TestServers.waitFor(screen::isFinishing);
        assertFalse(UserUtils.isLogin());
        assertFalse(UserUtils.isAcceptAgreement());
        assertTrue(ThirdLoginTest.pushTags().isEmpty());
        // The dialog's text carries a check mark before the words.
        assertEquals("\u2713 退出成功", textOf(TestServers.dialogWith("退出成功")));
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The default −1 tells a missing extra apart from tab 0.
        assertEquals(0, home.getIntExtra("tab", -1));
        // The broadcast took the open main screen back to its first tab.
        shadowOf(Looper.getMainLooper()).idle();
        // Idling the looper delivers the broadcast, which selects the home tab on the open main
        // screen.
        assertTrue(main.findViewById(R.id.tv_tab_home).isSelected());

        // The server forgot the token.
        RequestBody none = RequestBody.create(null, new byte[0]);
        // The token saved before logout is sent in the header with an empty POST body.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(RetrofitHelper.baseUrl() + "api/getUserInfo")
                .header("token", token).post(none).build()).execute()) {
            // The backend answers the old token with 请先登录, so it no longer accepts it.
            assertTrue(r.body().string().contains("请先登录"));
        }
    }

    /** Logs in, opens the mine tab and taps the portrait. */
    private PersionalActivity openProfile(String phone) throws Exception {
        // Logs in first, so MainActivity starts as a logged-in user.
        ThirdLoginTest.logIn(phone);
        main = open(MainActivity.class, null);
        // The home tab's popup advert, so that its answer does not land in a later test.
        TestServers.dialogWith(R.id.ivMain);
        click(main, R.id.tv_tab_mine);
        // The portrait tap starts the profile screen. Its intent is checked and used to build the
        // screen.
        click(main, R.id.img_portrait);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PersionalActivity.class.getName(), intent.getComponent().getClassName());
        PersionalActivity screen = open(PersionalActivity.class, intent);
        // The phone appears once the profile has loaded from the backend, so callers receive a
        // filled screen.
        TestServers.waitFor(() -> phone.equals(text(screen, R.id.tv_phone)));
        return screen;
    }

    private static void keyboardCloses(Activity screen) {
        // The global-layout dispatch runs the screen's layout listeners as if the keyboard had
        // closed. The 200 ms idle lets delayed work posted to the main looper run.
        screen.getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private static Intent request(Activity activity, int code) {
        // Consumes started-for-result intents one by one until one with the given code turns up.
        // Intents with other codes are dropped, and an error is thrown when none matches.
        for (ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult(); next != null;
             next = shadowOf(activity).getNextStartedActivityForResult()) {
            if (next.requestCode == code) {
                return next.intent;
            }
        }
        throw new AssertionError("nothing started for " + code);
    }

    private static String textOf(Dialog dialog) {
        // The dialog's text is the first child of its content view.
        return ((TextView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The intent may be null, as for MainActivity. setup takes the activity through create, start
     * and resume, and the controller is kept so close can destroy it.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }
}
