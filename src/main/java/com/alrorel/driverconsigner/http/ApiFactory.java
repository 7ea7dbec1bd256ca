/*
 * Builds Retrofit clients for the app's HTTP API and wraps RxJava 2 subscriptions. Each
 * getRetrofitInstance call creates a new OkHttpClient with a LoggingInterceptor, Gson conversion
 * and an RxJava2 call adapter. The base URL comes from the freight.api.url system property, with a
 * fixed default. getApiService turns that client into the ApiService proxy. The toSubscribe
 * overloads run the source on the IO scheduler and deliver results on the Android main thread,
 * while toSubscribeChain subscribes without switching threads.
 */
package com.alrorel.driverconsigner.http;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 工厂模块封装
 * 创建Retrofit实例工具类
 *
 */

public class ApiFactory {

    /**
     * These four static strings are process-wide and can be written by any caller; no code in this
     * class reads them.
     */
    public static String apiToken = "";
    public static String apiSignKey = "";
    public static String versionCode = "";
    public static String versionName = "";

    private final String TAG = "ApiFactory";

    public ApiFactory() {
    }

    /**
     * The base URL property is read on each call, so a change affects only instances built
     * afterwards; Retrofit rejects a base URL that does not end with a slash.
     */
    public Retrofit getRetrofitInstance() {
        //客户端
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient().newBuilder();
        // Both timeouts are given in milliseconds, so this client waits 10 seconds. Each call builds
        // a new OkHttpClient and Retrofit.
        okHttpClientBuilder.readTimeout(10000, TimeUnit.MILLISECONDS);
        okHttpClientBuilder.connectTimeout(10000, TimeUnit.MILLISECONDS);
        // addInterceptor registers an application interceptor, which runs once for each request
        // made through this client.
        okHttpClientBuilder.addInterceptor(new LoggingInterceptor());

        //获取retrofit实例
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("freight.api.url", "https://api.freight.example/"))
                .client(okHttpClientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        return retrofit;
    }

    /**
     * Same setup as the no-argument form, but the value is in whole seconds: 30 gives 30-second
     * read and connect timeouts, and 0 means no timeout in OkHttp.
     */
    public Retrofit getRetrofitInstance(long outTimeSeconds) {
        //客户端
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient().newBuilder();
        okHttpClientBuilder.readTimeout(outTimeSeconds, TimeUnit.SECONDS);
        okHttpClientBuilder.connectTimeout(outTimeSeconds, TimeUnit.SECONDS);
        okHttpClientBuilder.addInterceptor(new LoggingInterceptor());

        //获取retrofit实例
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("freight.api.url", "https://api.freight.example/"))
                .client(okHttpClientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        return retrofit;
    }

    public  ApiService getApiService() {
        // A new client, Retrofit and service proxy are created on every call, using the default
        // 10-second timeouts.
        return getRetrofitInstance().create(ApiService.class);
    }


    /**
     * 封装线程管理和subscriber订阅
     * @param o
     * @param s
     * @param <T>
     */
    public <T> void toSubscribe(Observable<T> o, Observer<T> s){
        // subscribeOn puts the upstream work, such as the network call, on the IO pool, and
        // observeOn moves every callback to the main thread; the Observer must handle onError
        // itself.
        o.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    public <T> Observable<T> toSubscribe(Observable<T> o, Consumer<? super T> onNext,
                                         Consumer<? super Throwable> onError,
                                         Action onComplete,
                                         Consumer<? super Disposable> onSubscribe) {
        // The returned Observable is the input unchanged, not the scheduled chain; for a cold
        // source such as a Retrofit call, subscribing to it again runs the source once more
        // without these schedulers.
        o.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError, onComplete, onSubscribe);
        return o;
    }

    /**
     * rxConfig's fields are read at this point, so a null rxConfig throws NullPointerException;
     * RxJava 2 also rejects any null callback among them.
     */
    public <T> Observable<T> toSubscribe(Observable<T> o, Consumer<? super T> onNext, RxJavaNetConfig rxConfig) {
        o.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, rxConfig.onError, rxConfig.onComplete, rxConfig.onSubscribe);
        return o;
    }

    public <T> Observable<T> toSubscribeChain(Observable<T> observable, Consumer<? super T> onNext,
                                              Consumer<? super Throwable> onError,
                                              Action onComplete,
                                              Consumer<? super Disposable> onSubscribe){
        // No scheduler is applied, so callbacks run on whatever thread the source emits on, for
        // example the calling thread for a synchronous source.
        observable.subscribe(onNext, onError, onComplete, onSubscribe);
        return observable;
    }

    /**
     * 创建请求参数Map
     * @return Map
     */
    public static Map<String, String> getHttpParamMap() {
        // A new, empty, mutable map is returned on each call, so callers can fill in request
        // parameters without sharing state.
        return new HashMap<>();
    }
}
