/*
 * Shows the outcome of a WeChat payment and confirms it with the server. The WeChat SDK hands its
 * response to onResp, either from the launching intent in initHeadView or from a later intent in
 * onNewIntent. A nonzero client error code shows failure at once, with a retry button that reopens
 * PayActivity using payment data cached in App. A zero code starts a signed server query, keyed by
 * the pay order number held in App, and the layout is filled only from the server's answer. A
 * confirmed success also posts EventBus events so that order screens refresh and the pay screen
 * closes.
 */
package com.alrorel.consigner.wxapi;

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

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

	private IWXAPI api;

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

	@Override
	protected int setShowContentView(Bundle savedInstanceState) {
		return R.layout.wx_pay_result;
	}

	@Override
	protected void initHeadView(Bundle savedInstanceState) {
		imgBack.setOnClickListener(headBackListener);
		txtHeadTitle.setText("支付结果");

		btnOk.setOnClickListener(v -> finish());

		// The handle is created here and kept in a field, so onNewIntent relies on this method
		// having run first.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void bodyMethod() {

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent means that later getIntent calls see the newest WeChat
		// response, not the one that launched the activity.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		Log.e(TAG, "onPayFinish, errCode = " + resp.errCode);
		// A zero code is only the client's report, so success is not shown yet. The progress
		// dialog opened here is closed in both callbacks of the server query.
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
			// Retrying expects the amount and order id to have been cached under "payLocalData"
			// before payment started. A new PayActivity is opened with them and this screen is
			// closed.
			btnOk.setOnClickListener(v -> {
				PayLocalData cache4Key = (PayLocalData) App.getInstance().getCache4Key("payLocalData");
				Intent intent = new Intent(mContext, PayActivity.class);
				intent.putExtra("string_money", cache4Key.money);
				intent.putExtra("string_order_id", cache4Key.orderId);
				startActivity(intent);
				finish();
			});
		}
	}

	private void queryWxPayTrade() {
		Map params = new HashMap<>();
		params.put("payOrderNo", App.getInstance().getParam("wx_pay_order_id"));
		// The signature is computed over the map as it is at this point, which holds only
		// payOrderNo, so the signed fields must be put in before this line and "sign" added last.
		params.put("sign", HttpSignUtil.signParams(params));

		// The request runs on the IO scheduler and its results are delivered on the main thread,
		// so the callbacks can update views directly.
		getApiService().queryWxPayTrade(params)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(response -> {
					if (response.code == 0) {
						if (response.data.tradeStatus.equals("SUCCESS")) {
							llPayResult.setVisibility(View.VISIBLE);
							imgStatus.setImageResource(R.drawable.ic_wx_pay_success);
							txtInfo.setText("支付成功");
							txtInfo.setTextColor(ContextCompat.getColor(mContext, R.color.pay_green));
							txtInfo2.setVisibility(View.GONE);

							// totalAmount is taken to be in cents. For example, 1250 becomes 12.5
							// and is shown as "￥12.5".
							float money = response.data.totalAmount / 100f;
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
							// Each event posts the value true under its own tag. Subscribers
							// registered under these tags refresh shipper and driver order lists
							// and details, and close the pay screen.
							EventBus.getDefault().post(true, "refresh_shipper_order");
							EventBus.getDefault().post(true, "refresh_shipper_order_detail");
							EventBus.getDefault().post(true, "refresh_driver_order");
							EventBus.getDefault().post(true, "refresh_driver_order_detail");
							EventBus.getDefault().post(true, "finish_pay_activity");
						} else {
							imgStatus.setImageResource(R.drawable.ic_wx_pay_error);
							txtInfo.setText("支付失败");
							txtInfo.setTextColor(ContextCompat.getColor(mContext, R.color.pay_red));
							txtInfo2.setText("支付遇到问题，请尝试重新支付");
							txtPayMoney.setVisibility(View.GONE);
							btnOk.setText("重新支付");
							btnOk.setBackgroundResource(R.drawable.btn_corners_gradient_4dp);
							// Unlike the retry button in onResp, this button only closes the
							// screen.
							btnOk.setOnClickListener(v -> finish());
						}
						// The result layout is shown for both SUCCESS and any other trade status.
						llPayResult.setVisibility(View.VISIBLE);
					} else {
						// A nonzero server code goes to the shared error handler, and the result
						// layout stays hidden.
						mErrorManager.serverResponseErrorHandler(response.code, response.message);
					}
					CustomDialog.closeProgressDialog();
				}, throwable -> {
					// On a network failure the user gets only a toast, and no result is shown.
					throwable.printStackTrace();
					ToastUtil.showShort(mContext, "网络异常，请稍后再试");
					CustomDialog.closeProgressDialog();
				});
	}
}
