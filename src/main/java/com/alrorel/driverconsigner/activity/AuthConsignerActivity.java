/*
 * Collects four photos (a portrait, the front and back of an ID card and a business license),
 * uploads each to object storage and submits the results with their recognized text for identity
 * verification. Each image tile calls takePhoto, which requests camera and storage permission and
 * then opens either CameraActivity or the system camera followed by a crop step. onActivityResult
 * uploads the returned file, storing its URL in a param*Url field; card URLs then go to
 * uploadOssPic2Server4OCR, which fills the ocr* fields and draws the thumbnail. The submit button
 * runs check, then checkNull, and only then identityAuth, which posts every URL and recognized
 * field and returns to HomeActivity.
 */
package com.alrorel.driverconsigner.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import application.activity.HomeActivity;

import butterknife.BindView;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.activity.camera.CameraActivity;
import com.alrorel.driverconsigner.base.BaseActivity;
import com.alrorel.driverconsigner.bean.OcrResult;
import com.alrorel.driverconsigner.http.HttpSignUtil;
import com.alrorel.driverconsigner.manager.OssManager;
import com.alrorel.driverconsigner.manager.PhotoChooseManager;
import com.alrorel.driverconsigner.manager.SpManager;
import com.alrorel.driverconsigner.utils.ADKDialogUtils;
import com.alrorel.driverconsigner.utils.BitmapUtils;
import com.alrorel.driverconsigner.utils.CustomDialog;
import com.alrorel.driverconsigner.utils.ToastUtil;
import com.squareup.picasso.Picasso;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuthConsignerActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;
    @BindView(R.id.img_portrait)
    ImageView imgPortrait;
    @BindView(R.id.img_idCard)
    ImageView imgIdCard;
    @BindView(R.id.img_idCardBack)
    ImageView imgIdCardBack;
    @BindView(R.id.img_companyCard)
    ImageView imgCompanyCard;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.btn_auth)
    Button btnAuth;
    
    private PhotoChooseManager photoChooseManager;
    /**
     * Request codes for the system camera (2250) and the crop step (2200); the custom camera uses
     * the literal 19, so all three must stay distinct for onActivityResult to route results.
     */
    private int AC_CAMERA_REQUEST_CODE = 2250;
    private int AC_ZOOM_REQUEST_CODE = 2200;
    /**
     * Local files of the last shot per tile, kept so the thumbnail can be decoded from disk once
     * the upload or recognition succeeds.
     */
    private String localPortraitPath, localIdCardPath, localIdCardBackPath, localCompanyCardPath;
    /**
     * Uploaded URLs; null or empty means the photo is not yet accepted, which check() tests, and a
     * failed recognition resets the card URL to an empty string.
     */
    private String paramPortraitUrl, paramIdCardUrl, paramIdCardBackUrl, paramCompanyCardUrl;
    /**
     * Recognition results, null until the server returns code 0 and reset to null on a failed
     * recognition; identityAuth reads them without a null check, relying on checkNull.
     */
    private OcrResult ocrIdCard, ocrIdCardBack, ocrCompanyCard;
    /**
     * Taken from the "string_type" extra; 1 makes confirming the back dialog also start
     * HomeActivity.
     */
    private int intentType = 0;

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_auth_consigner;
    }

    @Override
    protected void initHeadView(Bundle bundle) {
        txtHeadTitle.setText("货主身份验证");
        // The lambda reads intentType only when the dialog confirms, so it sees the value assigned
        // from the intent below even though the listener is set first; for values other than 1 the
        // callback does nothing here.
        imgBack.setOnClickListener(v -> ADKDialogUtils.showAuthBackDialog(mContext, () -> {
            if (intentType == 1) {
                startActivity(new Intent(mContext, HomeActivity.class));
            }
        }));

        Intent intent = getIntent();
        if (intent.hasExtra("string_type")) {
            // Stays 0 when the extra is absent.
            intentType = intent.getIntExtra("string_type", 0);
        }

        photoChooseManager = PhotoChooseManager.getInstance();
    }

    @Override
    protected void initView() {
        // Each tile passes its own type code to takePhoto: 20 for the portrait, 31 for the ID
        // front, 33 for the ID back and 32 for the business license; the code picks the camera
        // path.
        imgPortrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto(20);
            }
        });
        imgIdCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto(31);
            }
        });
        imgIdCardBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto(33);
            }
        });
        imgCompanyCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto(32);
            }
        });
        btnAuth.setOnClickListener(v -> {
            // The && short-circuits, so recognition completeness is checked only once all four
            // URLs exist; the progress dialog shown here is closed by identityAuth's callbacks.
            if (check() && checkNull()) {
                CustomDialog.showProgressDialog(mContext, "正在提交认证资料");
                identityAuth();
            }
        });
    }

    @Override
    protected void bodyMethod() {

    }

    /**
     * Runs after both permissions are requested; the subscriber gets true only when both are
     * granted. Card type codes open CameraActivity with request code 19, code 20 opens the system
     * camera writing to a new file, and any other code does nothing.
     */
    private void takePhoto(int type) {
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        RxPermissions.getInstance(this)
                .request(permissions)
                .subscribe(granted -> {
                    if (granted) {
                        // 证件类拍照走自定义摄像头，头像走系统相机
                        if (type == 31
                                || type == 33
                                || type == 41
                                || type == 42
                                || type == 32) {
                            Intent intent = new Intent(this, CameraActivity.class);
                            // The type travels as "int_open_camera_type", and the result comes
                            // back to the request-code-19 branch of onActivityResult.
                            intent.putExtra("int_open_camera_type", type);
                            startActivityForResult(intent, 19);
                        } else if (type == 20) {
                            String localDirPath = BitmapUtils.getPicFileDir(mContext);
                            // A millisecond timestamp gives every shot a new file name, so an
                            // earlier portrait file is never overwritten.
                            String picName = System.currentTimeMillis() + ".JPEG";
                            // Kept in a field because onActivityResult needs this path to confirm
                            // the capture was written before cropping.
                            cameraFilePath = new File(localDirPath, picName).getAbsolutePath();

                            photoChooseManager.startCamera(mContext, AC_CAMERA_REQUEST_CODE, cameraFilePath);
                        }
                    } else {
                        ToastUtil.showShort(mContext, "获取拍照权限失败");
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for all three request codes, leaving earlier
        // URLs and recognition results in place.
        if (resultCode != RESULT_OK) return;
        if (requestCode == AC_CAMERA_REQUEST_CODE && cameraFilePath != null) {
            // The crop starts only if the camera actually wrote the file; otherwise the result is
            // silently dropped.
            if (new File(cameraFilePath).exists()) {
                photoChooseManager.startZoomOnCameraResult(mContext, AC_ZOOM_REQUEST_CODE);
            }
        } else if (requestCode == AC_ZOOM_REQUEST_CODE) {
            // The cropped portrait path comes from the manager, not from the intent; this path is
            // uploaded without recognition.
            localPortraitPath = photoChooseManager.zoomResult(mContext);
            CustomDialog.showProgressDialog(mContext, "请稍等，正在上传头像");
            new OssManager(getApplicationContext()).uploadPic(localPortraitPath, null, "alrorel-user", new OssManager.OssUploadMultipleCallback() {
                @Override
                public void onSuccess(List<String> pathList) {
                    // A single file was uploaded, so only the first returned path is used.
                    paramPortraitUrl = pathList.get(0);
                    Log.e(TAG, "oss 服务器 serverPath = " + paramPortraitUrl);
                    // The thumbnail load is posted to the UI thread before touching the view.
                    AuthConsignerActivity.this.runOnUiThread(() ->
                            Picasso.with(mContext).load(Uri.fromFile(new File(localPortraitPath))).into(imgPortrait));
                    CustomDialog.closeProgressDialog();
                }

                @Override
                public void onFailure() {
                    Log.e(TAG, "上传失败");
                    ToastUtil.showShort(mContext, "上传失败");
                    CustomDialog.closeProgressDialog();
                }
            });
        }
        // A separate if rather than an else branch; it handles the custom camera, and only the
        // first matching result extra is processed, checked in the order portrait, front, back,
        // license.
        if (requestCode == 19) { // 自定义摄像头结果
            if (data != null) {
                if (data.hasExtra("portraitResult")) { //头像
                    localPortraitPath = data.getStringExtra("portraitResult");
                    // An empty or missing path skips the upload and leaves the previous photo and
                    // URL unchanged.
                    if (!TextUtils.isEmpty(localPortraitPath)) {
                        CustomDialog.showProgressDialog(mContext, "正在上传头像");
                        new OssManager(getApplicationContext()).uploadPic(localPortraitPath, null, "alrorel-user", new OssManager.OssUploadMultipleCallback() {
                            @Override
                            public void onSuccess(List<String> pathList) {
                                paramPortraitUrl = pathList.get(0);
                                imgPortrait.setImageBitmap(BitmapFactory.decodeFile(localPortraitPath));
                                Log.e(TAG, "oss 服务器 serverPath = " + paramPortraitUrl);
                                CustomDialog.closeProgressDialog();
                            }

                            @Override
                            public void onFailure() {
                                Log.e(TAG, "上传失败");
                                ToastUtil.showShort(mContext, "上传失败");
                                CustomDialog.closeProgressDialog();
                            }
                        });
                    }
                } else if (data.hasExtra("idCardResult")) { // 身份证正面
                    localIdCardPath = data.getStringExtra("idCardResult");
                    if (!TextUtils.isEmpty(localIdCardPath)) {
                        CustomDialog.showProgressDialog(mContext, "正在识别");
                        new OssManager(getApplicationContext()).uploadPic(localIdCardPath, null, "alrorel-sfz", new OssManager.OssUploadMultipleCallback() {
                            @Override
                            public void onSuccess(List<String> pathList) {
                                // The URL is stored before recognition runs; if recognition later
                                // fails it is reset to an empty string.
                                paramIdCardUrl = pathList.get(0);
                                Log.e(TAG, "oss 服务器 serverPath = " + paramIdCardUrl);
                                // The card string tells the server which document to read and
                                // selects which ocr field and tile receive the result.
                                uploadOssPic2Server4OCR(paramIdCardUrl, "id-card-front");
                            }

                            @Override
                            public void onFailure() {
                                Log.e(TAG, "上传失败");
                                ToastUtil.showShort(mContext, "上传失败");
                                CustomDialog.closeProgressDialog();
                            }
                        });
                    }
                } else if (data.hasExtra("idCardBackResult")) { // 身份证背面
                    localIdCardBackPath = data.getStringExtra("idCardBackResult");
                    if (!TextUtils.isEmpty(localIdCardBackPath)) {
                        CustomDialog.showProgressDialog(mContext, "正在识别");
                        new OssManager(getApplicationContext()).uploadPic(localIdCardBackPath, null, "alrorel-sfz", new OssManager.OssUploadMultipleCallback() {
                            @Override
                            public void onSuccess(List<String> pathList) {
                                paramIdCardBackUrl = pathList.get(0);
                                Log.e(TAG, "oss 服务器 serverPath = " + paramIdCardBackUrl);
                                uploadOssPic2Server4OCR(paramIdCardBackUrl, "id-card-back");
                            }

                            @Override
                            public void onFailure() {
                                Log.e(TAG, "上传失败");
                                ToastUtil.showShort(mContext, "上传失败");
                                CustomDialog.closeProgressDialog();
                            }
                        });
                    }
                } else if (data.hasExtra("companyCardResult")) { // 营业执照
                    localCompanyCardPath = data.getStringExtra("companyCardResult");
                    if (!TextUtils.isEmpty(localCompanyCardPath)) {
                        CustomDialog.showProgressDialog(mContext, "正在识别");
                        new OssManager(getApplicationContext()).uploadPic(localCompanyCardPath, null, "alrorel-yyzz", new OssManager.OssUploadMultipleCallback() {
                            @Override
                            public void onSuccess(List<String> pathList) {
                                paramCompanyCardUrl = pathList.get(0);
                                Log.e(TAG, "oss 服务器 serverPath = " + paramCompanyCardUrl);
                                uploadOssPic2Server4OCR(paramCompanyCardUrl, "business-license");
                            }

                            @Override
                            public void onFailure() {
                                Log.e(TAG, "上传失败");
                                ToastUtil.showShort(mContext, "上传失败");
                                CustomDialog.closeProgressDialog();
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * 识别身份证和营业执照
     */
    private void uploadOssPic2Server4OCR(String serverPath, String type) {
        Map<String, String> param = new HashMap<>();
        param.put("url", serverPath);
        param.put("card", type);
        param.put("userId", SpManager.getLoginUserId(mSetting));
        // The signature is computed over url, card and userId before sign itself is added, so it
        // must stay the last entry put.
        param.put("sign", HttpSignUtil.signParams(param));

        getApiService().uploadPic4OCR(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                    // Code 0 is success; the tile shows the photo only after recognition succeeds,
                    // so a drawn card image means its fields were returned.
                    if (baseResponse.code == 0) {
                        if ("id-card-front".equals(type)) {
                            ocrIdCard = baseResponse.data;
                            imgIdCard.setImageBitmap(BitmapFactory.decodeFile(localIdCardPath));
                        } else if ("id-card-back".equals(type)) {
                            ocrIdCardBack = baseResponse.data;
                            imgIdCardBack.setImageBitmap(BitmapFactory.decodeFile(localIdCardBackPath));
                        } else if ("business-license".equals(type)) {
                            ocrCompanyCard = baseResponse.data;
                            imgCompanyCard.setImageBitmap(BitmapFactory.decodeFile(localCompanyCardPath));
                        }
                        Log.e(TAG, MessageFormat.format("message = {0}", baseResponse.message));
                    } else {
                        // On a server error the card's URL is cleared and its placeholder image
                        // restored, so check() forces the user to shoot that card again.
                        mErrorManager.serverResponseErrorHandler(baseResponse.code, baseResponse.message);
                        if ("id-card-front".equals(type)) {
                            ocrIdCard = null;
                            paramIdCardUrl = "";
                            imgIdCard.setImageResource(R.drawable.ic_card_id_card_2x);
                        } else if ("id-card-back".equals(type)) {
                            ocrIdCardBack = null;
                            paramIdCardBackUrl = "";
                            imgIdCardBack.setImageResource(R.drawable.ic_card_id_card_back_2x);
                        } else if ("business-license".equals(type)) {
                            ocrCompanyCard = null;
                            paramCompanyCardUrl = "";
                            imgCompanyCard.setImageResource(R.drawable.ic_card_company_card_2x);
                        }
                    }
                    // Closes the dialog opened in onActivityResult on both result paths.
                    CustomDialog.closeProgressDialog();
                }, throwable -> {
                    throwable.printStackTrace();
                    CustomDialog.closeProgressDialog();
                });
    }

    /**
     * 提交
     */
    private void identityAuth() {
        Map<String, String> param = new HashMap<>();
        param.put("userLogo", paramPortraitUrl);
        param.put("numberPic", paramIdCardUrl);
        param.put("realName", ocrIdCard.name);
        param.put("sex", ocrIdCard.sex);
        param.put("addr", ocrIdCard.address);
        param.put("idNumber", ocrIdCard.number);

        param.put("numberPicBack", paramIdCardBackUrl);
        param.put("authority", ocrIdCardBack.authority);
        param.put("startDate", ocrIdCardBack.startDate);
        param.put("endDate", ocrIdCardBack.endDate);

        param.put("businessPic", paramCompanyCardUrl);
        param.put("companyName", ocrCompanyCard.companyName);
        param.put("legalPerson", ocrCompanyCard.legalPerson);
        param.put("address", ocrCompanyCard.address);
        // The license's regNum field is sent under the creditCode key.
        param.put("creditCode", ocrCompanyCard.regNum);

        // The sign entry is added last, after every other parameter, so it covers all of them.
        param.put("sign", HttpSignUtil.signParams(param));

        getApiService().identityAuthByShipper(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                    if (baseResponse.code == 0) {
                        ToastUtil.showShort(mContext, "提交成功，请耐心等待审核结果");
                        Log.e(TAG, MessageFormat.format("message = {0}", baseResponse.message));
                        // Waits 1500 ms so the success toast is visible before HomeActivity
                        // replaces this screen.
                        new Handler().postDelayed(() -> {
                            Intent intent = new Intent(mContext, HomeActivity.class);
                            // Clearing the task means back cannot return to this form after
                            // submission.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        }, 1500);
                    } else {
                        mErrorManager.serverResponseErrorHandler(baseResponse.code, baseResponse.message);
                    }
                    // Closes the dialog opened by the submit button.
                    CustomDialog.closeProgressDialog();
                }, throwable -> {
                    throwable.printStackTrace();
                    CustomDialog.closeProgressDialog();
                });

    }

    /**
     * Checks the four URLs in tile order and stops at the first missing one, showing its tip; a
     * missing license also scrolls the view down by its own height.
     */
    private boolean check() {
        if (TextUtils.isEmpty(paramPortraitUrl)) {
            ADKDialogUtils.showTipsDialog(mContext, "请上传头像照");
            return false;
        }
        if (TextUtils.isEmpty(paramIdCardUrl)) {
            ADKDialogUtils.showTipsDialog(mContext, "请上传身份证正面");
            return false;
        }
        if (TextUtils.isEmpty(paramIdCardBackUrl)) {
            ADKDialogUtils.showTipsDialog(mContext, "请上传身份证背面");
            return false;
        }
        if (TextUtils.isEmpty(paramCompanyCardUrl)) {
            ADKDialogUtils.showTipsDialog(mContext, "请上传营业执照");
            scrollView.scrollTo(0, scrollView.getHeight());
            return false;
        }
        return true;
    }

    /**
     * Requires each recognition result to exist and every field identityAuth sends to be
     * non-empty; the first incomplete card's tip asks the user to reshoot that card.
     */
    private boolean checkNull() {
        if (ocrIdCard == null || TextUtils.isEmpty(ocrIdCard.name) || TextUtils.isEmpty(ocrIdCard.sex)
                || TextUtils.isEmpty(ocrIdCard.address) || TextUtils.isEmpty(ocrIdCard.number)) {
            ADKDialogUtils.showTipsDialog(mContext, "您的身份证信息识别不完整，请重新拍照‘身份证正面’");
            return false;
        } else if (ocrIdCardBack == null || TextUtils.isEmpty(ocrIdCardBack.authority) || TextUtils.isEmpty(ocrIdCardBack.startDate) || TextUtils.isEmpty(ocrIdCardBack.endDate)) {
            ADKDialogUtils.showTipsDialog(mContext, "您的身份证信息识别不完整，请重新拍照‘身份证背面’");
            return false;
        } else if (ocrCompanyCard == null || TextUtils.isEmpty(ocrCompanyCard.companyName) || TextUtils.isEmpty(ocrCompanyCard.legalPerson)
                || TextUtils.isEmpty(ocrCompanyCard.address) || TextUtils.isEmpty(ocrCompanyCard.regNum)) {
            ADKDialogUtils.showTipsDialog(mContext, "您的营业执照信息识别不完整，请重新拍照‘营业执照’");
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onBackPressed() {
        // Routes the hardware back key through the same confirmation dialog as the header back
        // button.
        imgBack.performClick();
    }

}
