/*
 * Shows the driver's wallet: the current balance, money frozen in pending withdrawals and the
 * total already cashed out. The request is signed, sent on an IO thread and handled on the main
 * thread. Amounts arrive as strings in hundredths and are divided by 100 for display. A progress
 * dialog is shown before the first load and closed in both the success and error paths. Buttons
 * open the withdrawal form, a details list and a web page. An EventBus event reloads the figures
 * after a withdrawal.
 */
package com.alrorel.driverconsigner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.base.BaseActivity;
import com.alrorel.driverconsigner.bean.MyBalance;
import com.alrorel.driverconsigner.http.HttpSignUtil;
import com.alrorel.driverconsigner.utils.ADKDisplayUtil;
import com.alrorel.driverconsigner.utils.CustomDialog;
import com.alrorel.driverconsigner.utils.ToastUtil;
import com.alrorel.driverconsigner.utils.TransformEqualProportion;
import com.squareup.picasso.Picasso;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.Subscriber;

public class BalanceActivity extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;
    @BindView(R.id.txt_rightText)
    TextView txtRightText;
    @BindView(R.id.img_bg)
    ImageView imgBg;
    @BindView(R.id.txt_balance)
    TextView txtBalance;
    @BindView(R.id.txt_doingGetMoney)
    TextView txtDoingGetMoney;
    @BindView(R.id.txt_hasGetMoney)
    TextView txtHasGetMoney;
    @BindView(R.id.txt_illustrate)
    TextView txtIllustrate;
    @BindView(R.id.btn_withdraw)
    Button btnWithdraw;

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("我的余额");
        txtRightText.setText("明细");
        // The "明细" text in the header opens the list of balance entries.
        txtRightText.setOnClickListener(v -> startActivity(new Intent(mContext, BalanceListActivity.class)));
    }

    @Override
    protected void initView() {
        DisplayMetrics dm = ADKDisplayUtil.getDisplayMetrics(mContext);
        int w_screen = dm.widthPixels;

        // Background width is the screen width minus 32dp of margin, e.g. a 1080px-wide screen
        // where 32dp is 96px gives 984px, which is handed to TransformEqualProportion.
        int viewWidth = w_screen - ADKDisplayUtil.dip2px(mContext, 32.0f);
        Picasso.with(mContext)
                .load(R.drawable.bg_wodeyue_2x)
                .transform(new TransformEqualProportion(viewWidth))
                .into(imgBg);

        btnWithdraw.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, BalanceWithdrawActivity.class);
            startActivity(intent);
        });

        txtIllustrate.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, WebViewActivity.class);
            // The web screen picks its page from the `int_index` extra; this link always passes 9.
            intent.putExtra("int_index", 9);
            startActivity(intent);
        });
    }

    @Override
    protected void bodyMethod() {
        // The dialog opened here is closed by either callback of `getBalance`.
        CustomDialog.showProgressDialog(mContext);
        getBalance();
    }

    private void getBalance() {
        Map<String, Object> params = new HashMap<>();
        // The signature is computed before the `sign` key is put, so it covers only the other
        // parameters, which here means an empty map.
        params.put("sign", HttpSignUtil.signParams(params));
        // The network call runs on the IO scheduler and results are observed on the main thread,
        // so the callbacks may touch views directly.
        getApiService().myBalance(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.code == 0) {
                        MyBalance myBalance = response.data;
                        // Only the exact string "0" takes the short form. Any other value is
                        // parsed, divided by 100 and formatted with at least one integer digit and
                        // two decimals, e.g. "12345" gives "123.45元" and "5" gives "0.05元".
                        if (!myBalance.balance.equals("0")) {
                            double f = Double.parseDouble(myBalance.balance) / 100.0;
                            DecimalFormat df = new DecimalFormat("#0.00");
                            String balance = df.format(f);
                            txtBalance.setText(balance + "元");
                        } else {
                            txtBalance.setText("0元");
                        }

                        // Same conversion for the frozen amount, shown with a ￥ prefix instead of
                        // a 元 suffix.
                        if (!myBalance.freezeMoney.equals("0")) {
                            double f = Double.parseDouble(myBalance.freezeMoney) / 100.0;
                            DecimalFormat df = new DecimalFormat("#0.00");
                            String freezeMoney = df.format(f);
                            txtDoingGetMoney.setText("￥" + freezeMoney);
                        } else {
                            txtDoingGetMoney.setText("￥0");
                        }

                        // Same conversion for the total already withdrawn.
                        if (!myBalance.totalCashOut.equals("0")) {
                            double f = Double.parseDouble(myBalance.totalCashOut) / 100.0;
                            DecimalFormat df = new DecimalFormat("#0.00");
                            String totalCashOut = df.format(f);
                            txtHasGetMoney.setText("￥" + totalCashOut);
                        } else {
                            txtHasGetMoney.setText("￥0");
                        }
                    } else {
                        // A non-zero code means the server refused; the code and message go to the
                        // shared error handler, and the displayed figures stay as they were.
                        mErrorManager.serverResponseErrorHandler(response.code, response.message);
                    }
                    // Closed on both the success and error-code paths.
                    CustomDialog.closeProgressDialog();
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    // A transport failure also closes the dialog, so it never stays on screen.
                    CustomDialog.closeProgressDialog();
                });
    }

    /**
     * Runs when an event tagged `refresh_balance` is posted; the boolean payload is ignored, and
     * this reload shows no progress dialog.
     */
    @Subscriber(tag = "refresh_balance")
    private void refreshBalance(boolean b) {
        getBalance();
    }

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_balance;
    }
}
