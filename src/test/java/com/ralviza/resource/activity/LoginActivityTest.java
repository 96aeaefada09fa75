/*
 * Registers a phone number from the mine tab using the SMS code that the test backend recorded,
 * then logs in with a wrong password and then the right one. The wrong password must produce the
 * refusal toast and keep the login screen open. The right one must close it and store the phone
 * number in AppInfoSPManager.
 */
package com.ralviza.resource.activity;

import android.widget.EditText;

import com.ralviza.resource.AppHarness;
import com.ralviza.resource.R;
import com.ralviza.resource.manager.AppInfoSPManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private final AppHarness harness = new AppHarness();

    @After
    public void close() {
        harness.close();
    }

    /**
     * Sets the text of the EditText with this id on the given screen.
     */
    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void registerThenLoginFromTheMineTab() {
        IndexActivity index = harness.mainScreen();

        index.findViewById(R.id.tv_register).performClick();
        RegisterActivity register = (RegisterActivity) harness.follow(index);
        // The same number is used for the SMS lookup, the registration and both login attempts.
        String phone = "13900000042";
        type(register, R.id.et_phone, phone);
        register.findViewById(R.id.tv_code).performClick();
        // tv_code asks the backend for a code, and the test waits until the backend has one
        // recorded for this number.
        AppHarness.waitUntil("sms code", () -> AppHarness.backend().lastSmsCode(phone) != null);
        type(register, R.id.et_code, AppHarness.backend().lastSmsCode(phone));
        type(register, R.id.et_pwd, "secret88");
        register.findViewById(R.id.btn_register).performClick();
        // Registration counts as done only once the register screen finishes.
        AppHarness.waitUntil("registered", register::isFinishing);

        index.findViewById(R.id.tv_login).performClick();
        LoginActivity login = (LoginActivity) harness.follow(index);
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_pwd, "wrong-password");
        // Clearing the toasts first means that any toast read next came from this login attempt.
        ShadowToast.reset();
        login.findViewById(R.id.btn_login).performClick();
        AppHarness.waitUntil("refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        // A refused login leaves the screen open so the user can try again.
        assertTrue(!login.isFinishing());

        type(login, R.id.et_pwd, "secret88");
        login.findViewById(R.id.btn_login).performClick();
        AppHarness.waitUntil("logged in", login::isFinishing);
        // A successful login saves the phone number in AppInfoSPManager.
        assertEquals(phone, AppInfoSPManager.getInstance().getPhone());
    }
}
