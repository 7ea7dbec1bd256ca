/*
 * Shows a web page inside the activity's WebView, with the page's title as the header text and the
 * session token added to the URL. bodyMethod sets up JavaScript, caching and the two WebView
 * clients before it loads the page. Several callbacks and a five-second timer close the progress
 * dialog. Pages call into the app through the JsObject bridge named "android". invite moves to the
 * main thread via a Handler, fetches share data over the network and opens a share popup anchored
 * at the back button, while finishPage closes the activity.
 */
package com.alrorel.driverconsigner.activity;

import android.annotation.SuppressLint;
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
import com.alrorel.driverconsigner.http.ApiFactory;
import com.alrorel.driverconsigner.http.HttpSignUtil;
import com.alrorel.driverconsigner.popupwindow.SharePopupWindow;
import com.alrorel.driverconsigner.utils.CustomDialog;
import com.alrorel.driverconsigner.utils.ShareUtils;
import com.alrorel.driverconsigner.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class AdWebActivity extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;
    @BindView(R.id.webView)
    WebView webView;

    /**
     * URL read from the "string_url" extra in initView, used once in bodyMethod as the base of the
     * loaded address.
     */
    private String adUrl;

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);
        // Starts empty; onReceivedTitle replaces it with the loaded page's title.
        txtHeadTitle.setText("");
    }

    @Override
    protected void initView() {
        adUrl = getIntent().getStringExtra("string_url");
    }

    @JavascriptInterface
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void bodyMethod() {
        // JavaScript must be on both for the page's own scripts and for calls into the JsObject
        // bridge registered below.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Puts an empty page into the view before the real URL is loaded at the end of this
        // method.
        webView.loadDataWithBaseURL("about:blank", "",
                "text/html", "utf-8", null);

        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);  // 缓存模式为：不使用缓存
        // Exposes JsObject's @JavascriptInterface methods to page script under the name android,
        // for example android.invite().
        webView.addJavascriptInterface(new JsObject(), "android");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps every link navigation inside this
                // WebView instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // A page that finishes loading, or fails below, closes the progress dialog so it
                // is not left on screen.
                CustomDialog.closeProgressDialog();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                CustomDialog.closeProgressDialog();
            }

            /**
             * 证书校验失败时拒绝加载
             */
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            /* 设置网页加载进度条监听 */
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // 当进度条加载到100%时，加载对话框消失
                if (newProgress == 100) {
                    CustomDialog.closeProgressDialog();
                }
            }

            /* 设置网页 Title */
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                Log.d("ANDROID_LAB", "TITLE=" + title);
                // Runs for each title the page reports, so the header follows later title changes
                // too.
                txtHeadTitle.setText(title);
            }
        });

        // Fallback that closes the dialog after 5000 ms even when none of the load callbacks above
        // have fired.
        new Handler().postDelayed(() -> CustomDialog.closeProgressDialog(), 5000);

        // Picks the separator from whether the URL already has a query: "page?id=7" becomes
        // "page?id=7&token=T", while "page" becomes "page?token=T".
        String url = adUrl + (adUrl != null && adUrl.contains("?") ? "&" : "?") + "token=" + ApiFactory.apiToken;
        webView.loadUrl(url);

        Log.e(TAG, "主线程" + Thread.currentThread().getName());
    }

    /**
     * Created while the activity is constructed, so it is tied to that thread's looper and runs
     * its UI work there. Any message, whatever its what value, shows the progress dialog and
     * starts the invite request.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            CustomDialog.showProgressDialog(mContext, "正在获取分享信息");
            getInviteInfo();
        }
    };

    public class JsObject {
        @JavascriptInterface
        public void invite() {
            Log.e(TAG, " >>> htmlCallJava !!");
            Log.e(TAG, "js回调线程" + Thread.currentThread().getName());
            // A dialog cannot be shown from the bridge thread, so the work is handed to the
            // handler.
            handler.sendEmptyMessage(0);
        }

        @JavascriptInterface
        public void finishPage() {
            Log.e(TAG, " >>> HtmlcallJava !!");
            finish();
        }

        /**
         * Echoes its argument back to the calling script with a prefix: "abc" returns "Html call
         * Java : abc".
         */
        @JavascriptInterface
        public String htmlCallJava2(String data) {
            String result = "Html call Java : " + data;
            Log.e(TAG, " >>> HtmlcallJava !!" + data);
            return result;
        }

        public void JavacallHtml() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript: showFromHtml()");
                    Toast.makeText(mContext, "clickBtn", Toast.LENGTH_SHORT).show();
                }
            });

        }

        public void JavacallHtml2() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript: showFromHtml2('IT-homer blog')");
                    Toast.makeText(mContext, "clickBtn2", Toast.LENGTH_SHORT).show();
                }
            });

        }
    }


    private void showSharePopup(ShareInfo shareInfo) {
        // Builds the popup from the fetched ShareInfo fields and shows it at the back button; only
        // a successful share gives feedback, while cancel and error do nothing.
        SharePopupWindow sharePopupWindow = new SharePopupWindow(mContext);
        sharePopupWindow.init(AdWebActivity.this, shareInfo.type, shareInfo.title, shareInfo.subtitle, shareInfo.sharePic,
                shareInfo.url, shareInfo.thumb, new ShareUtils.ShareListener() {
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

    private void getInviteInfo() {
        Map<String, String> requestBody = new HashMap<>();
        // The signature is computed over the empty parameter map and then stored as its "sign"
        // entry, so the map sent holds just that entry.
        String sign = HttpSignUtil.signParams(requestBody);
        requestBody.put("sign", sign);

        // The request runs on the io scheduler and its result is handled on the main thread. Code
        // 0 opens the share popup and other codes go to the shared error handler. The dialog is
        // closed on success, on a server error and on a network failure.
        getApiService().getInviteInfo(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.code == 0) {
                        showSharePopup(response.data);
                    } else {
                        mErrorManager.serverResponseErrorHandler(response.code, response.message);
                    }
                    CustomDialog.closeProgressDialog();
                }, e -> {
                    e.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                });
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView before the activity itself is torn down.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_ad_web;
    }
}
