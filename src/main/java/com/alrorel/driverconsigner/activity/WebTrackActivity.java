/*
 * Shows a truck's track for one order in a WebView. The order id from the launching intent is
 * appended to a base tracking URL and loaded, with a progress dialog kept up until the page
 * reports full progress. Web links stay inside the view and other schemes are handed to the
 * system. The back image steps back through the page history before leaving the screen.
 */
package com.alrorel.driverconsigner.activity;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.base.BaseActivity;
import com.alrorel.driverconsigner.utils.CustomDialog;

/**
 * @description:  查看货车轨迹
 */
public class WebTrackActivity extends BaseActivity {

    @BindView(R.id.img_back) ImageView imgBack;
    @BindView(R.id.txt_headTitle) TextView txtHeadTitle;
    @BindView(R.id.webView) WebView webView;
    private String intentId; //订单id
    /**
     * The base URL comes from the system property freight.web.url when it is set, otherwise from
     * the given default. It ends in orderId= so the id can be appended directly.
     */
    String arrUrl = System.getProperty("freight.web.url", "http://admin.tracking.example") + "/admin/common/trsearch?orderId=";

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_webview;
    }

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        // Must be set before bodyMethod appends it to the URL. A missing extra gives null, and
        // string concatenation then appends the text "null".
        intentId = getIntent().getStringExtra("string_id");
        imgBack.setOnClickListener(view -> {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        });
        txtHeadTitle.setText("查看轨迹");
    }

    @Override
    protected void initView() {
        // 声明WebSettings子类
        WebSettings webSettings = webView.getSettings();
        // 如果访问的页面中有JavaScript，则webview必须设置支持JavaScript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式

        // 设置WebViewClient类
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {


                // Only http and https links are kept in this WebView. Returning true tells the
                // WebView the load was handled here.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    Log.e(TAG, "--是http或https开头------------");
                    view.loadUrl(url);
                    return true;
                } else {
                    Log.e(TAG, "---------不是http或https开头, url = " + url);
                    try {
                        // 非http链接交给系统处理
                        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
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

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }
        });
        // 4.设置WebChromeClient类
        //该类主要处理Javascript的对话框、网站图标、网站标题以及网页加载进度等。
        webView.setWebChromeClient(new WebChromeClient() {
            //监听加载网页进度
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Closes the dialog opened in bodyMethod. If progress never reaches 100, the
                // dialog stays up.
                if (newProgress == 100) {
                    CustomDialog.closeProgressDialog();
                }
            }
        });
    }

    @Override
    protected void bodyMethod() {

        CustomDialog.showProgressDialog(mContext, "正在为您加载货车轨迹");

        // With intentId 42, the URL becomes the base ending in /admin/common/trsearch?orderId=42.
        arrUrl = arrUrl+intentId;
        // 5.加载网页（设置可以由网址加载和由html代码加载）
        webView.loadUrl(arrUrl);
        Log.e(TAG, "--> " + arrUrl);
    }
}
