/*
 * Lets the user withdraw wallet money to a bound bank card. getBalance loads the withdrawable
 * balance in cents when the body is built. getBankInfo loads the card on the first onStart and
 * again on the next onStart after a refresh_bank_card_info event. The withdraw button checks the
 * input, card and balance, converts yuan to cents and calls withdraw. bankCard and balance stay
 * null until their responses arrive, and the click handlers check for that.
 */
package com.alrorel.driverconsigner.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.base.BaseActivity;
import com.alrorel.driverconsigner.bean.BankCard;
import com.alrorel.driverconsigner.bean.MyBalance;
import com.alrorel.driverconsigner.http.HttpSignUtil;
import com.alrorel.driverconsigner.manager.SpManager;
import com.alrorel.driverconsigner.utils.ADKSystemUtils;
import com.alrorel.driverconsigner.utils.BankUtil;
import com.alrorel.driverconsigner.utils.CustomDialog;
import com.alrorel.driverconsigner.utils.ToastUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 钱包提现
 */

public class BalanceWithdrawActivity extends BaseActivity {
	
	@BindView(R.id.img_back)
	ImageView imgBack;
	@BindView(R.id.txt_headTitle)
	TextView txtHeadTitle;
	@BindView(R.id.img_bankLogo)
	SimpleDraweeView imgBankLogo;
	@BindView(R.id.txt_bankInfo)
	TextView txtBankInfo;
	@BindView(R.id.txt_callService)
	TextView txtCallService;
	@BindView(R.id.ll_addBankCard)
	LinearLayout llAddBankCard;
	@BindView(R.id.txt_withdrawAll)
	TextView txtWithdrawAll;
	@BindView(R.id.edit_withdrawMoney)
	EditText editWithdrawMoney;
	@BindView(R.id.txt_usableMoney)
	TextView txtUsableMoney;
	@BindView(R.id.btn_withdraw)
	Button btnWithdraw;
	/**
	 * Null until getBankInfo succeeds, and still null when no card is bound. The card row and the
	 * withdraw button both branch on it.
	 */
	private BankCard bankCard;
	private String usableMoney;
	/**
	 * Starts true so the first onStart loads the card. The refresh_bank_card_info event sets it
	 * back to true so the next onStart reloads the card.
	 */
	private boolean refreshData = true;
	/**
	 * Holds the balance as a string of cents and is set by getBalance.
	 */
	private MyBalance balance;
	
	@Override
	protected int setShowContentView(Bundle savedInstanceState) {
		return R.layout.ac_balance_withdraw;
	}
	@Override
	protected void initHeadView(Bundle savedInstanceState) {
		imgBack.setOnClickListener(headBackListener);
		txtHeadTitle.setText("提现");
	}
	@Override
	protected void initView() {
		// With no card, the row opens the add-card screen. Otherwise it opens the bound card's
		// details.
		llAddBankCard.setOnClickListener(v -> {
			if (bankCard == null) {
				startActivity(new Intent(mContext, BalanceAddBankCardActivity.class));
			} else {
				Intent intent = new Intent(mContext, BankInfoActivity.class);
				intent.putExtra("Domain_BankCard", bankCard);
				startActivity(intent);
			}
		});
		txtCallService.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dials the service number read from the stored settings.
				ADKSystemUtils.callNumberDIAL(mContext, SpManager.getApp7788Info4ServicePhone(mSetting));
			}
		});
		txtWithdrawAll.setOnClickListener(v -> {
			if (balance == null) {
				return;
			}
			// Fills in the whole balance in yuan, so "12345" cents becomes 123.45. The double's
			// own text is used, so 5000 cents shows as 50.0.
			double floatBalance = Double.parseDouble(balance.balance) / 100;
			editWithdrawMoney.setText("" + floatBalance);
		});
		btnWithdraw.setOnClickListener(v -> {
			// Checks run in this order: empty amount, no bound card, balance not yet loaded,
			// unparsable amount, then amount over the balance. Nothing is sent after the first
			// failure.
			String money = editWithdrawMoney.getText().toString().trim();
			if (TextUtils.isEmpty(money)) {
				ADKSystemUtils.hideKeyboard((Activity) mContext);
				ToastUtil.showShort(mContext, "请输入提现金额");
				return;
			}
			if (bankCard == null || TextUtils.isEmpty(bankCard.bankCardNo)){
				ADKSystemUtils.hideKeyboard((Activity) mContext);
				ToastUtil.showShort(mContext, "请绑定银行卡");
				return;
			}
			if (balance == null) {
				return;
			}
			// balance is kept in cents, the entered amount is in yuan
			double floatSystemMoney = Double.parseDouble(balance.balance) / 100;
			BigDecimal amount;
			try {
				// BigDecimal rejects text such as "1.2.3" with NumberFormatException, which gets
				// the same toast as an empty amount.
				amount = new BigDecimal(money);
			} catch (NumberFormatException e) {
				ToastUtil.showShort(mContext, "请输入提现金额");
				return;
			}
			// The comparison is in yuan. With a balance of "10000" cents, 100.00 passes and 100.01
			// is refused.
			if (amount.doubleValue() > floatSystemMoney){
				ToastUtil.showShort(mContext, "您的提现金额超过了您的余额");
				return;
			}
			if (!TextUtils.isEmpty(money)) {
				CustomDialog.showProgressDialog(mContext, "正在申请提现");
				// Back to cents for the server, e.g. 50.5 becomes 5050; anything below a cent is
				// cut off by intValue.
				int newMonthMoney = amount.movePointRight(2).intValue();
				// The cents are sent as a plain integer string, and withdraw passes that same
				// string on to the result screen.
				withdraw("" + newMonthMoney);
			}
		});
	}
	@Override
	protected void bodyMethod() {
		getBalance();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// The progress dialog opened here is closed by whichever getBankInfo callback runs.
		if (refreshData) {
			CustomDialog.showProgressDialog(mContext);
			getBankInfo();
			refreshData = false;
		}
	}
	public void getBankInfo() {
		Map<String, String> map = new HashMap<>();
		// Only the signature is sent, computed over an otherwise empty map.
		map.put("sign", HttpSignUtil.signParams(map));
		getApiService().getBankInfo(map)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(response -> {
					if (response.code == 0) {
						bankCard = response.data;
						String bankNo = "";
						// no card bound: the server answers no data
						if (bankCard != null && !TextUtils.isEmpty(bankCard.bankCardNo)) {
							int bankCardNoLength = bankCard.bankCardNo.length();
							// Keeps the last four digits, so a 16-digit number yields characters
							// 12 to 15. These are shown after the bank name in parentheses.
							bankNo = bankCard.bankCardNo.substring(bankCardNoLength - 4, bankCardNoLength);
							String userAddress = MessageFormat.format("{0}({1})", bankCard.bankName, bankNo);
							txtBankInfo.setText(userAddress);
							// The logo is looked up from the bank name derived from the card
							// number, cut just after "银行", so "中国银行借记卡" gives "中国银行". That name
							// picks an asset under bank/, and any miss falls back to
							// default_image.
							String bankName = BankUtil.getNameOfBank(bankCard.bankCardNo);
							if (!TextUtils.isEmpty(bankName)) {
								String bankStr = bankName.substring(0, bankName.indexOf("银行") + 2);
								String fileName = BankUtil.getBankLogo(bankStr);
								if (!TextUtils.isEmpty(fileName)){
									imgBankLogo.setImageURI(Uri.parse("asset:///bank/" + fileName));
								} else {
									imgBankLogo.setImageURI(Uri.parse("res:///" + R.drawable.default_image));
								}
							} else {
								imgBankLogo.setImageURI(Uri.parse("res:///" + R.drawable.default_image));
							}
						} else {
							// With no card bound, the wer image is shown and the bank text is left
							// as it was.
							imgBankLogo.setImageURI(Uri.parse("res:///" + R.drawable.wer));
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
	 * Called from bodyMethod and on refresh_balance. It neither opens nor closes a progress
	 * dialog.
	 */
	private void getBalance() {
		Map<String, String> map = new HashMap<>();
		map.put("sign", HttpSignUtil.signParams(map));
		getApiService().myBalance(map)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(response -> {
					if (response.code == 0) {
						balance = response.data;
						// Shows the balance in yuan with two decimals, so "2050" shows as 20.50元.
						// "0" shows 0元 without parsing.
						if (!balance.balance.equals("0")){
							double floatBalance = Double.parseDouble(balance.balance) / 100;
							txtUsableMoney.setText("可提现金额" + new DecimalFormat("#0.00").format(floatBalance) + "元");
						} else {
							txtUsableMoney.setText("可提现金额0元");
						}
					} else {
						mErrorManager.serverResponseErrorHandler(response.code, response.message);
					}
				}, throwable -> {
					throwable.printStackTrace();
					ToastUtil.showShort(mContext, "网络异常，请稍后再试");
				});
	}
	
	/**
	 * money is in cents. The amount, card number and bank name are signed together. On success
	 * this opens the result screen with the same cents and card, posts refresh_balance and
	 * finishes. A failed response keeps the screen open with the dialog closed.
	 */
	private void withdraw(String money) {
		ADKSystemUtils.hideKeyboard(this);
		Map<String, String> map = new HashMap<>();
		map.put("moneyOrder", money);
		map.put("cardNo", bankCard.bankCardNo);
		map.put("bankName", bankCard.bankName);
		map.put("sign", HttpSignUtil.signParams(map));
		getApiService().withdraw(map)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(response -> {
					if (response.code == 0) {
						Intent intent = new Intent(mContext, BalanceWithdrawResultActivity.class);
						intent.putExtra("string_money", money);
						intent.putExtra("Domain_BankCard", bankCard);
						startActivity(intent);
						EventBus.getDefault().post(true, "refresh_balance");
						finish();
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
	 * Only marks the card as stale. The reload waits for the next onStart.
	 */
	@Subscriber(tag = "refresh_bank_card_info")
	private void refreshBankInfo(boolean b) {
		refreshData = true;
	}
	@Subscriber(tag = "refresh_balance")
	private void refreshBalance(boolean b) {
		getBalance();
	}
}
