/*
 * Tests WeChat and QQ login from the mine tab and the phone binding a new account needs, against
 * the test backend. WeChat's answer is delivered by building WXEntryActivity with the intent the
 * WeChat SDK reads, and QQ's by returning a result to LoginActivity for request 11101, after the
 * ymt.qq.installed property is set. Activities built through open are kept in opened and torn down
 * after each test, which also clears that property. weChatAnswers, logIn and pushTags are public
 * static and use no instance state.
 */
package com.example.ymt.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.example.ymt.MainActivity;
import com.example.ymt.R;
import com.example.ymt.TestServers;
import com.example.ymt.WithServers;
import com.example.ymt.util.SPTools;
import com.example.ymt.util.UserUtils;
import com.example.ymt.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import backend.Backend;

import static com.example.ymt.detail.Taps.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 4-6: logging in with WeChat (the real SDK; the test answers as the WeChat app would) or QQ
 * (the stand-in, told by ymt.qq.installed that QQ is there), and binding a phone afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdLoginTest extends WithServers {

    /**
     * Controllers of activities built by this test, paused, stopped and destroyed in close so none
     * outlive the test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void newInstall() {
        SPTools.clear();
    }

    @After
    public void close() {
        // Cleared so the QQ-installed setting does not carry into later tests in the same JVM.
        System.clearProperty("ymt.qq.installed");
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
    }

    @Test
    public void weChatLoginBindsAPhoneFirstThenLogsIn() throws Exception {
        LoginActivity login = loginFromMineTab();
        click(login, R.id.login_wx);
        // The first tap only toasts 微信未安装; the login itself is then driven by weChatAnswers.
        TestServers.waitFor(() -> "微信未安装".equals(TestServers.toast()));

        // WeChat gives the app a code; the account is new, so it must bind a phone.
        weChatAnswers("wx-code-1");
        // For an account the backend does not know, the login screen finishes and starts
        // BindMobileActivity carrying the account's ids, nickname and gender as string extras.
        TestServers.waitFor(login::isFinishing);
        Intent bind = nextStarted();
        assertEquals(BindMobileActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("wx-unionid-1", bind.getStringExtra("unionid"));
        assertEquals("wx-openid-1", bind.getStringExtra("app_openid"));
        assertEquals("微信用户小林", bind.getStringExtra("nickname"));
        assertEquals("0", bind.getStringExtra("gender"));

        // The bind screen is built from that exact intent, so it receives the extras just checked.
        BindMobileActivity bindScreen = open(BindMobileActivity.class, bind);
        type(bindScreen, R.id.et_phone, "13700040001");
        click(bindScreen, R.id.tv_vfcode);
        TestServers.waitFor(() -> "发送成功".equals(TestServers.toast()));
        type(bindScreen, R.id.et_code, Backend.lastSmsCode("13700040001"));
        click(bindScreen, R.id.bt_login);
        // Binding finishes the screen and stores a user with the bound phone and the WeChat
        // nickname.
        TestServers.waitFor(bindScreen::isFinishing);
        assertEquals("登录成功", TestServers.toast());
        assertEquals("13700040001", UserUtils.getUserInfo().getUserinfo().getMobile());
        assertEquals("微信用户小林", UserUtils.getUserInfo().getUserinfo().getNickname());

        // Next time the same WeChat account logs straight in.
        SPTools.clear();
        login = loginFromMineTab();
        weChatAnswers("wx-code-1");
        TestServers.waitFor(login::isFinishing);
        assertTrue(UserUtils.isLogin());
        assertEquals("13700040001", UserUtils.getUserInfo().getUserinfo().getMobile());
    }

    @Test
    public void qqLoginWithoutQqThenThroughQqSignIn() throws Exception {
        LoginActivity login = loginFromMineTab();
        click(login, R.id.login_qq);
        TestServers.waitFor(() -> "您还没有安装手机QQ".equals(TestServers.toast()));
        // No activity for request 11101 was started, since QQ is not yet reported installed.
        assertNull(qqScreen(login));

        System.setProperty("ymt.qq.installed", "true");
        // A token QQ's server does not know, then a cancel, then the right one.
        qqAnswers(login, "{\"ret\":0,\"openid\":\"qq-openid-1\",\"access_token\":\"stale\"}");
        TestServers.waitFor(() -> "QQ授权失败，请重试".equals(TestServers.toast()));
        click(login, R.id.login_qq);
        // A cancelled result from QQ's screen must leave the login screen open.
        shadowOf(login).receiveResult(qqScreen(login), Activity.RESULT_CANCELED, null);
        assertFalse(login.isFinishing());

        // With the known token the new QQ account is sent to BindMobileActivity, with gender 1
        // here.
        qqAnswers(login, "{\"ret\":0,\"openid\":\"qq-openid-1\",\"access_token\":\"qq-token-1\"}");
        TestServers.waitFor(login::isFinishing);
        Intent bind = nextStarted();
        assertEquals(BindMobileActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("qq-openid-1", bind.getStringExtra("qq_openid"));
        assertEquals("QQ用户阿杰", bind.getStringExtra("nickname"));
        assertEquals("1", bind.getStringExtra("gender"));
    }

    @Test
    public void bindingAPhoneNeedsThePhoneAndItsCode() throws Exception {
        // Built directly with QQ extras, so the bind screen is tested without going through a
        // login.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindMobileActivity.class)
                .putExtra("qq_openid", "qq-openid-9").putExtra("nickname", "Q").putExtra("gender", "1");
        BindMobileActivity bind = open(BindMobileActivity.class, intent);
        click(bind, R.id.bt_login);
        assertEquals("请输入手机号", TestServers.toast());
        type(bind, R.id.et_phone, "13700040002");
        click(bind, R.id.bt_login);
        assertEquals("请输入验证码", TestServers.toast());

        click(bind, R.id.tv_vfcode);
        TestServers.waitFor(() -> "发送成功".equals(TestServers.toast()));
        String code = Backend.lastSmsCode("13700040002");
        // Same rule as on the login screen: 0000, or 1111 when the sent code is 0000.
        type(bind, R.id.et_code, code.equals("0000") ? "1111" : "0000");
        click(bind, R.id.bt_login);
        TestServers.waitFor(() -> "验证码错误".equals(TestServers.toast()));
        assertFalse(bind.isFinishing());
        assertFalse(UserUtils.isLogin());
    }

    private LoginActivity loginFromMineTab() throws InterruptedException {
        MainActivity main = open(MainActivity.class, null);
        // The home tab's popup advert, so that its answer does not land in a later test.
        TestServers.dialogWith(R.id.ivMain);
        click(main, R.id.tv_tab_mine);
        // Logged out, tapping the mine tab starts LoginActivity, and its intent is used to build
        // it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        return open(LoginActivity.class, intent);
    }

    /** What the WeChat app does after the user allows the login: it opens WXEntryActivity with its answer. */
    public static void weChatAnswers(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        Bundle answer = new Bundle();
        // toBundle writes the response's error code and login code into the bundle, which become
        // the intent's extras.
        resp.toBundle(answer);
        String content = "weixin://sendresp";
        int version = 0x27000d00;
        // The checksum extra is computed from the same content, version and package values as the
        // other extras, so these must be changed together.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(answer)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_SENDAUTH)
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", version)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, version, "com.tencent.mm"));
        // Only create runs: the assertion next expects WXEntryActivity to have handled the answer
        // and finished during onCreate.
        ActivityController<WXEntryActivity> entry = Robolectric.buildActivity(WXEntryActivity.class, intent).create();
        assertTrue(entry.get().isFinishing());
        // Destroyed at once, as this static helper does not record it in opened.
        entry.destroy();
    }

    /** Logs in on the login screen with the phone and the code the SMS stand-in sent it. */
    public static void logIn(String phone) throws Exception {
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        type(c.get(), R.id.et_phone, phone);
        click(c.get(), R.id.tv_vfcode);
        TestServers.waitFor(() -> Backend.lastSmsCode(phone) != null);
        type(c.get(), R.id.et_code, Backend.lastSmsCode(phone));
        click(c.get(), R.id.bt_login);
        // Waits for UserUtils to report a login, then tears the controller down itself since it is
        // not in opened.
        TestServers.waitFor(UserUtils::isLogin);
        c.pause().stop().destroy();
    }

    /** The tags the JPush stand-in holds for this device. */
    @SuppressWarnings("unchecked")
    public static Set<String> pushTags() throws Exception {
        // Reads JPushInterface's static tags field by reflection and copies it, so later changes
        // do not affect the returned set.
        Field tags = JPushInterface.class.getDeclaredField("tags");
        tags.setAccessible(true);
        return new HashSet<>((Set<String>) tags.get(null));
    }

    /** Taps QQ login; QQ's sign-in screen answers with its JSON. */
    private void qqAnswers(LoginActivity login, String json) {
        click(login, R.id.login_qq);
        // The JSON reaches the app as the key_response extra of the result for QQ's screen.
        shadowOf(login).receiveResult(qqScreen(login), Activity.RESULT_OK, new Intent().putExtra("key_response", json));
    }

    /** The screen opened for the QQ login result (11101), or null. */
    private static Intent qqScreen(LoginActivity login) {
        // Removes started-for-result intents one by one until one has request code 11101; others
        // are dropped, and null means none was started.
        for (ShadowActivity.IntentForResult next = shadowOf(login).getNextStartedActivityForResult(); next != null;
             next = shadowOf(login).getNextStartedActivityForResult()) {
            if (next.requestCode == 11101) {
                return next.intent;
            }
        }
        return null;
    }

    private Intent nextStarted() throws Exception {
        // Peeks without removing until the head of the queue names an activity other than
        // MainActivity, then removes and returns that same intent.
        TestServers.waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && next.getComponent() != null
                    && !next.getComponent().getClassName().equals(MainActivity.class.getName());
        });
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * intent may be null, as for MainActivity above.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
