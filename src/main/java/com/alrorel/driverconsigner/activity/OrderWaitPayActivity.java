/*
 * Shows one driver order awaiting payment. It loads the order by the ID passed in the launching
 * intent, then loads the linked goods source, and only then fills and reveals the content view.
 * The two requests are chained on the IO scheduler, with results handled on the main thread. They
 * fill orderItem and itemData, which fillData reads together, so it must run after both have
 * arrived. If the order has a positive countdown, a Timer ticks every second; when time runs out
 * it broadcasts a refresh event and a dialog closes the screen. The pay button opens PayActivity,
 * and the cancel button asks for confirmation before calling the cancel endpoint.
 */
package com.alrorel.driverconsigner.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.adapter.SourcePhotoAdapter;
import com.alrorel.driverconsigner.base.BaseActivity;
import com.alrorel.driverconsigner.bean.OrderShipper;
import com.alrorel.driverconsigner.bean.SourceDriver;
import com.alrorel.driverconsigner.http.HttpSignUtil;
import com.alrorel.driverconsigner.manager.AlrorelDataManager;
import com.alrorel.driverconsigner.utils.ADKDialogUtils;
import com.alrorel.driverconsigner.utils.ADKSystemUtils;
import com.alrorel.driverconsigner.utils.CustomDialog;
import com.alrorel.driverconsigner.utils.ToastUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 待支付页面
 */
public class OrderWaitPayActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;
    @BindView(R.id.txt_rightText)
    TextView txtRightText;
    @BindView(R.id.txt_seeNav)
    TextView txtSeeNav;
    @BindView(R.id.img_iconFrom)
    ImageView imgIconFrom;
    @BindView(R.id.view_iconLine)
    View viewIconLine;
    @BindView(R.id.img_iconTo)
    ImageView imgIconTo;
    @BindView(R.id.txt_cityFrom)
    TextView txtCityFrom;
    @BindView(R.id.txt_addressDetailFrom)
    TextView txtAddressDetailFrom;
    @BindView(R.id.txt_cityTo)
    TextView txtCityTo;
    @BindView(R.id.txt_addressDetailTo)
    TextView txtAddressDetailTo;
    @BindView(R.id.txt_goodsInfo)
    TextView txtGoodsInfo;
    @BindView(R.id.txt_carInfo)
    TextView txtCarInfo;
    @BindView(R.id.txt_freight)
    TextView txtFreight;
    @BindView(R.id.txt_distance)
    TextView txtDistance;
    @BindView(R.id.txt_des)
    TextView txtDes;
    @BindView(R.id.ll_desView)
    LinearLayout llDesView;
    @BindView(R.id.ll_photoContainer)
    LinearLayout llPhotoContainer;
    @BindView(R.id.img_podsi_portrait)
    SimpleDraweeView imgPortrait;
    @BindView(R.id.txt_shipperName)
    TextView txtShipperName;
    @BindView(R.id.txt_shipperScore)
    TextView txtShipperScore;
    @BindView(R.id.txt_shipperCompanyName)
    TextView txtShipperCompanyName;
    @BindView(R.id.img_chat)
    ImageView imgChat;
    @BindView(R.id.img_callTel)
    ImageView imgCallTel;
    @BindView(R.id.rl_countDown)
    RelativeLayout rlCountDown;
    @BindView(R.id.txt_payMoneyCountDown)
    TextView txtPayMoneyCountDown;
    @BindView(R.id.include_photos)
    View includePhotos;
    @BindView(R.id.view_content)
    View viewContent;
    @BindView(R.id.rl_bottom)
    View rlBottom;
    @BindView(R.id.txt_payMoneyCancel)
    View btnPayMoneyCancel;
    @BindView(R.id.txt_payMoney)
    View btnPayMoney;

    /**
     * Order branch ID read from the "string_id" extra; it is sent as orderBranchId in the first
     * request.
     */
    private String intentId;
    /**
     * Order returned by the detail request and set before getSourceDetail runs; its orderBranchId,
     * id, payOrderAmount and countdown feed the bottom buttons and the timer.
     */
    private OrderShipper orderItem;

    /**
     * Goods source fetched second, using orderItem.id; it supplies almost all the text set in
     * fillData.
     */
    private SourceDriver itemData;

    /**
     * Non-null only while a countdown runs; cancelTimer sets it back to null, and the UI callback
     * checks that to ignore ticks queued after cancellation.
     */
    private Timer timer;
    /**
     * Ticks left, decremented once per second; the timeout fires when it reaches 1 or less.
     */
    private int countdownTime;
    /**
     * Ticks elapsed since the timer started, subtracted from orderItem.countdown to get the
     * displayed remaining time; only cancelTimer resets it.
     */
    private int countdownAddTime;

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("待支付");
    }

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.order_wait_pay;
    }

    @Override
    protected void initView() {
        intentId = getIntent().getStringExtra("string_id");
        // Nothing is cancelled until the positive button is pressed, since "返回" has no listener
        // and only dismisses the dialog; the progress dialog shown on confirm stays up until
        // cancelPay's response closes it.
        btnPayMoneyCancel.setOnClickListener(v -> {
            AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(mContext);
            mAlertDialog.setMessage("是否取消此次付款？");
            mAlertDialog.setNegativeButton("返回", null);
            mAlertDialog.setPositiveButton("取消付款", (dialog, which) -> {
                CustomDialog.showProgressDialog(mContext, "正在取消付款");
                cancelPay(orderItem.orderBranchId + "");
            });
            mAlertDialog.create().show();
        });
        btnPayMoney.setOnClickListener(v -> {
            // The amount is treated as hundredths: payOrderAmount "12345" parses to 12345.0, and
            // dividing by 100 gives 123.45, passed on as the string "123.45"; coupons are switched
            // off for this payment.
            Intent intent = new Intent(mContext, PayActivity.class);
            intent.putExtra("string_order_id", orderItem.orderBranchId + "");
            intent.putExtra("string_source_id", orderItem.id + "");
            intent.putExtra("boolean_show_coupon", false);
            intent.putExtra("string_money", Float.parseFloat(orderItem.payOrderAmount) / 100 + "");
            startActivity(intent);
        });
        imgChat.setVisibility(View.GONE);
        imgCallTel.setVisibility(View.GONE);
    }

    @Override
    protected void bodyMethod() {
        // INVISIBLE keeps the layout space but hides the content until getSourceDetail succeeds,
        // so partly filled data is never shown.
        viewContent.setVisibility(View.INVISIBLE);
        CustomDialog.showProgressDialog(mContext);
        getOrderFromServer();
    }

    private void getOrderFromServer() {
        // The sign is computed over the map before the "sign" key is added, so it covers only
        // orderBranchId; a parameter put after this line would not be signed.
        Map map = new HashMap();
        map.put("orderBranchId", intentId);
        map.put("sign", HttpSignUtil.signParams(map));
        getApiService().getOrderDetailByDriver(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            // Code 0 means success; the progress dialog is then left open for the chained
            // getSourceDetail request to close.
            if (response.code == 0) {
                orderItem = response.data;
                getSourceDetail(orderItem.id + "");
            } else {
                mErrorManager.serverResponseErrorHandler(response.code, response.message);
                CustomDialog.closeProgressDialog();
            }
        }, e -> {
            e.printStackTrace();
            ToastUtil.showShort(mContext, "网络异常，请稍后再试");
            CustomDialog.closeProgressDialog();
        });
    }

    /**
     * Second step of the load chain: on success it fills the views and reveals the content, and on
     * every outcome it closes the progress dialog opened in bodyMethod.
     */
    private void getSourceDetail(String sourceId) {
        Map map = new HashMap();
        map.put("id", sourceId);
        map.put("sign", HttpSignUtil.signParams(map));
        getApiService().getSourceDetailByDriver(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.code == 0) {
                        itemData = response.data;
                        fillData();
                        viewContent.setVisibility(View.VISIBLE);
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

    private void fillData() {
        txtCityFrom.setText(itemData.packCityName + itemData.packCountyName);
        txtCityTo.setText(itemData.receiveCityName + itemData.receiveCountyName);
        txtAddressDetailFrom.setText("");
        txtAddressDetailTo.setText("");
        txtSeeNav.setVisibility(View.GONE);
        String weightText = (itemData.singleWeight / 1000) + "吨";
        txtGoodsInfo.setText(itemData.goodsTypeName + "/" + weightText);
        // Each car type is followed by " / ". For ["A","B"] the builder holds "A / B / "; trim
        // gives "A / B /", dropping the last character gives "A / B ", and the second trim gives
        // "A / B". An empty list stays "" and skips the cut.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < itemData.carType.size(); i++) {
            builder.append(itemData.carType.get(i));
            builder.append(" / ");
        }
        String carTypeTexts = builder.toString().trim();
        if (!TextUtils.isEmpty(carTypeTexts)) {
            carTypeTexts = carTypeTexts.substring(0, carTypeTexts.length() - 1).trim();
        }
        StringBuilder builder1 = new StringBuilder();
        for (int i = 0; i < itemData.carLength.size(); i++) {
            builder1.append(itemData.carLength.get(i) + "米");
            builder1.append(" / ");
        }
        String carLengthText = builder1.toString().trim();
        if (!TextUtils.isEmpty(carLengthText)) {
            carLengthText = carLengthText.substring(0, carLengthText.length() - 1).trim();
        }
        // With one length 9.6 and types A and B this reads "9.6米 / A / B"; with both lists empty
        // it is just " / ".
        String carTotalInfo = MessageFormat.format("{0} / {1}", carLengthText, carTypeTexts);
        txtCarInfo.setText(carTotalInfo);
        String freightText = AlrorelDataManager.formatFreightMoney(itemData.perTonFee, itemData.freightFee);
        txtFreight.setText(freightText);
        txtDistance.setText("约" + itemData.distance + "公里");
        // An empty remark hides only the text view, not the surrounding llDesView.
        if (!TextUtils.isEmpty(itemData.goodsRemark)) {
            txtDes.setText(itemData.goodsRemark);
        } else {
            txtDes.setVisibility(View.GONE);
        }
        imgPortrait.setImageURI(Uri.parse(itemData.shipperFace));
        txtShipperName.setText(itemData.shipperName);
        // shipperScore arrives as a string; parsing it through Double normalises the text, so "5"
        // shows as "5.0", and non-numeric text throws NumberFormatException.
        txtShipperScore.setText(Double.parseDouble(itemData.shipperScore) + "");
        txtShipperCompanyName.setText(itemData.companyName);
        imgCallTel.setOnClickListener(v -> {
            //拨打电话
            if (!TextUtils.isEmpty(itemData.shipperPhone)) {
                ADKSystemUtils.callNumberDIAL(mContext, itemData.shipperPhone);
            }
        });
        // countdown is a string counted down by one per 1000 ms tick; the timer starts only for a
        // positive value, and otherwise the countdown text is hidden.
        if (!TextUtils.isEmpty(orderItem.countdown)) {
            int countDown = Integer.parseInt(orderItem.countdown);
            if (countDown > 0) {
                txtPayMoneyCountDown.setVisibility(View.VISIBLE);
                createTimer(countDown);
            } else {
                txtPayMoneyCountDown.setVisibility(View.GONE);
            }
        } else {
            txtPayMoneyCountDown.setVisibility(View.GONE);
        }
        imgChat.setOnClickListener(v -> {
            String name = itemData.shipperName;
            Log.e(TAG, "会话, 名称 = " + name);
            RongIM.getInstance().startPrivateChat(mContext, itemData.shipperId, itemData.shipperName);
        });
        // goodsImg holds one entry or several joined by ";"; each entry becomes a view from
        // SourcePhotoAdapter, and the container is cleared first so a repeat fill does not
        // duplicate photos.
        if (TextUtils.isEmpty(itemData.goodsImg)) {
            includePhotos.setVisibility(View.GONE);
        } else {
            String[] imgs;
            if (itemData.goodsImg.contains(";")) {
                imgs = itemData.goodsImg.split(";");
            } else {
                imgs = new String[]{itemData.goodsImg};
            }
            SourcePhotoAdapter photoAdapter = new SourcePhotoAdapter(mContext, imgs);
            llPhotoContainer.removeAllViews();
            for (int i = 0; i < photoAdapter.getCount(); i++) {
                llPhotoContainer.addView(photoAdapter.getView(i, null, null));
            }
        }
    }

    /**
     * Any event posted with this tag closes the screen; the boolean payload is ignored.
     */
    @Subscriber(tag = "refresh_driver_order_detail")
    private void refreshEvent(boolean refresh) {
        finish();
    }

    /**
     * Cancels payment for the given order branch ID. On success it posts "refresh_driver_order" so
     * order lists reload, then finishes after 1000 ms. The progress dialog is closed on every
     * path.
     */
    private void cancelPay(String orderId) {
        Map map = new HashMap();
        map.put("orderId", orderId);
        map.put("sign", HttpSignUtil.signParams(map));
        getApiService().cancelPayOrderByDriver(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.code == 0) {
                        ToastUtil.showShort(mContext, "取消成功");
                        EventBus.getDefault().post(true, "refresh_driver_order");
                        finishDelayed(1000);
                    } else {
                        mErrorManager.serverResponseErrorHandler(response.code, response.message);
                        CustomDialog.closeProgressDialog();
                    }
                    CustomDialog.closeProgressDialog();
                }, e -> {
                    e.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                });
    }

    // Ticks once per second; when the remaining time runs out the order is treated as cancelled
    private void createTimer(int countDown) {
        // The first tick runs at once because the delay is 0. With countdown 3, that tick leaves
        // countdownTime at 2 and shows 3-1=2; the next tick leaves 1 and triggers the timeout.
        countdownTime = countDown;
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The counters change on the Timer's background thread, while the posted callback
                // reads them on the main thread.
                countdownTime--;
                countdownAddTime++;
                runOnUiThread(() -> {
                    // A tick already posted to the main thread can run after cancelTimer; the null
                    // check turns it into a no-op.
                    if (timer == null) {
                        return;
                    }
                    if (!TextUtils.isEmpty(orderItem.countdown)) {
                        String countDown1 = MessageFormat.format("{0}后自动结束", ADKSystemUtils.formatCountDownTime(Integer.parseInt(orderItem.countdown) - countdownAddTime));
                        txtPayMoneyCountDown.setText(countDown1);
                    }
                    // The timer is stopped first so later ticks cannot show the dialog again;
                    // order lists are then told to refresh, and the dialog's button closes the
                    // screen.
                    if (countdownTime <= 1) {
                        cancelTimer();
                        EventBus.getDefault().post(true, "refresh_driver_order");
                        ADKDialogUtils.showDialog(mContext, "支付超时，订单已取消", (dialog, which) -> finish());
                    }
                });
            }
        }, 0, 1000);
    }

    /**
     * With no timer running it only resets the counters, so it can be called repeatedly, as
     * onDestroy does.
     */
    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        countdownTime = 0;
        countdownAddTime = 0;
    }

    @Override
    protected void onDestroy() {
        // Stops the background Timer before teardown so ticks no longer post UI work to a
        // destroyed activity.
        cancelTimer();
        super.onDestroy();
    }
}
