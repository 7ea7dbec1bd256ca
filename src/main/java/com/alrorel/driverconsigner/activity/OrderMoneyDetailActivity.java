/*
 * Shows the freight breakdown for one order. initView fills the total, the paid amount and the
 * weight from an OrderShipper passed in the launching Intent. bodyMethod then hides the top block
 * and the detail title, opens a progress dialog and requests the payment records for the order ID,
 * which also comes from the Intent. On a zero response code the top block is revealed and
 * addDetailView adds one row per record to the container. Any other code goes to the shared error
 * manager, and the dialog is closed on every outcome.
 */
package com.alrorel.driverconsigner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.base.BaseActivity;
import com.alrorel.driverconsigner.bean.OrderShipper;
import com.alrorel.driverconsigner.bean.PayDetail;
import com.alrorel.driverconsigner.http.HttpSignUtil;
import com.alrorel.driverconsigner.utils.CustomDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderMoneyDetailActivity extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;
    @BindView(R.id.txt_moneyAll)
    TextView txtMoneyAll;
    @BindView(R.id.txt_moneyPay)
    TextView txtMoneyPay;
    @BindView(R.id.ll_topView)
    View llTopView;
    @BindView(R.id.rl_weight)
    RelativeLayout rlWeight;
    @BindView(R.id.txt_goodsWeight)
    TextView txtGoodsWeight;
    @BindView(R.id.txt_detailTitle)
    TextView txtDetailTitle;
    @BindView(R.id.ll_moneyDetailContainer)
    LinearLayout llMoneyDetailContainer;


    /**
     * Order ID read in initView and sent as orderId. getDataFromServer has no other source for it,
     * so the request needs initView to have run first.
     */
    private String intentId;
    /**
     * Order whose fee and weight strings fill the summary. It must be present in the Intent,
     * because initView reads its fields without a null check.
     */
    private OrderShipper intentOrder;

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("运费明细");
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        intentId = intent.getStringExtra("string_id");
        intentOrder = (OrderShipper) intent.getSerializableExtra("Domain_OrderShipper");

        // Fee strings are in hundredths. For example, totalFee "12345" gives 123.45, shown as
        // "￥123.45".
        if (!TextUtils.isEmpty(intentOrder.totalFee)) {
            double dd = Double.parseDouble(intentOrder.totalFee) / 100;

            txtMoneyAll.setText("￥" + new DecimalFormat("#0.00").format(dd));
        } else {
            txtMoneyAll.setText("￥0.00");
        }

        // Uses the same hundredths rule as the total: paymentFee "500" becomes 5.00 and ends as
        // "￥5.00". An empty string falls back to "￥0.00".
        if (!TextUtils.isEmpty(intentOrder.paymentFee)) {

            double d = Double.parseDouble(intentOrder.paymentFee) / 100;
            txtMoneyPay.setText("￥" + (int) d);
            DecimalFormat df = new DecimalFormat("#0.00");
            String s1 = df.format(d);
            txtMoneyPay.setText("￥" + s1);
        } else {
            txtMoneyPay.setText("￥0.00");
        }

        if (!TextUtils.isEmpty(intentOrder.realSingleWeight)) {
            // The weight string is divided by 1000 and shown to one decimal: "12500" gives 12.5,
            // displayed as "12.5吨".
            float f = Float.parseFloat(intentOrder.realSingleWeight) / 1000;
            DecimalFormat df = new DecimalFormat("#0.0");
            String s1 = df.format(f);
            txtGoodsWeight.setText(s1 + "吨");
            // Only a positive weight shows the row: "0" yields 0.0 and hides it. An empty string
            // also hides it in the else branch, where the text is still set.
            if (f > 0) {
                rlWeight.setVisibility(View.VISIBLE);
            } else {
                rlWeight.setVisibility(View.GONE);
            }
        } else {
            rlWeight.setVisibility(View.GONE);
            txtGoodsWeight.setText("实际重量有误");
        }

    }

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_order_money_detail;
    }

    @Override
    protected void bodyMethod() {
        // Both stay invisible until a successful response arrives. INVISIBLE keeps their space in
        // the layout, and on a non-zero code or a stream error they are never shown.
        txtDetailTitle.setVisibility(View.INVISIBLE);
        llTopView.setVisibility(View.INVISIBLE);
        CustomDialog.showProgressDialog(mContext);
        getDataFromServer();
    }

    private void getDataFromServer() {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", intentId);
        // Sign is added after signing, so signParams sees a map holding only orderId.
        params.put("sign", HttpSignUtil.signParams(params));
        getApiService()
                .orderMoneyDetailList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newHttpResponse -> {
                    if (newHttpResponse.code == 0) {
                        llTopView.setVisibility(View.VISIBLE);
                        List<PayDetail> payDetails = newHttpResponse.data;
                        addDetailView(payDetails);
                    } else {
                        mErrorManager.serverResponseErrorHandler(newHttpResponse.code, newHttpResponse.message);
                    }
                    // Runs after either branch, and the error callback also closes the dialog, so
                    // the dialog opened in bodyMethod is closed whatever the result.
                    CustomDialog.closeProgressDialog();
                }, throwable -> {
                    throwable.printStackTrace();
                    CustomDialog.closeProgressDialog();
                });
    }

    private void addDetailView(List<PayDetail> payDetails) {
        if (payDetails != null && payDetails.size() != 0) {
            // Cleared first so that a repeated successful load replaces the rows instead of
            // appending to them. A null or empty list skips this and leaves any earlier rows in
            // place.
            llMoneyDetailContainer.removeAllViews();
            txtDetailTitle.setVisibility(View.VISIBLE);
            for (int i = 0; i < payDetails.size(); i++) {
                PayDetail payDetail = payDetails.get(i);
                View view = View.inflate(mContext, R.layout.item_money_detail, null);
                TextView txtTime = view.findViewById(R.id.txt_time);
                TextView txtMoney= view.findViewById(R.id.txt_money);
                // Amount is also in hundredths: "250" gives 2.50, shown as "￥2.50". Each amount
                // must be a numeric string for parseDouble.
                double f = Double.parseDouble(payDetail.amount)/100;
                DecimalFormat df = new DecimalFormat("#0.00");
                String s1 = df.format(f);
                txtMoney.setText("￥" + s1);
                txtTime.setText(payDetail.createTime);
                llMoneyDetailContainer.addView(view);
            }
        } else {
            txtDetailTitle.setVisibility(View.INVISIBLE);
        }
    }
}
