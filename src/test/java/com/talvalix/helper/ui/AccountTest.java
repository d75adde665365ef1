/*
 * Drives the login and register screens under Robolectric on a 360x640dp screen. It types into
 * fields and clicks buttons by their visible text through AppHost, then checks button state,
 * finishing, toasts and the stored user. Every test begins with AppHost.startServer and with the
 * stored user cleared. The register test is one ordered story: the first registration creates the
 * account that the repeat registration and the wrong-password login then run into, so its steps
 * cannot be reordered or split.
 */
package com.talvalix.helper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.talvalix.helper.AppHost;
import com.talvalix.helper.R;
import com.talvalix.helper.ui.login.activity.LoginActivity;
import com.talvalix.helper.util.common.UserUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Sign in and register against the server, as a user does. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class AccountTest {

    @Before
    public void startServer() throws Exception {
        AppHost.startServer();
        // This runs before every test, so a sign-in left by the register test never reaches the
        // next test.
        UserUtils.clearUser(RuntimeEnvironment.getApplication());
    }

    @Test
    public void loginButtonWaitsForAPhoneAndASixLetterPassword() {
        // The button stays disabled until both fields pass. A prefixed phone with a five-character
        // password stays disabled and six characters enable it. Cutting the phone to ten digits
        // disables it again, so the password and phone rules are checked together.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertFalse(login.findViewById(R.id.la_login).isEnabled());
        AppHost.type(login, R.id.la_edit_mobile, "+8613800001111");
        AppHost.type(login, R.id.la_edit_psw, "12345");
        assertFalse(login.findViewById(R.id.la_login).isEnabled());
        AppHost.type(login, R.id.la_edit_psw, "123456");
        assertTrue(login.findViewById(R.id.la_login).isEnabled());
        AppHost.type(login, R.id.la_edit_mobile, "1380000111");
        assertFalse(login.findViewById(R.id.la_login).isEnabled());
    }

    @Test
    public void registerSignsInAndRepeatsOrWrongPasswordsAreRefused() throws Exception {
        // The screen starts with toVip set to 1, and the screen asserted after the register round
        // trip is BuyVipActivity.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("toVip", 1)).setup().get();
        AppHost.clickText(login, "注册账号");
        // The register screen is opened from login for a result. returnResult later hands that
        // result back, and login only finishes after it arrives.
        Activity register = AppHost.followForResult(login);
        AppHost.type(register, R.id.ra_edit_mobile, "13900002222");
        AppHost.type(register, R.id.ra_edit_psw, "ab+cd12");
        AppHost.clickText(register, "完成");
        // Register finishing is the success signal after the server answers, so it must come
        // before the result is passed back.
        AppHost.waitUntil(register::isFinishing);
        assertTrue(register.isFinishing());
        AppHost.returnResult(login, register);
        AppHost.waitUntil(login::isFinishing);
        assertTrue(UserUtils.userIsLogin(login));
        assertEquals("13900002222", UserUtils.getUser(login).getPhone());
        assertEquals("BuyVipActivity", AppHost.screenOf(AppHost.nextScreen()));

        // A fresh register screen with the same phone tests the duplicate case: the failure toast
        // shows and the screen stays open.
        Activity again = Robolectric.buildActivity(com.talvalix.helper.ui.login.activity.RegisterActivity.class).setup().get();
        AppHost.type(again, R.id.ra_edit_mobile, "13900002222");
        AppHost.type(again, R.id.ra_edit_psw, "ab+cd12");
        AppHost.clickText(again, "完成");
        // The code's message, then the screen's own, which stays.
        AppHost.waitUntil(() -> "账号注册失败".equals(AppHost.lastToast()));
        assertEquals("账号注册失败", AppHost.lastToast());
        assertFalse(again.isFinishing());

        // The next message shows at once, while the last one is still up.
        LoginActivity wrong = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppHost.type(wrong, R.id.la_edit_mobile, "13900002222");
        AppHost.type(wrong, R.id.la_edit_psw, "secret2");
        AppHost.clickText(wrong, "登录", 1); // the second "登录" is the button, the first the title
        AppHost.waitUntil(() -> "账号或密码不正确".equals(AppHost.lastToast()));
        assertEquals("账号或密码不正确", AppHost.lastToast());

        // This cancels the wrong-password toast and lets a second pass before the next tap on the
        // same screen, as the other tests do between taps.
        com.talvalix.helper.util.view.ToastUtil.cancelToast();
        AppHost.pass(1000);
        // Only the phone changes, to a number never registered, so the same password now gets the
        // unknown-user message instead of the wrong-password one.
        AppHost.type(wrong, R.id.la_edit_mobile, "13911112222");
        AppHost.clickText(wrong, "登录", 1); // the second "登录" is the button, the first the title
        AppHost.waitUntil(() -> "用户不存在".equals(AppHost.lastToast()));
        assertEquals("用户不存在", AppHost.lastToast());
        assertFalse(wrong.isFinishing());
    }
}
