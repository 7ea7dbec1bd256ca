/*
 * Shows the outcome of a WeChat payment. The WeChat SDK reads the result from the launching intent
 * (in initHeadView) or a later one (in onNewIntent) and calls back onResp. A non-zero code fills
 * the result panel with a failure at once. Code 0 instead shows a progress dialog and asks the
 * app's server for the trade status, so only the server's answer decides what is shown. A
 * confirmed success also posts EventBus events so other screens can react.
 */
package com.alrorel.driverdev.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alrorel.driver.R;
import com.alrorel.driverconsigner.activity.OrderContainerDriverActivity;
import com.alrorel.driverconsigner.activity.OrderDetailDriverActivity;
import com.alrorel.driverconsigner.app.App;
import com.alrorel.driverconsigner.base.BaseActivity;
import com.alrorel.driverconsigner.http.HttpSignUtil;
import com.alrorel.driverconsigner.utils.CustomDialog;
import com.alrorel.driverconsigner.utils.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * 微信支付结果页面
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;
    @BindView(R.id.img_status)
    ImageView imgStatus;
    @BindView(R.id.txt_info)
    TextView txtInfo;
    @BindView(R.id.txt_info2)
    TextView txtInfo2;
    @BindView(R.id.txt_payMoney)
    TextView txtPayMoney;
    @BindView(R.id.ll_payResult)
    View llPayResult;
    @BindView(R.id.btn_ok)
    Button btnOk;

    /**
     * Created in initHeadView and reused by onNewIntent to handle later result intents.
     */
    private IWXAPI api;

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.wx_pay_result;
    }

    @Override
    protected void bodyMethod() {
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("支付结果");

        // Default action just closes the screen; onResp and the query result replace this listener
        // according to the outcome.
        btnOk.setOnClickListener(v -> finish());

        // The API must exist before handleIntent, which parses the WeChat result carried by the
        // launching intent and dispatches it to onResp or onReq on this activity.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() pointing at the newest result intent instead of the one that
        // first started the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.e(TAG, "onPayFinish, errCode = " + resp.errCode);

        // The client-side code 0 is not treated as final; the trade is queried from the server
        // before success is shown, while every other code goes straight to the failure panel.
        if (resp.errCode == 0) {
            CustomDialog.showProgressDialog(mContext);
            queryWxPayTrade();
        } else {
            llPayResult.setVisibility(View.VISIBLE);
            imgStatus.setImageResource(R.drawable.ic_wx_pay_error);
            txtInfo.setText("支付失败");
            txtInfo.setTextColor(ContextCompat.getColor(mContext, R.color.pay_red));
            txtInfo2.setText("支付遇到问题，请尝试重新支付");
            txtPayMoney.setVisibility(View.GONE);
            btnOk.setText("重新支付");
            btnOk.setBackgroundResource(R.drawable.btn_corners_gradient_4dp);
            // Retrying from here opens the driver order container screen and closes this one.
            btnOk.setOnClickListener(v -> {
                startActivity(new Intent(mContext, OrderContainerDriverActivity.class));
                finish();
            });
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    /**
     * 主动查询
     */
    private void queryWxPayTrade() {
        // The order number is read from app-wide params, so it must be stored there before payment
        // starts; the signature is computed over a map holding only payOrderNo and added
        // afterwards, so sign is not itself signed.
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("payOrderNo", App.getInstance().getParam("wx_pay_order_id"));
        queryMap.put("sign", HttpSignUtil.signParams(queryMap));
        // The request runs on the IO scheduler and both callbacks run on the main thread, since
        // they update views.
        getApiService().queryWxPayTrade(queryMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.code == 0) {
                        if (response.data.tradeStatus.equals("SUCCESS")) {//支付成功
                            imgStatus.setImageResource(R.drawable.ic_wx_pay_success);
                            txtInfo.setText("支付成功");
                            txtInfo.setTextColor(ContextCompat.getColor(mContext, R.color.pay_green));
                            txtInfo2.setVisibility(View.GONE);
                            // The amount is divided by 100 for display, so 1250 becomes 12.5f and
                            // shows as ￥12.5, and 1200 shows as ￥12.0.
                            float payMoney = response.data.totalAmount / 100.0f;
                            txtPayMoney.setText("￥" + payMoney);
                            btnOk.setText("查看订单");
                            btnOk.setBackgroundResource(R.drawable.btn_corners_gradient_green_4dp);
                            btnOk.setOnClickListener(v -> {
                                Intent intent = new Intent(mContext, OrderDetailDriverActivity.class);
                                // The order id from the server response tells the detail screen
                                // which order to open.
                                intent.putExtra("string_id", response.data.orderId);
                                startActivity(intent);
                                finish();
                            });
                            // Events are delivered by string tag with payload true; subscribers
                            // match on the tag, so a renamed tag silently stops delivery.
                            EventBus.getDefault().post(true, "refresh_shipper_order");
                            EventBus.getDefault().post(true, "refresh_shipper_order_detail");
                            EventBus.getDefault().post(true, "refresh_driver_order");
                            EventBus.getDefault().post(true, "refresh_driver_order_detail");
                            EventBus.getDefault().post(true, "finish_pay_activity");
                        } else {//支付失败
                            imgStatus.setImageResource(R.drawable.ic_wx_pay_error);
                            txtInfo.setText("支付失败");
                            txtInfo.setTextColor(ContextCompat.getColor(mContext, R.color.pay_red));
                            txtInfo2.setText("支付遇到问题，请尝试重新支付");
                            txtPayMoney.setVisibility(View.GONE);
                            btnOk.setText("重新支付");
                            btnOk.setBackgroundResource(R.drawable.btn_corners_gradient_4dp);
                            // Unlike the failure path in onResp, this retry only closes the
                            // screen.
                            btnOk.setOnClickListener(v -> finish());
                        }
                        // The panel is shown for either trade status only when the server answers
                        // code 0; other codes go to the shared error handler and leave it hidden.
                        llPayResult.setVisibility(View.VISIBLE);
                    } else {
                        mErrorManager.serverResponseErrorHandler(response.code, response.message);
                    }
                    // The progress dialog opened in onResp is closed on every path: a trade
                    // result, a server error code, or a network failure.
                    CustomDialog.closeProgressDialog();
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                });
    }
}
