/*
 * Builds a share image for a finished trip and offers it through a share popup. Tapping the share
 * button shows a progress dialog, inflates an off-screen layout and writes a message with the
 * user's name and the route cities. It then starts two async steps: a Fresco load of the portrait,
 * and a Picasso load whose callbacks render a QR code of the invite address. Both report to
 * UIHandler, and only when both flags are set does saveAndShare draw the layout to a bitmap, save
 * it, close the dialog, show the popup and reset the flags.
 */
package com.alrorel.driverconsigner.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

@Deprecated
public class DriverFinishShareActivity2 extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;
    @BindView(R.id.img_shareOrder)
    TextView imgShareOrder;
    /**
     * Phone, name and portrait come from saved user info in bodyMethod; the two city names come
     * from intent extras in initHeadView.
     */
    private String intentName, intentPhone, intentPortrait,intentFrom,intentTo;
    /**
     * Set by UIHandler when a step reports done, and cleared after each share so the next tap
     * waits for both steps again.
     */
    private boolean isSnycSuccessImgQr, isSnycSuccessImgPortrait;
    private String qrUrl = "https://api.sample-cloud.example/common/invited?";
    private ImageView imgQR;
    private View inflate;
    /**
     * Kept in a field because Picasso holds its Target only weakly; without this reference it
     * could be collected before a callback runs, and the QR step would never report done.
     */
    private Target qrTarget;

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
        imgShareOrder.setOnClickListener(v->{
            // Each tap inflates a fresh layout and restarts both steps.
            CustomDialog.showProgressDialog(mContext,"正在生成分享图片");
            createSharePicView();
        });
    }

    private UIHandler handler;
    @Override
    protected void bodyMethod() {
        // The share flow posts to this handler, so bodyMethod must have run before a tap. The
        // handler is tied to the looper of the thread running bodyMethod, and handleMessage
        // updates the flags there.
        handler = new UIHandler();
        // Index 0 is the phone, 1 the name and 2 the portrait URL.
        String[] strings = SpManager.getUserMineInfo(mSetting);
        intentPhone = strings[0];
        intentName = strings[1];
        intentPortrait = strings[2];
    }
    // 1: 头像加载完成, 2: 二维码生成完成；两者都完成后才生成分享图片
    class UIHandler extends Handler {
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
            }
        }
    }

    private void createSharePicView() {
        // Inflated without a parent, so it is never attached to the window and is only drawn into
        // a bitmap later.
        inflate = getLayoutInflater().inflate(R.layout.share_local_create_view, null);
        fillShareData(inflate);
    }

    private void fillShareData(View inflate){
        SimpleDraweeView imgPortrait = inflate.findViewById(R.id.img_portrait);
        imgQR = inflate.findViewById(R.id.img_qr);
        TextView txtShareContent = inflate.findViewById(R.id.txt_shareContent);
        // Fills {0}, {1} and {2} in order, so name A, from B and to C become the sentence's name,
        // start city and end city.
        txtShareContent.setText(MessageFormat.format("我是{0}，我通过快运通完成了一单从{1}到{2}的运输，感觉很不错，你也快来试试吧",
                intentName, intentFrom, intentTo));
        shareQr();
        // Message code 1 is the portrait step's report to handler.
        new FrescoDownloader().loadUri(handler, Uri.parse(intentPortrait), 1, imgPortrait);
    }




    private void shareQr() {
        // qrUrl already ends with "?", so a phone of 123 gives qrUrl followed by "phone=123".
        String targetUrl = qrUrl + "phone=" + intentPhone;
        // The portrait is fetched with memory and disk caches skipped, but the load only acts as a
        // trigger. Success and failure both encode targetUrl as a QR bitmap and post message 2, so
        // the QR step reports done either way.
        Picasso.with(mContext)
                .load(intentPortrait)
                .priority(Picasso.Priority.HIGH)
                .tag(TAG)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
                .into(qrTarget = new Target() {
                    @Override
                    public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                        Bitmap mBitmap = QRCodeUtil.createQRCode(targetUrl);
                        imgQR.setImageBitmap(mBitmap);
                        handler.sendEmptyMessage(2);
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                        imgQR.setImageBitmap(QRCodeUtil.createQRCode(targetUrl));
                        handler.sendEmptyMessage(2);
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                    }
                });
    }


    private void saveAndShare(){
        // Whichever of the two messages arrives first returns here; the second one passes and
        // builds the image.
        if(!picIsShow()){
            return;
        }
        // Draws the view as it stands once both steps have reported done.
        Bitmap bitmap = CreatePicUtils.view2Bitmap(inflate);
        CreatePicUtils createPicUtils = new CreatePicUtils();
        String file = createPicUtils.saveBitmap(mContext, bitmap);
        Log.e("-----", "分享的图片已经保存了");

        CustomDialog.closeProgressDialog();
        ShareOrderPopupWindow shareDriverPopupWindow = new ShareOrderPopupWindow(mContext);
        // The saved file path is passed both as the share picture and as the thumbnail, with type
        // 0 and empty title, subtitle and url.
        shareDriverPopupWindow.init(DriverFinishShareActivity2.this,0,"","",
                file,"",file,new ShareUtils.ShareListener() {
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
        shareDriverPopupWindow.show(imgBack);
        isSnycSuccessImgPortrait = false;
        isSnycSuccessImgQr = false;
    }

    /**
     * True only when both the portrait and the QR flags are set.
     */
    private boolean picIsShow(){
        if(!isSnycSuccessImgPortrait){
            return false;
        }
        if(!isSnycSuccessImgQr){
            return false;
        }
        return true;
    }

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_driver_finish_share;
    }
}
