/*
 * Manages the RongIM connection: it checks whether the client is connected, connects with a token,
 * and on a connect error fetches a new token from the server and connects again. getRongIMToken
 * signs a userId request, calls the API on an io thread, stores the token and calls startConn on
 * the main thread. On a successful connect, RongCloudEvent is initialised and the unread counts
 * are posted through EventBus. Each connect error starts another fetch-and-connect round for as
 * long as token fetches succeed.
 */
package com.alrorel.driverconsigner.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.util.Pair;
import android.util.Log;

import com.alrorel.driverconsigner.activity.chat.RongCloudEvent;
import com.alrorel.driverconsigner.db.SystemPushHelper;
import com.alrorel.driverconsigner.http.ApiService;
import com.alrorel.driverconsigner.http.HttpSignUtil;
import com.alrorel.driverconsigner.utils.CustomDialog;
import com.alrorel.driverconsigner.utils.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imkit.RongIMClientWrapper;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class RongIMManager {

    private String TAG = "RongIMManager";
    private Context appContext;
    private ApiService apiService;
    private SharedPreferences mSetting;

    public RongIMManager(Context appContext,
                         ApiService apiService,
                         SharedPreferences mSetting) {
        this.appContext = appContext;
        this.apiService = apiService;
        this.mSetting = mSetting;
    }

    /**
     * Reports connected only when a client exists and its status is exactly CONNECTED.
     */
    public boolean isConn(){
        RongIMClientWrapper client = RongIM.getInstance().getRongIMClient();
        if (client == null || client.getCurrentConnectionStatus() !=
                RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            return false;
        }
        return true;
    }

    public void startConn(RongIMServiceCallBack rongIMServiceCallBack,String token){
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                Logger.e(TAG,"RongIM -- onTokenIncorrect token错误");
            }
            @Override
            public void onSuccess(String data) {
                Log.e("LoginActivity","RongIM连接 onSuccess ， 当前token对应的userId="+data);
                RongCloudEvent.init(appContext);
                getUnReadNumber();
            }
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // Fetching a token here makes startConn call itself through getRongIMToken
                // whenever connecting keeps failing.
                Logger.e(TAG,"RongIM连接 -- onError errorCode="+errorCode.getMessage());
                //如果错误需要重新请求一下token，重新尝试连接
                getRongIMToken();
            }
        });
    }

    /**
     * 获取融云token
     */
    public void getRongIMToken(){
        Map<String,String> params = new HashMap<>();
        // The signature covers a map holding only userId, because it is computed before "sign" is
        // added.
        params.put("userId", SpManager.getLoginUserId(mSetting));
        params.put("sign",HttpSignUtil.signParams(params));

        apiService.getRongToken(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tokenDataHttpResponse -> {
                    // A code of 0 counts as success; the new token is saved first and then used to
                    // connect.
                    if(tokenDataHttpResponse.code == 0){
                        Log.e("RongIMService","网络获取的rongToken成功");
                        SpManager.saveRongToken(mSetting,tokenDataHttpResponse.data.ryToken);
                        startConn(null,tokenDataHttpResponse.data.ryToken);
                    }else{
                        Log.e(TAG, "网络获取融云token失败， response.message = " + tokenDataHttpResponse.message);
                    }
                    // The progress dialog is closed on success, on a non-zero code and on error.
                    CustomDialog.closeProgressDialog();
                }, throwable -> {
                    throwable.printStackTrace();
                    Log.e(TAG, "账户未连接网络，请重试");
                    CustomDialog.closeProgressDialog();
                });
    }

    /**
     * Returns without posting anything if the IM instance, its client or its conversation list is
     * null.
     */
    public void getUnReadNumber() {
        final RongIM rongIM = RongIM.getInstance();
        if (rongIM == null) {
            return;
        }
        RongIMClientWrapper rongIMClientWrapper = rongIM.getRongIMClient();
        if (rongIMClientWrapper == null) {
            return;
        }
        if (rongIMClientWrapper.getConversationList() == null) {
            return;
        }
        // Counts unread messages in private conversations only.
        rongIM.getUnreadCount(new Conversation.ConversationType[]{Conversation.ConversationType.PRIVATE},
                new RongIMClient.ResultCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer integer) {
                        Log.e(TAG, "未读消息数目:" + integer);
                        int pushUnReadCount = SystemPushHelper.getInstance().getUnreadCount();
                        // Posts a Pair of the IM unread count and the system push unread count
                        // under the "refresh_home_unread_msg" tag.
                        EventBus.getDefault()
                                .post(new Pair(integer,pushUnReadCount), "refresh_home_unread_msg");
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        Log.e(TAG, "获取未读消息数目错误， errorCode=" + errorCode);
                    }
                });
    }


    public interface RongIMServiceCallBack {
        void onConnOver();
    }

}
