/*
 * Input-bar plugin that, when tapped, fetches the current user's newest source near the stored
 * location and sends its id to the open conversation as an OrderMessage. The request runs on the
 * io scheduler and its answer is handled on the main thread. Failures and empty results end in a
 * toast instead of a message.
 */
package com.alrorel.driverconsigner.activity.chat.plugin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.activity.chat.SendMessageManager;
import com.alrorel.driverconsigner.activity.chat.message.OrderMessage;
import com.alrorel.driverconsigner.bean.SourceShipper;
import com.alrorel.driverconsigner.http.ApiFactory;
import com.alrorel.driverconsigner.http.HttpSignUtil;
import com.alrorel.driverconsigner.manager.SpManager;
import com.alrorel.driverconsigner.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

import java.util.HashMap;
import java.util.Map;

/**
 * 聊天输入栏"货源"插件：把自己最新发布的货源以订单消息发给对方
 */
public class MyOrderPlugin implements IPluginModule {

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.mipmap.ic_launcher);
    }

    @Override
    public String obtainTitle(Context context) {
        return "货源";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        Context context = currentFragment.getContext();
        SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(context);
        // Index 0 of the stored pair is the longitude and index 1 is the latitude.
        Double[] lngLat = SpManager.getLocationLngLat(setting);
        Map<String, String> params = new HashMap<>();
        params.put("lon", lngLat[0] + "");
        params.put("lat", lngLat[1] + "");
        params.put("page", "1");
        // One result from page 1 is enough, because only the first item is sent.
        params.put("pageSize", "1");
        // The signature is computed over the four parameters already in the map, so it has to be
        // added last.
        params.put("sign", HttpSignUtil.signParams(params));
        new ApiFactory().getApiService().getSourceListByShipper(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A non-zero code, a missing list and an empty list all count as nothing to
                    // send.
                    if (response.code != 0 || response.data == null || response.data.isEmpty()) {
                        ToastUtil.showShort(context, "暂无可发送的货源");
                        return;
                    }
                    SourceShipper source = response.data.get(0);
                    OrderMessage message = new OrderMessage();
                    message.sourceId = source.id + "";
                    // The sender is the logged-in user id from preferences, and the receiver is
                    // the id of the conversation the plugin was opened in.
                    new SendMessageManager().sendOrderMessage(SpManager.getLoginUserId(setting), message, extension.getTargetId());
                }, e -> ToastUtil.showShort(context, "网络异常，请稍后再试"));
    }

    /**
     * Left empty because the plugin starts no activity for a result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
