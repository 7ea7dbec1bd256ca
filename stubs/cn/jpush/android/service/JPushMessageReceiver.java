// Stand-in for the JPush SDK's JPushMessageReceiver (cn.jpush.android), which no registry serves:
// receives the RECEIVE_MESSAGE broadcast JPushInterface.setAlias sends and calls
// onAliasOperatorResult; the other callbacks are the SDK's no-op hooks (no tag or mobile number
// operation exists in the stand-in).
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        onAliasOperatorResult(context, new JPushMessage(intent.getIntExtra("sequence", -1), intent.getStringExtra("alias")));
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
