/*
 * Runs as a started Android service that registers the vehicle with the AMap track client and
 * starts location gathering as soon as the service is created. onCreate reads the stored car info,
 * signs it and asks the backend for a service id and terminal id over RxJava. On success,
 * initTrack configures an AMapTrackClient and queries the terminal, then either starts tracking
 * with the terminal it found or first creates one through createTrackTerminal. The start-track
 * callback then starts gathering through the same listener. trackParam is shared between the start
 * path and onDestroy, which disposes any pending id request and stops tracking only if a start was
 * attempted.
 */
package com.alrorel.driverconsigner.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.amap.api.track.AMapTrackClient;
import com.amap.api.track.OnTrackLifecycleListener;
import com.amap.api.track.TrackParam;
import com.amap.api.track.query.model.AddTerminalRequest;
import com.amap.api.track.query.model.AddTerminalResponse;
import com.amap.api.track.query.model.QueryTerminalRequest;
import com.amap.api.track.query.model.QueryTerminalResponse;
import com.alrorel.driverconsigner.activity.track.SimpleOnTrackLifecycleListener;
import com.alrorel.driverconsigner.activity.track.SimpleOnTrackListener;
import com.alrorel.driverconsigner.base.BaseService;
import com.alrorel.driverconsigner.bean.TrackResp;
import com.alrorel.driverconsigner.http.HttpSignUtil;
import com.alrorel.driverconsigner.manager.SpManager;
import com.alrorel.driverconsigner.utils.CustomDialog;
import com.alrorel.driverconsigner.utils.MyLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 轨迹采集的服务
 **/
public class TrackService extends BaseService {

    /**
     * Set to the service itself in onCreate before the id request, because the preferences lookup
     * and every toast use it.
     */
    private Context mContext;
    private String TAG = "轨迹采集";
    private AMapTrackClient aMapTrackClient;

    /**
     * Server reply holding sid and tid, kept after a successful id request.
     */
    private TrackResp trackResp;
    /**
     * Set true by start codes 2005, 2006 and 2007 and set false by stop code 2014 in the listener
     * declared below.
     */
    private boolean isServiceRunning;
    /**
     * Changed by the same listener: true on 2009 or 2010, false on 2013 or on a successful stop.
     */
    private boolean isGatherRunning;
    /**
     * Held so that onDestroy can cancel the id request if the service ends before the reply
     * arrives.
     */
    private Disposable trackIdDisposable;
    /**
     * Null until a terminal id is known and startTrack is called; onDestroy checks it to decide
     * whether stopTrack is needed.
     */
    private TrackParam trackParam;

    /**
     * Initial listener whose callbacks show toasts and keep the two running flags; initTrack
     * assigns a new listener to this field before any start call.
     */
    private OnTrackLifecycleListener onTrackLifecycleListener = new SimpleOnTrackLifecycleListener() {
        @Override
        public void onBindServiceCallback(int status, String msg) {
            Log.w(TAG, "onBindServiceCallback, status: " + status + ", msg: " + msg);
        }

        @Override
        public void onStartTrackCallback(int status, String msg) {
            // Codes 2005 and 2006 take the success branch and 2007 the already-running branch, and
            // both branches mark the service as running; any other code only logs and toasts the
            // raw status.
            if (status == 2005 || status == 2006) {
                // 成功启动
                new Handler(getMainLooper()).post(() -> {
                    Toast.makeText(mContext, "启动服务成功", Toast.LENGTH_SHORT).show();
                });
                isServiceRunning = true;
            } else if (status == 2007) {
                // 服务已经启动
                new Handler(getMainLooper()).post(() -> {
                    Toast.makeText(mContext, "服务已经启动", Toast.LENGTH_SHORT).show();
                });
                isServiceRunning = true;
            } else {
                Log.w(TAG, "error onStartTrackCallback, status: " + status + ", msg: " + msg);
                // Toasts must be shown on the main thread, so each one is posted through a Handler
                // on the main looper, whatever thread the callback arrives on.
                new Handler(getMainLooper()).post(() -> {
                    Toast.makeText(mContext, "error onStartTrackCallback, status: " + status + ", msg: " + msg,
                            Toast.LENGTH_LONG).show();
                });
            }
        }

        @Override
        public void onStopTrackCallback(int status, String msg) {
            // Only code 2014 clears both flags; other codes leave them as they were.
            if (status == 2014) {
                // 成功停止
                new Handler(getMainLooper()).post(() -> {
                    Toast.makeText(mContext, "停止服务成功", Toast.LENGTH_SHORT).show();
                });
                isServiceRunning = false;
                isGatherRunning = false;
            } else {
                Log.w(TAG, "error onStopTrackCallback, status: " + status + ", msg: " + msg);
                new Handler(getMainLooper()).post(() -> {
                    Toast.makeText(mContext, "error onStopTrackCallback, status: " + status + ", msg: " + msg,
                            Toast.LENGTH_LONG).show();
                });

            }
        }

        @Override
        public void onStartGatherCallback(int status, String msg) {
            // Codes 2010 and 2009 both mark gathering as running and differ only in their toast
            // text.
            if (status == 2010) {
                new Handler(getMainLooper()).post(() -> {
                    Toast.makeText(mContext, "定位采集开启成功", Toast.LENGTH_SHORT).show();
                });
                isGatherRunning = true;
            } else if (status == 2009) {
                new Handler(getMainLooper()).post(() -> {
                    Toast.makeText(mContext, "定位采集已经开启", Toast.LENGTH_SHORT).show();
                });
                isGatherRunning = true;
            } else {
                Log.w(TAG, "error onStartGatherCallback, status: " + status + ", msg: " + msg);
                new Handler(getMainLooper()).post(() -> {
                    Toast.makeText(mContext, "error onStopGatherCallback, status: " + status + ", msg: " + msg,
                            Toast.LENGTH_LONG).show();
                });
            }
        }

        @Override
        public void onStopGatherCallback(int status, String msg) {
            // Only code 2013 clears isGatherRunning.
            if (status == 2013) {
                Toast.makeText(mContext, "定位采集停止成功", Toast.LENGTH_SHORT).show();
                isGatherRunning = false;
            } else {
                Log.w(TAG, "error onStopGatherCallback, status: " + status + ", msg: " + msg);
                new Handler(getMainLooper()).post(() -> {
                    Toast.makeText(mContext, "error onStopGatherCallback, status: " + status + ", msg: " + msg,
                            Toast.LENGTH_LONG).show();
                });
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(TAG,"轨迹上报服务 onCreate......");
        // Must come before getTrackServiceId, which reads preferences through mContext.
        mContext = this;
        // All tracking setup starts here, so it runs once per service instance; onStartCommand
        // adds nothing to it.
        getTrackServiceId();
    }

    /**
     * 从服务端获取轨迹服务id和终端id，然后初始化轨迹服务
     */
    private void getTrackServiceId() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        // Indexes 0, 1 and 2 fill plateName, carLong and vehicleType, so the array must hold at
        // least three entries.
        String[] carInfo = SpManager.getUserCarInfo(sp);

        Map params = new HashMap<>();
        params.put("plateName", carInfo[0]);
        params.put("carLong", carInfo[1]);
        params.put("vehicleType", carInfo[2]);
        // The signature is computed over the three car fields before sign itself is added, so sign
        // is not part of its own input.
        String sign = HttpSignUtil.signParams(params);
        params.put("sign", sign);

        // The request runs on the io scheduler and its result is handled on the main thread, so
        // initTrack and the dialog calls run there.
        trackIdDisposable = getApiService().getTrackId(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(httpResponse -> {
                    // Code 0 is the only success; the numeric tid is turned into a String because
                    // the terminal query and the creation request take it in that form.
                    if (httpResponse.code == 0) {
                        trackResp = httpResponse.data;
                        initTrack(trackResp.sid, String.valueOf(trackResp.tid));
                    } else {
                        MyLog.e(TAG, "获取轨迹id失败");
                    }
                    // The progress dialog is closed both on success and on a non-zero code, and
                    // also in the error handler; nothing retries a failed request.
                    CustomDialog.closeProgressDialog();
                }, throwable -> {
                    // An error only prints the stack trace, and tracking is not started for this
                    // service instance.
                    throwable.printStackTrace();
                    CustomDialog.closeProgressDialog();
                });
    }

    /**
     * 初始化轨迹追踪服务
     *
     * @param serviceID  轨迹服务id
     * @param terminalID 终端服务id
     */
    private void initTrack(long serviceID, String terminalID) {
        // 初始化轨迹服务
        aMapTrackClient = new AMapTrackClient(getApplicationContext());
        // 设置位置采集定位接口及轨迹上传接口的时间间隔
        aMapTrackClient.setInterval(5, 30);
        // 设置轨迹缓存大小
        aMapTrackClient.setCacheSize(20);
        aMapTrackClient.setLocationMode(1);

        // Replaces the field, so every later startTrack call and the stopTrack call in onDestroy
        // receive this listener rather than the initial one.
        onTrackLifecycleListener = new OnTrackLifecycleListener() {

            @Override
            public void onBindServiceCallback(int status, String msg) {

            }

            @Override
            public void onStartTrackCallback(int status, String msg) {
                // Any of 2005, 2006 or 2007 starts gathering; this refers to the anonymous
                // listener, so gather results come back to the callbacks below.
                if (status == 2005 || status == 2006 || status == 2007) {
                    // 成功启动
                    aMapTrackClient.startGather(this);
                } else {
                    MyLog.e(TAG, "轨迹上报服务服务启动异常，" + msg);
                }
            }

            @Override
            public void onStopTrackCallback(int status, String msg) {

            }

            @Override
            public void onStartGatherCallback(int status, String msg) {
                // Codes 2010 and 2009 log and toast the same message; other codes are only logged.
                if (status == 2010) {
                    MyLog.e(TAG, "定位采集开启成功！");
                    new Handler(getMainLooper()).post(() -> {
                        Toast.makeText(mContext, "定位采集开启成功！", Toast.LENGTH_SHORT).show();
                    });
                } else if (status == 2009) {
                    MyLog.e(TAG, "定位采集开启成功！");
                    new Handler(getMainLooper()).post(() -> {
                        Toast.makeText(mContext, "定位采集开启成功！", Toast.LENGTH_SHORT).show();
                    });
                } else {
                    MyLog.e(TAG, "定位采集启动异常，" + msg);
                }
            }

            @Override
            public void onStopGatherCallback(int status, String msg) {

            }
        };
        // 设置轨迹监听
        aMapTrackClient.setOnTrackListener(onTrackLifecycleListener);
        // 查询终端是否已经存在
        aMapTrackClient.queryTerminal(new QueryTerminalRequest(serviceID, terminalID),
                new SimpleOnTrackListener() {
                    @Override
                    public void onQueryTerminalCallback(QueryTerminalResponse queryTerminalResponse) {
                        // A failed query only logs the error and leaves trackParam null, so
                        // onDestroy skips stopTrack.
                        if (queryTerminalResponse.isSuccess()) {
                            // A tid of zero or below leads to creating the terminal; for example,
                            // a reply tid of 0 calls createTrackTerminal, while 1234 goes straight
                            // to startTrack with 1234.
                            if (queryTerminalResponse.getTid() <= 0) {
                                // 构建terminal
                                createTrackTerminal(serviceID, terminalID);
                            } else {
                                MyLog.e(TAG, "terminal已经存在，直接开启猎鹰服务，开始上传");
                                // terminal已经存在，直接开启服务，开始上传
                                long tid = queryTerminalResponse.getTid();
                                Log.e(TAG, "terminalId已经存在，terminalId = " + tid);
                                // trackParam is stored before startTrack so that onDestroy can
                                // stop tracking even if the start callback has not arrived yet.
                                trackParam = new TrackParam(serviceID, tid);
                                aMapTrackClient.startTrack(trackParam, onTrackLifecycleListener);
                            }
                        } else {
                            Log.e(TAG, "创建失败，" + queryTerminalResponse.getErrorMsg());
                        }
                    }
                });
    }

    /**
     * 创建轨迹终端，并开启猎鹰服务
     *
     * @param serviceID  轨迹服务id
     * @param terminalID 终端服务id
     */
    private void createTrackTerminal(long serviceID, String terminalID) {
        // 定义创建Terminal的请求
        AddTerminalRequest createTerminalRequest = new AddTerminalRequest(terminalID,
                serviceID);
        // The tid returned by the creation, not the terminalID string passed in, becomes the
        // terminal in trackParam.
        aMapTrackClient.addTerminal(createTerminalRequest, new SimpleOnTrackListener() {
            @Override
            public void onCreateTerminalCallback(AddTerminalResponse addTerminalResponse) {
                // On failure only the error is logged and tracking is not started.
                if (addTerminalResponse.isSuccess()) {
                    // 创建完成后启动猎鹰服务
                    long tid = addTerminalResponse.getTid();
                    trackParam = new TrackParam(serviceID, tid);
                    aMapTrackClient.startTrack(trackParam, onTrackLifecycleListener);
                    MyLog.e(TAG, "创建完成，开启猎鹰服务,  terminalId = " + tid);
                } else {
                    MyLog.e(TAG, "请求失败，" + addTerminalResponse.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        Log.e(TAG,"轨迹上报服务 onDestroy.....");
        // Disposing keeps the id callback from running initTrack after the service is gone.
        if (trackIdDisposable != null) {
            trackIdDisposable.dispose();
        }
        // aMapTrackClient and trackParam are set only after the id request and the terminal lookup
        // or creation succeed, so an earlier destroy skips stopTrack.
        if (aMapTrackClient != null && trackParam != null) {
            aMapTrackClient.stopTrack(trackParam, onTrackLifecycleListener);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound; it is only started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY means the system does not recreate the service after killing it, and
        // repeated start requests do nothing more because the setup lives in onCreate.
        return START_NOT_STICKY;
    }
}
