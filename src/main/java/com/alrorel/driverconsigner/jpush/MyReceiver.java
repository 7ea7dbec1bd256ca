/*
 * Dispatches JPush broadcasts by their action. For a received notification, it parses the JSON
 * string stored under the "extra" key of EXTRA into a SystemPush and gives it the next local id. A
 * notice only sets a new-notice flag and posts a tips refresh; other types are stored in
 * SystemPushHelper and trigger EventBus refreshes. For an opened notification, it starts an
 * activity chosen by push type, or by login state when there is no EXTRA. Other actions are only
 * logged. One try block surrounds the whole method, so any exception stops the rest of that
 * broadcast and is only printed.
 */
package com.alrorel.driverconsigner.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import application.activity.HomeActivity;

import com.alrorel.driverconsigner.activity.LoginActivity;
import com.alrorel.driverconsigner.activity.OrderDetailDriverActivity;
import com.alrorel.driverconsigner.activity.OrderDetailShipperActivity;
import com.alrorel.driverconsigner.activity.OrderPublishActivity;
import com.alrorel.driverconsigner.activity.SourceDetailsDriverActivity;
import com.alrorel.driverconsigner.activity.SystemListActivity;
import com.alrorel.driverconsigner.bean.SystemPush;
import com.alrorel.driverconsigner.db.SystemPushHelper;
import com.alrorel.driverconsigner.manager.RongIMManager;
import com.alrorel.driverconsigner.manager.SpManager;
import com.alrorel.driverconsigner.utils.Logger;
import com.google.gson.Gson;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "MyReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Catches every Exception, including JSON errors and null dereferences from missing
        // extras. The broadcast is then dropped after a stack trace.
        try {
            Bundle bundle = intent.getExtras();
            // printBundle runs for every broadcast, before dispatch, because the string is built
            // before Logger.d is called.
            Logger.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                // The registration id is only logged, not stored.
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Logger.e(TAG, "[MyReceiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Logger.e(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Logger.e(TAG, "[MyReceiver] 接收到推送下来的通知");
                // Bundle.getInt returns 0 when the key is absent.
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Logger.e(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

                String extra = bundle.getString("cn.jpush.android.EXTRA");
                // A missing or malformed EXTRA throws here, and the outer catch handles it.
                JSONObject jsonObject = new JSONObject(extra);
                // getString throws when the "extra" key is absent, so the empty check below only
                // covers a present but empty value.
                String push = jsonObject.getString("extra");

                if (!TextUtils.isEmpty(push)) {
                    Log.e(TAG, "极光的pushExtra = " + extra);
                    Log.e(TAG, "极光的extra = " + push);
                    Gson gson = new Gson();
                    SystemPush systemPush = gson.fromJson(push, SystemPush.class);

                    SystemPushHelper helper = SystemPushHelper.getInstance();
                    List<SystemPush> systemPushList = helper.findAll();
                    // The new id is one past the id of the last element findAll returns, and 0
                    // when the list is null or empty. For example, if the last stored id is 7, the
                    // new id is 8.
                    int id = 0;
                    if (systemPushList == null || systemPushList.size() == 0) {
                        id = 0;
                    } else {
                        SystemPush systemPush_latest = systemPushList.get(systemPushList.size() - 1);
                        id = 1 + systemPush_latest.id;
                    }
                    /* 如果是系统公告，置顶聊天列表tips，如果不是系统公告，插入数据库并更新界面 */
                    systemPush.id = id;
                    // Notices are never inserted into the database. They only set a flag and post
                    // the notice tips refresh, so the id assigned above goes unused for them.
                    if (systemPush.type.equals("notice")) {
                        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                        SpManager.saveNoticeHasNew(sharedPreferences, true);
                        EventBus.getDefault().post(true, "refresh_notice_tips");
                    } else {
                        // Every non-notice push is stored, and the system message refresh is
                        // posted after the insert.
                        helper.insertOne(systemPush);
                        EventBus.getDefault().post(true, "refresh_chat_list_systemMsg");

                        // A shipper order push whose content contains either of these two words
                        // also refreshes the shipper's published order list.
                        if (systemPush.type.equals("shipperOrderMsg") && (
                                systemPush.content.contains("取消") || systemPush.content.contains("接单"))) {
                            /* 证明这条推送是修改货源状态推送而来的，那么需要对shipper order list进行更新 */
                            EventBus.getDefault().post(true, "refresh_shipper_order_publish_list");
                        }
                        // Only the most recent audit failure text is kept, because each new one
                        // overwrites the saved value.
                        if (systemPush.type.equals("auditFailed")) {
                            /* 保存最新的推送审核信息，在推送到达的时候 */
                            SpManager.saveAuthFailed(PreferenceManager.getDefaultSharedPreferences(context), systemPush.content);
                        }
                    }

                    /* 只要是有推送，就尝试去更新小红点，比较简单 */
                    RongIMManager rongIMManager = new RongIMManager(context, null, null);
                    // Runs for every push with a non-empty extra, whether notice or stored.
                    rongIMManager.getUnReadNumber();
                }

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Logger.e(TAG, "[MyReceiver] 用户点击打开了通知");
                //打开自定义的Activity
                String extra = bundle.getString("cn.jpush.android.EXTRA");
                // Without EXTRA there is no push type to route on, so the target is login when
                // signed out and home when signed in.
                if (TextUtils.isEmpty(extra)) {
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                    if (!SpManager.isLogin(preferences)) {
                        Intent i = new Intent(context, LoginActivity.class);
                        // NEW_TASK is needed to start an activity from a receiver's non-Activity
                        // context. CLEAR_TASK drops the existing task, so the target becomes the
                        // only activity. Every branch below uses the same pair of flags.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(i);
                    } else {
                        Intent i = new Intent(context, HomeActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(i);
                    }


                } else {
                    // The payload is parsed the same way as for a received notification, but here
                    // nothing is stored.
                    JSONObject jsonObject = new JSONObject(extra);
                    String push = jsonObject.getString("extra");
                    Log.e(TAG, "点击pushExtra = " + extra);
                    Log.e(TAG, "点击extra = " + push);
                    Gson gson = new Gson();
                    SystemPush systemPush = gson.fromJson(push, SystemPush.class);
                    // Routing by type: shipper and driver order pushes open their detail screens
                    // with msgId as "string_id". An assigned-goods push opens source details with
                    // "string_source_id". A template push opens publishing, and an audit failure
                    // opens the system list. The cat message and any unknown type go to home.
                    if (systemPush.type.equals("shipperOrderMsg")) {
                        Intent i = new Intent(context, OrderDetailShipperActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        i.putExtra("string_id", systemPush.msgId);
                        context.startActivity(i);
                    } else if (systemPush.type.equals("driverOrderMsg")) {
                        Intent i = new Intent(context, OrderDetailDriverActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        i.putExtra("string_id", systemPush.msgId);
                        context.startActivity(i);
                    } else if (systemPush.type.equals("shipperCatMsg")) {
                        Intent i = new Intent(context, HomeActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(i);
                    } else if (systemPush.type.equals("assignGoodsMsg")) {
                        Intent i = new Intent(context, SourceDetailsDriverActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        i.putExtra("string_source_id", systemPush.msgId);
                        context.startActivity(i);
                        // Besides opening the screen, an assigned-goods push also marks special
                        // goods as new and posts the tips refresh.
                        SpManager.saveSpecialGoodsHasNew(PreferenceManager.getDefaultSharedPreferences(context), true);
                        EventBus.getDefault().post(true, "refresh_special_car_tips");
                    } else if (systemPush.type.equals("addSourceTemplate")) {
                        Intent i = new Intent(context, OrderPublishActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(i);
                    } else if (systemPush.type.equals("auditFailed")) {
                        Intent i = new Intent(context, SystemListActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(i);
                    } else {
                        /* 其他的先都跳转到首页 */
                        Intent i = new Intent(context, HomeActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(i);
                    }
                }

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Logger.e(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // getBooleanExtra defaults to false when the flag is missing.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Logger.e(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                // Unrecognised actions are logged and otherwise ignored.
                Logger.e(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds one line per bundle key, each starting with a newline, so an empty bundle yields
        // an empty string.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            // The notification id and the connection flag are read with their own typed getters.
            // Every other key uses the generic get.
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty EXTRA appends nothing and only logs an info message.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Logger.i(TAG, "This message has no Extra data");
                    continue;
                }
                try {
                    // EXTRA is expanded into one line per top-level JSON key. For example,
                    // {"extra":"x"} appends "key:cn.jpush.android.EXTRA, value: [extra - x]".
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();
                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // A parse failure is logged, and the loop goes on with the remaining keys.
                    Logger.e(TAG, "Get message extra JSON error!");
                }
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }
}
