/*
 * Shows the outcome of a payment from the extras it was started with. A failed payment is drawn at
 * once with a retry button, and a WeChat success is drawn from the amount passed in. An Alipay
 * success is first checked by querying the server, and only a confirmed trade is drawn, using the
 * order id and amount from the response. Drawing a success also posts tagged EventBus events for
 * refreshing lists and details and for closing the pay screen. The query subscription is kept in a
 * field so onDestroy can cancel it.
 */
package com.alrorel.driverconsigner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.base.BaseActivity;
import com.alrorel.driverconsigner.http.HttpSignUtil;
import com.alrorel.driverconsigner.utils.CustomDialog;
import com.alrorel.driverconsigner.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * 支付结果页，区分支付成功、支付失败
 */
public class PaySuccessActivity extends BaseActivity {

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
   * These are copied from the launching intent in initView. intentOrderId is replaced by the order
   * id from the Alipay query response before the success view reads it.
   */
  private boolean intentPayResult, intentIsAliPay;
  private String intentPayNO, intentOrderId;
  /**
   * Holds the pending Alipay query so onDestroy can dispose it and stop its callbacks from
   * touching views after the activity is gone.
   */
  private Disposable queryDisposable;

  @Override
  protected void initHeadView(Bundle savedInstanceState) {
    // The header back icon and the bottom button both start with the shared back listener, and
    // each result path later replaces the button's listener.
    imgBack.setOnClickListener(headBackListener);
    txtHeadTitle.setText("支付结果");
    btnOk.setOnClickListener(headBackListener);

    // INVISIBLE keeps the block's layout space while it stays hidden until a failure or a
    // confirmed success shows it. If the Alipay query reports a non-success status or fails, the
    // block stays hidden.
    llPayResult.setVisibility(View.INVISIBLE);
  }

  @Override
  protected int setShowContentView(Bundle savedInstanceState) {
    return R.layout.ac_pay_success;
  }

  @Override
  protected void initView() {
    Intent intent = getIntent();
    // Missing boolean extras default to false, so a launch without "boolean_pay_result" is treated
    // as a failed payment.
    intentPayResult = intent.getBooleanExtra("boolean_pay_result", false);
    intentIsAliPay = intent.getBooleanExtra("boolean_is_ali_pay", false);
    intentPayNO = intent.getStringExtra("string_pay_order_number");
    intentOrderId = intent.getStringExtra("string_id");

    if (intentPayResult) {
      // 支付成功
      if (intentIsAliPay) {
        // 支付宝，调起查询接口
        CustomDialog.showProgressDialog(mContext);
        queryAliPayTrade(intentPayNO);
      } else {
        // 微信支付
        showBuyOrderSuccess(intent.getStringExtra("string_money"));
      }
    } else {
      // 支付失败
      imgStatus.setImageResource(R.drawable.ic_wx_pay_error);
      txtInfo.setText("支付失败");
      txtInfo.setTextColor(ContextCompat.getColor(mContext, R.color.pay_red));
      txtInfo2.setText("支付遇到问题，请尝试重新支付");
      txtPayMoney.setVisibility(View.GONE);
      btnOk.setText("重新支付");
      btnOk.setBackgroundResource(R.drawable.btn_corners_gradient_4dp);

      // Replaces the back listener set in initHeadView, so the button restarts payment instead of
      // only closing this screen.
      btnOk.setOnClickListener(view -> {
        // 重新支付
        startActivity(new Intent(mContext, OrderContainerDriverActivity.class));
        finish();
      });
      llPayResult.setVisibility(View.VISIBLE);
    }
  }

  @Override
  protected void bodyMethod() {

  }

  @Override
  protected void onDestroy() {
    // Disposing is skipped when no query was started (the non-Alipay paths) or when it has already
    // finished.
    if (queryDisposable != null && !queryDisposable.isDisposed()) {
      queryDisposable.dispose();
    }
    super.onDestroy();
  }

  // 支付成功之后的显示结果
  private void showBuyOrderSuccess(String money) {

    // Fills in the success state. money is shown as given after a yuan sign, so the caller decides
    // its format; on the Alipay path it is a float string such as "12.5".
    imgStatus.setImageResource(R.drawable.ic_wx_pay_success);
    txtInfo.setText("支付成功");
    txtInfo.setTextColor(ContextCompat.getColor(mContext, R.color.pay_green));
    txtInfo2.setVisibility(View.GONE);
    txtPayMoney.setText("￥" + money);
    btnOk.setText("查看订单");
    btnOk.setBackgroundResource(R.drawable.btn_corners_gradient_green_4dp);

    // 去 订单详情，刷新列表
    btnOk.setOnClickListener(view -> {
      // Opens the order detail for intentOrderId, which on the Alipay path is the id returned by
      // the query, and then closes this screen.
      Intent intent = new Intent(mContext, OrderDetailDriverActivity.class);
      intent.putExtra("string_id", intentOrderId);
      startActivity(intent);
      finish();
    });

    // Each event is posted with a true payload under a string tag, and only subscribers registered
    // under exactly the same tag receive it.
    EventBus.getDefault().post(true, "refresh_shipper_order");                  // 刷新 发货方 列表
    EventBus.getDefault().post(true, "refresh_shipper_order_detail");     // 刷新 发货方 详情
    EventBus.getDefault().post(true, "refresh_driver_order");                    // 刷新 承运方 列表
    EventBus.getDefault().post(true, "refresh_driver_order_detail");              // 刷新 承运方 详情

    // Only the success drawing posts this tag; the failure path does not.
    EventBus.getDefault().post(true, "finish_pay_activity");

    llPayResult.setVisibility(View.VISIBLE);
  }

  // 去支付宝查询订单
  private void queryAliPayTrade(String payNo) {
    Map<String, String> map = new HashMap<>();
    map.put("payOrderNo", payNo);
    // The sign is computed from the map while it holds only payOrderNo and is added afterwards, so
    // the sign is not part of its own input.
    map.put("sign", HttpSignUtil.signParams(map));
    queryDisposable = getApiService()
        .queryAliPayTrade(map)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(response -> {
          // Only code 0 counts as success; any other code goes to the shared error handler along
          // with the server message.
          if (response.code == 0) {
            if (response.data.tradeStatus.equals("TRADE_SUCCESS")) {
              // 支付宝支付成功
              ToastUtil.showShort(mContext, "支付成功");
              // On this path the four refresh events are posted here and then again inside
              // showBuyOrderSuccess.
              EventBus.getDefault().post(true, "refresh_shipper_order");
              EventBus.getDefault().post(true, "refresh_shipper_order_detail");
              EventBus.getDefault().post(true, "refresh_driver_order");              // 刷新 承运方 列表
              EventBus.getDefault().post(true, "refresh_driver_order_detail");        // 刷新 承运方 详情
              // 显示支付结果
              intentOrderId = response.data.orderId;
              // totalAmount is divided by 100 before display. For example, "1250" becomes 12.5 and
              // shows as "￥12.5", and "100" becomes 1.0 and shows as "￥1.0".
              float result = Float.parseFloat(response.data.totalAmount);
              result = result / 100;
              showBuyOrderSuccess(result + "");

            } else {
              // 如果不是 支付成功，弹出提示框
              AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
              builder.setMessage("支付失败，请联系客服进行查询");
              AlertDialog alertDialog = builder.create();
              alertDialog.show();
            }
          } else {
            mErrorManager.serverResponseErrorHandler(response.code, response.message);
          }
          // Runs in every server-response branch, including after the non-success dialog is shown.
          CustomDialog.closeProgressDialog();
        }, throwable -> {
          throwable.printStackTrace();
          // RxJava also routes exceptions thrown inside the success callback here, such as a
          // failed parse of totalAmount, so they show the same toast and close the dialog.
          ToastUtil.showShort(mContext, "网络异常，请稍后再试");
          CustomDialog.closeProgressDialog();
        });
  }
}
