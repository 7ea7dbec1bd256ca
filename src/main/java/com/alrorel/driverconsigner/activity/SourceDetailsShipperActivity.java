/*
 * Shows one shipper-owned cargo source fetched by id, and lets the shipper delete it, turn a
 * special-car source public, or take it offline and bring it back online. initView reads the id
 * and the isOverPage flag from the launching Intent. bodyMethod then calls getDataFromServer; a
 * successful response is stored in itemData and rendered by fillData. Each action button asks for
 * confirmation, opens a progress dialog and sends a signed request. On success it posts the
 * shipper list refresh event and, except after a delete, reloads the details so that fillData
 * redraws from fresh data. The navigation, special-car and down/up click handlers all read
 * itemData, which is only assigned after a successful load.
 */
package com.alrorel.driverconsigner.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.adapter.SourcePhotoAdapter;
import com.alrorel.driverconsigner.base.BaseActivity;
import com.alrorel.driverconsigner.bean.DriverInfo;
import com.alrorel.driverconsigner.bean.SourceShipper;
import com.alrorel.driverconsigner.http.HttpSignUtil;
import com.alrorel.driverconsigner.http.response.HttpResponse;
import com.alrorel.driverconsigner.manager.AlrorelDataManager;
import com.alrorel.driverconsigner.utils.CustomDialog;
import com.alrorel.driverconsigner.utils.ToastUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * 货主版的货源详情页面，每次进入都从服务器重新获取数据。
 * 支持删除货源、专车货源改为公开货源、上线/下线货源。
 */

public class SourceDetailsShipperActivity extends BaseActivity {
    @BindView(R.id.btn_cancelSource)
    TextView btnCancelSource;
    @BindView(R.id.btn_changeToPublic)
    TextView btnChangeToPublic;
    @BindView(R.id.btn_downUpSource)
    TextView btnDownUpSource;
    /**
     * Top area holding the tips text; it is hidden for orderType 0 and on an over page.
     */
    @BindView(R.id.fl_top)
    View flTop;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;
    @BindView(R.id.txt_rightText)
    TextView txtRightText;
    /**
     * Bottom bar with the delete, make-public and down/up buttons; it is hidden on an over page.
     */
    @BindView(R.id.rl_bottom)
    View rlBottom;
    /**
     * Photo section; it is hidden when goodsImg is empty, otherwise it is filled with one view per
     * image path.
     */
    @BindView(R.id.include_photos)
    View includePhotos;
    @BindView(R.id.ll_photoContainer)
    LinearLayout llPhotoContainer;
    @BindView(R.id.txt_topTips)
    TextView txtTopTips;
    @BindView(R.id.txt_cityFrom)
    TextView txtCityFrom;
    @BindView(R.id.img_iconFrom)
    ImageView imgIconFrom;
    @BindView(R.id.txt_addressDetailFrom)
    TextView txtAddressDetailFrom;
    @BindView(R.id.txt_cityTo)
    TextView txtCityTo;
    @BindView(R.id.img_iconTo)
    ImageView imgIconTo;
    @BindView(R.id.txt_addressDetailTo)
    TextView txtAddressDetailTo;
    @BindView(R.id.view_iconLine)
    View viewIconLine;
    @BindView(R.id.txt_seeNav)
    TextView txtSeeNav;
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
    /**
     * Row showing how many special cars there are, and tapping it opens their list; it is shown
     * only when specialCars is non-empty.
     */
    @BindView(R.id.include_specialCarNumber)
    View includeSpecialCar;
    /**
     * Section wrapping llDriverContainer, which gets one inflated row per driver; it is hidden
     * when driverList is null or empty.
     */
    @BindView(R.id.include_drivers)
    View includeDrivers;
    /**
     * Whole details body; it stays invisible until the first successful load, so empty views are
     * never shown.
     */
    @BindView(R.id.view_content)
    View viewContent;
    @BindView(R.id.ll_desView)
    LinearLayout llDesView;
    @BindView(R.id.ll_driverContainer)
    LinearLayout llDriverContainer;
    @BindView(R.id.txt_specialCarNumber)
    TextView txtSpecialCarNumber;
    /**
     * 当前货源详情的id
     */
    private String intentSourceId;
    /**
     * 为true时隐藏底部操作栏、顶部提示和司机条目的箭头，司机条目不可点击
     */
    private boolean isOverPage;
    /**
     * 保留起来，供其他功能使用
     */
    private SourceShipper itemData;

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("货源详情");
        // Clears the right-hand header text; this page has no right-side action.
        txtRightText.setText("");
    }

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_source_details_shipper;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // Sent as orderId when loading and deleting, and as sourceId for the make-public and
        // down/up requests.
        intentSourceId = intent.getStringExtra("string_source_id");
        // Without this extra, isOverPage keeps its false default, so all actions show and driver
        // rows open order details.
        if (intent.hasExtra("boolean_is_over")) {
            isOverPage = intent.getBooleanExtra("boolean_is_over", false);
        }


        // Passes both endpoints to the map page; the coordinates are appended to "" so they travel
        // as String extras even though their keys start with "double".
        txtSeeNav.setOnClickListener(v -> {
            Intent intent1 = new Intent(mContext, MapNavShipperActivity.class);
            intent1.putExtra("double_from_lat", itemData.packLat + "");
            intent1.putExtra("double_from_lng", itemData.packLon + "");
            intent1.putExtra("double_to_lat", itemData.receiveLat + "");
            intent1.putExtra("double_to_lng", itemData.receiveLon + "");
            intent1.putExtra("string_from_city_name", itemData.packCityName);
            intent1.putExtra("string_to_city_name", itemData.receiveCityName);
            intent1.putExtra("string_from_city_detail_address", itemData.packAddress);
            intent1.putExtra("string_to_city_detail_address", itemData.receiveAddress);
            startActivity(intent1);
        });
        includeSpecialCar.setOnClickListener(v -> {
            Intent intent1 = new Intent(mContext, SourceSpecialCarListActivity.class);
            // The cast throws ClassCastException if the runtime list object is not Serializable.
            intent1.putExtra("Domain_sourceSpecial", (Serializable) itemData.specialCars);
            startActivity(intent1);
        });
        // View层先隐藏起来
        viewContent.setVisibility(View.INVISIBLE);


        // The negative buttons here pass a null listener, which only dismisses the dialog; the
        // request starts only from the positive button.
        btnCancelSource.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage("删除货源后，您可以在发货历史当中重新发送。是否删除货源？");
            builder.setNegativeButton("返回", null);
            builder.setPositiveButton("删除", (dialog, which) -> {
                // This progress dialog is closed by cancelSource's callbacks.
                CustomDialog.showProgressDialog(mContext, "正在删除");
                cancelSource();
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        });


        btnChangeToPublic.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage("是否将专车货源改为公开货源？");
            builder.setNegativeButton("返回", null);
            builder.setPositiveButton("设为公开", (dialog, which) -> {
                // Closed by change2PublicSource's callbacks.
                CustomDialog.showProgressDialog(mContext);
                change2PublicSource();
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        });


        btnDownUpSource.setOnClickListener(v -> {
            // isSuspend 0 matches the "下线货源" label that fillData gives this button, so confirming
            // sends 1; any other value sends 0.
            if (itemData.isSuspend == 0) {
                // 说明下一步要做的是下线
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage("下线货源后，司机将无法查看该货源，已接订单不受影响。下线后，可随时上线该货源。\n是否下线该货源？");
                builder.setNegativeButton("取消", null);
                builder.setPositiveButton("下线", (dialog, which) -> {
                    // On success this dialog stays open through the follow-up reload and is closed
                    // by getDataFromServer's callbacks.
                    CustomDialog.showProgressDialog(mContext);
                    downAndUpSource(1);
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            } else {
                // 说明下一步要做的是上线
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage("是否确定上线该货源？");
                builder.setNegativeButton("取消", null);
                builder.setPositiveButton("上线", (dialog, which) -> {
                    CustomDialog.showProgressDialog(mContext);
                    downAndUpSource(0);
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });


    }

    @Override
    protected void bodyMethod() {
        // Closed by whichever callback of getDataFromServer runs: success, server error or network
        // failure.
        CustomDialog.showProgressDialog(mContext);
        getDataFromServer();
    }

    /**
     * 从服务器获取具体信息
     */
    private void getDataFromServer() {
        Map<String, String> params = new HashMap<>();
        // The signature is computed from the map as it stands at that point, so sign is always put
        // after every other field.
        params.put("orderId", intentSourceId);
        params.put("sign", HttpSignUtil.signParams(params));
        getApiService().getSourceDetailByShipper(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HttpResponse<SourceShipper>>() {
                    @Override
                    public void accept(HttpResponse<SourceShipper> response) {
                        // Code 0 is the only success value. Any other code goes to the shared
                        // error handler and leaves the page unchanged, so after a failed first
                        // load the content stays invisible.
                        if (response.code == 0) {
                            // Replaced on each successful load, so later clicks read the latest
                            // server state.
                            itemData = response.data;
                            fillData();
                            viewContent.setVisibility(View.VISIBLE);
                        } else {
                            mErrorManager.serverResponseErrorHandler(response.code, response.message);
                        }
                        CustomDialog.closeProgressDialog();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On network failure itemData keeps its previous value.
                        throwable.printStackTrace();
                        ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                        CustomDialog.closeProgressDialog();
                    }
                });
    }

    /**
     * Deletes the source using orderId, the same key that getDataFromServer sends.
     */
    private void cancelSource() {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", intentSourceId);
        params.put("sign", HttpSignUtil.signParams(params));
        getApiService().cancelSource(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HttpResponse>() {
                    @Override
                    public void accept(HttpResponse response) {
                        if (response.code == 0) {
                            // Notifies any subscriber registered for this tag, with true as the
                            // payload.
                            EventBus.getDefault().post(true, "refresh_shipper_order_publish_list");
                            ToastUtil.showShort(mContext, "删除货源成功");
                            // There is no reload here because the source is gone; the page is
                            // finished through finishDelayed after the toast.
                            finishDelayed(1000L);
                        } else {
                            mErrorManager.serverResponseErrorHandler(response.code, response.message);
                        }
                        CustomDialog.closeProgressDialog();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                        CustomDialog.closeProgressDialog();
                    }
                });
    }

    /**
     * Sends the id under sourceId rather than orderId, with the switch field fixed at "0".
     */
    private void change2PublicSource() {
        Map<String, String> params = new HashMap<>();
        params.put("sourceId", intentSourceId);
        params.put("switch", "0");
        params.put("sign", HttpSignUtil.signParams(params));
        getApiService().change2PublicSource(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HttpResponse>() {
                    @Override
                    public void accept(HttpResponse response) {
                        if (response.code == 0) {
                            // Reloads so that fillData redraws from the new server state.
                            // closeProgressDialog below runs right after the reload starts, so the
                            // reload runs without the dialog.
                            getDataFromServer();
                            ToastUtil.showShort(mContext, "货源已公开");
                            EventBus.getDefault().post(true, "refresh_shipper_order_publish_list");
                        } else {
                            mErrorManager.serverResponseErrorHandler(response.code, response.message);
                        }
                        CustomDialog.closeProgressDialog();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                        CustomDialog.closeProgressDialog();
                    }
                });
    }

    /**
     * 参数说明：
     * 0 上线
     * 1 下线
     *
     * @param updown 0 上线，1 下线
     */
    private void downAndUpSource(final int updown) {
        Map<String, String> params = new HashMap<>();
        params.put("sourceId", intentSourceId);
        // updown is sent as its decimal text, "0" or "1".
        params.put("isSuspend", updown + "");
        params.put("sign", HttpSignUtil.signParams(params));
        getApiService().downAndUpSource(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HttpResponse>() {
                    @Override
                    public void accept(HttpResponse httpResponse) {
                        if (httpResponse.code == 0) {
                            if (updown == 0) {
                                ToastUtil.showShort(mContext, "货源已上线");
                            } else {
                                ToastUtil.showShort(mContext, "货源已下线");
                            }
                            EventBus.getDefault().post(true, "refresh_shipper_order_publish_list");
                            // On success the progress dialog is left open and the reload's
                            // callbacks close it; only the error branch closes it here.
                            getDataFromServer();
                        } else {
                            mErrorManager.serverResponseErrorHandler(httpResponse.code, httpResponse.message);
                            CustomDialog.closeProgressDialog();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                        CustomDialog.closeProgressDialog();
                    }
                });
    }

    /**
     * 将服务器返回的货源数据填充到界面
     */
    private void fillData() {
        // City and county names are joined with no separator.
        txtCityFrom.setText(itemData.packCityName + itemData.packCountyName);
        txtCityTo.setText(itemData.receiveCityName + itemData.receiveCountyName);
        txtAddressDetailFrom.setText(itemData.packAddress);
        txtAddressDetailTo.setText(itemData.receiveAddress);

        // orderType为0时，隐藏顶部提示和改为公开按钮
        if (itemData.orderType == 0) {
            flTop.setVisibility(View.GONE);
            txtTopTips.setVisibility(View.GONE);
            btnChangeToPublic.setVisibility(View.GONE);
        }

        // singleWeight is divided by 1000 before the 吨 suffix is appended.
        String singleWeight = itemData.singleWeight / 1000 + "吨";
        txtGoodsInfo.setText(itemData.goodsTypeName + "/" + singleWeight);
        // 前面是车长 / 后面是车型
        StringBuilder builder = new StringBuilder();
        // Each car type is followed by " / ". For ["A","B"] this gives "A / B / ", which trim
        // turns into "A / B /"; the substring then drops the final "/" and trims again to "A / B".
        // With no entries the string stays empty and the substring step is skipped.
        for (int i = 0; i < itemData.carType.size(); i++) {
            builder.append(itemData.carType.get(i) + "");
            builder.append(" / ");
        }
        String carTypeStr = builder.toString().trim();
        if (!TextUtils.isEmpty(carTypeStr)) {
            carTypeStr = carTypeStr.substring(0, carTypeStr.length() - 1).trim();
        }

        StringBuilder carLengthBuilder = new StringBuilder();
        // Lengths are joined the same way, each with the 米 suffix, and the trailing separator is
        // removed by the same trim, substring and trim steps.
        for (int i = 0; i < itemData.carLength.size(); i++) {
            carLengthBuilder.append(itemData.carLength.get(i) + "米");
            carLengthBuilder.append(" / ");
        }
        String carLengthStr = carLengthBuilder.toString().trim();
        if (!TextUtils.isEmpty(carLengthStr)) {
            carLengthStr = carLengthStr.substring(0, carLengthStr.length() - 1).trim();
        }


        // The length part comes first and the type part second; if both lists are empty the result
        // is " / ".
        String carInfo = MessageFormat.format("{0} / {1}", carLengthStr, carTypeStr);


        txtCarInfo.setText(carInfo);
        // 拼接运费
        String finalFreightPrice = AlrorelDataManager.formatFreightMoney(itemData.perTonFee, itemData.freightFee);
        txtFreight.setText(finalFreightPrice);
        txtDistance.setText("约" + itemData.distance + "公里");

        // An empty remark hides the remark view instead of showing a blank line.
        if (!TextUtils.isEmpty(itemData.goodsRemark)) {
            txtDes.setText(itemData.goodsRemark);
        } else {
            txtDes.setVisibility(View.GONE);
        }

        // 所有车次都被接了，就不用显示改成公开货了
        if (itemData.receivedNum > 0 && itemData.receivedNum == itemData.carNum) {
            btnChangeToPublic.setVisibility(View.GONE);
        } else if (itemData.orderType == 1) {
            btnChangeToPublic.setVisibility(View.VISIBLE);
        }


        // 如果接单数量等于车次数量，就不显示上线/下线货源的按钮了
        if (itemData.receivedNum != itemData.carNum) {
            btnDownUpSource.setVisibility(View.VISIBLE);
            if (itemData.isSuspend == 0) {
                btnDownUpSource.setText("下线货源");
            } else {
                btnDownUpSource.setText("上线货源");
            }
        } else {
            btnDownUpSource.setVisibility(View.GONE);
        }

        // 专车信息
        if (itemData.specialCars != null && itemData.specialCars.size() > 0) {
            includeSpecialCar.setVisibility(View.VISIBLE);
            txtSpecialCarNumber.setText(itemData.specialCars.size() + "辆");
        } else {
            includeSpecialCar.setVisibility(View.GONE);
        }


        // 填充司机信息
        if (itemData.driverList != null && itemData.driverList.size() > 0) {
            // fillData runs again after every successful reload, so old rows are removed first;
            // otherwise the drivers would be appended again.
            llDriverContainer.removeAllViews();
            includeDrivers.setVisibility(View.VISIBLE);
            for (int i = 0; i < itemData.driverList.size(); i++) {
                DriverInfo driverInfo = itemData.driverList.get(i);
                // Each driver gets a fresh row inflated without a parent, which is added to the
                // container below.
                View child = View.inflate(mContext, R.layout.item_driver_info, null);
                SimpleDraweeView imgIcclPortrait = child.findViewById(R.id.img_iccl_portrait);
                TextView txtDriverName = child.findViewById(R.id.txt_driverName);
                TextView txtDriverScore = child.findViewById(R.id.txt_driverScore);
                TextView txtDriverInfo = child.findViewById(R.id.txt_driverInfo);
                TextView txtStatus = child.findViewById(R.id.txt_status);
                View imgArrow = child.findViewById(R.id.img_arrow);
                if (this.isOverPage) {
                    imgArrow.setVisibility(View.INVISIBLE);
                }
                imgIcclPortrait.setImageURI(Uri.parse(driverInfo.userLogo));
                txtDriverName.setText(driverInfo.realName);
                // Reads as plate / length with 米 / vehicle type.
                txtDriverInfo.setText(driverInfo.plateNum + " / " + driverInfo.carLong + "米" + " / " + driverInfo.vehicleType);

                // Codes 2 and 3 share 运输中 and 4 and 5 share 已完成; any code not listed clears the
                // label.
                if (driverInfo.status == 0) {
                    txtStatus.setText("待装货");
                } else if (driverInfo.status == 1) {
                    txtStatus.setText("未确认装货");
                } else if (driverInfo.status == 2) {
                    txtStatus.setText("运输中");
                } else if (driverInfo.status == 3) {
                    txtStatus.setText("运输中");
                } else if (driverInfo.status == 4) {
                    txtStatus.setText("已完成");
                } else if (driverInfo.status == 5) {
                    txtStatus.setText("已完成");
                } else if (driverInfo.status == 10) {
                    txtStatus.setText("已取消");
                } else if (driverInfo.status == -1) {
                    txtStatus.setText("待支付");
                } else {
                    txtStatus.setText("");
                }

                llDriverContainer.addView(child);
                // isOverPage is read at tap time, so on an over page taps do nothing. Otherwise
                // the driver's orderBranchId is passed as a String to the order detail page; each
                // lambda captures its own driverInfo.
                child.setOnClickListener(v -> {
                    if (this.isOverPage) {
                        return;
                    }
                    Intent intent = new Intent(mContext, OrderDetailShipperActivity.class);
                    intent.putExtra("string_id", driverInfo.orderBranchId + "");
                    startActivity(intent);
                });

            }

        } else {
            includeDrivers.setVisibility(View.GONE);
        }


        // 检测图片的集合，并且随之装配图片控件集合，没有图片则无图片控件
        if (TextUtils.isEmpty(itemData.goodsImg)) {
            includePhotos.setVisibility(View.GONE);
        } else {
            String imagesPath[];
            if (itemData.goodsImg.contains(";")) {
                // 分割出各个图片
                imagesPath = itemData.goodsImg.split(";");
            } else {
                imagesPath = new String[]{itemData.goodsImg};
            }
            // 开始装配控件
            SourcePhotoAdapter photoAdapter = new SourcePhotoAdapter(mContext, imagesPath);
            llPhotoContainer.removeAllViews();
            for (int i = 0; i < photoAdapter.getCount(); i++) {
                View itemView = photoAdapter.getView(i, null, null);
                llPhotoContainer.addView(itemView);
            }
        }

        // isOverPage时隐藏底部操作栏和顶部提示
        if (this.isOverPage) {
            rlBottom.setVisibility(View.GONE);
            flTop.setVisibility(View.GONE);
        }

    }

}
