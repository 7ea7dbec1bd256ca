/*
 * Loads a single page into a WebView whose title and address come from two overridable hooks,
 * which subclasses replace. The header starts with getPageTitle and may be replaced by the page's
 * own title once it loads; an empty address closes the screen with a notice.
 */
package com.alrorel.driverconsigner.activity;

import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.alrorel.driverconsigner.utils.ToastUtil;

/**
 * 网页：公告、运输协议（string_url）。WebSafeActivity、WebHelpActivity、WebViewActivity 沿用本页，
 * 只换标题和地址。
 */
public class WebNoticeActivity extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;
    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_ad_web;
    }

    protected String getPageTitle() {
        return "详情";
    }

    /**
     * Null when the extra is absent, which bodyMethod treats like an empty address.
     */
    protected String getPageUrl() {
        return getIntent().getStringExtra("string_url");
    }

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText(getPageTitle());
    }

    @Override
    protected void initView() {
        webView.getSettings().setJavaScriptEnabled(true);
        // Pages are always fetched from the network instead of the cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in this view and returning true keeps navigation inside the
                // screen instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling rejects any page whose certificate check fails, so such a page does
                // not load.
                handler.cancel();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // 网页自带标题时用它，地址形式的标题不显示
                if (!TextUtils.isEmpty(title) && !title.startsWith("http")) {
                    txtHeadTitle.setText(title);
                }
            }
        });
    }

    @Override
    protected void bodyMethod() {
        String url = getPageUrl();
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showShort(mContext, "暂无内容");
            finish();
            return;
        }
        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        // Destroyed before super.onDestroy so the WebView's resources go with the screen.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
