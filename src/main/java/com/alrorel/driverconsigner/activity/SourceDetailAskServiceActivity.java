/*
 * Shows a source inquiry web page for the pack id passed in the string_id extra, and lets the
 * page's JavaScript call into the app through a JsObject registered as android. Links to the
 * page's own host stay in the WebView; other http(s) links and other schemes are handed to the
 * system. The progress dialog is closed when the page finishes, fails or reaches 100% progress,
 * and again 5 seconds after the load starts. A message sent to handler starts the share flow:
 * getInviteInfo sends a signed request and, on code 0, opens a SharePopupWindow with the returned
 * ShareInfo.
 */
package com.alrorel.driverconsigner.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.base.BaseActivity;
import com.alrorel.driverconsigner.bean.ShareInfo;
import com.alrorel.driverconsigner.http.HttpSignUtil;
import com.alrorel.driverconsigner.popupwindow.SharePopupWindow;
import com.alrorel.driverconsigner.utils.ADKSystemUtils;
import com.alrorel.driverconsigner.utils.CustomDialog;
import com.alrorel.driverconsigner.utils.ShareUtils;
import com.alrorel.driverconsigner.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class SourceDetailAskServiceActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;
    @BindView(R.id.webView)
    WebView webView;

    /**
     * The base comes from freight.web.url or the built-in host. The pack id is appended by plain
     * concatenation, so a missing extra yields packId=null.
     */
    private static final String PAGE_URL = System.getProperty("freight.web.url", "http://portal.example") + "//copartner/sourceEnquiry.html?packId=";

    private String intentShipperId;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            CustomDialog.showProgressDialog(mContext, "正在获取分享信息");
            getInviteInfo();
        }
    };

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_source_detail_ask_service;
    }

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("货源询问");
    }

    @Override
    protected void initView() {
        intentShipperId = getIntent().getStringExtra("string_id");
    }

    @JavascriptInterface
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void bodyMethod() {

        // JavaScript must be on for the page itself and for the android bridge added below.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.loadDataWithBaseURL("about:blank", "", "text/html", "utf-8", null);
        // LOAD_NO_CACHE makes each load fetch the page from the network instead of the cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Page scripts reach the @JavascriptInterface methods of JsObject as android.finishPage(),
        // android.htmlCallJava2(…) and android.callOtherDriver(…).
        webView.addJavascriptInterface(new JsObject(), "android");
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    Log.e(TAG, "--是http或https开头------------");
                    // Only links whose host matches PAGE_URL's host stay here. An http(s) link to
                    // another host falls through to the ACTION_VIEW branch below, as do other
                    // schemes.
                    if (isPageHost(url)) {
                        view.loadUrl(url);
                        return true;
                    }
                } else {
                    Log.e(TAG, "---------不是http或https开头, url = " + url);
                }
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                CustomDialog.closeProgressDialog();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // A failed load also closes the dialog, so it does not wait for the 5-second
                // fallback.
                CustomDialog.closeProgressDialog();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding.
                handler.cancel();
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            // 监听当前页面的加载进度，回调中的int  newProgress 是当前页面的加载进度，可以使用ProgressBar去显示根据这个loading的进度
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100) {
                    CustomDialog.closeProgressDialog();
                }
            }
        });

        // Closes the dialog 5000 ms after the load starts, covering loads where none of the
        // callbacks above close it.
        new Handler().postDelayed(() -> {
            CustomDialog.closeProgressDialog();
        }, 5000);
        String testUrl = PAGE_URL + intentShipperId;
        webView.loadUrl(testUrl);
        Log.e(TAG, "主线程" + Thread.currentThread().getName());
    }

    private boolean isPageHost(String url) {
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(PAGE_URL).getHost());
    }

    public class JsObject {

        @JavascriptInterface
        public void finishPage() {
            Log.e(TAG, " >>> HtmlcallJava !!");
            finish();
        }

        @JavascriptInterface
        public String htmlCallJava2(String ret) {
            Log.e(TAG, " >>> HtmlcallJava !!" + ret);
            // Returns the argument to the calling script with a fixed prefix, e.g. "x" becomes
            // "Html call Java : x".
            return "Html call Java : " + ret;
        }

        public void JavacallHtml() {//无参调用
            // loadUrl on a WebView must run on the UI thread, so the javascript: URL that calls
            // showFromHtml() is posted there together with the toast.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript: showFromHtml()");
                    Toast.makeText(mContext, "clickBtn",
                            Toast.LENGTH_SHORT).show();
                }
            });
        }

        public void JavacallHtml2() {//有参调用
            // Same as above, but it calls showFromHtml2 with a fixed string argument.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    webView.loadUrl("javascript: showFromHtml2('demo blog')");
                    Toast.makeText(mContext, "clickBtn2",
                            Toast.LENGTH_SHORT).show();

                }
            });
        }

        /**
         * 只需要用手机号即可
         *
         * @param tel 手机号
         */
        @JavascriptInterface
        public void callOtherDriver(String tel) {
            // The bridge call arrives off the UI thread, so dialing is posted to it with tel
            // passed through unchanged.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ADKSystemUtils.callNumberDIAL(mContext, tel);
                }
            });
        }
    }

    /**
     * 弹出分享面板
     */
    private void showSharePopup(ShareInfo shareInfo) {
        // Passes the ShareInfo fields to init in the order it expects and anchors the popup on the
        // back icon. Only a successful share gives feedback; cancel and error do nothing.
        SharePopupWindow sharePopupWindow = new SharePopupWindow(mContext);
        sharePopupWindow.init(this,
                shareInfo.type,
                shareInfo.title,
                shareInfo.subtitle,
                shareInfo.sharePic,
                shareInfo.url,
                shareInfo.thumb,
                new ShareUtils.ShareListener() {
                    @Override
                    public void onShareSuccess() {
                        ToastUtil.showShort(mContext, "分享成功");
                    }

                    @Override
                    public void onShareCancel() {

                    }

                    @Override
                    public void onShareError() {

                    }
                });
        sharePopupWindow.show(imgBack);
    }

    /**
     * 获取分享信息
     */
    private void getInviteInfo() {
        Map<String, String> paramsMap = new HashMap<>();
        // The map is still empty when signed, so the signature covers no parameters and sign is
        // the only entry sent.
        paramsMap.put("sign", HttpSignUtil.signParams(paramsMap));
        // The request runs on an io thread, and the result is handled on the main thread, where
        // the popup and toasts can be shown.
        getApiService().getInviteInfo(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Code 0 means success. Any other code goes to the shared error manager
                    // together with the server's message.
                    if (response.code == 0) {
                        showSharePopup(response.data);
                    } else {
                        mErrorManager.serverResponseErrorHandler(response.code, response.message);
                    }
                    // The dialog opened in handleMessage is closed on every outcome: success,
                    // server error or network failure.
                    CustomDialog.closeProgressDialog();
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                });
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity is torn down; the null check skips this
        // when the field is not set.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
