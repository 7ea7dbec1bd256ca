package com.alrorel.driverconsigner.msg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alrorel.driverconsigner.AppRunner;
import com.alrorel.driverconsigner.activity.chat.RongCloudEvent;
import com.google.gson.JsonObject;

import cn.jpush.android.api.JPushInterface;

import application.activity.HomeActivity;


import org.robolectric.RuntimeEnvironment;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.Conversation;

/** Test support for the IM and push tests. */
final class Im {
    private Im() {
    }

    /**
     * A fresh IM server, and the app's IM event hub made again for this test's application: the JVM
     * keeps statics between tests, so the hub still holds an earlier test's application.
     */
    static void fresh() {
        RongIMClient.resetServer();
        try {
            java.lang.reflect.Field f = RongCloudEvent.class.getDeclaredField("mRongCloudInstance");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        RongCloudEvent.init(RuntimeEnvironment.getApplication());
    }

    /** Starts the app from its launcher to its home; the user leaves the shipper's first-run guide with back. */
    static HomeActivity home(AppRunner runner) {
        if (!(runner.runFromLauncher(false) instanceof HomeActivity)) {
            runner.back();
        }
        return runner.reached(HomeActivity.class);
    }

    /** The shipper with that phone publishes a hall source from Hohhot to Beijing; returns its id. */
    static String publish(AppRunner runner, String phone) {
        return runner.call(phone, "createOrder", "packCity", "150100", "receiveCity", "110100", "goodsType", "1",
                "freightFee", "100000", "carNum", "1", "singleWeight", "1000").getAsJsonObject("data").get("orderId").getAsString();
    }

    /** The driver with that phone takes the source, paying the service fee from the balance; returns the order id. */
    static String take(AppRunner runner, String phone, String sourceId) {
        runner.backend.setBalance(phone, 100000);
        runner.call(phone, "createPayOrderByDriver", "sourceId", sourceId, "payPlatform", "3");
        return runner.call(phone, "getOrderListByDriver").getAsJsonArray("data").get(0).getAsJsonObject().get("orderBranchId").getAsString();
    }

    /** The push service delivers a notification (action NOTIFICATION_RECEIVED or _OPENED) whose extra carries push (none when null). */
    static void push(String action, String push) {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(action).setPackage(app.getPackageName()).putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 1);
        if (push != null) {
            JsonObject extra = new JsonObject();
            extra.addProperty("extra", push);
            intent.putExtra(JPushInterface.EXTRA_EXTRA, extra.toString());
        }
        app.sendBroadcast(intent);
    }

    /** The IM client connects as userId, as another phone of that user would. */
    static void connectAs(String userId) {
        RongIMClient.connect("rongtoken:" + userId + ":t", new RongIMClient.ConnectCallback() {
            public void onTokenIncorrect() { }
            public void onSuccess(String s) { }
            public void onError(RongIMClient.ErrorCode e) { }
        });
    }

    /** The other user, on another phone, sends content to userId; their client then goes away. */
    static void sendAs(String fromUserId, String toUserId, MessageContent content) {
        connectAs(fromUserId);
        RongIMClient.getInstance().sendMessage(Message.obtain(toUserId, Conversation.ConversationType.PRIVATE, content), null, null, null);
        RongIMClient.getInstance().logout();
    }

    /** Taps the first shown view whose text is text; fails when there is none. */
    static void tap(Activity activity, String text) {
        View v = find(activity.getWindow().getDecorView(), text);
        if (v == null) {
            throw new AssertionError("no " + text + " in " + AppRunner.visibleText(activity.getWindow().getDecorView()));
        }
        while (!v.isClickable() && v.getParent() instanceof View) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            v = (View) v.getParent();
        }
        v.performClick();
    }

    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static View find(View v, String text) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
