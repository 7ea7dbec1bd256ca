/*
 * Abstract base activity that sets up the window, networking and shared state before handing
 * control to subclass hooks. onCreate asks for a titleless portrait window and registers with
 * EventBus. It copies the saved login token, sign key and app version into static ApiFactory
 * fields that every request shares. It then makes the status bar transparent and calls
 * setShowContentView, initHeadView, initView and bodyMethod in that order. The token is read again
 * in onStart, a "finish_action" broadcast closes the activity, onDestroy undoes both
 * registrations, and fragment results are routed down the fragment tree by decoding the request
 * code.
 */
package com.alrorel.driverconsigner.base;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import application.http.ApiServiceDifferent;

import butterknife.ButterKnife;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.http.ApiFactory;
import com.alrorel.driverconsigner.http.ApiService;
import com.alrorel.driverconsigner.http.ErrorManager;
import com.alrorel.driverconsigner.http.RxJavaHelper;
import com.alrorel.driverconsigner.manager.SpManager;
import com.alrorel.driverconsigner.manager.SystemBarTintManager;
import com.alrorel.driverconsigner.utils.ADKSystemUtils;
import com.alrorel.driverconsigner.utils.CustomDialog;
import com.alrorel.driverconsigner.utils.MaterialDesignUtil;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import org.simple.eventbus.EventBus;

import retrofit2.Retrofit;

public abstract class BaseDataBindActivity extends AppCompatActivity{

    /**
     * Holds the runtime class name, so log lines from the finish receiver name the concrete
     * subclass.
     */
    protected String TAG = this.getClass().getName();
    protected Context mContext;
    protected Context appContext;
    protected SharedPreferences mSetting;

    private int layoutResource;

    protected LocalBroadcastManager mBroadcastManager;


    // Rx订阅管理
    protected CompositeDisposable mCompositeDisposable;
    //RxJava线程帮助工具类
    protected RxJavaHelper rxJavaHelper;
    // 网络请求 管理类
    protected ErrorManager mErrorManager;

    //retrofit网络请求工厂
    protected ApiFactory apiFactory;
    //retrofit接口服务
    private ApiService apiService;
    private ApiServiceDifferent apiServiceDifferent ;
    //api网络请求初始化
    private Retrofit retrofit;





    // 沉浸状态栏(4.4以上系统有效)
    protected SystemBarTintManager tintManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features have to be requested before any content is set, so this runs ahead of
        // setInits and its setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);


        //设置屏幕竖屏
        if(isSetOrientation()) {
            // Set before super.onCreate so the activity starts in portrait rather than first
            // appearing in the sensor orientation.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);

        appContext = getApplicationContext();
        mContext = this;
        mSetting = PreferenceManager.getDefaultSharedPreferences(mContext);
        EventBus.getDefault().register(this);

        apiFactory = new ApiFactory();
        //网络请求的token和signkey
        ApiFactory.apiToken = SpManager.getLoginHeaderToken(mSetting);
        ApiFactory.apiSignKey = SpManager.getLoginSignKey(mSetting);
        //版本名称和版本号
        ApiFactory.versionName = ADKSystemUtils.getVersionName(mContext);
        ApiFactory.versionCode = ADKSystemUtils.getVersionCode(mContext) + "";

        mCompositeDisposable = new CompositeDisposable();
        mErrorManager = new ErrorManager(mContext);

        mBroadcastManager = LocalBroadcastManager.getInstance(mContext);

        // The window flags are applied before the layout is inflated in setInits, so the first
        // layout pass already lays the content out behind the status bar.
        initWindow2();

        setInits(savedInstanceState);

        // This is a global receiver rather than mBroadcastManager, so any broadcast with this
        // action closes every live activity built on this class.
        registerReceiver(finishReceiver, new IntentFilter("finish_action"));

        // Runs after the transparent status bar is set up; the true argument is passed straight to
        // the utility.
        MaterialDesignUtil.changeStatusTextColor(getWindow(),true);


    }


    //返回布尔值来设置是否设置屏幕方向，默认是竖屏
    protected boolean isSetOrientation() {
        // Subclasses return false to keep the system or manifest orientation instead of forcing
        // portrait.
        return true;
    }




    /**
     * 初始化布局、头部、视图和数据
     */
    private void setInits(Bundle savedInstanceState){

        // The subclass returns a layout id; ButterKnife.bind must come after setContentView,
        // because the annotated views only exist once the layout is inflated.
        layoutResource = setShowContentView(savedInstanceState);//return layoutResource id
        setContentView(layoutResource);
        ButterKnife.bind(this);

        // Hook order is fixed: header, then views, then data loading, so bodyMethod can rely on
        // views that initView has prepared.
        initHeadView(savedInstanceState);//头部数据
        initView();

        //初始化 加载数据
        bodyMethod();

    }

    @Override
    protected void onStart() {
        // Read again on every start, so an activity that comes back to the foreground after a
        // login or logout elsewhere sends the current token.
        ApiFactory.apiToken = SpManager.getLoginHeaderToken(mSetting);
        super.onStart();
    }

    /**
     * 设置布局
     */
    protected abstract int setShowContentView(Bundle savedInstanceState);

    /**
     * 设置头部控制器
     */
    protected abstract void initHeadView(Bundle savedInstanceState);

    /**
     * 初始化视图
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void bodyMethod();

    /**
     * Sets a black title and installs the toolbar as the support action bar, so menu callbacks go
     * through this activity.
     */
    protected void initToolBar(Toolbar toolbar, String titleText) {
        toolbar.setTitle(titleText);
        toolbar.setTitleTextColor(Color.BLACK);
        setSupportActionBar(toolbar);
    }

    protected void initToolBarBack(Toolbar toolbar) {
        // The navigation click goes through onBackPressed, so any back-handling override in a
        // subclass also applies to the toolbar arrow.
        toolbar.setNavigationIcon(R.drawable.comm_ic_toolbar_head_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * 头部 返回跳转
     */
    protected View.OnClickListener headBackListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Calls finish directly and skips onBackPressed, unlike the toolbar back arrow.
            finish();
        }
    };

    protected View.OnClickListener headBackDialogListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle("温馨提示");
            builder.setMessage("返回后，本次编辑的内容将会丢失，是否继续退出？");
            // A null listener means Cancel only closes the dialog; the activity finishes only
            // through the exit button.
            builder.setNegativeButton("取消", null);
            builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
            builder.create().show();
        }
    };


    /**
     * 初始化 透明状态栏
     */
    private void initWindow2() {
        Window window = getWindow();
        // LAYOUT_STABLE with LAYOUT_FULLSCREEN lets content draw under the status bar while
        // keeping stable insets for views that ask for them.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // setStatusBarColor exists only from API 21 and needs FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS to
        // take effect; older devices keep only the layout flags.
        if (Build.VERSION.SDK_INT >= 21) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * 初始化 4.4状态栏
     */
    @TargetApi(19)
    private void initWindow() {
        // The API 19 approach uses a translucent status flag plus a tint view managed by
        // SystemBarTintManager instead of setStatusBarColor.
        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(true);
            tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintColor(getResources().getColor(R.color.transparent));
        }
    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // Sets or clears only the translucent-status bit with OR or AND-NOT, leaving the other
        // window flags as they are.
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * 延时结束Activity
     * @param timeDelayed 延时毫秒数
     */
    protected void finishDelayed(long timeDelayed) {
        // The Handler binds to the calling thread's Looper; called from the main thread, finish
        // runs there about timeDelayed ms later, for example 1500 gives roughly 1.5 s.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, timeDelayed);
    }


    /**
     * 获得ApiService接口服务
     */
    protected ApiService getApiService() {
        // Every call builds a Retrofit from the factory and a new service proxy, so the static
        // token and sign key in effect at call time are the ones used.
        retrofit = apiFactory.getRetrofitInstance();
        apiService = retrofit.create(ApiService.class);
        return apiService;
    }
    protected ApiService getApiService(long tempTime) {
        // tempTime is passed unchanged to the factory's overload; the shared retrofit field is
        // overwritten by whichever getter ran last.
        retrofit = apiFactory.getRetrofitInstance(tempTime);
        apiService = retrofit.create(ApiService.class);
        return apiService;
    }

    protected ApiServiceDifferent getApiServiceDifferent() {
        retrofit = apiFactory.getRetrofitInstance();
        apiServiceDifferent = retrofit.create(ApiServiceDifferent.class);
        return apiServiceDifferent;
    }
    protected ApiServiceDifferent getApiServiceDifferent(long tempTime) {
        retrofit = apiFactory.getRetrofitInstance(tempTime);
        apiServiceDifferent = retrofit.create(ApiServiceDifferent.class);
        return apiServiceDifferent;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each onResume is paired with onPause below, so the analytics agent can time how long
        // this screen is in the foreground.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both unregistrations match the registrations in onCreate.
        EventBus.getDefault().unregister(this);
        unregisterReceiver(finishReceiver);
    }

    BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again even though the filter already limits the receiver to
            // this action.
            if ("finish_action".equals(intent.getAction())) {
                Log.e(TAG, TAG + "页面执行finish()方法");
                finish();
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Closes any progress dialog on Back before normal key handling runs, so a request's
            // spinner does not outlive the screen.
            CustomDialog.closeProgressDialog();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 将startActivityForResult的结果分发给对应的Fragment及其子Fragment
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The upper 16 bits carry the fragment's position plus one and the lower 16 bits the
        // fragment's own code. For example, 0x20005 gives index 2, which becomes position 1, and
        // that fragment receives code 5.
        int index = requestCode >> 16;
        if (index != 0) {
            index--;
            // A null fragment list or an out-of-range position falls back to the default activity
            // handling instead of throwing.
            if (fragmentManager.getFragments() == null || index < 0
                    || index >= fragmentManager.getFragments().size()) {
                Log.w(TAG, "Activity result fragment index out of range: 0x" + Integer.toHexString(requestCode));
                super.onActivityResult(requestCode, resultCode, data);
                return;
            }

            Fragment frag = fragmentManager.getFragments().get(index);
            if (frag == null) {
                Log.w(TAG, "Activity result no fragment exists for index: 0x" + Integer.toHexString(requestCode));
                super.onActivityResult(requestCode, resultCode, data);
            } else {
                handleResult(frag, requestCode, resultCode, data);
            }
        }
    }

    private void handleResult(Fragment frag, int requestCode, int resultCode, Intent data) {
        // Each fragment receives only the lower 16 bits, the code it passed when starting the
        // activity.
        frag.onActivityResult(requestCode & 0xffff, resultCode, data);
        List<Fragment> frags = frag.getChildFragmentManager().getFragments();
        if (frags != null) {
            // Recurses depth first through child fragment managers, so nested fragments get the
            // same result after their parent.
            for (Fragment f : frags) {
                if (f != null)
                    handleResult(f, requestCode, resultCode, data);
            }
        }
    }
}
