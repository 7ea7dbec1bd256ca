/*
 * Shows a read-only preview of a cargo listing that was assembled on an earlier screen, and
 * publishes it when the publish button is tapped. initView reads the parameter map, the local
 * picture paths, the special-car list and the route template from the launching Intent, and
 * bodyMethod fills the route, other-info and special-car sections from them. Publishing first
 * uploads any pictures through OssManager. createOrder then adds the joined picture URLs and a
 * signature to the same parameter map, posts it through the API service on an IO thread and
 * handles the reply on the main thread. After a successful reply the screen either offers to
 * message the selected special-car drivers or posts EventBus events and closes.
 */
package com.alrorel.driverconsigner.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.activity.chat.SendMessageManager;
import com.alrorel.driverconsigner.activity.chat.message.OrderMessage;
import com.alrorel.driverconsigner.base.BaseActivity;
import com.alrorel.driverconsigner.bean.OrderResp;
import com.alrorel.driverconsigner.bean.ShipperTemplateLine;
import com.alrorel.driverconsigner.bean.SpecialCar;
import com.alrorel.driverconsigner.http.HttpSignUtil;
import com.alrorel.driverconsigner.manager.OssManager;
import com.alrorel.driverconsigner.manager.SpManager;
import com.alrorel.driverconsigner.utils.CustomDialog;
import com.alrorel.driverconsigner.utils.ToastUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.MessageFormat;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * des: 货源预览发布界面
 */

public class OrderPublishPreviewActivity extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;
    @BindView(R.id.txt_rightText)
    TextView txtRightText;

    // 线路信息
    @BindView(R.id.txt_goodsType)
    TextView txtGoodsType;
    @BindView(R.id.txt_goodsPrice)
    TextView txtGoodsPrice;
    @BindView(R.id.txt_carType)
    TextView txtCarType;

    // 其他信息
    @BindView(R.id.txt_fillCarAddress)
    TextView txtFillCarAddress;
    @BindView(R.id.txt_dischargeAddress)
    TextView txtDischargeAddress;
    @BindView(R.id.txt_receiveName)
    TextView txtReceiveName;
    @BindView(R.id.ll_receivePersonView)
    LinearLayout llReceivePersonView;
    @BindView(R.id.txt_receivePhone)
    TextView txtReceivePhone;
    @BindView(R.id.ll_receivePhoneView)
    LinearLayout llReceivePhoneView;
    @BindView(R.id.txt_carWeight)
    TextView txtCarWeight;
    @BindView(R.id.txt_carNumber)
    TextView txtCarNumber;
    @BindView(R.id.txt_des)
    TextView txtDes;

    @BindView(R.id.ll_specialCarView)
    LinearLayout llSpecialCarView;
    @BindView(R.id.ll_specialCarContainer)
    LinearLayout llSpecialCarContainer;
    /**
     * The field is named txtPublish but binds the id txt_publish2; tapping it starts the
     * upload-then-create flow set up in bodyMethod.
     */
    @BindView(R.id.txt_publish2)
    TextView txtPublish;

    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.txt_seeAgreement)
    TextView txtSeeAgreement; // 查看协议内容
    @BindView(R.id.txt_safe)
    TextView txtSafe;
    @BindView(R.id.txt_safe2)
    TextView txtSafe2;


    /**
     * createOrder adds goodsImg and sign to this same map before sending it, so whatever the map
     * holds at that point is the request body.
     */
    private Map<String, String> params;//发布货源的参数
    /**
     * A non-empty list is uploaded before the order is created, and an empty one skips the upload;
     * its size is read directly, so it must not be null when publish is tapped.
     */
    private List<String> dataListPic;//货源的图片数据集合
    /**
     * May be null; only entries whose isSelect is true are shown and used as message recipients.
     */
    private List<SpecialCar> specialCarList; // 专车的数据集
    /**
     * Read directly by showLine, so the launching Intent must supply it.
     */
    private ShipperTemplateLine paramTemplateLine;// 线路实体
    /**
     * When true and at least one special car is selected, a successful publish asks whether to
     * message those drivers instead of closing right away.
     */
    private boolean isSendSpecialChat;

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.order_publish_preview;
    }

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("确认货源");
        txtRightText.setText("编辑");
        // The right-hand "编辑" text shares headBackListener with the back arrow, so both react in
        // exactly the same way.
        txtRightText.setOnClickListener(headBackListener);

        // The three links open WebViewActivity and differ only in the int_index extra (3, 10 and
        // 11), the only value that tells the pages apart.
        txtSeeAgreement.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("int_index", 3);
            startActivity(intent);
        });
        txtSafe.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("int_index", 10);
            startActivity(intent);
        });
        txtSafe2.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("int_index", 11);
            startActivity(intent);
        });
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // 获取发布参数
        params = (Map<String, String>) intent.getSerializableExtra("params_map");
        dataListPic = (List<String>) intent.getSerializableExtra("params_list");
        specialCarList = (List<SpecialCar>) intent.getSerializableExtra("List_SpecialCar");
        paramTemplateLine = (ShipperTemplateLine) intent.getSerializableExtra("Domain_TemplateLine");
        isSendSpecialChat = intent.getBooleanExtra("boolean_isSendSpecialChat", false);
    }

    @Override
    protected void bodyMethod() {
        // The three sections are filled before the publish listener is set, so the preview is
        // complete before it can be sent.
        showLine();
        showOther();
        showSpecialCar();

        txtPublish.setOnClickListener(v -> {
            // The progress dialog opened here is closed on each way the flow ends: upload failure,
            // any server reply, or a network error.
            CustomDialog.showProgressDialog(mContext, "正在发布新货源");
            // Non-empty list: upload first, then createOrder with the remote URLs. Empty list:
            // createOrder(null), which leaves goodsImg out of the parameters.
            if (dataListPic.size() > 0) {
                OssManager ossManager = new OssManager(getApplicationContext());
                ossManager.uploadPicCompress(dataListPic, null, "alrorel-order", new OssManager.OssUploadMultipleCallback() {
                    @Override
                    public void onSuccess(List<String> uploadPicURL) {
                        Log.e(TAG, "全部上传完成后，服务器上的图片地址:" + uploadPicURL.toString());
                        createOrder(uploadPicURL);
                    }

                    @Override
                    public void onFailure() {
                        Log.e(TAG, "上传失败");
                        ToastUtil.showShort(mContext, "货源图片上传失败");
                        CustomDialog.closeProgressDialog();
                    }
                });
            } else {
                createOrder(null);
            }
        });
    }

    /**
     * 显示线路信息
     */
    private void showLine() {
        ShipperTemplateLine line = paramTemplateLine;
        String buffer = MessageFormat.format("{0}{1} - {2}{3}", line.packCityName, line.packCountyName, line.receiveCityName, line.receiveCountyName);
        txtGoodsType.setVisibility(View.VISIBLE);
        txtCarType.setVisibility(View.VISIBLE);
        txtGoodsType.setText(line.goodstypeName);
        // The car length and the car type are joined with "(米)" and a line break, for example
        // "9.6(米)\n厢式".
        txtCarType.setText(line.carLength + "(米)\n" + line.carType);

        // priceUnit 0 selects the per-ton fee from perTonFee, and any other value selects the
        // per-car fee from freightFee. Both strings are parsed and divided by 100 with integer
        // division, so "12345" shows as "123元/吨" and the remainder is dropped; a non-numeric
        // string throws NumberFormatException.
        if (paramTemplateLine.priceUnit == 0) {
            String freightStr = MessageFormat.format("{0}元/吨", Integer.parseInt(line.perTonFee) / 100);
            txtGoodsPrice.setText(freightStr);
        } else {
            String freightStr = MessageFormat.format("{0}元/车", Integer.parseInt(line.freightFee) / 100);
            txtGoodsPrice.setText(freightStr);
        }
    }

    /**
     * 显示其他信息
     */
    private void showOther() {
        txtFillCarAddress.setText(params.get("packAddress"));
        txtDischargeAddress.setText(params.get("receiveAddress"));

        // A row is hidden only when its key is absent; a key that is present but holds an empty
        // value still shows the row.
        if (!params.containsKey("receiveName")) {
            llReceivePersonView.setVisibility(View.GONE);
        } else {
            txtReceiveName.setText(params.get("receiveName"));
        }

        if (!params.containsKey("receiveMob")) {
            llReceivePhoneView.setVisibility(View.GONE);
        } else {
            txtReceivePhone.setText(params.get("receiveMob"));
        }

        // singleWeight is divided by 1000 with integer division, so "25500" shows as "25吨"; a
        // missing or non-numeric value makes parseInt throw.
        txtCarWeight.setText(Integer.parseInt(params.get("singleWeight")) / 1000 + "吨");
        txtCarNumber.setText(params.get("carNum") + "辆");
        txtDes.setText(params.get("goodsRemark"));
    }

    /**
     * 显示专车信息
     */
    private void showSpecialCar() {
        // Only selected cars get a row. If the list is null or empty, or no car is selected, the
        // whole section is hidden.
        if (specialCarList != null && specialCarList.size() > 0) {
            for (int i = 0; i < specialCarList.size(); i++) {
                SpecialCar specialCar = specialCarList.get(i);
                if (specialCar.isSelect) {
                    View view = View.inflate(mContext, R.layout.item_driver_info, null);
                    SimpleDraweeView img_iccl_portrait = view.findViewById(R.id.img_iccl_portrait);
                    TextView txt_driverName = view.findViewById(R.id.txt_driverName);
                    TextView txt_driverInfo = view.findViewById(R.id.txt_driverInfo);
                    TextView txt_status = view.findViewById(R.id.txt_status);
                    View img_arrow = view.findViewById(R.id.img_arrow);

                    img_iccl_portrait.setImageURI(Uri.parse(specialCar.driverPic));
                    txt_driverName.setText(specialCar.driverName);
                    txt_driverInfo.setText(specialCar.plateNum + " / " + specialCar.carLong + "米 / " + specialCar.vehicleType);
                    txt_status.setText("");
                    // INVISIBLE rather than GONE keeps the arrow's space, so the row keeps the
                    // item layout's spacing.
                    img_arrow.setVisibility(View.INVISIBLE);
                    llSpecialCarContainer.addView(view);
                }
            }
            // Checked after the loop because a non-empty list can still have no selected car.
            if (llSpecialCarContainer.getChildCount() == 0) {
                llSpecialCarView.setVisibility(View.GONE);
            }
        } else {
            llSpecialCarView.setVisibility(View.GONE);
        }
    }

    /**
     * 发布货源
     */
    final void createOrder(List<String> list) {
        // The URLs are joined with ';' and the trailing separator is cut off, so ["a","b"] becomes
        // "a;b;" and then "a;b". A null or empty list leaves goodsImg unset.
        if (list != null && list.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                stringBuilder.append(list.get(i)).append(";");
            }
            String str = stringBuilder.toString();
            str = str.substring(0, str.length() - 1);
            params.put("goodsImg", str);
        }

        // 签名
        params.put("sign", HttpSignUtil.signParams(params));
        // Computed once before the request, so the callback works with the selection as it was at
        // publish time.
        String specialCarIds = getSpecialCarIds();
        // The request runs on the IO scheduler and the result is observed on the main thread,
        // because the callbacks show dialogs and toasts.
        getApiService().createOrder(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Code 0 is success, and it leads to one of three outcomes: ask before
                    // messaging drivers, or (in two branches) toast, post the events and close
                    // after a delay.
                    if (response.code == 0) {
                        if (isSendSpecialChat) {
                            if (!TextUtils.isEmpty(specialCarIds)) { // 选择了专车
                                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                builder.setMessage("专车货源发布成功！是否将新货源发送给专车司机？");
                                // "返回" closes only this screen and does not post the finish or
                                // refresh events.
                                builder.setNegativeButton("返回", (dialog, which) -> {
                                    dialog.dismiss();
                                    OrderPublishPreviewActivity.this.finish();
                                });
                                builder.setPositiveButton("发送", (dialog, which) -> {
                                    // Sends one OrderMessage carrying the new orderId from the
                                    // current login user to each id in specialCarIds; for example
                                    // "12;34" splits into ["12","34"].
                                    String ssoid = SpManager.getLoginUserId(mSetting);
                                    OrderMessage message = new OrderMessage();
                                    message.showContent = "有新的货源消息，点击查看新货源！";
                                    message.sourceId = response.data.orderId + "";
                                    new SendMessageManager().sendOrderMessage(ssoid, message, specialCarIds.split(";"));
                                    ToastUtil.showShort(mContext, "已通知专车司机");
                                    // 延迟关闭
                                    finishDelayed(1500);
                                });
                                builder.create().show();
                            } else { // 未选择专车
                                ToastUtil.showShort(mContext, "发布成功");
                                // Posts two tagged boolean events, one for the finish tag and one
                                // for the list-refresh tag, then closes this screen after 1500 ms.
                                EventBus.getDefault().post(true, "finish_order_publish");// 关闭相关页面
                                EventBus.getDefault().post(true, "refresh_shipper_order_publish_list");// 刷新货主列表
                                // 延迟关闭
                                finishDelayed(1500);
                            }
                        } else {
                            ToastUtil.showShort(mContext, "发布成功");
                            EventBus.getDefault().post(true, "finish_order_publish");// 关闭相关页面
                            EventBus.getDefault().post(true, "refresh_shipper_order_publish_list");// 刷新货主列表
                            // 延迟关闭
                            finishDelayed(1500);
                        }
                    } else {
                        // A non-zero code is passed to the error manager with the server message,
                        // and the screen stays open so publishing can be retried.
                        mErrorManager.serverResponseErrorHandler(response.code, response.message);
                    }
                    // Runs for both success and error codes; in the special-car branch the choice
                    // dialog is already showing when the progress dialog closes.
                    CustomDialog.closeProgressDialog();
                }, throwable -> {
                    // A transport or parsing failure ends here, showing a generic network message
                    // and closing the progress dialog.
                    throwable.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                });
    }

    /**
     * 获取选择的专车ID集合，格式为：xxxxx;xxxxx;xxxxx
     */
    private String getSpecialCarIds() {
        // Joins the driverId of each selected car with ';', so selected ids 12 and 34 give
        // "12;34". It returns "" when the list is null or empty or no car is selected, and
        // createOrder treats that as no special car chosen.
        String resStr = "";
        if (specialCarList != null && specialCarList.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < specialCarList.size(); i++) {
                if (specialCarList.get(i).isSelect) {
                    builder.append(specialCarList.get(i).driverId).append(";");
                }
            }
            resStr = builder.toString();
            if (!TextUtils.isEmpty(resStr)) {
                resStr = resStr.substring(0, resStr.length() - 1);
            }
        }
        return resStr;
    }

}
