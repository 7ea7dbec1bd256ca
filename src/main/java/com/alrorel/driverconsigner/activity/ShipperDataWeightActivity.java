/*
 * Shows a shipping statistics web page in a WebView and puts the session token in the query
 * string. initView turns on JavaScript and DOM storage and decides where tapped links open.
 * bodyMethod completes the URL, opens a progress dialog and loads the page, and the chrome client
 * dismisses the dialog at 100 percent progress.
 */
package com.alrorel.driverconsigner.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.base.BaseActivity;
import com.alrorel.driverconsigner.http.ApiFactory;
import com.alrorel.driverconsigner.utils.CustomDialog;

import java.text.MessageFormat;

public class ShipperDataWeightActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;
    @BindView(R.id.webView)
    WebView webView;

    /**
     * A MessageFormat pattern whose host comes from the freight.web.url system property or the
     * built-in default; bodyMethod replaces {0} with the token.
     */
    String url = System.getProperty("freight.web.url", "http://portal.example") + "/statistics/shippingStatistics.html?token={0}";

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_shipper_data_weight;
    }

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("发货统计");
    }

    @Override
    protected void initView() {

        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        // Content is laid out in a single column; DOM storage gives the page localStorage, and
        // utf-8 is used when the page declares no encoding.
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setDefaultTextEncodingName("utf-8");
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Web links stay inside this WebView. Schemes other than http and https go to
                // whichever app handles ACTION_VIEW for them.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    Log.e(TAG, "--是http或https开头------------");
                    view.loadUrl(url);
                    return true;
                } else {
                    Log.e(TAG, "---------不是http或https开头, url = " + url);
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        return false;
                    }
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

        });

        webView.setWebChromeClient(new WebChromeClient() {
            // 监听当前页面的加载进度，回调中的int  newProgress 是当前页面的加载进度，可以使用ProgressBar去显示根据这个loading的进度
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Closes the dialog opened in bodyMethod once loading is complete.
                if (newProgress == 100) {
                    CustomDialog.closeProgressDialog();
                }
            }
        });
    }

    @Override
    protected void bodyMethod() {
        // Overwrites url with the token inserted, e.g. token abc yields
        // …/shippingStatistics.html?token=abc, before the dialog and load start.
        url = MessageFormat.format(url, ApiFactory.apiToken);
        CustomDialog.showProgressDialog(mContext);
        webView.loadUrl(url);
    }
}
