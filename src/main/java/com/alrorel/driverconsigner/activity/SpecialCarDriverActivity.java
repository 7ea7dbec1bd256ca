/*
 * Looks up a driver by phone number, then either adds that driver as a special car or, if none is
 * found, offers to send a registration invite. bodyMethod hides the add button, opens a progress
 * dialog and calls getDataFromServer. A code 0 result stores the driver in itemData, renders a
 * card and reveals the button, whose confirm dialog calls addSpecialCar. A code 10000 result
 * offers inviteDriver instead.
 */
package com.alrorel.driverconsigner.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.base.BaseActivity;
import com.alrorel.driverconsigner.bean.SpecialCar;
import com.alrorel.driverconsigner.http.HttpSignUtil;
import com.alrorel.driverconsigner.utils.ADKDialogUtils;
import com.alrorel.driverconsigner.utils.CustomDialog;
import com.alrorel.driverconsigner.utils.ToastUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * 司机资料：按手机号搜索司机，添加为专车或邀请注册
 */
public class SpecialCarDriverActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;
    @BindView(R.id.ll_driverContainer)
    LinearLayout llDriverContainer;
    @BindView(R.id.btn_ok)
    Button btnOk;

    /**
     * Read in initView from string_phone_number, the extra SpecialCarAddActivity sends; both the
     * search and the invite request use it.
     */
    private String intentPhone;// intent传过来的电话
    /**
     * Set only by a code 0 search response; addSpecialCar and the card's click handler read it.
     */
    private SpecialCar itemData;// 服务器得到的用户数据

    @Override
    protected int setShowContentView (Bundle savedInstanceState) {
        return R.layout.ac_special_car_driver;
    }

    @Override
    protected void initHeadView (Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("司机资料");
    }

    @Override
    protected void initView () {
        intentPhone = getIntent().getStringExtra("string_phone_number");

        // The button is wired here but hidden in bodyMethod until a search succeeds, so
        // addSpecialCar is not reachable through it while itemData is still null.
        btnOk.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage("添加为专车司机后，您也可以在司机主页进行移除");
            builder.setNegativeButton("取消", null);
            // The progress dialog opened here is closed by addSpecialCar's response or error
            // handler.
            builder.setPositiveButton("添加", (dialog, which) -> {
                CustomDialog.showProgressDialog(mContext);
                addSpecialCar();
            });

            builder.create().show();
        });
    }

    @Override
    protected void bodyMethod () {
        btnOk.setVisibility(View.INVISIBLE);

        CustomDialog.showProgressDialog(mContext, "正在搜索");

        getDataFromServer();
    }

    public void getDataFromServer () {
        Map map = new HashMap<>();
        map.put("phone", intentPhone);
        // The signature is computed over the map before the sign key is added, so it covers only
        // phone.
        map.put("sign", HttpSignUtil.signParams(map));

        getApiService()
                .searchSpecialCar(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // 0 means a driver was found and 10000 means none exists; any other code goes
                    // to the shared error handler.
                    if (response.code == 0) {
                        itemData = response.data;
                        View view = View.inflate(mContext, R.layout.item_search_driver_info, null);
                        llDriverContainer.addView(view);
                        SimpleDraweeView imgPortrait = view.findViewById(R.id.img_isdi_portrait);
                        TextView txtDriverName = view.findViewById(R.id.txt_driverName);
                        TextView txtDriverTel = view.findViewById(R.id.txt_driverTel);
                        TextView txtCarInfo = view.findViewById(R.id.txt_carInfo);
                        TextView txtAuthStatus = view.findViewById(R.id.txt_authStatus);

                        imgPortrait.setImageURI(Uri.parse(itemData.driverPic));
                        txtDriverName.setText(itemData.driverName);
                        txtDriverTel.setText(itemData.driverPhone);

                        // renzhenStatus 0 hides the auth label and shows plate, length and vehicle
                        // type as plate/length米/type. Any other value shows the label and 暂无资料
                        // instead.
                        if (itemData.renzhenStatus == 0) {
                            txtAuthStatus.setVisibility(View.INVISIBLE);
                            txtCarInfo.setText(MessageFormat.format("{0}/{1}米/{2}", itemData.plateNum, itemData.carLong, itemData.vehicleType));
                        } else {
                            txtAuthStatus.setVisibility(View.VISIBLE);
                            txtCarInfo.setText("暂无资料");
                        }

                        // Tapping the card opens SpecialCarDriverDetailActivity with
                        // boolean_is_special_in false and the id and phone as String extras.
                        // Concatenating with an empty string turns a null field into the text
                        // null.
                        view.setOnClickListener(v -> {
                            Intent intent = new Intent(mContext, SpecialCarDriverDetailActivity.class);
                            intent.putExtra("boolean_is_special_in", false);
                            intent.putExtra("string_id", "" + itemData.driverId);
                            intent.putExtra("string_phone_number", "" + itemData.driverPhone);
                            startActivity(intent);
                        });

                        // Reveals the add button only once itemData holds the found driver.
                        btnOk.setVisibility(View.VISIBLE);
                    } else if (response.code == 10000) {
                        // 未查询到司机，是否邀请司机？
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        // Cancelling closes the whole screen, since there is no driver to show.
                        builder.setMessage("未查询到该司机数据，是否邀请司机注册？");
                        builder.setNegativeButton("取消", (dialog, which) -> {
                            dialog.dismiss();
                            finish();
                        });
                        // Inviting reopens a progress dialog, which inviteDriver closes on its own
                        // response or error.
                        builder.setPositiveButton("邀请", (dialog, which) -> {
                            CustomDialog.showProgressDialog(mContext);
                            inviteDriver();
                        });

                        builder.create().show();
                    } else {
                        mErrorManager.serverResponseErrorHandler(response.code, response.message);
                    }
                    // Runs for every code, including 10000, so the search progress dialog is gone
                    // before the invite dialog is used.
                    CustomDialog.closeProgressDialog();
                }, e -> {
                    e.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                });
    }

    /**
     * 根据手机号邀请用户
     */
    private void inviteDriver () {
        // Sends the text null as the phone value if intentPhone is null.
        Map map = new HashMap<>();
        map.put("phone", "" + intentPhone);
        map.put("sign", HttpSignUtil.signParams(map));

        getApiService()
                .inviteDriver(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.code == 0) {
                        // On success, the dialog's button closes this screen; other codes go to
                        // the error handler and the screen stays open.
                        ADKDialogUtils.showDialog(mContext, "邀请短信已成功发送给司机，您可以在司机成功认证后，再设为您的专车司机", (dialog, which) -> {
                            dialog.dismiss();
                            finish();
                        });
                    } else {
                        mErrorManager.serverResponseErrorHandler(response.code, response.message);
                    }
                    CustomDialog.closeProgressDialog();
                }, e -> {
                    e.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                });
    }

    /**
     * 根据Id添加司机的专车
     */
    private void addSpecialCar () {
        Map map = new HashMap<>();
        // itemData comes from the earlier successful search. The driver id is sent as a String and
        // signed like the other requests.
        map.put("driverId", "" + itemData.driverId);
        map.put("sign", HttpSignUtil.signParams(map));

        getApiService()
                .addSpecialCar(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // On success, a refresh_special_car_list event carrying the driver id is
                    // posted before the delayed finish. SpecialCarAddActivity finishes on that
                    // same tag.
                    if (response.code == 0) {
                        ToastUtil.showShort(mContext, "添加成功");
                        // 通知专车列表刷新并finish
                        EventBus.getDefault().post("" + itemData.driverId, "refresh_special_car_list");

                        finishDelayed(1200);
                    } else {
                        mErrorManager.serverResponseErrorHandler(response.code, response.message);
                    }
                    CustomDialog.closeProgressDialog();
                }, e -> {
                    e.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                });
    }
}
