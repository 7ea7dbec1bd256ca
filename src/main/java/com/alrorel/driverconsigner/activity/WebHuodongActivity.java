/*
 * Shows a web page in a WebView and lets that page drive native actions. bodyMethod adds the API
 * token and the user's phone to the passed-in URL, shows a progress dialog and loads the page. The
 * Chrome client closes the dialog at full progress and copies the page title into the header. Page
 * script reaches JsObject under the name "android": invite parses JSON share data and posts it
 * through the handler so the share popup is built on the main thread, and finishPage closes the
 * activity. getInviteInfo can open the same popup from a signed server request instead.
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
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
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
import com.alrorel.driverconsigner.manager.SpManager;
import com.alrorel.driverconsigner.popupwindow.SharePopupWindow;
import com.alrorel.driverconsigner.utils.CustomDialog;
import com.alrorel.driverconsigner.utils.ShareUtils;
import com.alrorel.driverconsigner.utils.ToastUtil;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class WebHuodongActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;
    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected int setShowContentView(Bundle saveInstanceState) {
        // ADJUST_RESIZE shrinks the layout when the keyboard opens so fields in the page stay
        // visible, and STATE_HIDDEN keeps the keyboard closed on entry; the returned id is the
        // layout used as content.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE |
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        return R.layout.ac_web_notice;
    }


    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);
        // Cleared here because onReceivedTitle fills it in once the page reports its title.
        txtHeadTitle.setText("");
    }

    @Override
    protected void initView() {
        WebSettings settings = webView.getSettings();
        // JavaScript must be on for page script to reach the "android" bridge added below.
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //设置适应Html5
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        // 设置混合模式
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        // LOAD_NO_CACHE sends every load to the network instead of reusing stored copies.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);


        // 作用：让JS拥有调用本地android方法的权限，其中，addJavascriptInterface的第1个参数是java对象，第2个参数是该对象映射到js的对象名
        webView.addJavascriptInterface(new JsObject(), "android");

        //设置WebClient事件监听器
        webView.setWebViewClient(new WebViewClient() {
            //设置自定义的WebViewClient,是为了防止webView加载页面时,调用系统浏览器的问题
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https links stay in this WebView; returning true tells the WebView this
                // method has handled the load.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    Log.e(TAG, "--" + "是http或https开头" + "------------");
                    view.loadUrl(url);
                    return true;
                }
                Log.e(TAG, "---------" + "不是http或https开头" + ", url = " + url);
                // Other schemes are handed to whatever app claims them; if none does,
                // startActivity throws and returning false lets the WebView handle the URL itself.
                try {
                    // 非http链接交给系统处理
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } catch (Exception e) {
                    return false;
                }

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时不继续加载
                handler.cancel();
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }

        });

        // 辅助WebViewClient使用，可使用加载进度条的使用
        webView.setWebChromeClient(new WebChromeClient() {
            // Progress runs from 0 to 100, and only at 100 is the dialog opened in bodyMethod
            // closed.
            public void onProgressChanged(WebView view, int progress) {
                if (progress == 100) {// 加载完
                    CustomDialog.closeProgressDialog();
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                txtHeadTitle.setText(title);
            }

        });

    }

    @Override
    protected void bodyMethod() {
        String url = getIntent().getStringExtra("string_url");
        String webUrl = url + "?token=" + ApiFactory.apiToken;
        // The phone is the first element of the array SpManager returns for the saved user info.
        webUrl = webUrl + "&phone=" + SpManager.getUserMineInfo(mSetting)[0];
        Log.e(TAG, "webUrl = " + url);
        CustomDialog.showProgressDialog(mContext);
        webView.loadUrl(webUrl);
    }



    public class JsObject {

        /**
         * 注入javaScript方法 此处写带参数的方法
         */
        @JavascriptInterface
        public void invite(String param) {
            Log.e(TAG, " >>> htmlCallJava !! param :" + param);
            //接收web端传过来的分享数据
            Gson gson = new Gson();
            // param must be JSON whose keys match ShareInfo's fields, such as type, title,
            // subtitle, sharePic, url and thumb read later by showSharePopup.
            ShareInfo shareInfo = gson.fromJson(param, ShareInfo.class);
            Log.e(TAG, " shareInfo = " + shareInfo.toString());
            Log.e(TAG, "js回调线程" + Thread.currentThread().getName());
            // obtainMessage ties the message to this handler, so handleMessage receives the
            // ShareInfo on the thread the handler was created on.
            Message msg = handler.obtainMessage();
            msg.obj = shareInfo;
            handler.sendMessage(msg);
        }


        /**
         * 注入javaScript方法，关闭此页面
         */
        @JavascriptInterface
        public void finishPage() {

            Log.e(TAG, " >>> HtmlcallJava !!");
            // Lets the page close this screen itself, for example after it finishes its own flow.
            finish();
        }

        @JavascriptInterface
        public String htmlCallJava2(String msg) {

            Log.e(TAG, " >>> HtmlcallJava !!" + msg);

            // The string is returned to the calling script, so an input of "hi" yields "Html call
            // Java : hi".
            return "Html call Java : " + msg;
        }

        /**
         * Runs the page's showFromHtml() through a javascript: URL; loadUrl has to be called on
         * the UI thread, hence runOnUiThread.
         */
        public void JavacallHtml() {
            Runnable runnable = new Runnable() {

                @Override
                public void run() {
                    // 调用JS中的方法，
                    webView.loadUrl("javascript: showFromHtml()");
                    Toast.makeText(mContext, "clickBtn", Toast.LENGTH_SHORT).show();
                }
            };
            WebHuodongActivity.this.runOnUiThread(runnable);

        }

        /**
         * 向JS回调带参数的方法
         */
        public void JavacallHtml2() {
            Runnable runnable = new Runnable() {

                @Override
                public void run() {
                    String call = "javascript: showFromHtml2('IT-homer blog')";

                    webView.loadUrl(call);
                    // 采用loadUrl这种方法，无法获取js方法的返回值
                    Toast.makeText(mContext, "clickBtn2", Toast.LENGTH_SHORT).show();
                }
            };
            WebHuodongActivity.this.runOnUiThread(runnable);
        }


    }

    /**
     * Created by a field initialiser while the activity is constructed, so the handler uses the
     * main thread's looper; each message's obj is the ShareInfo posted by invite.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            ShareInfo info = (ShareInfo) msg.obj;
            showSharePopup(info);
        }
    };

    /**
     * Builds the popup from the share fields and anchors it to the back button; only a successful
     * share shows feedback, while cancel and error do nothing.
     */
    private void showSharePopup(ShareInfo info) {
        SharePopupWindow sharePopup = new SharePopupWindow(mContext);
        sharePopup.init(this,
                info.type,
                info.title,
                info.subtitle,
                info.sharePic,
                info.url,
                info.thumb,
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
        sharePopup.show(imgBack);
    }

    /**
     * The sign is computed over an empty map and then stored as "sign", so the request carries
     * just that signature; code 0 opens the popup with the returned data, any other code goes to
     * the error manager, and both paths close the progress dialog.
     */
    private void getInviteInfo() {
        Map<String, String> paramsMap = new HashMap<>();
        String sign = HttpSignUtil.signParams(paramsMap);
        paramsMap.put("sign", sign);
        getApiService().getInviteInfo(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(httpResponse -> {
                    if (httpResponse.code == 0) {
                        showSharePopup(httpResponse.data);
                    } else {
                        mErrorManager.serverResponseErrorHandler(httpResponse.code, httpResponse.message);
                    }
                    CustomDialog.closeProgressDialog();
                }, throwable -> {
                    throwable.printStackTrace();
                    // A network or parse failure gives the user a generic retry message and still
                    // closes the progress dialog.
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                });
    }


    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the base activity's teardown so its page and script
        // bridge are released with the screen.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

}
