package com.alrorel.driverconsigner.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.alrorel.driverconsigner.AppRunner;
import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.activity.OrderDetailDriverActivity;
import com.alrorel.driverconsigner.activity.OrderDetailShipperActivity;
import com.alrorel.driverconsigner.activity.SystemListActivity;
import com.alrorel.driverconsigner.db.SystemPushHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import application.activity.HomeActivity;
import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final AppRunner runner = new AppRunner();
    private final boolean shipper = "consigner".equals(System.getProperty("app.flavor"));

    @After
    public void tearDown() {
        runner.stop();
    }

    @Test
    public void orderPushIsStoredCountedListedAndOpensItsOrder() {
        Im.fresh();
        runner.saveLogin("13900000002", true, true);
        runner.saveLogin("13900000001", false, true);
        String orderId = Im.take(runner, "13900000001", Im.publish(runner, "13900000002"));
        runner.saveLogin(shipper ? "13900000002" : "13900000001", shipper, true);
        HomeActivity home = Im.home(runner);
        runner.settle(500);

        String type = shipper ? "shipperOrderMsg" : "driverOrderMsg";
        Im.push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"type\":\"" + type + "\",\"msgId\":\"" + orderId
                + "\",\"content\":\"运单已接单\",\"timestamp\":\"2026-12-17 10:00\"}");
        TextView badge = home.findViewById(R.id.txt_homeBadge2);
        runner.waitUntil(badge::isShown);
        assertEquals("1", badge.getText().toString());
        home.findViewById(R.id.txt_homeTab2).performClick();
        runner.settle(1000);
        List<String> text = AppRunner.visibleText(home.getWindow().getDecorView());
        assertTrue(text.toString(), text.containsAll(java.util.Arrays.asList("系统消息", "1", "运单已接单")));

        Im.tap(home, "系统消息");
        SystemListActivity list = (SystemListActivity) runner.followNext();
        runner.settle(1000);
        assertTrue(AppRunner.visibleText(list.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("订单消息", "运单已接单")));
        assertEquals(0, SystemPushHelper.getInstance().getUnreadCount());
        Im.tap(list, "运单已接单");
        Activity order = runner.followNext();
        assertTrue(order instanceof OrderDetailDriverActivity || order instanceof OrderDetailShipperActivity);
        assertEquals(orderId, order.getIntent().getStringExtra("string_id"));
        runner.settle(1000);
    }
}
