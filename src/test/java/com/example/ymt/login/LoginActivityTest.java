/*
 * Tests phone-and-SMS login on LoginActivity against the test backend, reading the sent code with
 * Backend.lastSmsCode. Each test starts from cleared preferences with a fresh LoginActivity;
 * sendCode fills the phone and requests a code, and click idles the main looper before each tap.
 */
package com.example.ymt.login;

import android.os.Looper;
import android.widget.EditText;

import com.example.ymt.R;
import com.example.ymt.TestServers;
import com.example.ymt.WithServers;
import com.example.ymt.util.SPTools;
import com.example.ymt.util.UserUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: logging in with a phone and its SMS code, against the replacement backend. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends WithServers {

    private LoginActivity login;

    @Before
    public void open() {
        SPTools.clear();
        // setup runs create, start and resume, so the views exist before any typing.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void phoneAndSmsCodeLogIn() throws Exception {
        String code = sendCode("13800001111");
        type(R.id.et_code, code);
        click(R.id.bt_login);
        // The login screen finishes only on success, which is then confirmed through UserUtils.
        TestServers.waitFor(login::isFinishing);

        assertTrue(UserUtils.isLogin());
        assertEquals("13800001111", UserUtils.getUserInfo().getUserinfo().getMobile());
    }

    @Test
    public void emptyFieldsAndAWrongCodeAreRefused() throws Exception {
        click(R.id.tv_vfcode);
        assertEquals("请输入手机号", TestServers.toast());

        String code = sendCode("13800002222");
        // With a phone but no code, the button refuses at once with 请输入验证码, before any request.
        click(R.id.bt_login);
        assertEquals("请输入验证码", TestServers.toast());

        // Picks a code that cannot be the sent one: 0000, or 1111 when the sent code is 0000.
        String wrong = code.equals("0000") ? "1111" : "0000";
        type(R.id.et_code, wrong);
        click(R.id.bt_login);
        TestServers.waitFor(() -> "验证码错误".equals(TestServers.toast()));
        assertFalse(login.isFinishing());
        assertFalse(UserUtils.isLogin());
        // A wrong code does not use up the right one.
        assertEquals(code, Backend.lastSmsCode("13800002222"));
    }

    private String sendCode(String phone) throws Exception {
        type(R.id.et_phone, phone);
        click(R.id.tv_vfcode);
        TestServers.waitFor(() -> "发送成功".equals(TestServers.toast()));
        String code = Backend.lastSmsCode(phone);
        assertNotNull(code);
        return code;
    }

    private void click(int id) {
        // ButterKnife's click listener takes one click a frame: let the frame pass first.
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(id).performClick();
    }

    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }
}
