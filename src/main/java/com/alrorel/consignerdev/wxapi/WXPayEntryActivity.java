/*
 * Shows the result of a WeChat Pay payment and lets the user retry or open the paid order. The SDK
 * reads the payment response from the launching intent in initHeadView, or from a later intent in
 * onNewIntent, and calls back onResp. A zero error code starts queryWxPayTrade, which asks the
 * server for the trade status and fills in the result panel on the main thread. Any other code
 * shows a failure panel at once. A successful trade also posts refresh events for other screens.
 */
package com.alrorel.consignerdev.wxapi;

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
import com.alrorel.driverconsigner.activity.OrderDetailShipperActivity;
import com.alrorel.driverconsigner.activity.PayActivity;
import com.alrorel.driverconsigner.app.App;
import com.alrorel.driverconsigner.base.BaseActivity;
import com.alrorel.driverconsigner.bean.PayLocalData;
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
 * Registered as the SDK's event handler, so onResp runs during the handleIntent calls made here.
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
	private IWXAPI api;

	@Override
	protected void initHeadView(Bundle savedInstanceState) {
		imgBack.setOnClickListener(headBackListener);
		txtHeadTitle.setText("支付结果");


		btnOk.setOnClickListener(v -> {
			finish();
		});

		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		// The SDK calls onResp from within this call when the intent carries a payment response.
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void initView() {

	}

	@Override
	protected int setShowContentView(Bundle savedInstanceState) {
		return R.layout.wx_pay_result;
	}

	@Override
	protected void bodyMethod() {
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls return it, then hands it to the SDK
		// because a result can arrive on an existing instance; api must already have been set by
		// initHeadView.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		Log.e(TAG, "onPayFinish, errCode = " + resp.errCode);
		// Zero is only a client-side success and is checked with the server first; any other code
		// goes straight to the failure panel.
		if (resp.errCode == 0) {//正确响应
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
			btnOk.setOnClickListener(v -> {
				// Retry reopens the payment screen with the amount and order id from the object
				// cached under "payLocalData", which must be present when the button is clicked.
				PayLocalData locaPayData = (PayLocalData) App.getInstance().getCache4Key("payLocalData");
				Intent intent = new Intent(mContext, PayActivity.class);
				intent.putExtra("string_money", locaPayData.money);
				intent.putExtra("string_order_id", locaPayData.orderId);
				startActivity(intent);
				finish();
			});
		}
	}

	/**
	 * 同步微信订单状态
	 */
	private void queryWxPayTrade() {
		Map<String, Object> params = new HashMap<>();
		params.put("payOrderNo", App.getInstance().getParam("wx_pay_order_id"));
		// The sign is computed before it is added, so it covers only the entries present at this
		// point, here just payOrderNo.
		params.put("sign", HttpSignUtil.signParams(params));
		getApiService()
				.queryWxPayTrade(params)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(response -> {
					// A nonzero server code goes to the shared error handler, and the result panel
					// is not filled in.
					if (response.code == 0) {
						if (response.data.tradeStatus.equals("SUCCESS")) {
							llPayResult.setVisibility(View.VISIBLE);
							imgStatus.setImageResource(R.drawable.ic_wx_pay_success);
							txtInfo.setText("支付成功");
							txtInfo.setTextColor(ContextCompat.getColor(mContext, R.color.pay_green));
							txtInfo2.setVisibility(View.GONE);
							// The amount is divided by 100 for display: 1999 gives "￥19.99", while
							// 1000 gives "￥10.0".
							float money = (float) response.data.totalAmount / 100;
							txtPayMoney.setText("￥" + money);
							btnOk.setText("查看订单");
							btnOk.setBackgroundResource(R.drawable.btn_corners_gradient_green_4dp);
							btnOk.setOnClickListener(v -> {
								Intent intent = new Intent(mContext, OrderDetailShipperActivity.class);
								intent.putExtra("string_id", response.data.orderId);
								startActivity(intent);
								finish();
							});
							ToastUtil.showShort(mContext, "支付成功");
							// Posts true under five tags for screens subscribed to them.
							EventBus.getDefault().post(true, "refresh_shipper_order");//发送者 刷新订单
							EventBus.getDefault().post(true, "refresh_shipper_order_detail");//发送者 刷新订单详情
							EventBus.getDefault().post(true, "refresh_driver_order");//司机者 刷新订单
							EventBus.getDefault().post(true, "refresh_driver_order_detail");//司机者 刷新订单详情
							EventBus.getDefault().post(true, "finish_pay_activity");//标记已经支付成功
						} else {
							// A status other than SUCCESS shows the failure panel, but here the
							// button only closes this screen.
							imgStatus.setImageResource(R.drawable.ic_wx_pay_error);
							txtInfo.setText("支付失败");
							txtInfo.setTextColor(ContextCompat.getColor(mContext, R.color.pay_red));
							txtInfo2.setText("支付遇到问题，请尝试重新支付");
							txtPayMoney.setVisibility(View.GONE);
							btnOk.setText("重新支付");
							btnOk.setBackgroundResource(R.drawable.btn_corners_gradient_4dp);
							btnOk.setOnClickListener(v -> {
								finish();
							});
						}
						llPayResult.setVisibility(View.VISIBLE);
					} else {
						mErrorManager.serverResponseErrorHandler(response.code, response.message);
					}
					// Both callbacks close the progress dialog opened in onResp.
					CustomDialog.closeProgressDialog();

				}, throwable -> {
					throwable.printStackTrace();
					ToastUtil.showShort(mContext, "网络异常，请稍后再试");
					CustomDialog.closeProgressDialog();
				});
	}
}
