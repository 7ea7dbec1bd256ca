/*
 * Tests the phone-number login. A missing or malformed number is refused on the device, and a
 * verified account goes from the code request, through code entry, to the home screen. The second
 * test creates and verifies the account with direct backend calls. It reads each one-time code
 * back from the backend with lastCheckCode.
 */
package com.alrorel.driverconsigner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alrorel.driverconsigner.activity.LoginActivity;
import com.alrorel.driverconsigner.activity.LoginCheckActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import application.activity.HomeActivity;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private final AppRunner runner = new AppRunner();

    @After
    public void tearDown() {
        runner.stop();
    }

    @Test
    public void refusesEmptyOrMalformedPhoneWithoutARequest() {
        // The activity is built directly rather than through the runner, so no saved login or
        // launcher flow is involved.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = login.findViewById(R.id.edit_inputPhone);

        login.findViewById(R.id.btn_getCheckCode).performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());

        // A seven-digit number is refused as malformed.
        phone.setText("1380000");
        login.findViewById(R.id.btn_getCheckCode).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        runner.settle(500);
        // Neither refusal reached the backend or started a screen.
        assertEquals(0, runner.backend.requestCount());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void verifiedAccountLogsInToHome() {
        String phone = "13700000002";
        Map<String, String> p = new HashMap<>();
        p.put("phone", phone);
        // Registers the account the way the app would: request a code, then log in with that code.
        runner.backend.call(phone, "getCheckCodeByRegister", p);
        p.put("captcha", runner.backend.lastCheckCode(phone));
        runner.backend.call(phone, "login", p);
        // setReview(phone, 0, null) is what lets the settings screen show the account as verified
        // at the end.
        runner.backend.setReview(phone, 0, null);

        LoginActivity login = (LoginActivity) runner.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.edit_inputPhone)).setText(phone);
        login.findViewById(R.id.btn_getCheckCode).performClick();
        // Requesting the code opens the code-entry screen. The second child of its code view takes
        // the newest code.
        LoginCheckActivity check = (LoginCheckActivity) runner.waitForNext();
        ((EditText) ((ViewGroup) check.findViewById(R.id.phoneCheckCode)).getChildAt(1)).setText(runner.backend.lastCheckCode(phone));

        // Entering the code starts the home screen with no further tap.
        Activity home = runner.waitForNext();
        assertEquals(HomeActivity.class, home.getClass());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // the screens after the login know the account's verification
        runner.tap(home, R.id.txt_homeTab3);
        Activity setting = runner.tap(home, R.id.txt_setting);
        // Settings shows the verification state that was set before the login.
        assertEquals("已认证", ((TextView) setting.findViewById(R.id.txt_authStatus)).getText().toString());
    }
}
