/*
 * Runs a two-step driver identity check inside a ViewFlipper. Step one collects a vehicle type and
 * length, picked from lists loaded from the server, plus a load weight and a portrait photo; step
 * two collects a driver-licence front and the vehicle-licence front and back. Each photo is
 * uploaded through OssManager, and each licence photo's returned URL is then sent to an OCR
 * endpoint whose result is kept for submission. The shared currentStep field tells the back and
 * submit buttons whether to flip pages, leave, or validate and call identityAuth, which signs and
 * posts the stored URLs, OCR fields and chosen list entries.
 */
package com.alrorel.driverconsigner.activity;

import android.app.Activity;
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
import android.widget.ViewFlipper;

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
 * 功能描述：司机身份认证.
 */
public class AuthDriverActivity extends BaseActivity {

	@BindView(R.id.img_back)
	ImageView imgBack;
	@BindView(R.id.txt_headTitle)
	TextView txtHeadTitle;
	@BindView(R.id.btn_auth)
	Button btnAuth;
	@BindView(R.id.txt_tips)
	TextView txtTips;
	@BindView(R.id.viewFlipper)
	ViewFlipper viewFlipper;

	/**
	 * Views inside the two step layouts; they are looked up in initView rather than bound by
	 * annotation, so they are null until initView has run.
	 */
	View btnChooseCarType;
	TextView txtCarType;
	View btnChooseCarLength;
	TextView txtCarLength;
	EditText editCarWeight;
	ImageView imgPortrait;
	ImageView imgDriverCard;
	ImageView imgDriverLicense;
	ImageView imgDriverLicenseBack;

	/**
	 * 相机拍照文件.
	 */
	//拍照请求码.
	private int AC_CAMERA_REQUEST_CODE = 2250;
	//裁剪请求码.
	private int AC_ZOOM_REQUEST_CODE = 2200;

	/**
	 * Singleton set in initHeadView; drives the system camera and the crop step for the portrait.
	 */
	private PhotoChooseManager photoChooseManager;

	/**
	 * Local files of the captured images; uploadOssPic2Server4OCR reads the licence paths again to
	 * show the preview only after recognition succeeds.
	 */
	private String localPortraitPath;
	private String localDriverCardPath;
	private String localDriverLicensePath;
	private String localDriverLicenseBackPath;

	//车辆规格列表, 车辆长度列表.
	private List<VehicleType> carTypeList;
	/**
	 * Both lists stay null until first fetched, and that null is how the click handlers decide
	 * between requesting the list and showing the dialog, so each list is loaded once per activity
	 * instance.
	 */
	private List<VehicleType> carLengthList;

	/**
	 * 车辆载重及 OSS 服务器返回路径.
	 */
	private String paramCarWeight;
	/**
	 * Upload URLs returned by OSS; check1 and check2 treat null or empty as missing, and a failed
	 * OCR resets the matching licence URL to "" so check2 asks for a new photo.
	 */
	private String paramPortraitUrl;
	private String paramDriverCardUrl;
	private String paramDriverLicenseUrl;
	private String paramDriverLicenseBackUrl;
	/**
	 * Positions in carTypeList and carLengthList chosen in the dialogs; -1 means nothing chosen
	 * yet and is what check1 rejects.
	 */
	private int paramCarTypeIndex = -1;
	private int paramCarLengthIndex = -1;
	//用户跳转类型 0 默认 1 手动
	private int intentType = 0;

	/**
	 * Recognition results, set when the OCR call returns code 0 and set back to null when it does
	 * not; identityAuth and checkNull read their fields.
	 */
	private OcrResult ocrDriverCard;
	private OcrResult ocrDriverLicense;
	private OcrResult ocrDriverLicenseBack;

	@Override
	protected int setShowContentView(Bundle savedInstanceState) {
		return R.layout.ac_auth_driver;
	}

	/**
	 * 1 or 2, matching the flipper child on screen; it changes only together with showNext or
	 * showPrevious.
	 */
	private int currentStep = 1;

	@Override
	protected void initHeadView(Bundle savedInstanceState) {
		txtHeadTitle.setText("司机身份认证");
		// On step two the click flips back to step one and restores the button and tip text; on
		// step one it shows a confirmation dialog whose callback opens HomeActivity only when
		// intentType is 1.
		imgBack.setOnClickListener(view -> {
			if (currentStep == 2) {
				viewFlipper.setInAnimation(mContext, R.anim.register_pre_anim_in);
				viewFlipper.setOutAnimation(mContext, R.anim.register_pre_anim_out);
				viewFlipper.showPrevious();
				currentStep--;
				btnAuth.setText("下一步");
				txtTips.setText("身份认证通过才能联系货主！请填写您的真实信息");
			} else {
				ADKDialogUtils.showAuthBackDialog(mContext, () -> {
					if (intentType == 1) {
						startActivity(new Intent(mContext, HomeActivity.class));
					}
				});
			}
		});

		Intent intent = getIntent();
		// intentType stays 0 unless the caller passed the "string_type" extra.
		if (intent.hasExtra("string_type")) {
			intentType = intent.getIntExtra("string_type", 0);
		}

		photoChooseManager = PhotoChooseManager.getInstance();
	}

	@Override
	protected void initView() {
		View firstStep = View.inflate(mContext, R.layout.view_auth_driver_step1, null);
		btnChooseCarType = firstStep.findViewById(R.id.btn_chooseCarType);
		txtCarType = firstStep.findViewById(R.id.txt_carType);
		btnChooseCarLength = firstStep.findViewById(R.id.btn_chooseCarLength);
		txtCarLength = firstStep.findViewById(R.id.txt_carLength);
		editCarWeight = firstStep.findViewById(R.id.edit_carWeight);
		imgPortrait = firstStep.findViewById(R.id.img_portrait);

		View secondStep = View.inflate(mContext, R.layout.view_auth_driver_step2, null);
		imgDriverCard = secondStep.findViewById(R.id.img_driverCard);
		imgDriverLicense = secondStep.findViewById(R.id.img_driverLicense);
		imgDriverLicenseBack = secondStep.findViewById(R.id.img_driverLicenseBack);

		// Adding order sets the flipper order: step one is child 0 and shown first, so showNext
		// moves to step two.
		viewFlipper.addView(firstStep);
		viewFlipper.addView(secondStep);

		// The first tap on either chooser shows a progress dialog and fetches the list; the fetch
		// opens the choice dialog itself on success, and later taps open it straight away.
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

		imgPortrait.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AuthDriverActivity.this.takePhoto(20);
			}
		});
		imgDriverCard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AuthDriverActivity.this.takePhoto(41);
			}
		});
		imgDriverLicense.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AuthDriverActivity.this.takePhoto(42);
			}
		});
		imgDriverLicenseBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AuthDriverActivity.this.takePhoto(43);
			}
		});
		// On step one a passing check1 flips forward and relabels the button; on step two the same
		// button submits.
		btnAuth.setOnClickListener(view -> {
			if (currentStep == 1) {
				if (check1()) {
					viewFlipper.setInAnimation(mContext, R.anim.register_next_anim_in);
					viewFlipper.setOutAnimation(mContext, R.anim.register_next_anim_out);
					viewFlipper.showNext();
					currentStep++;
					btnAuth.setText("申请认证");
					txtTips.setText("建议将证件取出拍照，避免证件因反光影响识别");
				}
			} else {
				// check2 runs first so a missing photo is reported before any OCR field is read,
				// and && stops at the first failure so only one tips dialog appears.
				if (check2() && checkNull()) {
					CustomDialog.showProgressDialog(mContext, "正在提交认证资料");
					identityAuth();
				}
			}
		});
	}

	/**
	 * 打开拍照.
	 * @param cameraType
	 */
	private void takePhoto(int cameraType) {
		// Both permissions are requested together, and the subscriber receives one boolean for the
		// whole set.
		String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE",
				"android.permission.CAMERA"};

		RxPermissions.getInstance(this)
				.request(permissions)
				.subscribe(granted -> {
					if (granted) {
						// Types 41, 42 and 43 open CameraActivity with request code 19 and come
						// back with a result extra; any other type, as 20 from the portrait, uses
						// the system camera writing to a millisecond-timestamped JPEG whose path
						// is kept in cameraFilePath for onActivityResult.
						if (cameraType == 41 || cameraType == 42 || cameraType == 43) {
							Intent intent = new Intent(this, CameraActivity.class);
							intent.putExtra("int_open_camera_type", cameraType);
							startActivityForResult(intent, 19);
						} else {
							String cameraPicDir = BitmapUtils.getPicFileDir(mContext);
							String filePath = System.currentTimeMillis() + ".JPEG";
							cameraFilePath = new File(cameraPicDir, filePath).getAbsolutePath();
							photoChooseManager.startCamera(mContext, AC_CAMERA_REQUEST_CODE, cameraFilePath);
						}
					} else {
						ToastUtil.showShort(mContext, "获取拍照权限失败");
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled capture or crop returns here, leaving earlier paths, URLs and previews as
		// they were.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		// The system-camera portrait passes through two results: the capture starts a crop only if
		// the file exists, and the upload happens only after the crop result arrives.
		if (requestCode == AC_CAMERA_REQUEST_CODE && cameraFilePath != null) {
			//头像拍照
			if (new File(cameraFilePath).exists()) {
				photoChooseManager.startZoomOnCameraResult(mContext, AC_ZOOM_REQUEST_CODE);
			}
		} else if (requestCode == AC_ZOOM_REQUEST_CODE) {
			//裁剪成功
			localPortraitPath = photoChooseManager.zoomResult(mContext);
			CustomDialog.showProgressDialog(mContext, "请稍等，正在上传头像");
			new OssManager(getApplicationContext()).uploadPic(localPortraitPath, null, "alrorel-user",
					new OssManager.OssUploadMultipleCallback() {
						@Override
						public void onSuccess(List<String> uploadUrls) {
							// Only one path is uploaded, so the first URL is the portrait's.
							paramPortraitUrl = uploadUrls.get(0);
							Log.e(TAG, "oss 服务器 serverPath = " + paramPortraitUrl);
							// The preview load is posted through runOnUiThread before it touches
							// the ImageView.
							runOnUiThread(() -> {
								Picasso.with(mContext)
										.load(Uri.fromFile(new File(localPortraitPath)))
										.into(imgPortrait);
							});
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

		// Checked in a separate if, not an else branch, so request code 19 is handled on its own;
		// which extra is present decides the slot, and only one of them is handled per result.
		if (requestCode == 19 && data != null) {
			//拍摄证件返回
			if (data.hasExtra("portraitResult")) {
				localPortraitPath = data.getStringExtra("portraitResult");
				if (!TextUtils.isEmpty(localPortraitPath)) {
					// The portrait preview is shown at once, while licence previews wait for a
					// successful OCR response.
					imgPortrait.setImageBitmap(BitmapFactory.decodeFile(localPortraitPath));
					Log.e(TAG, "本地localPortraitPath = " + localPortraitPath);
					CustomDialog.showProgressDialog(mContext, "正在上传头像");
					new OssManager(getApplicationContext()).uploadPic(localPortraitPath, null, "alrorel-user",
							new OssManager.OssUploadMultipleCallback() {
								@Override
								public void onSuccess(List<String> uploadUrls) {
									paramPortraitUrl = uploadUrls.get(0);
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
			} else if (data.hasExtra("driverCardResult")) {
				localDriverCardPath = data.getStringExtra("driverCardResult");
				if (!TextUtils.isEmpty(localDriverCardPath)) {
					CustomDialog.showProgressDialog(mContext, "正在识别");
					// The card string given to the OCR call ("driver-license-front",
					// "vehicle-license-front" or "vehicle-license-back") is what later tells the
					// response handler which slot to fill.
					new OssManager(getApplicationContext()).uploadPic(localDriverCardPath, null, "alrorel-jsz",
							new OssManager.OssUploadMultipleCallback() {
								@Override
								public void onSuccess(List<String> uploadUrls) {
									paramDriverCardUrl = uploadUrls.get(0);
									Log.e(TAG, "oss 服务器 serverPath = " + paramDriverCardUrl);
									uploadOssPic2Server4OCR(paramDriverCardUrl, "driver-license-front");
								}

								@Override
								public void onFailure() {
									Log.e(TAG, "上传失败");
									ToastUtil.showShort(mContext, "上传失败");
									CustomDialog.closeProgressDialog();
								}
							});
				}
			} else if (data.hasExtra("driverLicenseResult")) {
				localDriverLicensePath = data.getStringExtra("driverLicenseResult");
				if (!TextUtils.isEmpty(localDriverLicensePath)) {
					CustomDialog.showProgressDialog(mContext, "正在识别");
					new OssManager(getApplicationContext()).uploadPic(localDriverLicensePath, null, "alrorel-xsz1",
							new OssManager.OssUploadMultipleCallback() {
								@Override
								public void onSuccess(List<String> uploadUrls) {
									paramDriverLicenseUrl = uploadUrls.get(0);
									Log.e(TAG, "oss 服务器 serverPath = " + paramDriverLicenseUrl);
									uploadOssPic2Server4OCR(paramDriverLicenseUrl, "vehicle-license-front");
								}

								@Override
								public void onFailure() {
									Log.e(TAG, "上传失败");
									ToastUtil.showShort(mContext, "上传失败");
									CustomDialog.closeProgressDialog();
								}
							});
				}
			} else if (data.hasExtra("driverLicenseBackResult")) {
				localDriverLicenseBackPath = data.getStringExtra("driverLicenseBackResult");
				if (!TextUtils.isEmpty(localDriverLicenseBackPath)) {
					CustomDialog.showProgressDialog(mContext, "正在识别");
					new OssManager(getApplicationContext()).uploadPic(localDriverLicenseBackPath, null, "alrorel-xsz1",
							new OssManager.OssUploadMultipleCallback() {
								@Override
								public void onSuccess(List<String> uploadUrls) {
									paramDriverLicenseBackUrl = uploadUrls.get(0);
									Log.e(TAG, "oss 服务器 serverPath = " + paramDriverLicenseBackUrl);
									uploadOssPic2Server4OCR(paramDriverLicenseBackUrl, "vehicle-license-back");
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

	@Override
	protected void bodyMethod() {

	}

	/**
	 * 获取车辆规格
	 */
	private void getCarType() {
		// The sign value is computed from the map as filled so far, so it is put last.
		Map<String, String> params = new HashMap<>();
		params.put("group", "vehicle_type");
		params.put("sign", HttpSignUtil.signParams(params));
		getApiService()
				.getCarTypeByAuth(params)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(baseResponse -> {
					// Code 0 stores the list and opens the chooser; any other code goes to
					// mErrorManager, and the progress dialog is closed on every path, including a
					// thrown error.
					if (baseResponse.code == 0) {
						carTypeList = baseResponse.data;
						showCarTypeDialog();
					} else {
						mErrorManager.serverResponseErrorHandler(baseResponse.code, baseResponse.message);
					}
					CustomDialog.closeProgressDialog();
				}, throwable -> {
					throwable.printStackTrace();
					CustomDialog.closeProgressDialog();
				});
	}

	/**
	 * 获取车辆长度信息
	 */
	private void getCarlength() {
		// Same endpoint as getCarType; only the "group" value differs, and the result fills
		// carLengthList.
		Map<String, String> params = new HashMap<>();
		params.put("group", "vehicle_long");
		params.put("sign", HttpSignUtil.signParams(params));
		getApiService()
				.getCarTypeByAuth(params)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(baseResponse -> {
					if (baseResponse.code == 0) {
						carLengthList = baseResponse.data;
						showCarLengthDialog();
					} else {
						mErrorManager.serverResponseErrorHandler(baseResponse.code, baseResponse.message);
					}
					CustomDialog.closeProgressDialog();
				}, throwable -> {
					throwable.printStackTrace();
					CustomDialog.closeProgressDialog();
				});
	}

	/**
	 * 显示车辆规格弹框
	 */
	private void showCarTypeDialog() {
		// Labels are the entries' value fields in list order, so the tapped position is also the
		// list index, which is stored instead of the item itself.
		int length = carTypeList.size();
		final String[] items = new String[length];
		for (int i = 0; i < length; i++) {
			items[i] = carTypeList.get(i).value;
		}

		AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
		alertDialog.setItems(items, (dialog, which) -> {
			paramCarTypeIndex = which;
			txtCarType.setText(carTypeList.get(paramCarTypeIndex).value);
			dialog.dismiss();
		});
		alertDialog.setNegativeButton("取消", null);
		alertDialog.create().show();
	}

	/**
	 * 显示车辆长度弹框
	 */
	private void showCarLengthDialog() {
		int length = carLengthList.size();
		final String[] items = new String[length];
		for (int i = 0; i < length; i++) {
			items[i] = carLengthList.get(i).value;
		}
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
		// Stores the tapped index for identityAuth and shows the chosen label in place of the
		// prompt.
		alertDialog.setItems(items, (dialog, which) -> {
			paramCarLengthIndex = which;
			txtCarLength.setText(carLengthList.get(paramCarLengthIndex).value);
			dialog.dismiss();
		});
		alertDialog.setNegativeButton("取消", null);
		alertDialog.create().show();
	}

	/**
	 * 图片上传服务器，并且识别.
	 *
	 * @param path
	 */
	private void uploadOssPic2Server4OCR(String path, String card) {
		Map<String, String> params = new HashMap<>();
		params.put("url", path);
		params.put("card", card);
		// The logged-in user's id from SpManager goes with the image URL and card string, all
		// covered by the sign.
		params.put("userId", SpManager.getLoginUserId(mSetting));
		params.put("sign", HttpSignUtil.signParams(params));
		getApiService()
				.uploadPic4OCR(params)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(baseResponse -> {
					// On code 0 the card string picks which OCR field to fill and which local file
					// to preview; on any other code that same slot is cleared to null, "" and its
					// placeholder drawable, so check2 will ask for that photo again.
					if (baseResponse.code == 0) {
						if ("driver-license-front".equals(card)) {
							ocrDriverCard = baseResponse.data;
							imgDriverCard.setImageBitmap(BitmapFactory.decodeFile(localDriverCardPath));
						} else if ("vehicle-license-front".equals(card)) {
							ocrDriverLicense = baseResponse.data;
							imgDriverLicense.setImageBitmap(BitmapFactory.decodeFile(localDriverLicensePath));
						} else if ("vehicle-license-back".equals(card)) {
							ocrDriverLicenseBack = baseResponse.data;
							imgDriverLicenseBack.setImageBitmap(BitmapFactory.decodeFile(localDriverLicenseBackPath));
						}
						Log.e(TAG, MessageFormat.format("message = {0}", baseResponse.message));
					} else {
						mErrorManager.serverResponseErrorHandler(baseResponse.code, baseResponse.message);
						if ("driver-license-front".equals(card)) {
							ocrDriverCard = null;
							paramDriverCardUrl = "";
							imgDriverCard.setImageResource(R.drawable.ic_card_driver_front);
						} else if ("vehicle-license-front".equals(card)) {
							ocrDriverLicense = null;
							paramDriverLicenseUrl = "";
							imgDriverLicense.setImageResource(R.drawable.ic_card_driver_license_front_2x);
						} else if ("vehicle-license-back".equals(card)) {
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
	 * 司机身份认证.
	 */
	private void identityAuth() {
		// Expects check1, check2 and checkNull to have passed: it indexes both lists with the
		// stored positions, reads paramCarWeight set by check1, and dereferences ocrDriverCard and
		// ocrDriverLicense.
		Map<String, String> params = new HashMap<>();
		//司机头像.
		params.put("userLogo", paramPortraitUrl);
		//驾驶证正面路径.
		params.put("driverLicPic", paramDriverCardUrl);
		//姓名.
		params.put("realName", ocrDriverCard.name);
		// The OCR name fills both realName and owner.
		params.put("owner", ocrDriverCard.name);
		//住址.
		params.put("addr", ocrDriverCard.address);
		//发证日期.
		params.put("firstIssueData", ocrDriverCard.issueDate);
		//准驾车型.
		params.put("carClass", ocrDriverCard.vehicleType);
		//驾驶证编号.
		params.put("idNumber", ocrDriverCard.number);
		//性别.
		params.put("sex", ocrDriverCard.sex);
		//驾驶证开始日期.
		params.put("validStartDate", ocrDriverCard.validStartDate);
		//驾驶证结束日期.
		params.put("validEndDate", ocrDriverCard.validEndDate);
		//行驶证正面路径.
		params.put("drivingLicPic", paramDriverLicenseUrl);
		//行驶证背面路径.
		params.put("drivingLicPicBack", paramDriverLicenseBackUrl);
		//车牌号.
		params.put("plateNum", ocrDriverLicense.plateNum);
		//车辆型号 / 车牌品牌.
		params.put("brandModel", ocrDriverLicense.model);
		//首次注册日期.
		params.put("registDate", ocrDriverLicense.registerDate);
		//发证日期.
		params.put("issueDate", ocrDriverLicense.issueDate);
		//车辆型号 //车牌品牌.
		params.put("brand", ocrDriverLicense.model);
		//车辆长度.
		params.put("carLong", carLengthList.get(paramCarLengthIndex).value + "");
		//车辆载重.
		params.put("weight", paramCarWeight);
		//车辆规格.
		params.put("vehicleType", carTypeList.get(paramCarTypeIndex).value);
		// The id is turned into text with + "" because every parameter value is a String.
		params.put("vehicleTypeId", carTypeList.get(paramCarTypeIndex).id + "");
		params.put("sign", HttpSignUtil.signParams(params));
		getApiService()
				.identityAuthByDriver(params)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(baseResponse -> {
					if (baseResponse.code == 0) {
						Log.e(TAG, MessageFormat.format("message = {0}", baseResponse.message));
						ToastUtil.showShort(mContext, "提交成功，请耐心等待审核结果");
						// After success the screen waits 1500 ms so the toast can be seen, then
						// opens HomeActivity with NEW_TASK and CLEAR_TASK, which removes this and
						// earlier screens from the back stack before finish.
						new Handler().postDelayed(() -> {
							Intent intent = new Intent(mContext, HomeActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
							startActivity(intent);
							finish();
						}, 1500);
					} else {
						mErrorManager.serverResponseErrorHandler(baseResponse.code, baseResponse.message);
					}
					CustomDialog.closeProgressDialog();
				}, throwable -> {
					throwable.printStackTrace();
					CustomDialog.closeProgressDialog();
				});
	}

	private boolean checkNull() {
		// Every listed driver-licence field must be non-empty; the driver-licence check comes
		// before the vehicle-licence check, so at most one retake prompt is shown.
		if (TextUtils.isEmpty(ocrDriverCard.name) || TextUtils.isEmpty(ocrDriverCard.address)
				|| TextUtils.isEmpty(ocrDriverCard.issueDate) || TextUtils.isEmpty(ocrDriverCard.vehicleType)
				|| TextUtils.isEmpty(ocrDriverCard.number) || TextUtils.isEmpty(ocrDriverCard.sex)
				|| TextUtils.isEmpty(ocrDriverCard.validStartDate) || TextUtils.isEmpty(ocrDriverCard.validEndDate)) {
			ADKDialogUtils.showTipsDialog(mContext, "您的驾驶证信息识别不完整，请重新拍照‘驾驶证’");
			return false;
		}
		if (TextUtils.isEmpty(ocrDriverLicense.plateNum) || TextUtils.isEmpty(ocrDriverLicense.model)
				|| TextUtils.isEmpty(ocrDriverLicense.registerDate) || TextUtils.isEmpty(ocrDriverLicense.issueDate)
				|| TextUtils.isEmpty(ocrDriverLicense.model)) {
			ADKDialogUtils.showTipsDialog(mContext, "您的行驶证信息识别不完整，请重新拍照‘行驶证主页’");
			return false;
		}
		return true;
	}

	/**
	 * Checks run in screen order: type, length, weight, portrait. The weight is trimmed, stored in
	 * paramCarWeight and must parse to 1..40, so "12" passes while "0" and "41" fail.
	 */
	private boolean check1() {
		if (paramCarTypeIndex == -1) {
			ADKDialogUtils.showTipsDialog(mContext, "请选择车辆规格");
			return false;
		}
		if (paramCarLengthIndex == -1) {
			ADKDialogUtils.showTipsDialog(mContext, "请选择车辆长度");
			return false;
		}
		paramCarWeight = editCarWeight.getText().toString().trim();
		if (TextUtils.isEmpty(paramCarWeight)) {
			ADKDialogUtils.showTipsDialog(mContext, "请填写车辆载重");
			return false;
		} else if (Integer.parseInt(paramCarWeight) > 40 || Integer.parseInt(paramCarWeight) < 1) {
			ADKDialogUtils.showTipsDialog(mContext, "车辆载重范围在1-40吨");
			return false;
		}
		if (TextUtils.isEmpty(paramPortraitUrl)) {
			ADKDialogUtils.showTipsDialog(mContext, "请上传头像照");
			return false;
		}
		return true;
	}

	/**
	 * Only the three upload URLs are checked here; their OCR results are checked afterwards by
	 * checkNull.
	 */
	private boolean check2() {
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

	/**
	 * The hardware back key goes through imgBack's listener, so both follow the same step and exit
	 * logic.
	 */
	@Override
	public void onBackPressed() {
		imgBack.performClick();
	}
}
