/*
 * Shows the signed-in user's portrait, name and a QR code that encodes an invitation URL ending in
 * the user's phone number. The user details come from SpManager as a three-element array read by
 * position. The URL base is taken from the system property freight.api.url, or a default when that
 * property is not set. The QR is drawn before the portrait request starts, and the Picasso target
 * draws it again from the same URL.
 */
package com.alrorel.driverconsigner.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.base.BaseActivity;
import com.alrorel.driverconsigner.manager.SpManager;
import com.alrorel.driverconsigner.utils.QRCodeUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class QRActivity extends BaseActivity {

  @BindView(R.id.img_back)
  ImageView imgBack;

  @BindView(R.id.txt_headTitle)
  TextView txtHeadTitle;

  @BindView(R.id.img_portrait)
  SimpleDraweeView imgPortrait;

  @BindView(R.id.txt_name)
  TextView txtName;

  @BindView(R.id.img_QR)
  ImageView imgQR;

  private String intentPhone, intentName, intentPortrait;

  /**
   * initView appends phone=<number> to this field, so the encoded text becomes base +
   * "common/invited?phone=" + the number.
   */
  String url = System.getProperty("freight.api.url", "https://api.freight.example/") + "common/invited?";

  @Override
  protected void initHeadView(Bundle savedInstanceState) {
    imgBack.setOnClickListener(headBackListener);
    txtHeadTitle.setText("二维码");
  }

  @Override
  protected int setShowContentView(Bundle savedInstanceState) {
    return R.layout.ac_qr;
  }

  @Override
  protected void initView() {
    // 二维码上用户信息
    String[] userMineInfo = SpManager.getUserMineInfo(mSetting);
    // Positions 0, 1 and 2 are read as phone, name and portrait URI, so the array must have at
    // least three elements.
    intentPhone = userMineInfo[0];
    intentName = userMineInfo[1];
    intentPortrait = userMineInfo[2];

    // Fresco loads the portrait into the drawee view from this URI, separately from the Picasso
    // request below.
    imgPortrait.setImageURI(Uri.parse(intentPortrait));
    txtName.setText(intentName);
    url += "phone=" + intentPhone;
    // The QR is set before the portrait request starts. Picasso rejects an empty path string, so
    // an empty portrait is passed as null instead.
    imgQR.setImageBitmap(QRCodeUtil.createQRCode(url));

    // 生成二维码
    Picasso.with(mContext)
        .load(TextUtils.isEmpty(intentPortrait) ? null : intentPortrait)
        .priority(Picasso.Priority.HIGH)
        .tag(TAG)
        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
        .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
        .into(new Target() {
          // The QR code is already built above and is built again here once the portrait bitmap
          // loads; the bitmap itself is unused. If the load fails, the earlier QR stays. The
          // no-cache policies force a fresh network fetch each time.
          @Override
          public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            Bitmap qrBitmap = QRCodeUtil.createQRCode(url);
            imgQR.setImageBitmap(qrBitmap);                   // 生成二维码的时候，头像先不要
          }

          @Override
          public void onBitmapFailed(Drawable errorDrawable) {
          }

          @Override
          public void onPrepareLoad(Drawable placeHolderDrawable) {

          }
        });
  }

  @Override
  protected void bodyMethod() {

  }
}
