/*
 * Process-wide singleton that holds a first-in-first-out queue of task-name strings. Callers queue
 * names with addTask and then call executeTask, which removes one name per call and acts on it.
 * For the update task it requests the version check, passes every response to the update listener,
 * and then shows either a forced or a normal update dialog. getInstance swaps in the caller's
 * context on every call, so those dialogs use the most recent context.
 */
package com.alrorel.driverconsigner.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.alrorel.driverconsigner.bean.AppUpdate;
import com.alrorel.driverconsigner.bean.HomeAd;
import com.alrorel.driverconsigner.http.ApiService;
import com.alrorel.driverconsigner.http.HttpSignUtil;
import com.alrorel.driverconsigner.http.response.HttpResponse;
import com.alrorel.driverconsigner.utils.ADKSystemUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class HomeQueueManager {
    private String TAG = HomeQueueManager.class.getSimpleName();
    private Context mContext;
    private AppUpdateListener appUpdateListener;
    private AppAdListener appAdListener;

    /**
     * A LinkedList keeps insertion order, and removing from its head stays cheap.
     */
    private List<String> taskList;

    /**
     * Created lazily by getInstance and shared by every later caller.
     */
    private static HomeQueueManager instance;

    private HomeQueueManager(Context context) {
        this.mContext = context;
        taskList = new LinkedList<>();

    }

    /**
     * The constructor runs only on the first call; later calls reuse the same queue and listeners.
     */
    public static HomeQueueManager getInstance(Context context) {
        if (instance == null) {
            instance = new HomeQueueManager(context);
        }
        // the update dialogs need the live home, not the one that made the instance
        instance.mContext = context;
        return instance;
    }

    public void addAppUpdateListener(AppUpdateListener listener) {
        // Only one listener is held, so each call replaces the previous one.
        this.appUpdateListener = listener;
    }

    public void addAppAdListener(AppAdListener listener) {
        this.appAdListener = listener;
    }


    /*任务类型*/
    public interface TaskType {
        String App_Update = "App_Update";
        String App_Show_Guide = "App_Show_Guide"; //app页面指引
        String App_Show_AD_Dialog = "App_Show_AD_Dialog"; //页面广告弹框
    }

    /*添加一个任务*/
    public void addTask(String task) {
        taskList.add(task);
    }

    /*先进先出，取出下一个任务*/
    private String getTaskName() {
        // An empty queue yields "", which matches no task type, so executeTask then does nothing.
        if (taskList.size() > 0) {
            return taskList.remove(0);
        }

        return "";
    }

    /*执行任务*/
    public void executeTask(ApiService apiService) {
        // Only one task runs per call; the rest wait in the queue for later calls.
        String taskName = getTaskName();
        if (taskName.equals(TaskType.App_Update)) {
            executeAppUpdate(apiService);
        } else if (taskName.equals(TaskType.App_Show_Guide)) {

        } else if (taskName.equals(TaskType.App_Show_AD_Dialog)) {

        }
    }


    //执行应用更新逻辑
    @SuppressLint("CheckResult")
    private void executeAppUpdate(ApiService apiService) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("versionType", "1");
        paramMap.put("client", "1");
        // The signature is computed over the map before it contains "sign", so the signature
        // covers only versionType and client.
        paramMap.put("sign", HttpSignUtil.signParams(paramMap));

        // The request runs on an IO thread, and the result is delivered on the main thread so that
        // the listener and the dialogs can touch the UI.
        apiService.getCheckVersion(paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(httpResponse -> {
                    // The listener receives every response, failures included, before any other
                    // handling and without a null check, so addAppUpdateListener must be called
                    // before executeTask.
                    appUpdateListener.onAppUpdateResult(httpResponse);
                    if (httpResponse.code == 0) { //检测版本更新成功
                        AppUpdate appUpdate = httpResponse.data;
                        int currVersioncode = ADKSystemUtils.getVersionCode(mContext);
                        UpdateManager updateManager = new UpdateManager(mContext);
                        // Example: installed version 5, server versionCode 8, forceUpdate 6 gives
                        // 5 < 8 and 5 < 6, so the forced dialog opens. Installed 7 gives 7 ≥ 6, so
                        // the normal dialog opens. Installed 8 only logs that the app is current.
                        if (currVersioncode < appUpdate.versionCode) {
                            if (currVersioncode < appUpdate.forceUpdate) {
                                updateManager.showForceUpdateDialog(appUpdate);
                            } else {
                                updateManager.showUpdateDialog(appUpdate);
                            }
                        } else {
                            Log.e(TAG, "当前已是最新版本");
                        }

                    } else {
                        Log.e(TAG, "code:" + httpResponse.code + ", msg:" + httpResponse.message);
                    }
                }, throwable -> {
                    // Failures are reported to the listener and printed, and no dialog is shown.
                    appUpdateListener.onAppUpdateError(throwable);
                    throwable.printStackTrace();
                });

    }


    //app应用广告
    public interface AppAdListener {
        void onAppAdResult(HttpResponse<HomeAd> result);

        void onAppAdError(Throwable e);
    }

    //app应用更新
    public interface AppUpdateListener {
        void onAppUpdateResult(HttpResponse<AppUpdate> result);

        void onAppUpdateError(Throwable e);

    }
}
