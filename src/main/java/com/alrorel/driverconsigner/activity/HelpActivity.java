/*
 * Help and support screen that fetches a two-level list of questions and shows it as expandable
 * rows. bodyMethod shows a progress dialog and requests the list. On success the items are
 * appended to dataList, and fillParentData inflates one row per question, each holding a collapsed
 * container of sub-questions built by fillChildView. Tapping a row toggles its container and
 * arrow, and tapping a sub-question opens WebHelpActivity with its url. The page also offers a
 * call action for the stored service phone number and a link to FeedbackActivity.
 */
package com.alrorel.driverconsigner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.base.BaseActivity;
import com.alrorel.driverconsigner.bean.Help;
import com.alrorel.driverconsigner.http.HttpSignUtil;
import com.alrorel.driverconsigner.manager.SpManager;
import com.alrorel.driverconsigner.utils.ADKSystemUtils;
import com.alrorel.driverconsigner.utils.CustomDialog;
import com.alrorel.driverconsigner.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description : 帮助与客服
 */
public class HelpActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.txt_callService)
    TextView txtCallService;
    @BindView(R.id.txt_feedback)
    TextView txtFeedback;


    /**
     * Top-level help items received from the server; fillParentData renders its rows from this
     * list.
     */
    List<Help> dataList = new ArrayList<>();


    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_help;
    }


    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("帮助与客服");
    }


    @Override
    protected void initView() {
        txtCallService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the service phone number stored in mSetting, read through SpManager, to
                // callNumberDIAL.
                ADKSystemUtils.callNumberDIAL(mContext, SpManager.getApp7788Info4ServicePhone(mSetting));
            }
        });


        txtFeedback.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, FeedbackActivity.class);
            startActivity(intent);
        });
    }


    @Override
    protected void bodyMethod() {
        // The dialog shown here is closed by either result branch of getDataFromServer.
        CustomDialog.showProgressDialog(mContext);

        getDataFromServer();
    }


    private void getDataFromServer() {
        Map<String, String> params = new HashMap<>();
        // The request has no field except the signature, which is computed over the still-empty
        // map.
        params.put("sign", HttpSignUtil.signParams(params));
        getApiService().getHelpList(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Code 0 carries the list in response.data; other codes go to the shared error
                    // handler, and the dialog is closed in both cases.
                    if (response.code == 0) {
                        dataList.addAll(response.data);
                        fillParentData();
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


    private void fillParentData() {
        // Clears earlier rows so that a rebuild does not stack new rows under old ones.
        llContainer.removeAllViews();
        View temp;
        Help help;
        for (int i = 0; i < dataList.size(); i++) {
            help = dataList.get(i);
            temp = LayoutInflater.from(mContext).inflate(R.layout.item_help_parent, null, false);
            TextView txtTitle = temp.findViewById(R.id.txt_parentTitle);
            ImageView imgArrow = temp.findViewById(R.id.img_arrow);
            // This local container belongs to the inflated row and shadows the field;
            // this.llContainer below is the page-level list that the row is added to.
            LinearLayout llContainer = temp.findViewById(R.id.ll_childContainer);
            txtTitle.setText(help.ask);
            fillChildView(llContainer, help.sonHelp);

            // Each row toggles only its own sub-list: a visible list becomes gone with a down
            // arrow, and a gone list becomes visible with an up arrow.
            temp.setOnClickListener(v -> {
                if (llContainer.getVisibility() == View.VISIBLE) {
                    llContainer.setVisibility(View.GONE);
                    imgArrow.setImageResource(R.drawable.arrow_down_big);
                } else {
                    llContainer.setVisibility(View.VISIBLE);
                    imgArrow.setImageResource(R.drawable.arrow_up_big);
                }

            });
            this.llContainer.addView(temp);
        }
    }

    private void fillChildView(LinearLayout llContainer, List<Help.SonHelpBean> sonHelp) {
        // Sub-lists start collapsed, so the first tap on a row expands it.
        llContainer.setVisibility(View.GONE);
        View temp;
        for (int i = 0; i < sonHelp.size(); i++) {
            Help.SonHelpBean sonHelpBean = sonHelp.get(i);
            temp = LayoutInflater.from(mContext).inflate(R.layout.item_help_child, null, false);
            TextView txtTitle = temp.findViewById(R.id.id_txtChildTitle);
            txtTitle.setText(sonHelpBean.ask);

            // Each child's listener captures its own SonHelpBean, so the tapped item's url is
            // passed in the "string_url" extra.
            temp.setOnClickListener(v -> {
                Intent intent = new Intent(mContext, WebHelpActivity.class);
                intent.putExtra("string_url", sonHelpBean.url);
                startActivity(intent);
            });

            llContainer.addView(temp);
        }
    }

}
