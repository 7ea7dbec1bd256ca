/*
 * Shows the shipper's profile screen: name, company, balance, coupon count, points, portrait and
 * two count badges, plus tiles that open other screens. initView wires every click target and
 * fades the header in as the scroll view moves. bodyMethod hooks pull-to-refresh to
 * getDataFromServer, and onStart shows the spinner and fetches again each time the fragment
 * starts. The fetched BltUser is kept in bltUser, which the settings and QR handlers read, so
 * before the first successful response they send an empty portrait or do nothing. The pending
 * request lives in mDisposables and is cleared when the view is destroyed.
 */
package com.alrorel.driverconsigner.acfm;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.activity.BalanceActivity;
import com.alrorel.driverconsigner.activity.CouponContainerActivity;
import com.alrorel.driverconsigner.activity.FeedbackActivity;
import com.alrorel.driverconsigner.activity.HelpActivity;
import com.alrorel.driverconsigner.activity.InviteActivity;
import com.alrorel.driverconsigner.activity.OrderContainerShipperActivity;
import com.alrorel.driverconsigner.activity.QRActivity;
import com.alrorel.driverconsigner.activity.SettingActivity;
import com.alrorel.driverconsigner.activity.TalkMineActivity;
import com.alrorel.driverconsigner.base.BaseFragment;
import com.alrorel.driverconsigner.bean.AppUser;
import com.alrorel.driverconsigner.bean.BltUser;
import com.alrorel.driverconsigner.db.AppUserHelper;
import com.alrorel.driverconsigner.http.HttpSignUtil;
import com.alrorel.driverconsigner.manager.SpManager;
import com.alrorel.driverconsigner.manager.SwipeRefreshLayoutManager;
import com.alrorel.driverconsigner.utils.ADKDialogUtils;
import com.alrorel.driverconsigner.utils.ToastUtil;
import com.alrorel.driverconsigner.view.NotifyingScrollView;
import com.facebook.drawee.view.SimpleDraweeView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class MineShipperFragment extends BaseFragment {

	@BindView(R.id.view_head) View layoutHead;
	@BindView(R.id.scrollView) NotifyingScrollView scrollView;
	@BindView(R.id.txt_headTitle) TextView txtHeadTitle;
	@BindView(R.id.txt_rightText) TextView txtRightText;
	@BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout swipeRefreshLayout;

	//个人信息
	@BindView(R.id.img_podsi_portrait) SimpleDraweeView imgPortrait;
	@BindView(R.id.txt_shipperName) TextView txtShipperName;
	@BindView(R.id.txt_shipperCompanyName) TextView txtShipperCompanyName;
	@BindView(R.id.txt_setting) TextView txtSetting;
	@BindView(R.id.txt_balance) TextView txtBalance;
	@BindView(R.id.txt_couponNum) TextView txtCouponNum;
	@BindView(R.id.txt_integral) TextView txtIntegral;
	//订单
	@BindView(R.id.txt_allOrder) TextView txtAllOrder;
	@BindView(R.id.ll_coupon) View llCoupon;
	@BindView(R.id.ll_integral) View llIntegral;
	//订单进度
	@BindView(R.id.ll_orderIndex1) View orderIndex1;
	@BindView(R.id.ll_orderIndex2) View orderIndex2;
	@BindView(R.id.ll_orderIndex3) View orderIndex3;
	@BindView(R.id.ll_orderIndex4) View orderIndex4;
	//钱包
	@BindView(R.id.ll_balance) View llBalance;
	//我的
	@BindView(R.id.rl_helpAndService) View rlHelpAndService;
	@BindView(R.id.rl_feedback) View rlFeedback;
	@BindView(R.id.rl_mineTalk) View rlMineTalk;
	@BindView(R.id.rl_invite) View rlInvite;
	@BindView(R.id.rl_QR) View rlQR;
	//提示徽章
	@BindView(R.id.txt_badgeDoing) TextView txtBadgeDoing;
	@BindView(R.id.txt_badgeTalk) TextView txtBadgeTalk;

	/**
	 * Last profile returned by the server; null until the first successful fetch, and replaced by
	 * every later one.
	 */
	private BltUser bltUser;
	/**
	 * Holds the pending profile request so onDestroyView can cancel it; it is cleared rather than
	 * disposed, so it still accepts new requests when the view is recreated.
	 */
	private final CompositeDisposable mDisposables = new CompositeDisposable();

	@Override
	protected int setLayoutResource() {
		return R.layout.fm_mine_shipper;
	}

	@Override
	protected void initView() {
		// Each order entry opens the same order screen and differs only in the int_index extra: 0
		// for the all-orders link, then 1, 3, 2 and 4 for the four progress tiles in field order.
		txtAllOrder.setOnClickListener(view -> {
			Intent intent = new Intent(mContext, OrderContainerShipperActivity.class);
			intent.putExtra("int_index", 0);
			startActivity(intent);
		});
		orderIndex1.setOnClickListener(view -> {
			Intent intent = new Intent(mContext, OrderContainerShipperActivity.class);
			intent.putExtra("int_index", 1);
			startActivity(intent);
		});
		orderIndex2.setOnClickListener(view -> {
			Intent intent = new Intent(mContext, OrderContainerShipperActivity.class);
			intent.putExtra("int_index", 3);
			startActivity(intent);
		});
		orderIndex3.setOnClickListener(view -> {
			Intent intent = new Intent(mContext, OrderContainerShipperActivity.class);
			intent.putExtra("int_index", 2);
			startActivity(intent);
		});
		orderIndex4.setOnClickListener(view -> {
			Intent intent = new Intent(mContext, OrderContainerShipperActivity.class);
			intent.putExtra("int_index", 4);
			startActivity(intent);
		});
		llCoupon.setOnClickListener(view -> {
			Intent intent = new Intent(mContext, CouponContainerActivity.class);
			startActivity(intent);
		});
		// The points entry opens no screen and only shows a tips dialog.
		llIntegral.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ADKDialogUtils.showTipsDialog(mContext, "近期开放，敬请期待！");
			}
		});
		// The header's right text and the settings row do the same thing; the portrait falls back
		// to an empty string when no profile has loaded yet.
		txtRightText.setOnClickListener(view -> {
			Intent intent = new Intent(mContext, SettingActivity.class);
			intent.putExtra("string_portrait", bltUser != null ? bltUser.face : "");
			startActivity(intent);
		});
		txtSetting.setOnClickListener(view -> {
			Intent intent = new Intent(mContext, SettingActivity.class);
			intent.putExtra("string_portrait", bltUser != null ? bltUser.face : "");
			startActivity(intent);
		});
		llBalance.setOnClickListener(view -> {
			Intent intent = new Intent(mContext, BalanceActivity.class);
			startActivity(intent);
		});
		rlHelpAndService.setOnClickListener(view -> startActivity(new Intent(mContext, HelpActivity.class)));
		rlFeedback.setOnClickListener(view -> {
			Intent intent = new Intent(mContext, FeedbackActivity.class);
			startActivity(intent);
		});
		rlMineTalk.setOnClickListener(view -> startActivity(new Intent(mContext, TalkMineActivity.class)));
		rlInvite.setOnClickListener(view -> startActivity(new Intent(mContext, InviteActivity.class)));
		// The QR screen receives the portrait, name and phone, so taps are ignored until bltUser
		// is set.
		rlQR.setOnClickListener(view -> {
			if (bltUser != null) {
				Intent intent = new Intent(mContext, QRActivity.class);
				intent.putExtra("string_portrait", bltUser.face);
				intent.putExtra("string_name", bltUser.realName);
				intent.putExtra("string_phone_number", bltUser.phone);
				startActivity(intent);
			}
		});
		// The header background and both header texts start fully transparent to match scroll
		// position zero; the listener below then keeps them in step with the scroll.
		layoutHead.getBackground().setAlpha(0);
		txtHeadTitle.setTextColor(Color.argb(0, 255, 255, 255));
		txtRightText.setTextColor(Color.argb(0, 255, 255, 255));
		scrollView.setOnScrollChangedListener((scrollView, l, t, oldl, oldt) -> {
			Log.e(TAG, "left=" + l + ",top=" + t + ",oldLeft=" + oldl + ",oldTop=" + oldt);
			// Up to 200 pixels of scroll the alpha grows linearly, e.g. t = 100 gives 100 / 200 *
			// 255 = 127.5, truncated to 127; past 200 the header stays fully opaque.
			if (t <= 200) {
				int alpha = (int) ((new Float(t)) / (new Float(200)) * 255);
				layoutHead.getBackground().setAlpha(alpha);
				txtHeadTitle.setTextColor(Color.argb(alpha, 255, 255, 255));
				txtRightText.setTextColor(Color.argb(alpha, 255, 255, 255));
			} else {
				layoutHead.getBackground().setAlpha(255);
				txtHeadTitle.setTextColor(Color.argb(255, 255, 255, 255));
				txtRightText.setTextColor(Color.argb(255, 255, 255, 255));
			}
		});
	}

	@Override
	protected void bodyMethod() {
		SwipeRefreshLayoutManager.initSwipeRefreshLayout(swipeRefreshLayout);
		swipeRefreshLayout.setOnRefreshListener(() -> getDataFromServer());
	}

	@Override public void onStart() {
		super.onStart();
		// The spinner is shown before the request starts; both result callbacks in
		// getDataFromServer turn it off again.
		SwipeRefreshLayoutManager.refresh(mContext, swipeRefreshLayout, true);
		getDataFromServer();
	}

	@Override public void onDestroyView() {
		// Cancelling the pending request before the base class tears down the view keeps a late
		// response from writing to views that are gone.
		mDisposables.clear();
		super.onDestroyView();
	}

	public void getAuthStatus() {
		Map<String, String> params = new HashMap<>();
		getApiService().isAuth(params).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(response -> {
							int code = response.code;
						},
						Throwable::printStackTrace);
	}

	/**
	 * Requests the shipper's profile on an io thread and applies it on the main thread. Code 0
	 * fills every field, any other code goes to mErrorManager, and a thrown error shows a network
	 * toast. Every outcome stops the refresh spinner.
	 */
	public void getDataFromServer() {
		Map<String, String> params = new HashMap<>();
		// The signature is computed over the still-empty map and put in afterwards, so the sign
		// value never covers itself.
		String sign = HttpSignUtil.signParams(params);
		params.put("sign", sign);
		mDisposables.add(getApiService().getShipperInfo(params).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(response -> {
							if (response.code == 0) {
								bltUser = response.data;
								txtShipperName.setText(bltUser.realName);
								txtHeadTitle.setText(bltUser.realName);
								txtShipperCompanyName.setText(bltUser.companyName);
								// The last two digits of the balance string become the part after
								// the point. It is left-padded to at least three digits first, so
								// "5" becomes "005" and shows 0.05元, and "12345" shows 123.45元. A
								// balance of exactly "0" skips this and shows 0元.
								if (!bltUser.balance.equals("0")) {
									//在末两位前插入小数点
									String balance = bltUser.balance;
									while (balance.length() < 3) {
										balance = "0" + balance;
									}
									String yuan = balance.substring(0, balance.length() - 2);
									String fen = balance.substring(balance.length() - 2);
									txtBalance.setText(yuan + "." + fen + "元");
								} else {
									txtBalance.setText("0元");
								}
								txtCouponNum.setText(bltUser.couponNum + "张");
								txtIntegral.setText(bltUser.integral);
								imgPortrait.setImageURI(Uri.parse(bltUser.face));
								// The badges use INVISIBLE rather than GONE, so they keep their
								// layout space. The count is turned into a String because
								// setText(int) would treat it as a resource id.
								if (bltUser.ongoingNum == 0) {
									txtBadgeDoing.setVisibility(View.INVISIBLE);
								} else {
									txtBadgeDoing.setVisibility(View.VISIBLE);
									txtBadgeDoing.setText("" + bltUser.ongoingNum);
								}
								if (bltUser.waitEvalNum == 0) {
									txtBadgeTalk.setVisibility(View.INVISIBLE);
								} else {
									txtBadgeTalk.setVisibility(View.VISIBLE);
									txtBadgeTalk.setText("" + bltUser.waitEvalNum);
								}
								// Phone, name and portrait are saved to mSetting through
								// SpManager, and a user record of id, name and face is inserted
								// through AppUserHelper.
								SpManager.saveUserMineInfo(mSetting, bltUser.phone, bltUser.realName,
										bltUser.face);
								AppUser user =
										new AppUser(response.data.userId, response.data.realName, response.data.face);
								AppUserHelper.getInstance().insertOne(user);
							} else {
								mErrorManager.serverResponseErrorHandler(response.code, response.message);
							}
							// This field is set to null when the bindings are cleared, so it is
							// checked before use.
							if (swipeRefreshLayout != null) {
								swipeRefreshLayout.setRefreshing(false);
							}
						},
						throwable -> {
							throwable.printStackTrace();
							ToastUtil.showShort(mContext, "网络异常，请稍后再试");
							if (swipeRefreshLayout != null) {
								swipeRefreshLayout.setRefreshing(false);
							}
						}));
	}
}
