/*
 * Checks how the app handles push notifications and IM messages that carry a push. An order push
 * is stored as a system message, counted on the home badge, listed, and opened to its order. An
 * empty push is dropped and a notice push only sets a flag, while opening a push starts its order
 * or the login. An IM text message carrying a push is stored and notified, and one receiver in the
 * app answers WeChat's refresh broadcast.
 */
package com.alrorel.driverconsigner.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.alrorel.driverconsigner.AppRunner;
import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.activity.OrderDetailDriverActivity;
import com.alrorel.driverconsigner.activity.OrderDetailShipperActivity;
import com.alrorel.driverconsigner.activity.SystemListActivity;
import com.alrorel.driverconsigner.activity.LoginActivity;
import com.alrorel.driverconsigner.db.SystemPushHelper;
import com.alrorel.driverconsigner.manager.SpManager;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import application.activity.HomeActivity;
import cn.jpush.android.api.JPushInterface;
import io.rong.message.TextMessage;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final AppRunner runner = new AppRunner();

    @After
    public void tearDown() {
        runner.stop();
    }

    @Test
    public void orderPushIsStoredCountedListedAndOpensItsOrder() {
        Im.fresh();
        // Both users are saved so the backend knows a shipper and a driver; the shipper publishes
        // and the driver takes the source, giving the order the push refers to.
        runner.saveLogin("13900000002", true, true);
        runner.saveLogin("13900000001", false, true);
        String orderId = Im.take(runner, "13900000001", Im.publish(runner, "13900000002"));
        // The login is saved again for the role in AppRunner.SHIPPER, so the app runs as that side
        // of the order.
        runner.saveLogin(AppRunner.SHIPPER ? "13900000002" : "13900000001", AppRunner.SHIPPER, true);
        HomeActivity home = Im.home(runner);
        runner.settle(500);

        // The push type follows the same role as the logged-in user.
        String type = AppRunner.SHIPPER ? "shipperOrderMsg" : "driverOrderMsg";
        Im.push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"type\":\"" + type + "\",\"msgId\":\"" + orderId
                + "\",\"content\":\"运单已接单\",\"timestamp\":\"2026-12-17 10:00\"}");
        TextView badge = home.findViewById(R.id.txt_homeBadge2);
        runner.waitUntil(badge::isShown);
        // One stored, unread order push gives a badge of 1.
        assertEquals("1", badge.getText().toString());
        home.findViewById(R.id.txt_homeTab2).performClick();
        runner.settle(1000);
        List<String> text = AppRunner.visibleText(home.getWindow().getDecorView());
        assertTrue(text.toString(), text.containsAll(Arrays.asList("系统消息", "1", "运单已接单")));

        Im.tap(home, "系统消息");
        SystemListActivity list = (SystemListActivity) runner.followNext();
        runner.settle(1000);
        assertTrue(AppRunner.visibleText(list.getWindow().getDecorView()).containsAll(Arrays.asList("订单消息", "运单已接单")));
        // Opening the system message list marks every stored push read.
        assertEquals(0, SystemPushHelper.getInstance().getUnreadCount());
        Im.tap(list, "运单已接单");
        Activity order = runner.followNext();
        assertTrue(order instanceof OrderDetailDriverActivity || order instanceof OrderDetailShipperActivity);
        // The order screen gets the push's msgId as its string_id extra.
        assertEquals(orderId, order.getIntent().getStringExtra("string_id"));
        runner.settle(1000);
    }

    @Test
    public void pushRules() {
        // a push with an empty payload is dropped; a notice only marks the notices tab
        Im.push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "");
        Im.push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"type\":\"notice\",\"content\":\"新公告\"}");
        runner.settle(200);
        // Neither push is stored: the empty one is dropped and the notice only sets the notices
        // flag.
        assertTrue(SystemPushHelper.getInstance().findAll().isEmpty());
        assertTrue(SpManager.getNoticeHasNew(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())));

        // opening a push: an order push opens its order alone; one without data opens the login while logged out
        Im.push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type\":\"driverOrderMsg\",\"msgId\":\"7\"}");
        runner.settle(200);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrderDetailDriverActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("7", opened.getStringExtra("string_id"));
        // The flags must be exactly a new and cleared task, so the order screen opens alone.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, opened.getFlags());
        Im.push(JPushInterface.ACTION_NOTIFICATION_OPENED, null);
        runner.settle(200);
        // A push with no extra has no type, and while logged out opening it starts the login.
        assertTrue(runner.followNext() instanceof LoginActivity);

        // the platform's IM text message carrying a push is stored too, and notified with its order
        Im.fresh();
        JsonObject text = new JsonObject();
        text.addProperty("content", "运单已装货");
        text.addProperty("extra", "{\"type\":\"driverOrderMsg\",\"msgId\":\"8\",\"content\":\"运单已装货\"}");
        // User 1 sends to user 1001, and 1001 then connects, which delivers the message to this
        // app's client.
        Im.sendAs("1", "1001", new TextMessage(text.toString().getBytes(StandardCharsets.UTF_8)));
        Im.connectAs("1001");
        runner.settle(200);
        assertEquals(1, SystemPushHelper.getInstance().getUnreadCount());
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by id 9; its title must be the order message heading and
        // its tap must open order 8.
        Notification n = shadowOf(nm).getNotification(9);
        assertEquals("订单消息", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("8", shadowOf(n.contentIntent).getSavedIntent().getStringExtra("string_id"));
    }

    @Test
    public void weChatsRefreshBroadcastResolvesToThisAppsRegister() {
        Application app = RuntimeEnvironment.getApplication();
        Intent refresh = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP").setPackage(app.getPackageName());
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(refresh, 0);
        assertEquals(1, receivers.size());
        // The only receiver is the AppRegister class in the app's wxapi package.
        assertEquals(app.getPackageName() + ".wxapi.AppRegister", receivers.get(0).activityInfo.name);
    }
}
