/*
 * Shows an invite page in a WebView with JavaScript enabled and a bridge object exposed as
 * "android". When the page calls invite(), a Handler message shows a progress dialog and requests
 * share info over the network. A successful response opens a share popup. Any progress dialog is
 * closed when loading finishes, fails, reaches 100%, or after 5 seconds. onDestroy disposes the
 * request and destroys the WebView.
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
import com.alrorel.driverconsigner.http.response.HttpResponse;
import com.alrorel.driverconsigner.popupwindow.SharePopupWindow;
import com.alrorel.driverconsigner.utils.CustomDialog;
import com.alrorel.driverconsigner.utils.ShareUtils;
import com.alrorel.driverconsigner.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 邀请好友
 */
@Deprecated
public class InviteActivity2 extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;
    @BindView(R.id.webView)
    WebView webView;

    /**
     * Holds the latest share-info request so onDestroy can dispose of it. Each invite call
     * overwrites it.
     */
    private Disposable inviteDisposable;

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_invite;
    }

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("邀请好友");
    }

    @Override
    protected void initView() {

    }

    @JavascriptInterface
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void bodyMethod() {
        WebSettings settings = webView.getSettings();
        //允许js代码
        settings.setJavaScriptEnabled(true);
//        自适应屏幕排列方式
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);


        // Loads an empty page first, so the view starts blank until the real URL replaces it.
        webView.loadDataWithBaseURL("about:blank", "", "text/html", "utf-8", null);

//        取消缓存
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);


// 绑定JavaScript方法。
        webView.addJavascriptInterface(new JsObject(), "android");
        // The client keeps navigation in this WebView and closes the dialog on finish or error.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the URL here keeps link taps inside this view
                // instead of handing them to another app.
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
                // Cancelling on any certificate error stops the load; onPageFinished or the
                // 5-second fallback then closes the dialog.
                handler.cancel();// 证书错误时中止加载
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // A progress of 100 is the last callback, so the dialog closes even if
                // onPageFinished is late.
                if (newProgress == 100) {
                    CustomDialog.closeProgressDialog();
                }
            }
        });
        // This fallback closes the dialog after 5000 ms even if no load callback arrives.
        new Handler().postDelayed(() -> {
            CustomDialog.closeProgressDialog();
        }, 5000);

        String url = "https://api.sample-cloud.example/public/myInvited?client=android&token=" + ApiFactory.apiToken;

        webView.loadUrl(url);

        Log.e(TAG, "主线程" + Thread.currentThread().getName());

    }

    //    JS可用方法
    public class JsObject {
        /**
         * The page calls this on the JavaScript bridge thread. It only sends message 0 to handler,
         * which then does the dialog and network work.
         */
        @JavascriptInterface //用于给网页调用
        public void invite() {
            Log.e(TAG, " >>> htmlCallJava !!");
            Log.e(TAG, "js回调线程" + Thread.currentThread().getName());
            handler.sendEmptyMessage(0);
        }

        @JavascriptInterface
        public void finishPage() {
            Log.e(TAG, " >>> HtmlcallJava !!");
            finish();
        }

        @JavascriptInterface
        public String htmlCallJava2(String str) {
            Log.e(TAG, " >>> HtmlcallJava !!" + str);
            return "Html call Java : " + str;
        }

        /**
         * 调用js方法
         */
        public void JavacallHtml() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript: showFromHtml()");
                    Toast.makeText(mContext, "clickBtn", Toast.LENGTH_SHORT).show();
                }
            });
        }

        /**
         * 调用js方法
         */
        public void JavacallHtml2() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript: showFromHtml2('sample blog')");
                    Toast.makeText(mContext, "clickBtn2", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    //    提示信息handler
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        // Ignores the message contents. Each message starts one progress dialog and one
        // getInviteInfo request.
        @Override
        public void handleMessage(Message msg) {
            CustomDialog.showProgressDialog(mContext, "正在获取分享信息");
            getInviteInfo();
        }
    };

    /**
     * Passes all share fields from the response to the popup and anchors it on the back icon. Only
     * a successful share shows feedback.
     */
    private void showSharePopup(ShareInfo shareInfo) {
        SharePopupWindow spw = new SharePopupWindow(mContext);
        spw.init(this, shareInfo.type, shareInfo.title, shareInfo.subtitle, shareInfo.sharePic, shareInfo.url, shareInfo.thumb, new ShareUtils.ShareListener() {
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
        spw.show(imgBack);
    }

    /**
     * 获取邀请信息
     */
    private void getInviteInfo() {
        Map<String, Object> params = new HashMap<String, Object>();

        // The map is empty when signed, so the signature covers no other parameters and "sign" is
        // the only entry sent.
        params.put("sign", HttpSignUtil.signParams(params));

        // The request runs on the IO scheduler and is observed on the main thread, so the popup,
        // error handling and dialog calls all run on the UI thread.
        inviteDisposable = getApiService().getInviteInfo(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe((HttpResponse<ShareInfo> httpResponse) -> {
            // A code of 0 means success. Any other code goes to mErrorManager with the server
            // message.
            if (httpResponse.code == 0) {
                ShareInfo shareInfo = httpResponse.data;
                showSharePopup(shareInfo);
            } else {
                mErrorManager.serverResponseErrorHandler(httpResponse.code, httpResponse.message);
            }
            // The dialog is closed for both success and server-error codes. The error branch below
            // closes it as well.
            CustomDialog.closeProgressDialog();

        }, throwable -> {
            throwable.printStackTrace();
            ToastUtil.showShort(mContext, "网络异常，请稍后再试");
            CustomDialog.closeProgressDialog();
        });
    }

    @Override
    protected void onDestroy() {
        // Disposing stops a pending response from opening a popup on a destroyed activity.
        if (inviteDisposable != null) {
            inviteDisposable.dispose();
        }
        // The WebView is destroyed before super.onDestroy so it releases its resources while the
        // activity is still tearing down.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
