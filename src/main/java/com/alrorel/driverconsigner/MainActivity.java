/*
 * Test menu screen: initView requests storage, coarse location and camera permissions, and the
 * buttons open the chat list, nearby map, navigation, two login screens, database test,
 * authentication test, drag test, order publishing and home screens, start the location service,
 * or show a common-routes popup. All listeners are set in bodyMethod and read the bound button
 * fields. A separate method calls the API service's getOssToken, runs it on an IO thread and
 * handles the reply on the main thread.
 */
package com.alrorel.driverconsigner;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;

import application.activity.HomeActivity;

import butterknife.BindView;

import com.alrorel.driverconsigner.activity.LoginActivity;
import com.alrorel.driverconsigner.activity.LoginCheckActivity;
import com.alrorel.driverconsigner.activity.MapNavDriverActivity;
import com.alrorel.driverconsigner.activity.NearbyActivity;
import com.alrorel.driverconsigner.activity.OrderPublishActivity;
import com.alrorel.driverconsigner.activity.chat.activity.ChatListActivity;
import com.alrorel.driverconsigner.base.BaseActivity;
import com.alrorel.driverconsigner.http.response.HttpResponse;
import com.alrorel.driverconsigner.popupwindow.LocationOftenLinePopupWindow;
import com.alrorel.driverconsigner.service.LocationService;
import com.alrorel.driverconsigner.utils.CustomDialog;
import com.alrorel.driverconsigner.utils.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends BaseActivity {

    @BindView(R.id.btn_chatPrivate)
    Button btnChatPrivate;
    @BindView(R.id.btn_amap)
    Button btnAmap;
    @BindView(R.id.btn_map_path)
    Button btnMapPath;
    @BindView(R.id.btn_locationService)
    Button btnLocationService;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.btn_login2)
    Button btnLogin2;
    @BindView(R.id.btn_DbTest)
    Button btnDbTest;
    @BindView(R.id.btn_readJson)
    Button btnReadJson;
    @BindView(R.id.btn_testAuth)
    Button btnTestAuth;
    @BindView(R.id.btn_limitSelect)
    Button btnLimitSelect;
    @BindView(R.id.btn_publish)
    Button btnPublish;
    @BindView(R.id.btn_home)
    Button btnHome;

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        requestPermission();
    }

    @Override
    protected void bodyMethod() {

        // One popup is created per bodyMethod call and reused by every click; it is anchored to
        // btnAmap, not to the button that opens it.
        LocationOftenLinePopupWindow locationPopupWindow = new LocationOftenLinePopupWindow(mContext);
        btnReadJson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                locationPopupWindow.show(btnAmap);
            }
        });
        btnChatPrivate.setOnClickListener(view -> {
            //私聊
            startActivity(new Intent(mContext, ChatListActivity.class));
        });
        btnAmap.setOnClickListener(view -> startActivity(new Intent(mContext, NearbyActivity.class)));
        btnMapPath.setOnClickListener(view -> startActivity(new Intent(mContext, MapNavDriverActivity.class)));
        // This starts a service rather than an activity; repeated clicks send repeated start
        // commands to the same service.
        btnLocationService.setOnClickListener(view -> startService(new Intent(mContext, LocationService.class)));
        btnHome.setOnClickListener(view -> startActivity(new Intent(mContext, HomeActivity.class)));
        btnLogin.setOnClickListener(view -> startActivity(new Intent(mContext, LoginActivity.class)));
        btnLogin2.setOnClickListener(view -> startActivity(new Intent(mContext, LoginCheckActivity.class)));
        btnDbTest.setOnClickListener(view -> startActivity(new Intent(mContext, DbTestActivity.class)));
        btnTestAuth.setOnClickListener(view -> startActivity(new Intent(mContext, AuthTestActivity.class)));
        btnLimitSelect.setOnClickListener(view -> {
            // Passing zero animations skips the system transition, so the drag screen's own
            // fade-in on its root is what the user sees.
            startActivity(new Intent(mContext, DeleteActivity.class));
            overridePendingTransition(0, 0);
        });
        btnPublish.setOnClickListener(view -> startActivity(new Intent(mContext, OrderPublishActivity.class)));
    }

    private void requestPermission() {
        // The array size must match the three permissions assigned below.
        String[] permissionList = new String[3];
        permissionList[0] = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
        permissionList[1] = android.Manifest.permission.ACCESS_COARSE_LOCATION;
        permissionList[2] = android.Manifest.permission.CAMERA;

        // RxPermissions emits one boolean that is true only when all three permissions are
        // granted; a single denial shows the warning dialog, and granting all does nothing
        // further.
        RxPermissions.getInstance(this)
                .request(permissionList)
                .subscribe(granted -> {
                    if (granted) {
                    } else {
                        showNoPermissionDialog();
                    }
                });
    }

    /**
     * 显示未允许权限的对话框
     */
    private void showNoPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // Not cancelable, so the dialog closes only through its buttons; both buttons just dismiss
        // it.
        builder.setCancelable(false);
        builder.setTitle("权限提示");
        builder.setMessage("权限不足，可能导致部分功能将无法正常使用");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("我知道了", (dialog, which) -> dialog.dismiss());
        builder.create().show();
    }

    @Override
    protected void initHeadView(Bundle savedInstanceState) {

    }

    private void getOssToken() {
        Map<String, String> params = new HashMap<>();
        // Results reach the main thread, which the toast and dialog calls in both consumers need.
        getApiService().getOssToken()
                .subscribeOn(Schedulers.io())               //在IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread())  //回到主线程去处理请求结果
                .subscribe(new Consumer<HttpResponse>() {
                    @Override
                    public void accept(@NonNull HttpResponse response) throws Exception {
                        // Any non-zero code is passed with its message to the shared error
                        // manager; the progress dialog is closed whether the code is zero or not.
                        if (response.code != 0) {
                            mErrorManager.serverResponseErrorHandler(response.code, response.message);
                        }
                        CustomDialog.closeProgressDialog();
                    }
                }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Network or parsing failures land here instead of in the first
                                // consumer, so the dialog has to be closed on this path too.
                                throwable.printStackTrace();
                                ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                                CustomDialog.closeProgressDialog();
                            }
                        }
                );
    }
}
