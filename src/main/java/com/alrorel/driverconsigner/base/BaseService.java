/*
 * Base class for Android services that need the HTTP API: each getApiService call builds a new
 * ApiFactory, takes its Retrofit instance and creates an ApiService proxy from it.
 */
package com.alrorel.driverconsigner.base;

import android.app.Service;

import com.alrorel.driverconsigner.http.ApiFactory;
import com.alrorel.driverconsigner.http.ApiService;

import retrofit2.Retrofit;

public abstract class BaseService extends Service {
    protected String TAG = getClass().getName();

    protected ApiService getApiService() {
        ApiFactory apiFactory = new ApiFactory();
        Retrofit retrofit = apiFactory.getRetrofitInstance();
        return retrofit.create(ApiService.class);
    }
}
