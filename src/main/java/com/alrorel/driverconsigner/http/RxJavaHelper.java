/*
 * Builds the RxJava callbacks for network requests around one Android Context. createNetConfig
 * makes three callbacks and returns them in a new RxJavaNetConfig. On subscribe, the callback
 * collects each Disposable into the shared CompositeDisposable. On error, it shows a toast and
 * then clears the config. On completion, it clears the config. Callers get the config from
 * createNetConfig and pass its callbacks to their subscription.
 */
package com.alrorel.driverconsigner.http;

import android.content.Context;
import android.util.Log;

import com.alrorel.driverconsigner.utils.ToastUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * 持有被观察者需要的对象
 */
public class RxJavaHelper {
    private String TAG = "RxJavaHelper";

    /**
     * Created once in the constructor and shared by every config this helper builds, so it keeps
     * every Disposable passed to onSubscribe.
     */
    public CompositeDisposable compositeDisposable;
    public RxJavaNetConfig rxJavaNetConfig;
    public Context mContext;
    public Consumer<? super Disposable> onSubscribe;
    public Consumer<? super Throwable> onError;
    public Action onComplete;

    public RxJavaHelper(Context context) {
        mContext = context;
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * Each call replaces all four callback fields. The callbacks read rxJavaNetConfig when they
     * run, so they act on whichever config was created most recently.
     */
    public RxJavaNetConfig createNetConfig() {
        onSubscribe = new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                // Registering each subscription here lets the composite dispose of all of them
                // together.
                compositeDisposable.add(disposable);
            }
        };
        onError = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                ToastUtil.showShort(mContext, "网络出错，请稍后再试");
                // recycle nulls only the config's three fields; this helper's own callback fields
                // stay set.
                rxJavaNetConfig.recycle();
                Log.e(TAG, "onError()");
            }
        };
        onComplete = new Action() {
            @Override
            public void run() throws Exception {
                rxJavaNetConfig.recycle();
                Log.e(TAG, "onComplete()");
            }
        };
        rxJavaNetConfig = new RxJavaNetConfig();
        rxJavaNetConfig.addSubscribe(onSubscribe).addError(onError).addCompleteAction(onComplete);
        return rxJavaNetConfig;
    }
}
