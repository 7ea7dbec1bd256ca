/*
 * Shows one freight source to a driver. It reads the source id from the launching intent, requests
 * the details from the server each time the activity starts, and fills the route, goods, vehicle,
 * freight, shipper and photo views from the response. Content, the bottom action bar and the
 * status tip stay invisible behind a progress dialog until a response arrives, and fillData then
 * picks the bar or the tip from isCanAccept. The itemData field is shared by fillData and every
 * click listener, and the request's Disposable is released in onStop.
 */
package com.alrorel.driverconsigner.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.adapter.SourcePhotoAdapter;
import com.alrorel.driverconsigner.app.App;
import com.alrorel.driverconsigner.base.BaseActivity;
import com.alrorel.driverconsigner.bean.Auth;
import com.alrorel.driverconsigner.bean.SourceDriver;
import com.alrorel.driverconsigner.http.HttpSignUtil;
import com.alrorel.driverconsigner.manager.AlrorelDataManager;
import com.alrorel.driverconsigner.utils.ADKDialogUtils;
import com.alrorel.driverconsigner.utils.ADKSystemUtils;
import com.alrorel.driverconsigner.utils.CustomDialog;
import com.alrorel.driverconsigner.utils.ToastUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

public class SourceDetailsDriverActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;
    @BindView(R.id.txt_rightText)
    TextView txtRightText;
    @BindView(R.id.txt_seeNav)
    TextView txtSeeNav;
    @BindView(R.id.img_iconFrom)
    ImageView imgIconFrom;
    @BindView(R.id.view_iconLine)
    View viewIconLine;
    @BindView(R.id.img_iconTo)
    ImageView imgIconTo;
    @BindView(R.id.txt_cityFrom)
    TextView txtCityFrom;
    @BindView(R.id.txt_addressDetailFrom)
    TextView txtAddressDetailFrom;
    @BindView(R.id.txt_cityTo)
    TextView txtCityTo;
    @BindView(R.id.txt_addressDetailTo)
    TextView txtAddressDetailTo;
    @BindView(R.id.txt_goodsInfo)
    TextView txtGoodsInfo;
    @BindView(R.id.txt_carInfo)
    TextView txtCarInfo;
    @BindView(R.id.txt_freight)
    TextView txtFreight;
    @BindView(R.id.txt_distance)
    TextView txtDistance;
    @BindView(R.id.txt_des)
    TextView txtDes;
    @BindView(R.id.ll_desView)
    LinearLayout llDesView;
    @BindView(R.id.ll_photoContainer)
    LinearLayout llPhotoContainer;
    @BindView(R.id.img_podsi_portrait)
    SimpleDraweeView imgPortrait;
    @BindView(R.id.txt_shipperName)
    TextView txtShipperName;
    @BindView(R.id.txt_shipperScore)
    TextView txtShipperScore;
    @BindView(R.id.txt_shipperCompanyName)
    TextView txtShipperCompanyName;
    @BindView(R.id.img_chat)
    ImageView imgChat;
    @BindView(R.id.img_callTel)
    ImageView imgCallTel;
    @BindView(R.id.ll_bottomView)
    View llBottomView;
    @BindView(R.id.btn_askService)
    View btnAskService;
    @BindView(R.id.btn_payServiceMoney)
    Button btnPayServiceMoney;
    @BindView(R.id.txt_doingTips)
    TextView txtDoingTips;
    @BindView(R.id.include_photos)
    View includePhotos;
    @BindView(R.id.view_content)
    View viewContent;

    /**
     * Last successful detail response; it stays null until getDataFromServer receives code 0, and
     * each later success replaces it.
     */
    private SourceDriver itemData;
    /**
     * Source id from the intent's string_source_id extra; it is sent as the id parameter of every
     * detail request and passed on to PayActivity.
     */
    private String intentSourceId;
    private Disposable detailDisposable;

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("货源详情");
        txtRightText.setText("");
        intentSourceId = getIntent().getStringExtra("string_source_id");
    }

    @Override
    protected void initView() {
        // Dials itemData.servicePhone only when it is non-empty, so a source without a service
        // number makes the button do nothing.
        btnAskService.setOnClickListener(v -> {//客服电话
            if (!TextUtils.isEmpty(itemData.servicePhone)) {
                ADKSystemUtils.callNumberDIAL(mContext, itemData.servicePhone);
            }
        });
        btnPayServiceMoney.setOnClickListener(v -> {//支付服务费
            // The auth object is read from the app cache under user_auth on each click, so a
            // status cached elsewhere takes effect without reloading this screen.
            Auth auth = (Auth) App.getInstance().getCache4Key("user_auth");
            if (auth.renzhenStatus == 0) {//已认证
                // Even with status 0, a non-empty cannotAcceptMsg from the server blocks payment
                // and is shown as a tip dialog instead.
                if (!TextUtils.isEmpty(itemData.cannotAcceptMsg)) {
                    ADKDialogUtils.showTipsDialog(mContext, itemData.cannotAcceptMsg);
                }else{
                    Intent intent = new Intent(mContext, PayActivity.class);
                    // serviceFee is divided by 100 as a float and sent as text, e.g. 2550 becomes
                    // "25.5".
                    intent.putExtra("string_money", "" + itemData.serviceFee / 100f);
                    intent.putExtra("string_source_id", intentSourceId);
                    startActivity(intent);
                }
            } else {//未认证
                // Any status other than 0 goes to the auth dialog together with the status value.
                ADKDialogUtils.showAuthDialog(mContext, auth.renzhenStatus, "支付服务费");
            }
        });
        txtSeeNav.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, MapNavDriverActivity.class);
            intent.putExtra("double_from_lat", "" + itemData.packLat);
            intent.putExtra("double_from_lng", "" + itemData.packLon);
            intent.putExtra("double_to_lat", "" + itemData.receiveLat);
            intent.putExtra("double_to_lng", "" + itemData.receiveLon);
            intent.putExtra("string_from_city_name", itemData.packCityName);
            intent.putExtra("string_to_city_name", itemData.receiveCityName);
            intent.putExtra("string_from_city_detail_address", itemData.packAddress);
            intent.putExtra("string_to_city_detail_address", itemData.receiveAddress);
            startActivity(intent);
        });
    }

    @Override
    protected void bodyMethod() {
        // INVISIBLE keeps these views' space in the layout; viewContent is revealed after a
        // successful response, the other two by fillData.
        viewContent.setVisibility(View.INVISIBLE);
        llBottomView.setVisibility(View.INVISIBLE);
        txtDoingTips.setVisibility(View.INVISIBLE);

        // Both callbacks in getDataFromServer close this dialog.
        CustomDialog.showProgressDialog(mContext);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Fetching here rather than once in bodyMethod refreshes the details whenever the activity
        // returns to the foreground, such as on return from PayActivity.
        getDataFromServer();
    }

    @Override
    protected void onStop() {
        // Disposing here stops a response that arrives after the activity is hidden from touching
        // its views; the next onStart issues a fresh request.
        if (detailDisposable != null) {
            detailDisposable.dispose();
        }
        super.onStop();
    }

    /**
     * 货的详情
     */
    public void getDataFromServer(){
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("id", intentSourceId);
        // The signature is computed while the map holds only id, so sign itself is not part of the
        // signed input.
        dataMap.put("sign", HttpSignUtil.signParams(dataMap));
        // Releasing any earlier request first keeps at most one detail request active, so an older
        // response cannot overwrite a newer one.
        if (detailDisposable != null) {
            detailDisposable.dispose();
        }
        detailDisposable = getApiService().getSourceDetailByDriver(dataMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Code 0 means success; any other code goes to the shared error handler with
                    // the server's message and leaves the content hidden.
                    if (result.code == 0) {
                        itemData = result.data;
                        fillData();
                        viewContent.setVisibility(View.VISIBLE);
                    }else{
                        mErrorManager.serverResponseErrorHandler(result.code, result.message);
                    }
                    // Closed only after fillData has run. With RxJava's lambda subscriber, an
                    // exception thrown inside fillData is delivered to the error callback, which
                    // also closes the dialog.
                    CustomDialog.closeProgressDialog();
                },error -> {
                    error.printStackTrace();
                    ToastUtil.showShort(mContext,"网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                });
    }
    private void fillData() {
        txtCityFrom.setText(itemData.packCityName + itemData.packCountyName);
        txtCityTo.setText(itemData.receiveCityName + itemData.receiveCountyName);
        // Address details, the navigation link, and the chat and call icons are blanked or hidden
        // on every fill, whatever the response holds.
        txtAddressDetailFrom.setText("");
        txtAddressDetailTo.setText("");
        txtSeeNav.setVisibility(View.GONE);
        imgChat.setVisibility(View.GONE);
        imgCallTel.setVisibility(View.GONE);
        String weightStr = itemData.singleWeight / 1000 + "吨";
        txtGoodsInfo.setText(itemData.goodsTypeName + "/" + weightStr);

        // Appends " / " after each carType entry, then trims and drops the last character to
        // remove the trailing slash: ["A","B"] gives "A / B / ", then "A / B /", then "A / B". An
        // empty list gives an empty string and skips the cut.
        StringBuilder stringBuilder = new StringBuilder();
        for (int index = 0; index < itemData.carType.size(); index++) {
            stringBuilder.append(itemData.carType.get(index));
            stringBuilder.append(" / ");
        }
        String tempStr = stringBuilder.toString().trim();
        if (!TextUtils.isEmpty(tempStr)) {
            tempStr = tempStr.substring(0, tempStr.length() - 1).trim();
        }
        stringBuilder = new StringBuilder();
        for (int index = 0; index < itemData.carLength.size(); index++) {
            // Lengths get the metre suffix and are joined the same way, e.g. [9.6, 13] becomes
            // "9.6米 / 13米".
            stringBuilder.append(itemData.carLength.get(index) + "米");
            stringBuilder.append(" / ");
        }
        String tempStr2 = stringBuilder.toString().trim();
        if (!TextUtils.isEmpty(tempStr2)) {
            tempStr2 = tempStr2.substring(0, tempStr2.length() - 1).trim();
        }
        // Lengths come first, then types, e.g. "9.6米 / A"; with both lists empty the text is just
        // " / ".
        String carInfo = MessageFormat.format("{0} / {1}", tempStr2, tempStr);
        txtCarInfo.setText(carInfo);

        String freightMoney = AlrorelDataManager.formatFreightMoney(itemData.perTonFee, itemData.freightFee);
        txtFreight.setText(freightMoney);

        txtDistance.setText("约" + itemData.distance + "公里");
        if (!TextUtils.isEmpty(itemData.goodsRemark)) {
            txtDes.setText(itemData.goodsRemark);
        } else {
            // Only the text view is hidden when there is no remark; llDesView keeps its
            // visibility.
            txtDes.setVisibility(View.GONE);
        }
        // isCanAccept 0 shows the service and payment bar; any other value hides it and shows the
        // status tip instead.
        if (itemData.isCanAccept == 0) {
            llBottomView.setVisibility(View.VISIBLE);
            txtDoingTips.setVisibility(View.GONE);
            txtAddressDetailFrom.setText("");
            txtAddressDetailTo.setText("");
        } else {
            llBottomView.setVisibility(View.GONE);
            txtDoingTips.setVisibility(View.VISIBLE);
        }
        // Uri.parse throws NullPointerException for a null shipperFace.
        imgPortrait.setImageURI(Uri.parse(itemData.shipperFace));
        txtShipperName.setText(itemData.shipperName);
        // The score string is parsed and printed back as a double, so "4" displays as "4.0"; a
        // null or non-numeric value throws and ends in the error callback.
        txtShipperScore.setText("" + Double.parseDouble(itemData.shipperScore));
        txtShipperCompanyName.setText(itemData.companyName);
        imgCallTel.setOnClickListener(v -> {//打电话
            if (!TextUtils.isEmpty(itemData.shipperPhone)) {
                ADKSystemUtils.callNumberDIAL(mContext, itemData.shipperPhone);
            }

        });
        imgChat.setOnClickListener(v -> {
            String shipperName = itemData.shipperName;
            Log.e(TAG,"会话, 名称 = "+shipperName);
            RongIM.getInstance().startPrivateChat(mContext, itemData.shipperId, itemData.shipperName);
        });
        if (TextUtils.isEmpty(itemData.goodsImg)) {
            includePhotos.setVisibility(View.GONE);
        } else {
            String[] imageArray;
            // Several image paths arrive as one ;-separated string; split drops trailing empty
            // entries, so "a;b;" yields two images.
            if (itemData.goodsImg.contains(";")) {
                imageArray = itemData.goodsImg.split(";");
            } else {
                imageArray = new String[]{itemData.goodsImg};
            }
            SourcePhotoAdapter adapter = new SourcePhotoAdapter(mContext, imageArray);
            // Each onStart fetch refills this container, so clearing it first prevents duplicate
            // photos.
            llPhotoContainer.removeAllViews();
            for (int index = 0; index < adapter.getCount(); index++) {
                // The adapter only builds views here; each one is requested with no recycled view
                // and no parent.
                llPhotoContainer.addView(adapter.getView(index, null, null));
            }
        }
    }

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_source_details_driver;
    }
}
