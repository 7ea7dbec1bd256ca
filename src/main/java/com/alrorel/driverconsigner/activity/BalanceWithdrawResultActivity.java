/*
 * Shows the outcome of a withdrawal: the bank name with the card's last four digits, the requested
 * amount, and a second amount. The data comes from the launching intent, which must carry a money
 * string and a serialized BankCard. Everything is read and formatted once in initView().
 */
package com.alrorel.driverconsigner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.base.BaseActivity;
import com.alrorel.driverconsigner.bean.BankCard;

import java.text.DecimalFormat;
import java.text.MessageFormat;

public class BalanceWithdrawResultActivity extends BaseActivity {


    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;
    @BindView(R.id.txt_bankInfo)
    TextView txtBankInfo;
    @BindView(R.id.txt_withdrawMoney)
    TextView txtWithdrawMoney;
    @BindView(R.id.txt_withdrawResultMoney)
    TextView txtWithdrawResultMoney;

    @Override
    protected void initHeadView(Bundle savedInstanceState) {

        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("提现");
    }

    @Override
    protected void initView() {

        Intent intent = getIntent();
        String stringMoney = intent.getStringExtra("string_money");
        // The activity needs this BankCard extra and a bankCardNo on it. If either is absent, the
        // lines below throw a NullPointerException.
        BankCard bankCard = (BankCard) intent.getSerializableExtra("Domain_BankCard");

        String bankCardNo = bankCard.bankCardNo;

        int length = bankCardNo.length();
        // This takes the last four characters of the card number. A number shorter than four
        // characters makes substring throw. For example, "6222020200112233" becomes "2233", shown
        // as bankName(2233).
        String substring = bankCardNo.substring(length - 4, length);
        String bankInfo = MessageFormat.format("{0}({1})", bankCard.bankName, substring);
        txtBankInfo.setText(bankInfo);

        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        // The money string is read as a count of hundredths. Dividing by 100 and formatting with
        // "#0.00" keeps two decimals and at least one integer digit, so "12345" shows as ￥123.45
        // and "5" as ￥0.05. A string that is not numeric makes parseDouble throw.
        String money = decimalFormat.format(Double.parseDouble(stringMoney) / 100);
        txtWithdrawMoney.setText("￥" + money);

        // This figure is the same amount less 100 hundredths, i.e. one whole unit, before scaling.
        // For example, "12345" gives (12345-100)/100 = 122.45. An input below 100 produces a
        // negative value.
        String reusltMoeny = decimalFormat.format((Double.parseDouble(stringMoney)-100)/100);
        txtWithdrawResultMoney.setText("￥"+reusltMoeny);

    }

    @Override
    protected void bodyMethod() {

    }


    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_balance_withdraw_result;
    }
}
