/*
 * Builds a shareable picture for a finished order and offers it through a share popup. bodyMethod
 * reads the user's phone, name and portrait from stored settings, and the launching intent
 * supplies the route cities. A click inflates an off-screen view, fills in its text, then starts
 * two asynchronous loads: the QR step posts message 2, and the portrait download is given code 1.
 * UIHandler sets a flag for each message, and saveAndShare renders, saves and shares only once
 * both flags are set, then clears them for the next click.
 */
package com.alrorel.driverconsigner.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.base.BaseActivity;
import com.alrorel.driverconsigner.manager.SpManager;
import com.alrorel.driverconsigner.popupwindow.ShareOrderPopupWindow;
import com.alrorel.driverconsigner.utils.CreatePicUtils;
import com.alrorel.driverconsigner.utils.CustomDialog;
import com.alrorel.driverconsigner.utils.FrescoDownloader;
import com.alrorel.driverconsigner.utils.QRCodeUtil;
import com.alrorel.driverconsigner.utils.ShareUtils;
import com.alrorel.driverconsigner.utils.ToastUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.text.MessageFormat;

/**
 * 司机已完成订单分享
 */
public class DriverFinishShareActivity extends BaseActivity {

    @BindView(R.id.img_back) ImageView imgBack;
    @BindView(R.id.txt_headTitle) TextView txtHeadTitle;
    @BindView(R.id.img_shareOrder) TextView imgShareOrder;

    /**
     * Off-screen layout that is rendered into the bitmap. It is replaced on every click and read
     * by saveAndShare once both loads finish.
     */
    private View sharePicView;
    private ImageView imgQR;
    /**
     * Held in a field because Picasso keeps only a weak reference to a Target, so an unreferenced
     * one could be collected before its callback runs.
     */
    private Target qrTarget;
    /**
     * Each flag is set by UIHandler when its load reports completion; both must be true before the
     * picture is rendered.
     */
    private boolean isSnycSuccessImgPortrait;
    private boolean isSnycSuccessImgQr;
    private UIHandler handler;

    private String intentFrom;
    private String intentTo;

    /**
     * shareQr appends "phone=" and the stored phone number to this base to form the link encoded
     * in the QR code.
     */
    private String qrUrl = "https://api.app.example/common/invited?";
    private String intentPhone;
    private String intentName;
    private String intentPortrait;

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_driver_finish_share;
    }

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("已完成");

        Intent intent = getIntent();
        intentFrom = intent.getStringExtra("string_from_city_name");
        intentTo = intent.getStringExtra("string_to_city_name");
    }

    @Override
    protected void initView() {
        imgShareOrder.setOnClickListener(v -> {
            // Without a portrait URL, neither the QR step, which waits on loading the portrait,
            // nor the portrait download can complete, so the picture would never be produced.
            if (TextUtils.isEmpty(intentPortrait)) {
                ToastUtil.showShort(mContext, "分享图片生成失败");
                return;
            }
            CustomDialog.showProgressDialog(mContext, "正在生成分享图片");
            createSharePicView();
        });
    }

    @Override
    protected void bodyMethod() {
        handler = new UIHandler();
        String[] userMineInfo = SpManager.getUserMineInfo(mSetting);
        // Entries 0, 1 and 2 of the stored array become the phone, name and portrait URL. These
        // feed the QR link, the share text and both image loads.
        intentPhone = userMineInfo[0];
        intentName = userMineInfo[1];
        intentPortrait = userMineInfo[2];
    }

    private void createSharePicView() {
        // 1. 生成分享图片对象
        sharePicView = getLayoutInflater().inflate(R.layout.share_local_create_view, null);
        // 2. 给分享图片对象 填充数据
        fillShareData(sharePicView);
    }

    private void fillShareData(View sharePicView) {
        SimpleDraweeView imgPortrait = sharePicView.findViewById(R.id.img_portrait);
        imgQR = sharePicView.findViewById(R.id.img_qr);
        TextView txtShareContent = sharePicView.findViewById(R.id.txt_shareContent);
        // Placeholders {0} to {2} take the name, the origin city and the destination city.
        // MessageFormat prints a null argument as the text "null".
        String txtShareContentStr = MessageFormat.format("我是{0}，我通过示例平台完成了一单从{1}到{2}的运输，感觉很不错，你也快来试试吧",
                intentName, intentFrom, intentTo);
        txtShareContent.setText(txtShareContentStr);

        // 1. 生成二维码 2. 加载头像 3. 完成分享图片生成
        shareQr();
        // The handler and code 1 are passed to the downloader; UIHandler's case 1 is the portrait
        // half of the readiness check.
        FrescoDownloader frescoDownloader = new FrescoDownloader();
        frescoDownloader.loadUri(handler, Uri.parse(intentPortrait), 1, imgPortrait);
    }

    private void shareQr() {
        final String url = this.qrUrl + "phone=" + intentPhone;
        // The portrait URL is loaded with caching off only as the trigger for the QR step. The
        // loaded bitmap itself is not used; the QR code is drawn from the link after this load
        // succeeds.
        Picasso.with(mContext)
                .load(intentPortrait)
                .priority(Picasso.Priority.HIGH)
                .tag(TAG)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE) //无内存缓存
                .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE) //无网络缓存
                .into(qrTarget = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        // Encodes the link as a QR bitmap and places it in the share view. It then
                        // posts message 2 so the handler can check whether the portrait is also
                        // done.
                        Bitmap qr = QRCodeUtil.createQRCode(url); // 分享链接
                        imgQR.setImageBitmap(qr);
                        handler.sendEmptyMessage(2);
                    }
                    // Failure sends no message, so nothing is shared; the dialog is closed and the
                    // user is told.
                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                        CustomDialog.closeProgressDialog();
                        ToastUtil.showShort(mContext, "分享图片生成失败");
                    }
                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                    }
                });
    }

    // 图片完成分享图片填充后, 发送给 HandlerMessage, 在UI线程保存图片, 并分享图片.
    class UIHandler extends Handler {
        /**
         * Messages are delivered on the looper of the thread that constructed this handler in
         * bodyMethod.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    isSnycSuccessImgPortrait = true;
                    saveAndShare();
                    break;
                case 2:
                    isSnycSuccessImgQr = true;
                    saveAndShare();
                    break;
                default:
                    break;
            }
        }
    }

    private void saveAndShare() {
        // Called after each of the two messages. The first to arrive returns here and the second
        // proceeds, in either order.
        if(!picIsShow()){
            return;
        }
        // 1. 生成分享图片 2. 保存图片 3. 分享图片
        Bitmap createPic = CreatePicUtils.view2Bitmap(sharePicView);
        CreatePicUtils createPicUtils = new CreatePicUtils();
        // Renders the filled view to a bitmap and saves it; the returned file path is what the
        // popup shares.
        String filePath = createPicUtils.saveBitmap(mContext, createPic);

        Log.e("-----", "分享的图片已经保存了");
        // The progress dialog opened on click is closed here on success, or in onBitmapFailed when
        // the load that starts the QR step fails.
        CustomDialog.closeProgressDialog();
        ShareOrderPopupWindow popupWindow = new ShareOrderPopupWindow(mContext);
        popupWindow.init(DriverFinishShareActivity.this, 0, "", "", filePath,
                "", filePath, new ShareUtils.ShareListener() {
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
        popupWindow.show(imgBack);
        // Clearing both flags means a later click must see both loads complete again. Without
        // this, the first message from a repeated click would render and share before the other
        // load finished.
        isSnycSuccessImgPortrait = false;
        isSnycSuccessImgQr = false;
    }

    /**
     * True only when both the portrait flag and the QR flag are set.
     */
    private boolean picIsShow() {
        if(!isSnycSuccessImgPortrait){
            return false;
        }
        if(!isSnycSuccessImgQr){
            return false;
        }
        return true;
    }

}
