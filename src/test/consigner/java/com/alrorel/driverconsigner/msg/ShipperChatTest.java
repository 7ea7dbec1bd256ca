/*
 * A driver's text message reaches a logged-in shipper and the test follows it end to end: the home
 * badge counts it, the messages tab lists it with the driver's phone, opening the chat and tapping
 * 货源 answers it, and the badge clears. Then the test connects as the driver and checks the reply.
 * The conversation must be with the shipper, have one unread message, and end with an OrderMessage
 * whose sourceId is the source the shipper published. A new AppRunner is built for each test and
 * stopped in tearDown.
 */
package com.alrorel.driverconsigner.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.alrorel.driverconsigner.AppRunner;
import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.activity.chat.message.OrderMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import application.activity.HomeActivity;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

@RunWith(RobolectricTestRunner.class)
public class ShipperChatTest {
    private final AppRunner runner = new AppRunner();

    @After
    public void tearDown() {
        runner.stop();
    }

    @Test
    public void driversMessageIsCountedListedReadAndAnsweredWithTheLatestSource() {
        Im.fresh();
        String driverId = runner.saveLogin("13900000001", false, true).get("userId").getAsString();
        String shipperId = runner.saveLogin("13900000002", true, true).get("userId").getAsString();
        String sourceId = Im.publish(runner, "13900000002");
        Im.sendAs(driverId, shipperId, TextMessage.obtain("货还在吗"));

        HomeActivity home = Im.home(runner);
        TextView badge = home.findViewById(R.id.txt_homeBadge2);
        // The badge appears only once the unread count has arrived, so the test waits for it
        // rather than reading it at once; one driver message must give "1".
        runner.waitUntil(badge::isShown);
        assertEquals("1", badge.getText().toString());
        home.findViewById(R.id.txt_homeTab2).performClick();
        runner.settle(1000);
        // the row names the driver by getUserInfoByChat (a driver without a name shows the phone)
        List<String> row = AppRunner.visibleText(home.getWindow().getDecorView());
        // The visible texts are passed as the failure message, so a failing check prints
        // everything on screen.
        assertTrue(row.toString(), row.containsAll(Arrays.asList("1", "13900000001", "货还在吗")));

        Im.tap(home, "货还在吗");
        Activity chat = runner.followNext();
        runner.settle(500);
        assertTrue(AppRunner.visibleText(chat.getWindow().getDecorView()).contains("货还在吗"));
        // 货源 in the chat answers the driver; the check at the end shows that this reply is the
        // shipper's latest source.
        Im.tap(chat, "货源");
        runner.settle(1000);
        runner.back();
        runner.settle(500);
        // Going back after reading the conversation must hide the badge that counted it.
        assertFalse(badge.isShown());

        Im.connectAs(driverId);
        Conversation got = RongIMClient.getInstance().getConversationList().get(0);
        assertEquals(shipperId, got.getTargetId());
        assertEquals(1, got.getUnreadMessageCount());
        // The cast throws ClassCastException if the latest message is still the driver's text, so
        // it also proves the reply was an OrderMessage.
        assertEquals(sourceId, ((OrderMessage) got.getLatestMessage()).sourceId);
    }
}
