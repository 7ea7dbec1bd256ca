/*
 * Shows an invitation web page in a WebView and lets that page ask the app to open a native share
 * popup. bodyMethod configures the WebView, registers a JsObject under the name "android" and
 * loads the page with the current API token in its query string. When page script calls invite,
 * the call reaches the main thread through handler, which shows a progress dialog and runs
 * getInviteInfo. A successful response is passed to showSharePopup. The progress dialog is closed
 * from several places: page finish, load error, full progress, a five-second timer and the end of
 * the request, while onDestroy disposes pending requests and destroys the WebView.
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
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/** 邀请好友
 */
public class InviteActivity extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;
    @BindView(R.id.webView)
    WebView webView;
    /**
     * Holds the invite-info request so onDestroy can cancel it before its result reaches a
     * destroyed activity.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Created on the main thread by the field initializer, so messages sent from the JavaScript
     * bridge thread are handled on the main thread, where the dialog and popup can be shown. The
     * message's what value is ignored; any message starts a request.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            CustomDialog.showProgressDialog(mContext,"正在获取分享信息");
            getInviteInfo();
        }
    };


    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("邀请好友");
    }

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_invite;
    }

    @Override
    protected void initView() {

    }

    public class JsObject {
        /**
         * Page script calls this on a WebView background thread, not the main thread, so it only
         * posts a message to handler instead of touching views directly.
         */
        @JavascriptInterface
        public void invite() {
            Log.e(TAG," >>> htmlCallJava !!");
            Log.e(TAG,"js回调线程"+Thread.currentThread().getName());
            handler.sendEmptyMessage(0);
        }

        @JavascriptInterface
        public void finishPage() {
            Log.e(TAG," >>> HtmlcallJava !!");
            finish();
        }

        /**
         * The returned string goes back to the calling script as the call's result; for example
         * param "x" gives "Html call Java : x".
         */
        @JavascriptInterface
        public String htmlCallJava2(String param) {
            Log.e(TAG," >>> HtmlcallJava !!" + param);
            return "Html call Java : " + param;
        }

        public void JavacallHtml() {
            // loadUrl on the WebView has to run on the UI thread, so the call is posted with
            // runOnUiThread; the javascript: URL runs showFromHtml in the current page rather than
            // navigating away.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript: showFromHtml()");
                    Toast.makeText(mContext,"clickBtn",Toast.LENGTH_SHORT).show();
                }
            });
        }

        public void JavacallHtml2() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript: showFromHtml2('sample blog')");
                    Toast.makeText(mContext,"clickBtn2",Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    @Override
    @JavascriptInterface
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    protected void bodyMethod() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Replaces any existing content with an empty document before the real page is requested
        // below.
        webView.loadDataWithBaseURL("about:blank","","text/html","utf-8",null);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // An added interface becomes visible to script only from the next page load, so it is
        // registered before loadUrl.
        webView.addJavascriptInterface(new JsObject(), "android");
        webView.setWebViewClient(new WebViewClient() {
            // Keeps every link navigation inside this WebView; returning true tells the WebView
            // the load was handled here by the explicit loadUrl.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                CustomDialog.closeProgressDialog();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                CustomDialog.closeProgressDialog();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时不继续加载
                handler.cancel();
            }

        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Full progress is one more point where the dialog is closed, alongside
                // onPageFinished and onReceivedError.
                if(newProgress == 100){
                    CustomDialog.closeProgressDialog();
                }

            }
        });

        // Fallback that closes the dialog five seconds after setup even if no load callback has
        // fired.
        new Handler().postDelayed(()->{
            CustomDialog.closeProgressDialog();
        },5000);

        // The base address comes from the system property freight.web.url when set, or the given
        // default otherwise; client and the current ApiFactory.apiToken are appended as query
        // parameters.
        String url = System.getProperty("freight.web.url", "https://api.invite-host.example") + "/public/myInvited?client=android&token="+ApiFactory.apiToken;
        webView.loadUrl(url);
        Log.e(TAG,"主线程"+Thread.currentThread().getName());
    }

    private void showSharePopup(ShareInfo shareInfo){
        SharePopupWindow sharePopupWindow = new SharePopupWindow(mContext);
        // Passes the server-supplied share fields straight to the popup; only a successful share
        // gives feedback, while cancel and error are silent.
        sharePopupWindow.init(this, shareInfo.type, shareInfo.title, shareInfo.subtitle,
                shareInfo.sharePic, shareInfo.url, shareInfo.thumb, new ShareUtils.ShareListener() {
                    @Override
                    public void onShareSuccess() {
                        ToastUtil.showShort(mContext,"分享成功");
                    }

                    @Override
                    public void onShareCancel() {

                    }

                    @Override
                    public void onShareError() {

                    }
                });
        // Anchors the popup to the back button view.
        sharePopupWindow.show(imgBack);
    }

    /**
     * 获取邀请信息
     */
    private void getInviteInfo(){
        Map<String, Object> params = new HashMap<>();
        // The signature is computed over the map before the sign entry is added, so here it covers
        // an empty parameter set and never includes itself.
        params.put("sign", HttpSignUtil.signParams(params));
        disposables.add(getApiService().getInviteInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Code 0 means success; any other code goes with the server message to the
                    // shared error manager. The dialog is closed on both paths and on a network
                    // failure.
                    if (response.code == 0){
                        showSharePopup(response.data);
                    }else {
                        mErrorManager.serverResponseErrorHandler(response.code,response.message);
                    }
                    CustomDialog.closeProgressDialog();
                }, e -> {
                    e.printStackTrace();
                    ToastUtil.showShort(mContext,"网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                }));
    }

    @Override
    protected void onDestroy() {
        // Disposing first stops a late response from opening the share popup on a destroyed
        // activity.
        disposables.dispose();
        if (webView!=null){
            webView.destroy();
        }

        super.onDestroy();
    }
}
