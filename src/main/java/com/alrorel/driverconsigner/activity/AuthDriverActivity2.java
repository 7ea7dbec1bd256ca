/*
 * Collects a driver's verification material and sends it as one signed request: a portrait, the
 * driving licence front, both sides of the vehicle licence, a vehicle type, a vehicle length and a
 * load weight. Each photo tap asks for runtime permissions first. The portrait then uses the
 * system camera plus crop (request codes 2250 then 2200), while the card types open CameraActivity
 * (request 19). Every returned image is uploaded to object storage, and card images then go to
 * server recognition, which fills an OcrResult field and the preview on success. Submitting needs
 * check() and then checkNull() to pass, after which identityAuth() reads the URLs, OCR results and
 * list indices that those earlier asynchronous callbacks stored in fields.
 */
package com.alrorel.driverconsigner.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import application.activity.HomeActivity;

import butterknife.BindView;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.activity.camera.CameraActivity;
import com.alrorel.driverconsigner.base.BaseActivity;
import com.alrorel.driverconsigner.bean.OcrResult;
import com.alrorel.driverconsigner.bean.VehicleType;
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

/**
 * The fields below are filled in piece by piece by separate click handlers and network callbacks,
 * so at submit time they can be in any mix of set and unset states; check() and checkNull() are
 * what make that mix safe for identityAuth().
 */
public class AuthDriverActivity2 extends BaseActivity {
    @BindView(R.id.btn_chooseCarType)
    View btnChooseCarType;
    @BindView(R.id.btn_chooseCarLength)
    View btnChooseCarLength;
    @BindView(R.id.img_portrait)
    ImageView imgPortrait;

    @BindView(R.id.img_driverCard)
    ImageView imgDriverCard;
    @BindView(R.id.img_driverLicense)
    ImageView imgDriverLicense;
    @BindView(R.id.img_driverLicenseBack)
    ImageView imgDriverLicenseBack;

    @BindView(R.id.btn_auth)
    Button btnAuth;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;

    @BindView(R.id.txt_carType)
    TextView txtCarType;
    @BindView(R.id.txt_carLength)
    TextView txtCarLength;
    @BindView(R.id.edit_carWeight)
    EditText editCarWeight;

    private PhotoChooseManager photoChooseManager;
    /**
     * Request codes for the system camera (2250) and its crop step (2200), both matched in
     * onActivityResult; CameraActivity uses the literal 19 instead.
     */
    private int AC_CAMERA_REQUEST_CODE = 2250, AC_ZOOM_REQUEST_CODE = 2200;
    /**
     * A value of -1 means nothing has been picked yet, which check() rejects; otherwise it is the
     * index the picker dialog reported, used later to read carTypeList.
     */
    private int paramCarTypeIndex = -1;  // 选中的车辆规格索引
    private int paramCarLengthIndex = -1;  // 选中的车辆长度索引

    /**
     * Local image files returned by the capture flows; card paths are decoded into previews only
     * after recognition succeeds, and the portrait path is shown after or before upload depending
     * on the flow.
     */
    private String localPortraitPath,localDriverCardPath,localDriverLicensePath,localDriverLicenseBackPath;

    /**
     * Remote paths returned by the uploads; a recognition failure resets the card ones to "", so
     * check() then asks for that picture again.
     */
    private String paramPortraitUrl, paramDriverCardUrl, paramDriverLicenseUrl, paramDriverLicenseBackUrl;
    private String paramCarWeight;

    /**
     * Set from the "string_type" extra; only the value 1 makes the back confirmation open
     * HomeActivity.
     */
    private int intentType = 0;

    private List<VehicleType> carTypeList, carLengthList;  // 车辆规格列表，车长列表

    /**
     * Each stays null until recognition for its card type succeeds, and is set back to null when a
     * later recognition of that type fails.
     */
    private OcrResult ocrDriverCard,ocrDriverLicense,ocrDriverLicenseBack;

    @Override
    protected int setShowContentView(Bundle bundle) {
        return R.layout.ac_auth_driver2;
    }

    @Override
    protected void initHeadView(Bundle bundle) {
        txtHeadTitle.setText("司机身份验证");
        // The back arrow never closes the screen directly; it shows a confirmation, and the
        // callback given to it opens HomeActivity only when intentType is 1.
        imgBack.setOnClickListener(view -> {
            ADKDialogUtils.showAuthBackDialog(mContext, () -> {
                if(intentType == 1){
                    startActivity(new Intent(mContext,HomeActivity.class));
                }
            });
        });

        Intent intent = getIntent();
        // Without the extra, intentType keeps its default of 0.
        if(intent.hasExtra("string_type")) {
            intentType = intent.getIntExtra("string_type", 0);
        }

        photoChooseManager = PhotoChooseManager.getInstance();
    }

    @Override
    protected void initView() {
        // Option lists load lazily on the first tap; the fetch callback closes the progress dialog
        // and opens the picker on success, and since the list stays null after a failure, the next
        // tap fetches again.
        btnChooseCarType.setOnClickListener(view -> {
            if (carTypeList == null) {
                CustomDialog.showProgressDialog(mContext);
                getCarType();
            } else {
                showCarTypeDialog();
            }
        });
        btnChooseCarLength.setOnClickListener(view -> {
            if (carLengthList == null) {
                CustomDialog.showProgressDialog(mContext);
                getCarlength();
            } else {
                showCarLengthDialog();
            }
        });
        // The number passed to takePhoto selects the capture route: 20 goes to system camera plus
        // crop, while 41, 42 and 43 are forwarded to CameraActivity as its open type.
        imgPortrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto(20);
            }
        });
        imgDriverCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto(41);
            }
        });
        imgDriverLicense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto(42);
            }
        });
        imgDriverLicenseBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto(43);
            }
        });
        btnAuth.setOnClickListener(view -> {
            // Because of short-circuiting, checkNull() only runs after check() has confirmed the
            // choices, weight and all four upload URLs.
            if(check() && checkNull()) {
                CustomDialog.showProgressDialog(mContext,"正在提交认证资料");
                identityAuth();
            }
        });
    }

    @Override
    protected void bodyMethod() {

    }

    /**
     * 拍照并裁剪图片
     */
    private void takePhoto(int cameraType){
        // Both storage and camera access are requested together, and the subscriber receives a
        // single boolean that is true only when every permission is granted.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

        RxPermissions.getInstance(this).request(perms)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        if(cameraType == 41 || cameraType == 42 || cameraType == 43) {
                            Intent intent = new Intent(this, CameraActivity.class);
                            intent.putExtra("int_open_camera_type", cameraType);
                            startActivityForResult(intent, 19);
                        }else {

                            String picFileDir = BitmapUtils.getPicFileDir(mContext);
                            // Naming the file with the current time in milliseconds gives each
                            // capture its own file in the picture directory.
                            String fileName = System.currentTimeMillis() + ".JPEG";
                            // The path is kept in a field so onActivityResult can confirm that the
                            // camera actually wrote the file before cropping.
                            cameraFilePath = new File(picFileDir, fileName).getAbsolutePath();
                            photoChooseManager.startCamera(mContext, AC_CAMERA_REQUEST_CODE, cameraFilePath);
                        }
                    } else {
                        ToastUtil.showShort(mContext, "获取拍照权限失败");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, which keeps the previous paths, URLs and
        // previews.
        if (resultCode != RESULT_OK)
            return;
        // The crop step starts only if the captured file exists, so an empty capture stops here
        // without an upload.
        if (requestCode == AC_CAMERA_REQUEST_CODE && cameraFilePath != null) {
            if (new File(cameraFilePath).exists()) {
                photoChooseManager.startZoomOnCameraResult(mContext, AC_ZOOM_REQUEST_CODE);
            }
        } else if (requestCode == AC_ZOOM_REQUEST_CODE) {
            // Takes the cropped file from the photo manager and uploads it to the "alrorel-user"
            // target. The preview is loaded only after upload success, and runOnUiThread posts
            // that Picasso load to the main thread.
            localPortraitPath = photoChooseManager.zoomResult(mContext);
            CustomDialog.showProgressDialog(mContext,"请稍等，正在上传头像");
            OssManager ossManager = new OssManager(getApplicationContext());
            ossManager.uploadPic(localPortraitPath, null, "alrorel-user", new OssManager.OssUploadMultipleCallback() {
                @Override
                public void onSuccess(List<String> ossPathList) {
                    // A single file is uploaded, so the first entry of the returned list is its
                    // remote path.
                    paramPortraitUrl = ossPathList.get(0);
                    Log.e(TAG, "oss 服务器 serverPath = " + paramPortraitUrl);
                    runOnUiThread(() -> Picasso
                            .with(mContext)
                            .load(Uri.fromFile(new File(localPortraitPath)))
                            .into(imgPortrait));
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

        // This is a separate if rather than an else branch, and it handles CameraActivity results.
        // The extras are tested in order and only the first one present is processed.
        if(requestCode == 19 && data != null){
            if (data.hasExtra("portraitResult")){
                localPortraitPath = data.getStringExtra("portraitResult");
                if(TextUtils.isEmpty(localPortraitPath))
                    return;
                // Unlike the crop flow, this portrait is previewed at once, before its upload
                // finishes.
                imgPortrait.setImageBitmap(BitmapFactory.decodeFile(localPortraitPath));
                Log.e(TAG,"本地localPortraitPath = "+localPortraitPath);

                CustomDialog.showProgressDialog(mContext,"正在上传头像");
                OssManager ossManager = new OssManager(getApplicationContext());
                ossManager.uploadPic(localPortraitPath, null, "alrorel-user", new OssManager.OssUploadMultipleCallback() {
                    @Override
                    public void onSuccess(List<String> ossPathList) {
                        paramPortraitUrl = ossPathList.get(0);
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
            }else if(data.hasExtra("driverCardResult")){
                // An empty or missing path returns before any dialog is shown, so nothing changes.
                localDriverCardPath = data.getStringExtra("driverCardResult");
                if(TextUtils.isEmpty(localDriverCardPath))
                    return;
                CustomDialog.showProgressDialog(mContext,"正在识别");
                OssManager ossManager = new OssManager(getApplicationContext());
                ossManager.uploadPic(localDriverCardPath, null, "alrorel-jsz", new OssManager.OssUploadMultipleCallback() {
                    @Override
                    public void onSuccess(List<String> ossPathList) {
                        paramDriverCardUrl = ossPathList.get(0);
                        Log.e(TAG, "oss 服务器 serverPath = " + paramDriverCardUrl);
                        // On success the progress dialog stays open; uploadOssPic2Server4OCR
                        // closes it once recognition answers.
                        uploadOssPic2Server4OCR(paramDriverCardUrl,"driver-license-front");
                    }

                    @Override
                    public void onFailure() {
                        Log.e(TAG, "上传失败");
                        ToastUtil.showShort(mContext, "上传失败");
                        CustomDialog.closeProgressDialog();
                    }
                });
            }else if(data.hasExtra("driverLicenseResult")){
                localDriverLicensePath = data.getStringExtra("driverLicenseResult");
                if(TextUtils.isEmpty(localDriverLicensePath))
                    return;
                CustomDialog.showProgressDialog(mContext,"正在识别");
                OssManager ossManager = new OssManager(getApplicationContext());
                // Both vehicle license sides use the same "alrorel-xsz1" target, and only the
                // recognition tag tells them apart.
                ossManager.uploadPic(localDriverLicensePath, null, "alrorel-xsz1", new OssManager.OssUploadMultipleCallback() {
                    @Override
                    public void onSuccess(List<String> ossPathList) {
                        paramDriverLicenseUrl = ossPathList.get(0);
                        Log.e(TAG, "oss 服务器 serverPath = " + paramDriverLicenseUrl);
                        uploadOssPic2Server4OCR(paramDriverLicenseUrl,"vehicle-license-front");
                    }

                    @Override
                    public void onFailure() {
                        Log.e(TAG, "上传失败");
                        ToastUtil.showShort(mContext, "上传失败");
                        CustomDialog.closeProgressDialog();
                    }
                });
            }else if(data.hasExtra("driverLicenseBackResult")){
                // The back side follows the same upload-then-recognise chain, with its own tag for
                // the recognition request.
                localDriverLicenseBackPath = data.getStringExtra("driverLicenseBackResult");
                if(TextUtils.isEmpty(localDriverLicenseBackPath))
                    return;
                CustomDialog.showProgressDialog(mContext,"正在识别");
                OssManager ossManager = new OssManager(getApplicationContext());
                ossManager.uploadPic(localDriverLicenseBackPath, null, "alrorel-xsz1", new OssManager.OssUploadMultipleCallback() {
                    @Override
                    public void onSuccess(List<String> ossPathList) {
                        paramDriverLicenseBackUrl = ossPathList.get(0);
                        Log.e(TAG, "oss 服务器 serverPath = " + paramDriverLicenseBackUrl);
                        uploadOssPic2Server4OCR(paramDriverLicenseBackUrl,"vehicle-license-back");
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

    /**
     * 获取车辆规格
     */
    private void getCarType() {
        // The sign is computed over the map before it is added, so it covers only "group" here; it
        // must stay the last entry put in.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("group", "vehicle_type");
        paramsMap.put("sign", HttpSignUtil.signParams(paramsMap));
        getApiService()
                .getCarTypeByAuth(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A code of 0 means success. Every path, including the throwable handler,
                    // closes the progress dialog opened by the click handler.
                    if (response.code == 0) {
                        carTypeList = response.data;
                        showCarTypeDialog();
                    } else {
                        mErrorManager.serverResponseErrorHandler(response.code, response.message);
                    }
                    CustomDialog.closeProgressDialog();
                }, throwable -> {
                    throwable.printStackTrace();
                    CustomDialog.closeProgressDialog();
                });
    }

    /**
     * 获取车辆长度
     */
    private void getCarlength() {
        // Calls the same endpoint as getCarType and differs only by the group value,
        // "vehicle_long".
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("group", "vehicle_long");
        paramsMap.put("sign", HttpSignUtil.signParams(paramsMap));
        getApiService()
                .getCarTypeByAuth(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.code == 0) {
                        carLengthList = response.data;
                        showCarLengthDialog();
                    } else {
                        mErrorManager.serverResponseErrorHandler(response.code, response.message);
                    }
                    CustomDialog.closeProgressDialog();
                }, throwable -> {
                    throwable.printStackTrace();
                    CustomDialog.closeProgressDialog();
                });
    }

    /**
     * Labels come from each entry's value in list order, so the clicked position "which" is also
     * the index into carTypeList.
     */
    private void showCarTypeDialog() {
        int size = carTypeList.size();
        String[] valueArray = new String[size];
        for(int i=0;i<size;i++){
            valueArray[i] = carTypeList.get(i).value;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setItems(valueArray,
                (dialog,which) -> {
                    paramCarTypeIndex = which;
                    txtCarType.setText(carTypeList.get(paramCarTypeIndex).value);
                    dialog.dismiss();
                });
        // Cancelling leaves paramCarTypeIndex and the shown text as they were.
        builder.setNegativeButton("取消", null);
        builder.create().show();
    }

    /**
     * This mirrors showCarTypeDialog for carLengthList and paramCarLengthIndex; cancelling keeps
     * the earlier choice.
     */
    private void showCarLengthDialog() {
        int size = carLengthList.size();
        String[] valueArray = new String[size];
        for(int i=0;i<size;i++){
            valueArray[i] = carLengthList.get(i).value;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setItems(valueArray,
                (dialog,which) -> {
                    paramCarLengthIndex = which;
                    txtCarLength.setText(carLengthList.get(paramCarLengthIndex).value);
                    dialog.dismiss();
                });
        builder.setNegativeButton("取消", null);
        builder.create().show();
    }

    /**
     * The tag is sent as "card" to say which document the image is, and it is also used below to
     * route the answer into the matching OcrResult field and preview.
     */
    private void uploadOssPic2Server4OCR(String ossUrl,String tag) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("url", ossUrl);
        paramsMap.put("card", tag);
        // The logged-in user id is read from stored settings and included before signing.
        paramsMap.put("userId", SpManager.getLoginUserId(mSetting));
        paramsMap.put("sign", HttpSignUtil.signParams(paramsMap));
        getApiService()
                .uploadPic4OCR(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // On success the preview switches from the placeholder to the local photo, so
                    // a visible photo means recognition data is held.
                    if (response.code == 0) {
                        if("driver-license-front".equals(tag)) {
                            ocrDriverCard = response.data;
                            imgDriverCard.setImageBitmap(BitmapFactory.decodeFile(localDriverCardPath));
                        }else if("vehicle-license-front".equals(tag)) {
                            ocrDriverLicense = response.data;
                            imgDriverLicense.setImageBitmap(BitmapFactory.decodeFile(localDriverLicensePath));
                        }else if("vehicle-license-back".equals(tag)) {
                            ocrDriverLicenseBack = response.data;
                            imgDriverLicenseBack.setImageBitmap(BitmapFactory.decodeFile(localDriverLicenseBackPath));
                        }
                        Log.e(TAG,MessageFormat.format("message = {0}",response.message));
                    } else {
                        mErrorManager.serverResponseErrorHandler(response.code, response.message);
                        // On failure the URL is cleared and the placeholder restored, so the user
                        // has to photograph that card again before check() passes.
                        if("driver-license-front".equals(tag)) {
                            ocrDriverCard = null;
                            paramDriverCardUrl = "";
                            imgDriverCard.setImageResource(R.drawable.ic_card_driver_front);
                        }else if("vehicle-license-front".equals(tag)) {
                            ocrDriverLicense = null;
                            paramDriverLicenseUrl = "";
                            imgDriverLicense.setImageResource(R.drawable.ic_card_driver_license_front_2x);
                        }else if("vehicle-license-back".equals(tag)) {
                            ocrDriverLicenseBack = null;
                            paramDriverLicenseBackUrl = "";
                            imgDriverLicenseBack.setImageResource(R.drawable.ic_card_driver_license_back_2x);
                        }
                    }
                    CustomDialog.closeProgressDialog();
                }, throwable -> {
                    throwable.printStackTrace();
                    CustomDialog.closeProgressDialog();
                });
    }

    /**
     * 身份认证
     */
    private void identityAuth() {
        // Preconditions: check() passed, so both indices are valid and paramCarWeight is set, and
        // checkNull() passed, which it can only do after dereferencing ocrDriverCard and
        // ocrDriverLicense.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userLogo",paramPortraitUrl);
        paramsMap.put("driverLicPic",paramDriverCardUrl);    //驾驶证正面照
        paramsMap.put("realName",ocrDriverCard.name);
        // The recognised licence name is sent both as realName and as owner.
        paramsMap.put("owner",ocrDriverCard.name);
        paramsMap.put("addr",ocrDriverCard.address);
        paramsMap.put("firstIssueData",ocrDriverCard.issueDate);
        paramsMap.put("carClass",ocrDriverCard.vehicleType);
        paramsMap.put("idNumber",ocrDriverCard.number);
        paramsMap.put("sex",ocrDriverCard.sex);
        paramsMap.put("validStartDate",ocrDriverCard.validStartDate);
        paramsMap.put("validEndDate",ocrDriverCard.validEndDate);

        paramsMap.put("drivingLicPic",paramDriverLicenseUrl);           //行驶证正面照
        paramsMap.put("drivingLicPicBack",paramDriverLicenseBackUrl);   //行驶证反面照
        paramsMap.put("plateNum",ocrDriverLicense.plateNum);
        paramsMap.put("brandModel",ocrDriverLicense.model);
        paramsMap.put("registDate",ocrDriverLicense.registerDate);
        paramsMap.put("issueDate",ocrDriverLicense.issueDate);
        // The recognised model string is sent both as brandModel and as brand.
        paramsMap.put("brand",ocrDriverLicense.model);

        // Appending "" turns the selected entry's value into a String for the parameter map.
        paramsMap.put("carLong",carLengthList.get(paramCarLengthIndex).value+"");
        paramsMap.put("weight",paramCarWeight);
        paramsMap.put("vehicleType",carTypeList.get(paramCarTypeIndex).value);
        paramsMap.put("vehicleTypeId",carTypeList.get(paramCarTypeIndex).id+"");

        // Signing comes last so the signature covers every parameter above.
        paramsMap.put("sign", HttpSignUtil.signParams(paramsMap));
        getApiService().identityAuthByDriver(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.code == 0) {
                        Log.e(TAG,MessageFormat.format("message = {0}",response.message));
                        ToastUtil.showShort(mContext,"提交成功，请耐心等待审核结果");
                        // After the 1500 ms delay, HomeActivity is started with new-task and
                        // clear-task flags, making it the only screen in the task, and this one
                        // finishes.
                        new Handler().postDelayed(()->{
                            Intent intent = new Intent(mContext,HomeActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        },1500);
                    } else {
                        mErrorManager.serverResponseErrorHandler(response.code, response.message);
                    }
                    // The progress dialog closes as soon as the response arrives, before the
                    // delayed navigation runs.
                    CustomDialog.closeProgressDialog();
                }, throwable -> {
                    throwable.printStackTrace();
                    CustomDialog.closeProgressDialog();
                });
    }

    /**
     * 检查识别出来的字段是否为空
     */
    private boolean checkNull(){
        // Any empty driving-licence field stops submission with a request to re-photograph that
        // card; this group is checked before the vehicle licence.
        if(TextUtils.isEmpty(ocrDriverCard.name) || TextUtils.isEmpty(ocrDriverCard.address)
                || TextUtils.isEmpty(ocrDriverCard.issueDate) || TextUtils.isEmpty(ocrDriverCard.vehicleType)
                || TextUtils.isEmpty(ocrDriverCard.number) || TextUtils.isEmpty(ocrDriverCard.sex)
                || TextUtils.isEmpty(ocrDriverCard.validStartDate) || TextUtils.isEmpty(ocrDriverCard.validEndDate)){
            ADKDialogUtils.showTipsDialog(mContext,"您的驾驶证信息识别不完整，请重新拍照‘驾驶证’");
            return false;
        }

        // Only the vehicle licence front result is checked here; the back-side OCR result is not
        // read in this check.
        if(TextUtils.isEmpty(ocrDriverLicense.plateNum) || TextUtils.isEmpty(ocrDriverLicense.model)
                || TextUtils.isEmpty(ocrDriverLicense.registerDate)
                || TextUtils.isEmpty(ocrDriverLicense.issueDate) || TextUtils.isEmpty(ocrDriverLicense.model)){
            ADKDialogUtils.showTipsDialog(mContext,"您的行驶证信息识别不完整，请重新拍照‘行驶证主页’");
            return false;
        }

        return true;
    }

    /**
     * 检查认证资料
     */
    private boolean check() {
        // Checks run in a fixed order (type, length, weight, then the four uploads), and only the
        // first failure is shown as a tip.
        if (paramCarTypeIndex == -1) {
            ADKDialogUtils.showTipsDialog(mContext, "请选择车辆规格");
            return false;
        }
        if (paramCarLengthIndex == -1) {
            ADKDialogUtils.showTipsDialog(mContext, "请选择车辆长度");
            return false;
        }
        // check() also stores the trimmed weight, and identityAuth() sends that stored value, so
        // check() has to run before submission.
        paramCarWeight = editCarWeight.getText().toString().trim();
        if (TextUtils.isEmpty(paramCarWeight)) {
            ADKDialogUtils.showTipsDialog(mContext, "请填写车辆载重");
            return false;
        }
        // The allowed range is 1 to 40 inclusive: "40" and "1" pass, while "41" and "0" show the
        // range tip.
        if(Integer.parseInt(paramCarWeight) > 40 || Integer.parseInt(paramCarWeight) < 1){
            ADKDialogUtils.showTipsDialog(mContext, "车辆载重范围在1-40吨");
            return false;
        }
        if (TextUtils.isEmpty(paramPortraitUrl)) {
            ADKDialogUtils.showTipsDialog(mContext, "请上传头像照");
            return false;
        }
        if (TextUtils.isEmpty(paramDriverCardUrl)) {
            ADKDialogUtils.showTipsDialog(mContext, "请上传驾驶证正面");
            return false;
        }
        if (TextUtils.isEmpty(paramDriverLicenseUrl)) {
            ADKDialogUtils.showTipsDialog(mContext, "请上传行驶证正面");
            return false;
        }
        if (TextUtils.isEmpty(paramDriverLicenseBackUrl)) {
            ADKDialogUtils.showTipsDialog(mContext, "请上传行驶证第二面");
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // The hardware back key goes through the same confirmation as the header arrow instead of
        // finishing the screen.
        imgBack.performClick();
    }
}
