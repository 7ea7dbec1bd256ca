/*
 * onAttach prepares the context, default preferences, error manager and local broadcast manager.
 * onCreateView inflates the layout, binds it and registers on EventBus. onViewCreated calls the
 * two abstract hooks, and onDestroyView unregisters.
 */
package com.alrorel.driverconsigner.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.alrorel.driverconsigner.http.ApiFactory;
import com.alrorel.driverconsigner.http.ApiService;
import com.alrorel.driverconsigner.http.ErrorManager;

import org.simple.eventbus.EventBus;

/**
 * Base fragment: inflates setLayoutResource(), binds its views, then runs initView and bodyMethod.
 * It receives EventBus events while its view exists. Views stay bound after onDestroyView, so a
 * late network answer touches the old views instead of null fields.
 */
public abstract class BaseFragment extends Fragment {

    protected String TAG = this.getClass().getName();
    protected Context mContext;
    protected SharedPreferences mSetting;
    protected ErrorManager mErrorManager;
    protected LocalBroadcastManager mBroadcastManager;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mSetting = PreferenceManager.getDefaultSharedPreferences(context);
        mErrorManager = new ErrorManager(context);
        mBroadcastManager = LocalBroadcastManager.getInstance(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(setLayoutResource(), container, false);
        ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView, so a view recreated from the back stack
        // registers again after the previous unregister.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs before bodyMethod, so bodyMethod can rely on whatever initView set up.
        initView();
        bodyMethod();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    protected ApiService getApiService() {
        // Creates a new ApiFactory on every call.
        return new ApiFactory().getApiService();
    }

    /**
     * The layout id inflated in onCreateView.
     */
    protected abstract int setLayoutResource();

    protected abstract void initView();

    protected abstract void bodyMethod();
}
