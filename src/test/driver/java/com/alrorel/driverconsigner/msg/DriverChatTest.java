/*
 * Follows an order message from a shipper to a driver through the driver app: the unread badge on
 * the home screen, the message tab, the chat with the shipper, the source detail the message links
 * to, and a reply sent from that detail's chat. Afterwards it connects as the shipper to check
 * that the reply arrived unread. The shipper's and driver's user ids tie the two sides together,
 * so the reply's conversation must target the driver.
 */
package com.alrorel.driverconsigner.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.alrorel.driverconsigner.AppRunner;
import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.activity.SourceDetailsDriverActivity;
import com.alrorel.driverconsigner.activity.chat.activity.ConversationActivity;
import com.alrorel.driverconsigner.activity.chat.message.OrderMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import application.activity.HomeActivity;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

@RunWith(RobolectricTestRunner.class)
public class DriverChatTest {
    private final AppRunner runner = new AppRunner();

    @After
    public void tearDown() {
        runner.stop();
    }

    @Test
    public void shippersSourceMessageOpensTheSourceWhoseChatReachesTheShipper() {
        Im.fresh();
        // The shipper's userId is kept to send the offer as and, at the end, to read the reply as.
        String shipperId = runner.saveLogin("13900000002", true, true).get("userId").getAsString();
        String sourceId = Im.publish(runner, "13900000002");
        OrderMessage offer = new OrderMessage();
        offer.showContent = "有新的货源消息，点击查看新货源！";
        // The sourceId is what lets tapping the message open that source's detail.
        offer.sourceId = sourceId;
        // The driver's login is saved after the shipper's.
        String driverId = runner.saveLogin("13900000001", false, true).get("userId").getAsString();
        Im.sendAs(shipperId, driverId, offer);

        HomeActivity home = Im.home(runner);
        TextView badge = home.findViewById(R.id.txt_homeBadge2);
        // The message reaches the app in the background, so this steps until the badge is shown;
        // it should count the one offer.
        runner.waitUntil(badge::isShown);
        assertEquals("1", badge.getText().toString());
        home.findViewById(R.id.txt_homeTab2).performClick();
        runner.settle(1000);
        Im.tap(home, "[订单消息]");
        Activity chat = runner.followNext();
        runner.settle(500);
        Im.tap(chat, offer.showContent);
        SourceDetailsDriverActivity detail = (SourceDetailsDriverActivity) runner.followNext();
        runner.settle(1000);
        // The detail is expected to show the published source's place.
        assertTrue(AppRunner.visibleText(detail.getWindow().getDecorView()).contains("呼和浩特市"));

        detail.findViewById(R.id.img_chat).performClick();
        ConversationActivity conversation = (ConversationActivity) runner.followNext();
        runner.settle(500);
        Im.find(conversation.getWindow().getDecorView(), EditText.class).setText("货还在吗");
        Im.tap(conversation, "发送");
        runner.settle(500);
        assertTrue(AppRunner.visibleText(conversation.getWindow().getDecorView()).contains("货还在吗"));

        // Three backs close the conversation, the detail and the chat list, returning to home.
        runner.back();
        runner.back();
        runner.back();
        runner.settle(500);
        // Once the message has been read, the badge is hidden.
        assertFalse(badge.isShown());
        Im.connectAs(shipperId);
        Conversation got = RongIMClient.getInstance().getConversationList().get(0);
        assertEquals(driverId, got.getTargetId());
        // The shipper has not opened the chat, so the driver's reply is its single unread message.
        assertEquals(1, got.getUnreadMessageCount());
        assertEquals("货还在吗", ((TextMessage) got.getLatestMessage()).getContent());
    }
}
