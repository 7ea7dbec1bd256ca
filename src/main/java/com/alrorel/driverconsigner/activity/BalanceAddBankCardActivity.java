/*
 * Lets the driver bind a bank card to the account. Typing a card number longer than 15 characters
 * fills the bank-name field from the number. On confirm, the number and bank name are checked in
 * order and the first failure shows a toast. Valid input is signed and posted. On success an event
 * tells other screens to reload card info and the screen closes after a second.
 */
package com.alrorel.driverconsigner.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.base.BaseActivity;
import com.alrorel.driverconsigner.http.HttpSignUtil;
import com.alrorel.driverconsigner.utils.ADKSystemUtils;
import com.alrorel.driverconsigner.utils.BankUtil;
import com.alrorel.driverconsigner.utils.CustomDialog;
import com.alrorel.driverconsigner.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class BalanceAddBankCardActivity extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;
    @BindView(R.id.edit_backName)
    EditText editBankName;
    @BindView(R.id.edit_bankCardNumber)
    EditText editBankCardNumber;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.edit_checkCode)
    EditText editCheckCode;
    @BindView(R.id.txt_getCheckCode)
    TextView txtGetCheckCode;
    @BindView(R.id.btn_ok)
    Button btnOk;

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("绑定银行卡");
    }

    @Override
    protected void initView() {
        editBankCardNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // At 16 or more characters each edit overwrites the bank name with the lookup
                // result, replacing anything the user typed. Below that nothing changes, so
                // deleting digits leaves the last looked-up name in place.
                if (s.length() > 15) {
                    String nameOfBank = BankUtil.getNameOfBank(s.toString());
                    editBankName.setText(nameOfBank);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void bodyMethod() {
        // Checks run in a fixed order: empty number, number rejected by `BankUtil.isBankCard`,
        // then empty bank name. Each early exit hides the keyboard so the toast is visible.
        btnOk.setOnClickListener(v -> {
            String cardNumber = editBankCardNumber.getText().toString().trim();
            String bankName = editBankName.getText().toString().trim();
            if (TextUtils.isEmpty(cardNumber)) {
                ADKSystemUtils.hideKeyboard(this);
                ToastUtil.showShort(mContext, "请输入银行卡号");
                return;
            }
            if (!BankUtil.isBankCard(cardNumber)) {
                ADKSystemUtils.hideKeyboard(this);
                ToastUtil.showShort(mContext, "请输入正确的银行卡号");
                return;
            }
            if (TextUtils.isEmpty(bankName)) {
                ADKSystemUtils.hideKeyboard(this);
                ToastUtil.showShort(mContext, "请输入开户行名称");
                return;
            }
            ADKSystemUtils.hideKeyboard(this);
            // The dialog is closed by whichever `addBank` callback runs.
            CustomDialog.showProgressDialog(mContext);
            addBank(bankName,cardNumber);
        });
    }

    public void addBank(String bankName,String bankCardNo) {
        Map<String, Object> params = new HashMap<>();
        params.put("bankName", bankName);
        params.put("bankCardNo", bankCardNo);
        // The signature covers `bankName` and `bankCardNo`, because the sign key is added after
        // them.
        params.put("sign", HttpSignUtil.signParams(params));
        getApiService().addBankInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.code == 0) {
                        // Tells subscribers of `refresh_bank_card_info` to reload card data before
                        // this screen goes away.
                        EventBus.getDefault().post(true, "refresh_bank_card_info");
                        ToastUtil.showShort(mContext, "绑定成功");
                        // Closes the screen after 1000 ms; the server-error branch keeps it open
                        // so the user can retry.
                        finishDelayed(1000L);
                    } else {
                        mErrorManager.serverResponseErrorHandler(response.code, response.message);
                    }
                    CustomDialog.closeProgressDialog();
                }, throwable -> {
                    throwable.printStackTrace();
                    // Network failures show a generic toast and leave the form filled in.
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                });
    }

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_balance_add_bank_card;
    }
}
