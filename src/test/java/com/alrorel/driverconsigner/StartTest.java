/*
 * Drives the app from its launcher under Robolectric and checks the first screens. A fresh install
 * lands on the login and stores the service phone the backend reports. A new phone number gets a
 * code, a wrong code is refused, and the right one logs the user in to verification. Each test
 * reads the runner's fake backend for the expected values and compares them with what the app
 * saved in the default shared preferences.
 */
package com.alrorel.driverconsigner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alrorel.driverconsigner.activity.AuthConsignerActivity;
import com.alrorel.driverconsigner.activity.AuthDriverActivity;
import com.alrorel.driverconsigner.activity.LoginActivity;
import com.alrorel.driverconsigner.activity.LoginCheckActivity;
import com.alrorel.driverconsigner.manager.SpManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    /**
     * JUnit makes a new instance for each test, so every test gets its own runner, which tearDown
     * stops.
     */
    private final AppRunner runner = new AppRunner();

    @After
    public void tearDown() {
        runner.stop();
    }

    @Test
    public void freshInstallStartsOnLoginWithServicePhoneSaved() {
        Activity last = runner.runFromLauncher(true);

        assertEquals(LoginActivity.class, last.getClass());
        // waitUntil lets the app keep running until the saved phone equals the backend's, since it
        // need not be saved yet when the launch returns.
        runner.waitUntil(() -> runner.backend.servicePhone().equals(SpManager.getApp7788Info4ServicePhone(
                PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()))));
    }

    @Test
    public void newPhoneGetsACodeAndLogsInToVerification() {
        String phone = "13812345678";
        Activity login = runner.runFromLauncher(false);
        ((EditText) login.findViewById(R.id.edit_inputPhone)).setText(phone);
        login.findViewById(R.id.btn_getCheckCode).performClick();
        Activity check = runner.waitForNext();
        assertEquals(LoginCheckActivity.class, check.getClass());
        EditText code = (EditText) ((ViewGroup) check.findViewById(R.id.phoneCheckCode)).getChildAt(1);

        String right = runner.backend.lastCheckCode(phone);
        // The wrong code is whatever differs from the backend's: if the right one is 000000,
        // 111111 is typed instead, so the guess can never match by chance.
        code.setText(right.equals("000000") ? "111111" : "000000");
        runner.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code must start no further screen.
        assertNull(runner.followNext());

        // Setting the text alone submits the code; no button is clicked.
        code.setText(right);
        // a new account (renzhenStatus 1) goes to verification, as a shipper to the shipper's form in the consigner app
        assertEquals(AppRunner.SHIPPER ? AuthConsignerActivity.class : AuthDriverActivity.class, runner.waitForNext().getClass());
        assertEquals(AppRunner.SHIPPER, runner.backend.isShipper(phone));
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        assertTrue(SpManager.isLogin(sp));
        // the push alias was reported back and saved; the IM connected with the fetched token
        assertTrue(SpManager.getAliasStatus(sp));
        assertEquals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED,
                RongIM.getInstance().getRongIMClient().getCurrentConnectionStatus());
        // The saved IM token starts with rongtoken, this user's id and a colon, so it was fetched
        // for the logged-in user.
        assertTrue(SpManager.getRongToken(sp).startsWith("rongtoken:" + SpManager.getLoginUserId(sp) + ":"));
    }
}
