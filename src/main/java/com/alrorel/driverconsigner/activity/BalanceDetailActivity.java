/*
 * Shows one balance-ledger entry passed in through the Intent. `initView` reads the entry and
 * `bodyMethod` fills the labels from it, so `initView` must run first. Whether a fail description
 * exists and the entry status decide which optional rows are hidden. Amounts are stored in
 * hundredths and shown as yuan.
 */
package com.alrorel.driverconsigner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.base.BaseActivity;
import com.alrorel.driverconsigner.bean.Balance;

public class BalanceDetailActivity extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_desTitle)
    TextView txtDesTitle;
    @BindView(R.id.txt_type)
    TextView txtType;
    @BindView(R.id.txt_time)
    TextView txtTime;
    @BindView(R.id.txt_des)
    TextView txtDes;
    @BindView(R.id.txt_money)
    TextView txtMoney;
    @BindView(R.id.txt_balance)
    TextView txtBalance;
    @BindView(R.id.txt_orderNOTitle)
    TextView txtOrderNOTitle;
    @BindView(R.id.txt_orderNO)
    TextView txtOrderNO;
    @BindView(R.id.txt_serviceChargeTitle)
    TextView txtServiceChargeTitle;
    @BindView(R.id.txt_serviceCharge)
    TextView txtServiceCharge;

    private Balance intentItem;

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("资金明细");
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // The entry must have been put as a Serializable under `Domain_balance`; without it this
        // field stays null and `bodyMethod` cannot fill the screen.
        intentItem = (Balance) intent.getSerializableExtra("Domain_balance");
    }

    @Override
    protected void bodyMethod() {
        txtTitle.setText(intentItem.businessTypeText);
        txtType.setText(intentItem.businessTypeText);
        txtTime.setText(intentItem.createTime);
        txtOrderNO.setText(intentItem.noOrder);
        // With a fail description, the description row shows it and the service-charge rows stay
        // visible for status "0" or "1", and are hidden otherwise. With no description, the
        // order-number, description and service-charge rows are all hidden.
        if (!TextUtils.isEmpty(intentItem.failInfo)) {
            txtDes.setText(intentItem.failInfo);

            if (intentItem.status.equals("0")) {
                txtServiceChargeTitle.setVisibility(View.VISIBLE);
                txtServiceCharge.setVisibility(View.VISIBLE);
            } else if (intentItem.status.equals("1")) {
                txtServiceChargeTitle.setVisibility(View.VISIBLE);
                txtServiceCharge.setVisibility(View.VISIBLE);
            } else {
                txtServiceChargeTitle.setVisibility(View.GONE);
                txtServiceCharge.setVisibility(View.GONE);
            }

        } else {
            txtOrderNOTitle.setVisibility(View.GONE);
            txtOrderNO.setVisibility(View.GONE);
            txtDesTitle.setVisibility(View.GONE);
            txtDes.setVisibility(View.GONE);
            txtServiceChargeTitle.setVisibility(View.GONE);
            txtServiceCharge.setVisibility(View.GONE);
        }

        // Float division gives the default float text, not two fixed decimals, e.g. 1250 gives
        // "12.5" and 1200 gives "12.0".
        float f = (float) intentItem.amount / 100.0f;
        // `incomeExpend` 0 marks income with a "+"; any other value is shown as an expense with a
        // "-".
        if (intentItem.incomeExpend == 0) {
            txtMoney.setText("+" + f);
        } else {
            txtMoney.setText("-" + f);
        }

        if (!intentItem.balance.equals("0")) {
            String balance = intentItem.balance;
            // Balance is in fen; pad so both the yuan and fen parts exist
            while (balance.length() < 3) {
                balance = "0" + balance;
            }
            // E.g. "5" is padded to "005", giving "0" and "05" and the text ￥0.05; "12345" splits
            // into "123" and "45" and gives ￥123.45.
            String yuan = balance.substring(0, balance.length() - 2);
            String fen = balance.substring(balance.length() - 2);

            txtBalance.setText("￥" + yuan + "." + fen);
        } else {
            txtBalance.setText("￥0");
        }
    }

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_balance_detail;
    }
}
