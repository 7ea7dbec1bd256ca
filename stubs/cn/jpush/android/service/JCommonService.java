// Stand-in for the JPush SDK's JCommonService (cn.jpush.android), which no registry serves: the
// service the SDK's push core binds; there is no push core here, so it offers no binder.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
