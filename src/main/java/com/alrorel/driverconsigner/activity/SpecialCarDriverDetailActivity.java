/*
 * Shows one driver's profile, loaded by the driver id from the launching Intent, and lets the user
 * chat with, call or remove that driver. initHeadView reads the Intent extras and wires the
 * header. bodyMethod opens a progress dialog and calls getDataFromServer, whose success branch
 * stores the response in itemData and has fillData fill the profile, tag and route views. The chat
 * button reads itemData, while the call button uses the Intent's phone number. Removal goes
 * through a confirmation dialog to deleteSpecialCar, which on success posts the driver id on an
 * event bus and closes the screen.
 */
package com.alrorel.driverconsigner.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.base.BaseActivity;
import com.alrorel.driverconsigner.bean.SpecialCarDriverInfo;
import com.alrorel.driverconsigner.http.HttpSignUtil;
import com.alrorel.driverconsigner.utils.ADKSystemUtils;
import com.alrorel.driverconsigner.utils.CustomDialog;
import com.alrorel.driverconsigner.utils.ToastUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;

import java.text.MessageFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import me.xiaopan.android.widget.LinearLineWrapLayout;

import org.simple.eventbus.EventBus;

/**
 * 专车司机主页
 */
public class SpecialCarDriverDetailActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;
    @BindView(R.id.txt_rightText)
    TextView txtRightText;
    @BindView(R.id.ll_topView)
    View llTopView;
    @BindView(R.id.img_isdi_portrait)
    SimpleDraweeView imgPortrait;
    @BindView(R.id.txt_driverName)
    TextView txtDriverName;
    @BindView(R.id.txt_authStatus)
    TextView txtAuthStatus;
    @BindView(R.id.txt_driverTel)
    TextView txtDriverTel;
    @BindView(R.id.txt_carInfo)
    TextView txtCarInfo;
    @BindView(R.id.txt_driverScore)
    TextView txtDriverScore;
    @BindView(R.id.lineWrap_talkTag)
    LinearLineWrapLayout lineWrapTalkTag;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.txt_oftenLineTips)
    TextView txtOftenLineTips;
    @BindView(R.id.ll_oftenLineContainer)
    LinearLayout llOftenLineContainer;
    @BindView(R.id.txt_chat)
    TextView txtChat;
    @BindView(R.id.txt_callDriver)
    TextView txtCallDriver;
    @BindView(R.id.ll_bottomView)
    LinearLayout llBottomView;

    /**
     * Driver id from the Intent extra "string_id"; it is sent as driverId both when loading and
     * when removing.
     */
    private String intentDriverId;
    /**
     * Phone number from the Intent; the call button dials this value rather than the phone in the
     * loaded profile.
     */
    private String intentDriverPhone;
    /**
     * Server data for this driver; it is null until the first successful load, and both the chat
     * button and fillData read it.
     */
    private SpecialCarDriverInfo itemData;
    /**
     * From "boolean_is_special_in", defaulting to false; for a verified driver it decides whether
     * the 专车 badge and the bottom action bar are shown.
     */
    private boolean intentIsSpecailIn;

    /**
     * @return 内容视图的布局文件id
     */
    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_special_car_driver_detail;
    }

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("司机主页");
        txtRightText.setText("");
        // The remove action is attached here, but the label only gets text in getDataFromServer
        // when the loaded driver has isSpecialCar == 1.
        txtRightText.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage("是否移除专车司机？");
            builder.setNegativeButton("取消", null);
            builder.setPositiveButton("移除", (dialog, which) -> {
                // The progress dialog opened here is closed by either callback in
                // deleteSpecialCar.
                CustomDialog.showProgressDialog(mContext);
                deleteSpecialCar();
            });
            builder.create().show();
        });

        // getDataFromServer and deleteSpecialCar send intentDriverId, so these extras must be read
        // before either is called.
        Intent intent = getIntent();
        intentDriverId = intent.getStringExtra("string_id");
        intentDriverPhone = intent.getStringExtra("string_phone_number");
        intentIsSpecailIn = intent.getBooleanExtra("boolean_is_special_in", false);
    }

    @Override
    protected void initView() {
        // The profile area stays hidden until a successful load makes it visible; INVISIBLE still
        // keeps its space in the layout.
        llTopView.setVisibility(View.INVISIBLE);
        txtChat.setOnClickListener(v -> {
            // Only renzhenStatus 0 counts as verified here, matching fillData, which labels any
            // other value 未认证; so only that value opens a chat.
            if (itemData.driverInfo.renzhenStatus != 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage("不能与未认证用户进行微聊");
                builder.setNegativeButton("确定", null);
                builder.create().show();
            } else {
                SpecialCarDriverInfo.DriverInfoBean driverInfo = itemData.driverInfo;
                // driverId + "" gives the String target id that startPrivateChat takes.
                RongIM.getInstance().startPrivateChat(mContext, driverInfo.driverId + "", driverInfo.driverName);
            }
        });
        txtCallDriver.setOnClickListener(v -> ADKSystemUtils.callNumberDIAL(mContext, intentDriverPhone));
    }

    @Override
    protected void bodyMethod() {
        CustomDialog.showProgressDialog(mContext);
        getDataFromServer();
    }

    public void getDataFromServer() {
        Map<String, String> params = new HashMap<>();
        params.put("driverId", intentDriverId);
        // signParams runs while the map holds only driverId, so the signature covers that entry
        // and not the sign key itself.
        params.put("sign", HttpSignUtil.signParams(params));
        // The request runs on the IO scheduler and both callbacks run on the main thread, because
        // they touch views.
        getApiService().seeSpecialCarDriverInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Code 0 is success. Any other code goes to the shared error handler with the
                    // server message, and the profile area and header action stay hidden.
                    if (response.code == 0) {
                        itemData = response.data;
                        fillData();
                        llTopView.setVisibility(View.VISIBLE);
                        if (itemData.driverInfo.isSpecialCar == 1) {
                            txtRightText.setText("移除专车");
                            txtRightText.setVisibility(View.VISIBLE);
                        }
                    } else mErrorManager.serverResponseErrorHandler(response.code, response.message);
                    // Both the success and error-code paths reach this line, and the network-error
                    // callback closes the dialog too.
                    CustomDialog.closeProgressDialog();
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                });
    }

    /**
     * Copies itemData into the views and must run only after itemData is set. Tag and route rows
     * are appended to their containers without clearing them first.
     */
    private void fillData() {
        imgPortrait.setImageURI(Uri.parse(itemData.driverInfo.driverPic));
        txtDriverName.setText(itemData.driverInfo.driverName);
        txtDriverTel.setText(itemData.driverInfo.driverPhone);
        // A verified driver shows car details. The badge and bottom bar appear only if the screen
        // was opened with boolean_is_special_in true. The unverified branch leaves llBottomView's
        // visibility as it was.
        if (itemData.driverInfo.renzhenStatus == 0) {
            if (intentIsSpecailIn) {
                llBottomView.setVisibility(View.VISIBLE);
                txtAuthStatus.setVisibility(View.VISIBLE);
                txtAuthStatus.setText("专车");
            } else {
                txtAuthStatus.setVisibility(View.INVISIBLE);
                llBottomView.setVisibility(View.GONE);
            }
            // With plateNum A12345, carLong 4.2 and vehicleType 厢式 as strings, this yields
            // A12345/4.2米/厢式.
            String carInfo = MessageFormat.format("{0}/{1}米/{2}", itemData.driverInfo.plateNum,
                    itemData.driverInfo.carLong,
                    itemData.driverInfo.vehicleType);
            txtCarInfo.setText(carInfo);
        } else {
            txtAuthStatus.setVisibility(View.VISIBLE);
            txtAuthStatus.setText("未认证");
            txtCarInfo.setText("暂无资料");
        }
        txtDriverScore.setText(itemData.driverInfo.driverScore);
        if (itemData.evaluateInfo != null && itemData.evaluateInfo.size() != 0) {
            // Orders tags by text length, shortest first, and Collections.sort keeps equal-length
            // tags in their received order. For example, tags of 4, 2 and 3 characters end up in
            // the order 2, 3, 4.
            Collections.sort(itemData.evaluateInfo, (o1, o2) -> {
                if (o1.value.length() > o2.value.length()) {
                    return 1;
                } else if (o1.value.length() < o2.value.length()) {
                    return -1;
                } else {
                    return 0;
                }
            });
            for (int i = 0; i < itemData.evaluateInfo.size(); i++) {
                View view = View.inflate(mContext, R.layout.item_driver_detail_talk_tag, null);
                TextView txtTagName = view.findViewById(R.id.txt_tagName);
                TextView txtTagNumber = view.findViewById(R.id.txt_tagNumber);
                SpecialCarDriverInfo.EvaluateInfoBean evaluateInfoBean = itemData.evaluateInfo.get(i);
                txtTagName.setText(evaluateInfoBean.value);
                // Concatenating with "" makes the count a String before it is passed to setText.
                txtTagNumber.setText(evaluateInfoBean.evaluatecount + "");
                lineWrapTalkTag.addView(view);
            }
        } else {
            lineWrapTalkTag.setVisibility(View.GONE);
        }
        // When routes are present, the empty-route hint is hidden and the divider is shown;
        // otherwise the hint takes the container's place.
        if (itemData.commonlyLine != null && itemData.commonlyLine.size() != 0) {
            txtOftenLineTips.setVisibility(View.GONE);
            line.setVisibility(View.VISIBLE);
            for (int i = 0; i < itemData.commonlyLine.size(); i++) {
                View view = View.inflate(mContext, R.layout.item_driver_detail_often_line, null);
                TextView txtFormAddress = view.findViewById(R.id.txt_from);
                TextView txtToAddress = view.findViewById(R.id.txt_to);
                SpecialCarDriverInfo.CommonlyLineBean commonlyLineBean = itemData.commonlyLine.get(i);
                // replace removes every 市 character, not just a trailing one, so a packCityName of
                // 广州市 is shown as 广州.
                txtFormAddress.setText(commonlyLineBean.packCityName.replace("市", ""));
                txtToAddress.setText(commonlyLineBean.receiveCityName.replace("市", ""));

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // A 2-pixel bottom margin separates consecutive route rows.
                params.setMargins(0, 0, 0, 2);
                view.setLayoutParams(params);
                llOftenLineContainer.addView(view);
            }
        } else {
            txtOftenLineTips.setVisibility(View.VISIBLE);
            llOftenLineContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the server to remove this driver as a special car driver. It is signed the same way as
     * the load request, with the signature covering only driverId.
     */
    private void deleteSpecialCar() {
        Map<String, String> params = new HashMap<>();
        params.put("driverId", intentDriverId);
        params.put("sign", HttpSignUtil.signParams(params));
        getApiService().deleteSpecialCar(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.code == 0) {
                        ToastUtil.showShort(mContext, "移除成功");
                        // finishDelayed closes the screen after 1200 ms, which leaves the toast
                        // visible first. The event below is posted at once, not after the delay.
                        finishDelayed(1200L);
                        // Subscribers to the refresh_special_car_list tag receive the removed
                        // driver's id.
                        EventBus.getDefault().post(intentDriverId, "refresh_special_car_list");
                    } else
                        mErrorManager.serverResponseErrorHandler(response.code, response.message);
                    CustomDialog.closeProgressDialog();
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                });
    }
}
