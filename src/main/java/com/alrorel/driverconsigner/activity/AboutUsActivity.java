/*
 * Shows an about screen with the installed version name, a logo, two rows that open
 * WebViewActivity pages and a row that checks the server for a newer release. The overridden hooks
 * supply the layout, the header title and back button, the static version text and the click
 * handlers. bodyMethod also starts a quiet check, checkVersion2, which only sets the new-version
 * label. Tapping the update row runs checkVersion instead, which opens a progress dialog and then
 * shows a forced or normal update dialog or an up-to-date toast. Both checks send the same signed
 * request.
 */
package com.alrorel.driverconsigner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.base.BaseActivity;
import com.alrorel.driverconsigner.bean.AppUpdate;
import com.alrorel.driverconsigner.http.HttpSignUtil;
import com.alrorel.driverconsigner.manager.UpdateManager;
import com.alrorel.driverconsigner.utils.ADKSystemUtils;
import com.alrorel.driverconsigner.utils.CustomDialog;
import com.alrorel.driverconsigner.utils.ToastUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class AboutUsActivity extends BaseActivity {


	@BindView(R.id.img_back)
	ImageView imgBack;
	@BindView(R.id.txt_headTitle)
	TextView txtHeadTitle;
	@BindView(R.id.txt_versionName)
	TextView txtVersionName;
	@BindView(R.id.rl_update)
	RelativeLayout rlUpdate;
	@BindView(R.id.rl_companyInfo)
	RelativeLayout rlCompanyInfo;
	@BindView(R.id.rl_falv)
	RelativeLayout rlFalv;
	@BindView(R.id.txt_newVersionName)
	TextView txtNewVersionName;
	@BindView(R.id.img_logo)
	SimpleDraweeView imgLogo;

	@Override
	protected int setShowContentView(Bundle savedInstanceState) {
		return R.layout.ac_about;
	}

	@Override
	protected void initHeadView(Bundle savedInstanceState) {
		imgBack.setOnClickListener(headBackListener);
		txtHeadTitle.setText("关于我们");
	}

	@Override
	protected void initView() {
		String versionName = ADKSystemUtils.getVersionName(mContext);
		txtVersionName.setText("Version " + versionName);
		imgLogo.setImageURI("res:///2131492864");
	}

	@Override
	protected void bodyMethod() {
		rlUpdate.setOnClickListener(v -> {
			// checkVersion closes this dialog in both its success and error callbacks.
			CustomDialog.showProgressDialog(mContext, "正在检查更新");
			checkVersion();
		});

		rlCompanyInfo.setOnClickListener(v -> {
			Intent intent = new Intent(mContext, WebViewActivity.class);
			// WebViewActivity picks its page from the int_index extra: this row passes 7 and the
			// legal row passes 8.
			intent.putExtra("int_index", 7);
			startActivity(intent);
		});

		rlFalv.setOnClickListener(v -> {
			Intent intent = new Intent(mContext, WebViewActivity.class);
			intent.putExtra("int_index", 8);
			startActivity(intent);
		});

		// Runs with no dialog or toast, so opening the screen only fills in txtNewVersionName.
		checkVersion2();
	}

	/**
	 * 检测版本更新
	 */
	private void checkVersion() {
		Map<String, String> params = new HashMap<>();
		params.put("versionType", "1");
		params.put("client", "0");
		// The sign is computed while the map holds only versionType and client, so the sign entry
		// is not part of its own input.
		params.put("sign", HttpSignUtil.signParams(params));
		getApiService().getCheckVersion(params)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(httpResponse -> {
					// A code of 0 means success; any other code goes to mErrorManager with the
					// server message.
					if (0 == httpResponse.code) {
						AppUpdate appUpdate = httpResponse.data;
						int versionCode = ADKSystemUtils.getVersionCode(mContext);
						UpdateManager updateManager = new UpdateManager(mContext);
						// 是否有新版本
						if (versionCode < appUpdate.versionCode) {
							if (versionCode < appUpdate.forceUpdate){
								updateManager.showForceUpdateDialog(appUpdate); // 显示强制更新
							}else{
								updateManager.showUpdateDialog(appUpdate); // 显示正常更新
							}
						} else {//没有新版本
							ToastUtil.showShort(mContext, "当前已是最新版本");
						}
					} else {
						mErrorManager.serverResponseErrorHandler(httpResponse.code, httpResponse.message);
					}
					// Closes the dialog after any server response, whether the code was 0 or not.
					CustomDialog.closeProgressDialog();
				}, throwable -> {
					throwable.printStackTrace();
					ToastUtil.showShort(mContext, "网络异常，请稍后再试");
					// A failed request also dismisses the dialog, so the screen is not left behind
					// a spinner.
					CustomDialog.closeProgressDialog();
				});

	}

	/**
	 * 检测版本更新
	 */
	private void checkVersion2() {
		Map<String, String> params = new HashMap<>();
		params.put("versionType", "1");
		params.put("client", "0");
		params.put("sign", HttpSignUtil.signParams(params));
		getApiService().getCheckVersion(params)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(httpResponse -> {
					// Non-zero codes and errors are ignored here, so the label keeps its layout
					// text.
					if (0 == httpResponse.code) {
						AppUpdate appUpdate = httpResponse.data;
						int versionCode = ADKSystemUtils.getVersionCode(mContext);
						UpdateManager updateManager = new UpdateManager(mContext);
						// 是否有新版本
						if (versionCode >= appUpdate.versionCode) {//没有新版本
							txtNewVersionName.setText("已是最新版本");
						} else {//有新版本
							txtNewVersionName.setText("发现新版本：" + appUpdate.versionName);
						}
					}
				}, throwable -> {
					throwable.printStackTrace();
				});

	}
}
