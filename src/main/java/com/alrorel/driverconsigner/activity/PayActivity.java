/*
 * Lets a shipper or driver pay an amount passed in by Intent with WeChat, Alipay or account
 * balance, optionally with a coupon. On start it loads the user's balance and coupon count from
 * the server. The pay button then creates a pay order, using the shipper endpoint when the package
 * name contains "consigner" and the driver endpoint otherwise. The PayInfo reply is stored in
 * payInfo and then either passed to the WeChat SDK, passed to the Alipay SDK on a worker thread
 * whose result returns through aliHandler on the main thread, or, for balance, treated as paid at
 * once. payType and selectCoupon hold the choices that the order request reads when the button is
 * pressed.
 */
package com.alrorel.driverconsigner.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.app.App;
import com.alrorel.driverconsigner.base.BaseActivity;
import com.alrorel.driverconsigner.bean.BltUser;
import com.alrorel.driverconsigner.bean.Coupon;
import com.alrorel.driverconsigner.bean.PayInfo;
import com.alrorel.driverconsigner.bean.PayLocalData;
import com.alrorel.driverconsigner.http.HttpSignUtil;
import com.alrorel.driverconsigner.pay.ali.PayResult;
import com.alrorel.driverconsigner.utils.ADKDialogUtils;
import com.alrorel.driverconsigner.utils.CustomDialog;
import com.alrorel.driverconsigner.utils.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class PayActivity extends BaseActivity {
    /**
     * Value of msg.what on messages that the Alipay worker thread posts to aliHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    private PayLocalData payLocalData;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;
    @BindView(R.id.txt_needPayMoney)
    TextView txtNeedPayMoney;
    @BindView(R.id.img_check1)
    ImageView imgCheck1;
    @BindView(R.id.img_check2)
    ImageView imgCheck2;
    @BindView(R.id.txt_yueMoney)
    TextView txtYueMoney;
    @BindView(R.id.img_check3)
    ImageView imgCheck3;
    @BindView(R.id.btn_pay)
    Button btnPay;
    @BindView(R.id.rl_coupon)
    View rlCoupon;
    @BindView(R.id.txt_couponTitle)
    TextView txtCouponTitle;
    @BindView(R.id.txt_couponMoney)
    TextView txtCouponMoney;
    @BindView(R.id.rl_wxPay)
    RelativeLayout rlWxPay;
    @BindView(R.id.rl_aliPay)
    RelativeLayout rlAliPay;
    @BindView(R.id.rl_balancePay)
    RelativeLayout rlBalancePay;
    @BindView(R.id.ll_payTips)
    View llPayTips;
    @BindView(R.id.txt_seeAgreement)
    TextView txtSeeAgreement;

    /**
     * Coupon chosen in CouponSelectActivity, or null; when set, its couponId is added to the pay
     * order request, and its value lowers only the amount shown on screen.
     */
    private Coupon selectCoupon;
    private String intentOrderId;//货主createPayOrder接口的orderId
    private String intentSourceId;//司机createPayOrder接口的sourceId
    /**
     * Amount in yuan as a decimal string; the coupon check parses it with Float and the shipper
     * request with BigDecimal, so it must be numeric or those paths throw.
     */
    private String intentMoney;
    /**
     * Last pay order returned by the server; it is set before any SDK call, so aliHandler can read
     * payOrderNo when the Alipay result arrives.
     */
    private PayInfo payInfo;
    /**
     * Platform code sent as payPlatform: 1 for WeChat, 0 for Alipay, 3 for balance, as set by the
     * three row listeners; it starts at 1, so WeChat is used if no row is tapped.
     */
    int payType = 1;
    /**
     * User info from the server; it stays null until the info request succeeds, and the coupon row
     * checks for that.
     */
    private BltUser bltUser;

    private static final int SDK_AUTH_FLAG = 2;

    /**
     * Created as a field while the activity is built on the main thread, so handleMessage runs
     * there and may update views and start activities.
     */
    @SuppressLint("HandlerLeak")
    private Handler aliHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // msg.obj is the result map returned by payV2 on the worker thread.
                    PayResult aliPayResult = new PayResult((Map<String, String>) msg.obj);
                    String aliResultInfo = aliPayResult.getResult();// 同步返回需要验证的信息
                    String aliResultStatus = aliPayResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(aliResultStatus, "9000")) {
                        // On success it opens the result screen with the pay order number, posts
                        // the four refresh tags so order lists and details reload, and closes this
                        // screen.
                        Intent it1 = new Intent(mContext, PaySuccessActivity.class);
                        it1.putExtra("boolean_pay_result", true);
                        it1.putExtra("boolean_is_ali_pay", true);
                        it1.putExtra("string_pay_order_number", payInfo.payOrderNo);
                        startActivity(it1);
                        EventBus.getDefault().post(true, "refresh_shipper_order");
                        EventBus.getDefault().post(true, "refresh_shipper_order_detail");
                        EventBus.getDefault().post(true, "refresh_driver_order");
                        EventBus.getDefault().post(true, "refresh_driver_order_detail");
                        finish();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        if (TextUtils.equals(aliResultStatus, "6001")) {
                            // For status 6001 the SDK's memo is shown in a dialog and this screen
                            // stays open, so the user can press pay again.
                            AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
                            dialog.setMessage(aliPayResult.getMemo());
                            dialog.setNegativeButton("我知道了", null);
                            dialog.create().show();
                        } else {
                            // Any other status opens the result screen marked as failed, without
                            // an order number, and keeps this screen open behind it.
                            Intent it2 = new Intent(mContext, PaySuccessActivity.class);
                            it2.putExtra("boolean_pay_result", false);
                            it2.putExtra("boolean_is_ali_pay", true);
                            startActivity(it2);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_pay;
    }

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("选择支付方式");
        Intent intent = getIntent();
        // Shipper callers send string_order_id and driver callers send string_source_id; either
        // may be absent, and the amount is shown exactly as received.
        intentOrderId = intent.getStringExtra("string_order_id");
        intentSourceId = intent.getStringExtra("string_source_id");
        intentMoney = intent.getStringExtra("string_money");
        txtNeedPayMoney.setText("￥" + intentMoney);
        // The coupon row is hidden only when this extra exists and is false; without the extra the
        // row stays visible.
        if (intent.hasExtra("boolean_show_coupon")) {
            if (!intent.getBooleanExtra("boolean_show_coupon", true)) {
                rlCoupon.setVisibility(View.GONE);
            }
        }
        txtSeeAgreement.setOnClickListener((View view) -> {
            Intent it = new Intent(mContext, WebViewActivity.class);
            it.putExtra("int_index", 3);
            startActivity(it);
        });

        // This snapshot is cached in the App after a WeChat or Alipay call; the shipper's WeChat
        // retry reopens this screen with its orderId as "string_order_id".
        payLocalData = new PayLocalData();
        payLocalData.money = intentMoney;
        payLocalData.orderId = intentOrderId;
    }

    @Override
    protected void initView() {
        // The guard also catches a tap made before the user info request has returned, or after it
        // failed, because bltUser is still null in both cases.
        rlCoupon.setOnClickListener((View view) -> {
            if (bltUser == null || bltUser.couponNum == 0) {
                ToastUtil.showShort(mContext, "暂无可用优惠劵");
                return;
            }
            Intent it = new Intent(mContext, CouponSelectActivity.class);
            it.putExtra("string_money", intentMoney);
            if (selectCoupon != null) {
                it.putExtra("Domain_coupon", selectCoupon);
            }
            // onActivityResult tells the reply apart by result code (16654 for a chosen coupon,
            // 16655 for a cleared one), not by this request code.
            startActivityForResult(it, 15554);
        });
        // Clears the coupon labels while no coupon is chosen; the info request fills in the count
        // later.
        if (selectCoupon == null) {
            txtCouponTitle.setText("");
            txtCouponMoney.setText("");
        }
        // Each row marks its own check image, clears the other two and sets payType.
        rlWxPay.setOnClickListener((View view) -> {
            imgCheck1.setImageResource(R.drawable.ic_select_press);
            imgCheck2.setImageResource(R.drawable.ic_select_nopress);
            imgCheck3.setImageResource(R.drawable.ic_select_nopress);
            payType = 1;
        });
        rlAliPay.setOnClickListener((View view) -> {
            imgCheck1.setImageResource(R.drawable.ic_select_nopress);
            imgCheck2.setImageResource(R.drawable.ic_select_press);
            imgCheck3.setImageResource(R.drawable.ic_select_nopress);
            payType = 0;
        });
        rlBalancePay.setOnClickListener((View view) -> {
            imgCheck1.setImageResource(R.drawable.ic_select_nopress);
            imgCheck2.setImageResource(R.drawable.ic_select_nopress);
            imgCheck3.setImageResource(R.drawable.ic_select_press);
            payType = 3;
        });
    }

    @Override
    protected void bodyMethod() {
        // The button reads payType and selectCoupon at the moment it is pressed; the dialog opened
        // here is closed by the order request's callbacks.
        btnPay.setOnClickListener((View view) -> {
            CustomDialog.showProgressDialog(mContext, "正在创建支付订单");
            // The package name alone decides whether this build acts as shipper or driver, for
            // both the order request and the info request.
            if (getPackageName().contains("consigner")) {
                createShipperPayOrder(payType);
            } else {
                createDriverPayOrder(payType);
            }
        });
        // The info request closes this loading dialog in both its success and its error callback.
        CustomDialog.showProgressDialog(mContext);
        if (getPackageName().contains("consigner")) {
            getShipperInfoFromServer();
        } else {
            getDriverInfoFromServer();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked and data is read with no null check, so
        // CouponSelectActivity must return an Intent with these codes.
        if (resultCode == 16654) {//选择优惠劵
            selectCoupon = (Coupon) data.getSerializableExtra("Domain_coupon");
            float remain = Float.parseFloat(intentMoney);
            // Example: intentMoney "50" with couponValue 10 gives remain 40 and shows "￥40.00";
            // couponValue 60 is rejected and the coupon is dropped; a value equal to the amount
            // passes and shows "￥0.00".
            if (selectCoupon.couponValue > remain) {
                selectCoupon = null;
                ADKDialogUtils.showTipsDialog(mContext, "支付金额必须大于优惠劵金额");
            } else {
                remain = remain - selectCoupon.couponValue;
                txtNeedPayMoney.setText("￥" + new DecimalFormat("#0.00").format(remain));
                txtCouponMoney.setText("￥" + selectCoupon.couponValue);
                txtCouponTitle.setText("已优惠");
            }
        } else if (resultCode == 16655) {//取消使用优惠劵
            // Restores the original amount and shows the coupon count again; this reads bltUser,
            // which is set once the info request has succeeded.
            selectCoupon = null;
            txtNeedPayMoney.setText("￥" + intentMoney);
            txtCouponTitle.setText("");
            txtCouponMoney.setText(MessageFormat.format("{0}张可用", bltUser.couponNum));
        }
    }

    public void getDriverInfoFromServer() {
        // The sign is computed over the map before "sign" itself is added, so here it covers an
        // empty parameter set.
        Map<String, String> map = new HashMap<>();
        String sign = HttpSignUtil.signParams(map);
        map.put("sign", sign);
        getApiService().getDriverInfo(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            if (response.code == 0) {
                bltUser = response.data;
                // balance is a string of cents: "12345" becomes 123.45 and shows "(剩余￥123.45)",
                // while the exact string "0" gets the fixed text instead.
                if (!bltUser.balance.equals("0")) {
                    double balanceYuan = Double.parseDouble(bltUser.balance) / 100;
                    String balanceText = new DecimalFormat("#0.00").format(balanceYuan);
                    txtYueMoney.setText(MessageFormat.format("(剩余￥{0})", balanceText));
                } else {
                    txtYueMoney.setText("（剩余￥0.00）");
                }
                // The count replaces the empty coupon labels only when it is nonzero; a zero count
                // leaves them blank.
                if (bltUser.couponNum != 0) {
                    txtCouponTitle.setText("");
                    txtCouponMoney.setText(MessageFormat.format("{0}张可用", bltUser.couponNum));
                }
            } else {
                mErrorManager.serverResponseErrorHandler(response.code, response.message);
            }
            CustomDialog.closeProgressDialog();
        }, throwable -> {
            throwable.printStackTrace();
            ToastUtil.showShort(mContext, "网络异常，请稍后再试");
            CustomDialog.closeProgressDialog();
        });
    }

    /**
     * Same flow as getDriverInfoFromServer but against the shipper endpoint; bltUser holds the
     * result for either role.
     */
    public void getShipperInfoFromServer() {
        Map<String, String> map = new HashMap<>();
        String sign = HttpSignUtil.signParams(map);
        map.put("sign", sign);
        getApiService().getShipperInfo(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            if (response.code == 0) {
                bltUser = response.data;
                if (!bltUser.balance.equals("0")) {
                    double balanceYuan = Double.parseDouble(bltUser.balance) / 100;
                    String balanceText = new DecimalFormat("#0.00").format(balanceYuan);
                    txtYueMoney.setText(MessageFormat.format("(剩余￥{0})", balanceText));
                } else {
                    txtYueMoney.setText("（剩余￥0.00）");
                }
                if (bltUser.couponNum != 0) {
                    txtCouponTitle.setText("");
                    txtCouponMoney.setText(MessageFormat.format("{0}张可用", bltUser.couponNum));
                }
            } else {
                mErrorManager.serverResponseErrorHandler(response.code, response.message);
            }
            CustomDialog.closeProgressDialog();
        }, throwable -> {
            throwable.printStackTrace();
            ToastUtil.showShort(mContext, "网络异常，请稍后再试");
            CustomDialog.closeProgressDialog();
        });
    }

    /**
     * 微信支付结果
     *
     * @param pay
     */
    @Subscriber(tag = "finish_pay_activity")
    private void onWxPaySuccess(boolean pay) {
        // Any boolean posted with tag finish_pay_activity closes this screen; the value itself is
        // ignored.
        Log.e(TAG, "收到EventBusKey.finish_pay_activity， 关闭支付页面");
        finish();
    }

    /**
     * Every parameter must be in the map before signParams runs, because sign is added afterwards
     * and covers only the entries already present.
     */
    private void createShipperPayOrder(int payType) {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", intentOrderId);
        // amount is the original intentMoney in cents, not the amount after the coupon, which is
        // sent separately as couponId. Example: "12.5" becomes 1250, and intValue drops any third
        // decimal, so "12.345" becomes 1234.
        map.put("amount", new BigDecimal(intentMoney).movePointRight(2).intValue() + "");
        map.put("payPlatform", payType + "");
        if (selectCoupon != null) {
            map.put("couponId", selectCoupon.couponId + "");
        }
        String sign = HttpSignUtil.signParams(map);
        map.put("sign", sign);
        getApiService().createPayOrderByShipper(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            if (response.code == 0) {
                payInfo = response.data;
                // A balance payment (3) is done at once: like a paid WeChat trade, it ends on the
                // order's detail, which shows the payment, and closes this screen.
                if (payType == 1) {
                    wxPay(response.data);
                } else if (payType == 0) {
                    aliPay(response.data.alipayRequestStr);
                } else if (payType == 3) {
                    ToastUtil.showShort(mContext, "支付成功");
                    EventBus.getDefault().post(true, "refresh_shipper_order");
                    Intent intent = new Intent(mContext, OrderDetailShipperActivity.class);
                    intent.putExtra("string_id", payInfo.orderId);
                    startActivity(intent);
                    finish();
                }
            } else {
                mErrorManager.serverResponseErrorHandler(response.code, response.message);
            }
            CustomDialog.closeProgressDialog();
        }, throwable -> {
            throwable.printStackTrace();
            ToastUtil.showShort(mContext, "网络异常，请稍后再试");
            CustomDialog.closeProgressDialog();
        });
    }

    private void createDriverPayOrder(int payType) {
        Map<String, String> map = new HashMap<>();
        // Driver requests send no amount, and sourceId is included only when it is non-empty.
        if (!TextUtils.isEmpty(intentSourceId)) {
            map.put("sourceId", intentSourceId);
        }
        map.put("payPlatform", payType + "");
        if (selectCoupon != null) {
            map.put("couponId", selectCoupon.couponId + "");
        }
        String sign = HttpSignUtil.signParams(map);
        map.put("sign", sign);
        getApiService().createPayOrderByDriver(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            if (response.code == 0) {
                payInfo = response.data;
                if (payType == 1) {
                    wxPay(response.data);
                } else if (payType == 0) {
                    aliPay(response.data.alipayRequestStr);
                } else if (payType == 3) {
                    // A balance payment goes straight to the result screen; the server amount is
                    // in cents, so 1250 is passed on as "12.5".
                    Intent it1 = new Intent(mContext, PaySuccessActivity.class);
                    it1.putExtra("boolean_pay_result", true);
                    it1.putExtra("string_money", response.data.amount / 100.0f + "");
                    it1.putExtra("string_pay_order_number", response.data.payOrderNo + "");
                    it1.putExtra("string_id", response.data.orderId);
                    startActivity(it1);
                    finish();
                }
            } else {
                mErrorManager.serverResponseErrorHandler(response.code, response.message);
            }
            CustomDialog.closeProgressDialog();
        }, throwable -> {
            throwable.printStackTrace();
            ToastUtil.showShort(mContext, "网络异常，请稍后再试");
            CustomDialog.closeProgressDialog();
        });
    }

    /**
     * 支付宝支付业务
     *
     * @param orderInfo
     */
    private void aliPay(String orderInfo) {
        // 必须异步调用
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the Alipay flow ends, which is why it runs on its own thread;
                // its result map goes to aliHandler instead of touching views from here.
                PayTask alipay = new PayTask((Activity) mContext);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.e("ali msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                aliHandler.sendMessage(msg);
                // This cache write runs on the worker thread after the result message is posted,
                // so it can happen after aliHandler has already acted on the result.
                App.getInstance().setCache("payLocalData", payLocalData);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 微信支付业务
     *
     * @param result
     */
    private void wxPay(PayInfo result) {
        // Each request field is copied unchanged from the server's wxPayRequest; they must match
        // the signature the server computed in sign.
        IWXAPI api = WXAPIFactory.createWXAPI(this, result.wxPayRequest.appid);
        PayReq req = new PayReq();
        req.appId = result.wxPayRequest.appid;
        req.partnerId = result.wxPayRequest.partnerid;
        req.prepayId = result.wxPayRequest.prepayid;
        req.nonceStr = result.wxPayRequest.noncestr;
        req.timeStamp = result.wxPayRequest.timestamp;
        req.packageValue = result.wxPayRequest.wxPackage;
        req.sign = result.wxPayRequest.sign;
        req.extData = "app data"; // optional
        api.sendReq(req);
        // sendReq only hands the request over to WeChat, so the pay order number and local data
        // are stored in App, which outlives this screen; the screen is then closed through
        // finishDelayed(2000).
        App.getInstance().putParam("wx_pay_order_id", result.payOrderNo);
        App.getInstance().setCache("payLocalData", payLocalData);
        finishDelayed(2000);
    }
}
