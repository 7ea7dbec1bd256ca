/*
 * Follows a saved shipper or driver login from the launcher to the home screen and on to logout.
 * It checks the tab labels, the IM unread badge, the saved location, and that the old token is
 * refused afterwards. Before the app starts, another IM user sends this user a chat message, so
 * the message is already waiting when the app's own connection comes up. AppRunner.SHIPPER selects
 * which app's labels and first screens are expected.
 */
package com.alrorel.driverconsigner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.alrorel.driverconsigner.activity.GuideActivity;
import com.alrorel.driverconsigner.activity.LoginActivity;
import com.alrorel.driverconsigner.activity.OrderFindSelectionActivity;
import com.alrorel.driverconsigner.activity.SettingActivity;
import com.alrorel.driverconsigner.manager.SpManager;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import application.activity.HomeActivity;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

@RunWith(RobolectricTestRunner.class)
public class HomeStartTest {

    private final AppRunner runner = new AppRunner();

    @After
    public void tearDown() {
        runner.stop();
    }

    @Test
    public void savedLoginStartsOnHomeWithItsFourTabsAndLogsOut() throws Exception {
        // The saved login's JSON carries the token used for the final backend call and the userId
        // the chat is addressed to.
        JsonObject login = runner.saveLogin("13900000001", AppRunner.SHIPPER, true);
        String token = login.get("token").getAsString();
        // This must run before runFromLauncher, while the app is not yet connected, so the message
        // is waiting when it connects.
        sendChatWhileOffline(login.get("userId").getAsString());

        runner.runFromLauncher(false);

        // the shipper's first run shows GuideActivity over the home
        HomeActivity home = runner.reached(HomeActivity.class);
        List<String> text = AppRunner.visibleText(home.getWindow().getDecorView());
        // The two apps label their first two tabs differently but share 消息 and 我的.
        List<String> tabs = AppRunner.SHIPPER ? Arrays.asList("货源", "专车", "消息", "我的") : Arrays.asList("找货", "专货", "消息", "我的");
        assertTrue(text.toString(), text.containsAll(tabs));
        if (AppRunner.SHIPPER) {
            assertNotNull(runner.reached(GuideActivity.class));
        } else {
            // 找货's filter button opens the filter screen through the home
            home.findViewById(R.id.ll_limit).performClick();
            assertEquals(OrderFindSelectionActivity.class, runner.followNext().getClass());
        }
        // the IM connected with the saved login and the 消息 tab counts the waiting message
        TextView badge = home.findViewById(R.id.txt_homeBadge2);
        // The badge should count the one message sent before start. waitUntil polls because the IM
        // connection completes asynchronously.
        runner.waitUntil(() -> badge.isShown() && "1".contentEquals(badge.getText()));
        // LocationService kept the stand-in's position
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Index 4 of the saved location array is expected to read 40.8424.
        assertEquals("40.8424", SpManager.getLocation(sp)[4]);

        // 我的 → 设置 → 退出登录
        home.findViewById(R.id.txt_homeTab3).performClick();
        runner.settle(500);
        home.findViewById(R.id.txt_setting).performClick();
        Activity setting = runner.followNext();
        assertEquals(SettingActivity.class, setting.getClass());
        setting.findViewById(R.id.txt_logout).performClick();
        // Logout starts LoginActivity, clears the saved login and finishes the home screen.
        assertEquals(LoginActivity.class, runner.waitForNext().getClass());
        assertFalse(SpManager.isLogin(sp));
        assertTrue(home.isFinishing());
        // After logout the backend refuses the old token and answers getDriverInfo with code 1001.
        assertTrue(call("getDriverInfo", token).contains("\"code\":1001"));
    }

    /** Another user writes to this one before the app connects. */
    private static void sendChatWhileOffline(String userId) {
        RongIMClient.resetServer();
        // The sender connects with its own token. The callbacks are empty because this test never
        // checks the send.
        RongIMClient.connect("rongtoken:999:x", new RongIMClient.ConnectCallback() {
            public void onTokenIncorrect() { }
            public void onSuccess(String s) { }
            public void onError(RongIMClient.ErrorCode e) { }
        }).sendMessage(Message.obtain(userId, Conversation.ConversationType.PRIVATE, TextMessage.obtain("你好")), null, null, null);
        // The sender is logged out so that the app's later connect runs as the saved user.
        RongIMClient.getInstance().logout();
    }

    /**
     * Posts an empty JSON body to the named backend method with the token header and returns the
     * whole response. An HTTP error status throws from getInputStream instead of returning a body.
     */
    private String call(String method, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(runner.backend.getBaseUrl() + method).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("token", token);
        c.setDoOutput(true);
        c.getOutputStream().write("{}".getBytes("UTF-8"));
        try (InputStream in = c.getInputStream()) {
            // Using \A as the delimiter makes next() read the stream to its end.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }
}
