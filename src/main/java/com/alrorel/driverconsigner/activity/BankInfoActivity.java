/*
 * Shows the user's bound bank card and offers a button to add a card again. When the activity
 * becomes visible and refreshData is set, onStart() shows a progress dialog and asks the API
 * service for the card. On success it fills in the bank name, a masked card number and a logo. An
 * event tagged "refresh_bank_card_info" sets refreshData again, so the next onStart() reloads the
 * card. Requests are held in a CompositeDisposable that is disposed in onDestroy().
 */
package com.alrorel.driverconsigner.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.base.BaseActivity;
import com.alrorel.driverconsigner.bean.BankCard;
import com.alrorel.driverconsigner.http.HttpSignUtil;
import com.alrorel.driverconsigner.http.response.HttpResponse;
import com.alrorel.driverconsigner.utils.BankUtil;
import com.alrorel.driverconsigner.utils.CustomDialog;
import com.alrorel.driverconsigner.utils.ToastUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.Subscriber;

public class BankInfoActivity extends BaseActivity {


    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;

    @BindView(R.id.img_bankLogo)
    SimpleDraweeView imgBankLogo;
    @BindView(R.id.txt_bankName)
    TextView txtBankName;
    @BindView(R.id.txt_bankCardNo)
    TextView txtBankCardNo;
    @BindView(R.id.btn_addAgain)
    Button btnAddAgain;


    /**
     * This field starts as the card passed in the intent, if any, and is replaced by the server's
     * card after a successful fetch.
     */
    BankCard intentBankCard;
    /**
     * This flag starts true so the first onStart() loads the card. It is cleared after each load
     * and set again only by the refresh event, so returning to the screen without that event does
     * not refetch.
     */
    boolean refreshData=true;

    /**
     * This holds the running card request so onDestroy() can cancel it. A callback then cannot
     * touch views of a destroyed activity.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void initHeadView(Bundle savedInstanceState) {

        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("银行卡");
    }

    @Override
    protected void initView() {

        Intent intent = getIntent();
        intentBankCard = (BankCard)intent.getSerializableExtra("Domain_BankCard");


    }

    @Override
    protected void bodyMethod() {


        btnAddAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext,BalanceAddBankCardActivity.class);
                startActivity(intent);

            }
        });

    }


    @Override
    protected void onStart() {
        super.onStart();

        // The dialog is shown before the request starts. Each callback below closes it, on
        // success, on a server error code and on a network failure.
        if(refreshData){

            CustomDialog.showProgressDialog(mContext);
            getBankInfo();
            refreshData = false;
        }
    }

    public void getBankInfo(){

        Map<String, String> maps = new HashMap<>();
        // The signature is computed before the "sign" key is added, so it covers the map while it
        // is still empty.
        maps.put("sign",HttpSignUtil.signParams(maps));
        Observable<HttpResponse<BankCard>> bankInfo = getApiService().getBankInfo(maps);

        disposables.add(bankInfo.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        httpResponse -> {

                            // A code of 0 means success. Any other code, together with its
                            // message, goes to the shared error manager.
                            if(httpResponse.code==0){

                                intentBankCard = httpResponse.data;

                                if(intentBankCard!=null){

                                    txtBankName.setText(intentBankCard.bankName);
                                    // The full card number is hidden except its last four
                                    // characters. "6222020200112233" shows as "**** **** ****
                                    // 2233". The number must have at least four characters or
                                    // substring throws.
                                    int length = intentBankCard.bankCardNo.length();
                                    String bankCardNo = MessageFormat.format("**** **** **** {0}", intentBankCard.bankCardNo.substring(length - 4, length));
                                    txtBankCardNo.setText(bankCardNo);

                                    String nameOfBank = BankUtil.getNameOfBank(intentBankCard.bankCardNo);
                                    if(!TextUtils.isEmpty(nameOfBank)){

                                        // The name returned by BankUtil is cut to end right after
                                        // the two-character marker, so any text after it is
                                        // dropped before the logo lookup. If the marker is absent,
                                        // indexOf gives -1 and only the first character is kept.
                                        String bankName = nameOfBank.substring(0, nameOfBank.indexOf("银行") + 2);

                                        String bankLogo = BankUtil.getBankLogo(bankName);
                                        if(!TextUtils.isEmpty(bankLogo)){
                                            // A known logo is loaded by file name from the app's
                                            // assets "bank" folder. An unknown bank, or a card
                                            // number BankUtil cannot name, falls back to the fixed
                                            // resource URI used in the else branches.
                                            imgBankLogo.setImageURI(Uri.parse("asset:///bank/"+bankLogo));
                                        }else {
                                            imgBankLogo.setImageURI(Uri.parse("res:///2131230826"));

                                        }
                                    }else {
                                        imgBankLogo.setImageURI(Uri.parse("res:///2131230826"));

                                    }
                                }


                            }else {

                                // On a server error code the displayed card fields are left as
                                // they were.
                                mErrorManager.serverResponseErrorHandler(httpResponse.code, httpResponse.message);
                            }

                            // This line runs after either branch, so the dialog closes on both
                            // success and server error.
                            CustomDialog.closeProgressDialog();

                        },

                        throwable -> {

                            throwable.printStackTrace();
                            ToastUtil.showShort(mContext,"网络异常，请稍后再试");
                            CustomDialog.closeProgressDialog();

                        }
                ));



    }


    /**
     * This is called through the event bus when an event with this tag is delivered. It only sets
     * the flag. The reload itself waits for the next onStart().
     */
    @Subscriber(tag = "refresh_bank_card_info")
    private void refreshBankInfo(boolean b){

        refreshData=true;

    }

    @Override
    protected void onDestroy() {
        // Pending requests are disposed before the superclass teardown, so no callback runs
        // against the destroyed screen.
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_bank_info;
    }
}
