/*
 * Shows one order's details to the shipper and lets them act on it according to its status. The
 * order branch id arrives as the string_id extra in initHeadView, and bodyMethod then loads the
 * details. Every load or action ends by storing the response in itemData and calling fillData.
 * fillData first lets showBottomBtn choose buttons, sections and title by status, then fills the
 * texts and overrides some section visibility from the data. Cancelling and confirming loading
 * each send a request, broadcast a list refresh on success and fetch the details again in the same
 * Rx chain. The weight and payment input screens reply through EventBus tags handled by the
 * @Subscriber methods at the end.
 */
package com.alrorel.driverconsigner.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.adapter.HorizontalScrollPhotoAdapter;
import com.alrorel.driverconsigner.base.BaseActivity;
import com.alrorel.driverconsigner.bean.OrderShipper;
import com.alrorel.driverconsigner.http.HttpSignUtil;
import com.alrorel.driverconsigner.manager.AlrorelDataManager;
import com.alrorel.driverconsigner.manager.SpManager;
import com.alrorel.driverconsigner.utils.ADKDialogUtils;
import com.alrorel.driverconsigner.utils.ADKSystemUtils;
import com.alrorel.driverconsigner.utils.CustomDialog;
import com.alrorel.driverconsigner.utils.ToastUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class OrderDetailShipperActivity extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;
    @BindView(R.id.txt_rightText)
    TextView txtRightText;
    @BindView(R.id.rl_content)
    RelativeLayout viewContent;
    /**
     * Order branch id from the string_id extra. It is sent as orderBranchId when fetching details
     * and as orderId when cancelling or confirming loading; a missing extra leaves it null.
     */
    private String intentId;
    @BindView(R.id.txt_cityFrom)
    TextView txtCityFrom;
    @BindView(R.id.txt_addressDetailFrom)
    TextView txtAddressDetailFrom;
    @BindView(R.id.view_iconLine)
    View viewIconLine;
    @BindView(R.id.txt_cityTo)
    TextView txtCityTo;
    @BindView(R.id.txt_addressDetailTo)
    TextView txtAddressDetailTo;
    @BindView(R.id.ll_desView)
    LinearLayout llDesView;
    @BindView(R.id.txt_des)
    TextView txtDes;
    /**
     * Filled by createReceiptPhoto with one view per waybill photo URL.
     */
    @BindView(R.id.ll_photoContainer)
    LinearLayout llReceiptContainer;
    /**
     * Latest details returned by getOrderDetailByShipper. It is null until the first successful
     * response, replaced by each later fetch, and read by fillData and by every click listener in
     * initView.
     */
    private OrderShipper itemData;
    @BindView(R.id.txt_goodsName)
    TextView txtGoodsName;
    @BindView(R.id.txt_kmOrWeight)
    TextView txtKmOrWeight;
    @BindView(R.id.txt_goodsMoney)
    TextView txtGoodsMoney;
    /**
     * Although these fields are bound to shipper-named view ids, fillData writes the driver's
     * name, score and plate / length / vehicle line into them.
     */
    @BindView(R.id.txt_shipperName)
    TextView txtDriverName;
    @BindView(R.id.txt_shipperScore)
    TextView txtDriverScore;
    @BindView(R.id.txt_shipperCompanyName)
    TextView txtDriverInfo;
    @BindView(R.id.txt_allFreightMoney)
    TextView txtAllFreightMoney;
    @BindView(R.id.txt_receiverName)
    TextView txtReceiverName;
    @BindView(R.id.txt_receiverTel)
    TextView txtReceiverTel;
    @BindView(R.id.txt_alreadyPayMoney)
    TextView txtAlreadyPayMoney;
    @BindView(R.id.txt_realWeight)
    TextView txtRealWeight;
    @BindView(R.id.txt_orderNO)
    TextView txtOrderNO;
    @BindView(R.id.txt_orderCreateTime)
    TextView txtOrderCreateTime;
    @BindView(R.id.txt_fillCarTime)
    TextView txtFillCarTime;
    @BindView(R.id.rl_fillCarTime)
    View rlFillCarTime;
    @BindView(R.id.txt_finishTime)
    TextView txtFinishTime;
    @BindView(R.id.rl_finishTime)
    View rlFinishTime;
    @BindView(R.id.txt_cancelTime)
    TextView txtCancelTime;
    @BindView(R.id.rl_cancelTime)
    View rlCancelTime;
    @BindView(R.id.ll_goodsWeight)
    View llGoodsWeight;

    /**
     * Bottom action bar; showBottomBtn sets its visibility and which buttons it shows for each
     * status.
     */
    @BindView(R.id.rl_bottom)
    LinearLayout viewBottom;
    @BindView(R.id.btn_cancelOrder)
    TextView btnCancelOrder;
    @BindView(R.id.btn_fillCarOk)
    TextView btnFillCarOk;
    @BindView(R.id.btn_pay)
    TextView btnPay;
    @BindView(R.id.btn_talk)
    TextView btnTalk;
    @BindView(R.id.img_callTel)
    ImageView imgCallTel;

    @BindView(R.id.img_callTelReceive)
    ImageView imgCallTelReceive;

    @BindView(R.id.txt_seeGoodsDetail)
    TextView txtSeeGoodsDetail;

    @BindView(R.id.txt_seeNav)
    TextView txtSeeNav;

    @BindView(R.id.txt_seeDetailMoney)
    TextView txtSeeDetailMoney;
    @BindView(R.id.txt_copyOrderNO)
    TextView txtCopyOrderNO;
    @BindView(R.id.img_podsi_portrait)
    SimpleDraweeView imgDriverPortrait;
    @BindView(R.id.include_agree)
    View includeAgree;//货主跟单协议
    @BindView(R.id.txt_agreeStatus)
    TextView txtAgreeStatus;
    @BindView(R.id.include_safe)
    View includeSafe;//货物保险

    @BindView(R.id.include_orderTop)
    View includeOrderTop;
    @BindView(R.id.img_chat)
    ImageView imgChat;


    @BindView(R.id.include_driverInfo)
    View includeDriverInfo;
    @BindView(R.id.include_receiverInfo)
    View includeReceiverInfo;



    @BindView(R.id.include_receiveNote)
    View includeReceiveNote;
    @BindView(R.id.include_freight)
    View includeFreight;
    @BindView(R.id.include_orderNumber)
    View includeOrderNumber;
    //-----------------------------------------------我的评论----------------------------

    @BindView(R.id.include_my_talk)
    View includeMyTalk;


    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("");
        // The right header text is a complaint entry that only opens the dialer with the service
        // phone read from SpManager through mSetting.
        txtRightText.setText("投诉");
        txtRightText.setOnClickListener(v -> {
            ADKSystemUtils.callNumberDIAL(mContext, SpManager.getApp7788Info4ServicePhone(mSetting));
        });
        intentId = getIntent().getStringExtra("string_id");
    }

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_order_detail_shipper;
    }

    @Override
    protected void initView() {
        // Content and the bottom bar stay hidden until details arrive: getDataFromServer reveals
        // viewContent, and showBottomBtn sets viewBottom for each status.
        viewContent.setVisibility(View.INVISIBLE);
        viewBottom.setVisibility(View.INVISIBLE);
        txtSeeNav.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, MapNavShipperActivity.class);
            // Coordinates are turned into text by appending them to an empty string, so they reach
            // MapNavShipperActivity as String extras even though the keys carry a double prefix.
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
        txtSeeGoodsDetail.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, SourceDetailsShipperActivity.class);
            // The order's id is passed as the source id, with boolean_is_over set to true.
            intent.putExtra("string_source_id", "" + itemData.id);
            intent.putExtra("boolean_is_over", true);
            startActivity(intent);
        });
        txtSeeDetailMoney.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, OrderMoneyDetailActivity.class);
            intent.putExtra("string_id", "" + itemData.orderBranchId);
            // The whole OrderShipper goes along as an extra, which compiles only because the bean
            // is Serializable or Parcelable. The branch id is also sent on its own.
            intent.putExtra("Domain_OrderShipper", itemData);
            startActivity(intent);
        });
        //跟单协议
        includeAgree.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, WebNoticeActivity.class);
            // The agreement page URL comes straight from the loaded trafficXy field.
            intent.putExtra("string_url", itemData.trafficXy);
            startActivity(intent);
        });
        //保险协议
        includeSafe.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, WebSafeActivity.class);
            // The insurance URL comes from insuranceUrl; fillData hides this entry when that field
            // is empty.
            intent.putExtra("string_url", itemData.insuranceUrl);
            startActivity(intent);
        });
        txtCopyOrderNO.setOnClickListener(v -> {
            ADKSystemUtils.copyString(mContext, itemData.orderNum);
            ADKDialogUtils.showTipsDialog(mContext, "订单编号已复制到粘贴板");
        });
        btnCancelOrder.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage("取消订单后，其他司机可以继续为您服务");
            builder.setNegativeButton("返回", null);
            // Only the positive button starts the request. cancelOrder closes the progress dialog
            // shown here in its failed-filter, success and error callbacks.
            builder.setPositiveButton("取消订单", (dialog, which) -> {
                CustomDialog.showProgressDialog(mContext);
                cancelOrder();
            });
            builder.create().show();
        });
        btnTalk.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, TalkActivity.class);
            // The talk screen gets the branch id and uses the driver id as its target id.
            intent.putExtra("string_id", "" + itemData.orderBranchId);
            intent.putExtra("string_target_id", "" + itemData.driverId);
            startActivity(intent);
        });
        btnPay.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, ConfirmInputPayMoneyActivity.class);
            intent.putExtra("string_id", "" + itemData.orderBranchId);
            // This is the same tag that onInputPayMoney subscribes to, so the amount entered on
            // the input screen can come back here.
            intent.putExtra("string_event_bus_key", "on_input_pay_money_ac");
            startActivity(intent);
            // Zero enter and exit animations make the input screen appear without a transition.
            overridePendingTransition(0, 0);
        });
        /**
         * +运费为空时去输入重量确认页面
         * +运费不为空时只确认装货信息
         */
        btnFillCarOk.setOnClickListener(v -> {
            // Both branches open ConfirmWeightActivity with the same extras except
            // boolean_is_need_weight. A non-empty freightFee sends false; an empty or null one
            // sends true. The reply comes back on on_input_real_weight_ac to onInputWeight.
            if (!TextUtils.isEmpty(itemData.freightFee)) {
                Intent intent = new Intent(mContext, ConfirmWeightActivity.class);
                intent.putExtra("string_id", "" + itemData.orderBranchId);
                intent.putExtra("string_receive_name", itemData.receiveName);
                intent.putExtra("string_receive_phone", itemData.receiveMob);
                intent.putExtra("boolean_is_need_weight", false);//是否需要输入重量
                intent.putExtra("string_event_bus_key", "on_input_real_weight_ac");
                startActivity(intent);
            } else {
                Intent intent = new Intent(mContext, ConfirmWeightActivity.class);
                intent.putExtra("string_id", "" + itemData.orderBranchId);
                intent.putExtra("string_receive_name", itemData.receiveName);
                intent.putExtra("string_receive_phone", itemData.receiveMob);
                intent.putExtra("boolean_is_need_weight", true);//是否需要输入重量
                intent.putExtra("string_event_bus_key", "on_input_real_weight_ac");
                startActivity(intent);
            }

        });
        //拨打电话
        imgCallTel.setOnClickListener(v -> {
            // An empty or null driverMob shows a toast instead of opening the dialer.
            if (!TextUtils.isEmpty(itemData.driverMob)) {
                ADKSystemUtils.callNumberDIAL(mContext, itemData.driverMob);
            } else {
                ToastUtil.showShort(mContext, "司机电话错误");
            }
        });
        //收货人
        imgCallTelReceive.setOnClickListener(v -> {
            // The receiver's phone gets the same empty check as the driver's.
            if (!TextUtils.isEmpty(itemData.receiveMob)) {
                ADKSystemUtils.callNumberDIAL(mContext, itemData.receiveMob);
            } else {
                ToastUtil.showShort(mContext, "货主电话错误");
            }
        });
        imgChat.setOnClickListener(v -> {
            // Opens a RongIM private chat with the driver id as the target id and the driver name
            // as the title.
            RongIM.getInstance().startPrivateChat(mContext,
                    "" + itemData.driverId, itemData.driverName);
        });
    }

    @Override
    protected void bodyMethod() {
        // getDataFromServer closes this dialog on success, on a server error code and on a network
        // error.
        CustomDialog.showProgressDialog(mContext);
        getDataFromServer();
    }


    private void getDataFromServer() {
        // sign is computed from the map before it is added, so every other parameter must be put
        // first. A key added after the sign line would not be part of what signParams saw.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("orderBranchId", intentId);
        paramsMap.put("sign", HttpSignUtil.signParams(paramsMap));
        // The request runs on the io scheduler, and its results are handled on the main thread,
        // where views may be touched.
        getApiService().getOrderDetailByShipper(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.code == 0) {
                        itemData = response.data;
                        fillData();
                        // Content is revealed only on a code 0 response after fillData, so a
                        // failed first load leaves the page invisible.
                        viewContent.setVisibility(View.VISIBLE);
                    } else {
                        mErrorManager.serverResponseErrorHandler
                                (response.code, response.message);
                    }
                    CustomDialog.closeProgressDialog();
                }, e -> {
                    e.printStackTrace();
                    // Network failures only toast and close the dialog; itemData keeps whatever it
                    // held before.
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                });


    }

    private void fillData() {
        // showBottomBtn runs first so that the visibility set later in this method for receiver
        // info and the receipt note overrides the status defaults. For example, status 10 makes
        // includeReceiveNote visible, but an empty waybillPhoto hides it again below.
        showBottomBtn();
        //更新状态
        Pair<?, ?> pair = new Pair<>(itemData.orderBranchId, itemData.status);
        // Broadcasts the branch id with its freshly loaded status under
        // on_change_order_status_by_shipper. This happens on every load and on every fetch after
        // cancelling or confirming.
        EventBus.getDefault().post(pair, "on_change_order_status_by_shipper");
        // City and county names are joined with no separator.
        txtCityFrom.setText(itemData.packCityName + itemData.packCountyName);
        txtCityTo.setText(itemData.receiveCityName + itemData.receiveCountyName);
        txtAddressDetailFrom.setText(itemData.packAddress);
        txtAddressDetailTo.setText(itemData.receiveAddress);
        txtDes.setText("详情：" + itemData.goodsRemark);
        txtGoodsName.setText(itemData.goodsTypeName);
        // distance is shown as kilometres with 公里 appended.
        txtKmOrWeight.setText(itemData.distance + "公里");
        // The price text comes from AlrorelDataManager, built from the per-ton fee and the freight
        // fee.
        String moneyPerTon = AlrorelDataManager.formatFreightMoney
                (itemData.perTonFee, itemData.freightFee);
        txtGoodsMoney.setText(moneyPerTon);

        // driverFace is parsed as a URI so the SimpleDraweeView can load the portrait from it.
        imgDriverPortrait.setImageURI(Uri.parse(itemData.driverFace));
        txtDriverName.setText(itemData.driverName);
        // Parsing and then appending normalises the score, so "4" shows as "4.0"; a null or
        // non-numeric score throws here.
        txtDriverScore.setText(Double.parseDouble(itemData.driverScore) + "");
        txtDriverInfo.setText(itemData.plateNum + " / " +
                itemData.carLong + " / " + itemData.vehicleType);
        //运费
        String str;
        if (!TextUtils.isEmpty(itemData.totalFee)) {
            // totalFee is in fen, shown with two decimals, so "12345" shows as "￥123.45".
            double price = Double.parseDouble(itemData.totalFee);
            price = price / 100;
            str = "￥" + new DecimalFormat("#0.00").format(price);
            txtAllFreightMoney.setText(str);
        } else {
            // An empty or null totalFee shows zero rather than parsing.
            txtAllFreightMoney.setText("￥0.00");
        }

        //收货人
        txtReceiverName.setText(itemData.receiveName);
        txtReceiverTel.setText(itemData.receiveMob);

        // Hides the receiver block when no name is set, overriding the VISIBLE that showBottomBtn
        // gives it for every status.
        if (TextUtils.isEmpty(itemData.receiveName)) {
            includeReceiverInfo.setVisibility(View.GONE);
        } else {
            includeReceiverInfo.setVisibility(View.VISIBLE);
        }


        //支付款
        if (!TextUtils.isEmpty(itemData.paymentFee)) {
            // paymentFee is in fen like totalFee, so "5000" ends up as "￥50.00".
            double price = Double.parseDouble(itemData.paymentFee);
            price = price / 100;
            int n = (int) price;
            str = "￥" + n;
            txtAlreadyPayMoney.setText(str);
            txtAlreadyPayMoney.setText("￥" + new DecimalFormat("#0.00").format(price));
        } else {
            txtAlreadyPayMoney.setText("￥0.00");
        }
        // Only the exact string "0" labels the button 付款. An empty, null or any other value,
        // including "0.00", gives 继续付款.
        if ("0".equals(itemData.paymentFee)) {
            btnPay.setText("付款");
        } else {
            btnPay.setText("继续付款");
        }
        //实际重量
        if (!TextUtils.isEmpty(itemData.realSingleWeight)) {
            //后台返回千克，页面展示为吨
            float weight = Float.parseFloat(itemData.realSingleWeight);
            // For example, "2500" gives 2.5 and shows "2.5吨". The row shows only when the
            // converted weight is above zero, so "0" hides it while "40" shows "0.0吨".
            weight = weight / 1000;
            DecimalFormat df = new DecimalFormat("#0.0");
            String weightStr = df.format(weight);
            txtRealWeight.setText(weightStr + "吨");
            if (weight > 0) {
                llGoodsWeight.setVisibility(View.VISIBLE);
            } else {
                llGoodsWeight.setVisibility(View.GONE);
            }
        } else {
            // An empty weight shows an error text and hides the weight row.
            txtRealWeight.setText("实际重量有误");
            llGoodsWeight.setVisibility(View.GONE);
        }
        txtOrderNO.setText(itemData.orderNum);
        txtOrderCreateTime.setText(itemData.acceptTime);
        // Each time row (loading, finish, cancel) is shown only when its time string is non-empty.
        if (!TextUtils.isEmpty(itemData.realPackTime)) {
            txtFillCarTime.setText(itemData.realPackTime);
            rlFillCarTime.setVisibility(View.VISIBLE);
        } else {
            rlFillCarTime.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(itemData.endTime)) {
            txtFinishTime.setText(itemData.endTime);
            rlFinishTime.setVisibility(View.VISIBLE);
        } else {
            rlFinishTime.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(itemData.cancelTime)) {
            txtCancelTime.setText(itemData.cancelTime);
            rlCancelTime.setVisibility(View.VISIBLE);
        } else {
            rlCancelTime.setVisibility(View.GONE);
        }
        //货物保险
        if(!TextUtils.isEmpty(itemData.insuranceUrl)){
            includeSafe.setVisibility(View.VISIBLE);
        }else{
            includeSafe.setVisibility(View.GONE);
        }
        //空单据
        if (TextUtils.isEmpty(itemData.waybillPhoto)) {
            includeReceiveNote.setVisibility(View.GONE);
        } else {
            //单据照片
            createReceiptPhoto();
            includeReceiveNote.setVisibility(View.VISIBLE);
        }
    }

    private void createReceiptPhoto() {
        String[] urlArray;
        // Several URLs are separated by semicolons; a value with none becomes a one-element array.
        if (itemData.waybillPhoto.contains(";")) {
            urlArray = itemData.waybillPhoto.split(";");
        } else {
            urlArray = new String[]{itemData.waybillPhoto};
        }
        // The adapter only builds views: each position's view is made with no recycled view or
        // parent and added straight into the linear container.
        HorizontalScrollPhotoAdapter adapter = new HorizontalScrollPhotoAdapter(mContext, urlArray, true);
        // Clearing first keeps repeated fillData calls, after cancelling, confirming or
        // refreshing, from stacking duplicate photos.
        llReceiptContainer.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View itemView = adapter.getView(i, null, null);
            llReceiptContainer.addView(itemView);
        }
    }

    private void showBottomBtn() {
        // Sets buttons, sections and title from status. Only 0, 1, 2, 4, 5 and 10 are handled; any
        // other status leaves every view as it was, so on the first load the bottom bar keeps the
        // INVISIBLE set in initView.
        switch (itemData.status) {
            // Pending loading: the cancel and confirm-loading buttons are shown, and the freight
            // section is hidden.
            case 0://待装货  点击装货，去填写重量确认装货页面
                viewBottom.setVisibility(View.VISIBLE);
                btnCancelOrder.setVisibility(View.VISIBLE);
                btnFillCarOk.setVisibility(View.VISIBLE);
                btnFillCarOk.setText("确认装货");
                btnPay.setVisibility(View.GONE);
                btnTalk.setVisibility(View.GONE);

                includeOrderTop.setVisibility(View.VISIBLE);
                includeReceiverInfo.setVisibility(View.VISIBLE);
                includeFreight.setVisibility(View.GONE);
                includeOrderNumber.setVisibility(View.VISIBLE);
                includeAgree.setVisibility(View.GONE);
                includeReceiveNote.setVisibility(View.GONE);
                includeMyTalk.setVisibility(View.GONE);

                txtHeadTitle.setText("待装货");
                break;
            // Loaded: cancelling is no longer offered. The same button, relabelled, still opens
            // ConfirmWeightActivity through its listener.
            case 1://已装货
                viewBottom.setVisibility(View.VISIBLE);
                btnCancelOrder.setVisibility(View.GONE);
                btnFillCarOk.setVisibility(View.VISIBLE);
                btnFillCarOk.setText("修改载货信息");
                btnPay.setVisibility(View.GONE);
                btnTalk.setVisibility(View.GONE);

                includeOrderTop.setVisibility(View.VISIBLE);
                includeReceiverInfo.setVisibility(View.VISIBLE);
                includeFreight.setVisibility(View.VISIBLE);
                includeOrderNumber.setVisibility(View.VISIBLE);
                includeAgree.setVisibility(View.GONE);
                includeReceiveNote.setVisibility(View.GONE);
                includeMyTalk.setVisibility(View.GONE);

                txtHeadTitle.setText("已装货");
                break;
            // In transit: only the pay button remains, and the shipper agreement section is shown.
            case 2://运输中
                viewBottom.setVisibility(View.VISIBLE);
                btnCancelOrder.setVisibility(View.GONE);
                btnFillCarOk.setVisibility(View.GONE);
                btnPay.setVisibility(View.VISIBLE);
                btnTalk.setVisibility(View.GONE);

                includeOrderTop.setVisibility(View.VISIBLE);
                includeReceiverInfo.setVisibility(View.VISIBLE);
                includeFreight.setVisibility(View.VISIBLE);
                includeOrderNumber.setVisibility(View.VISIBLE);
                includeAgree.setVisibility(View.VISIBLE);
                includeReceiveNote.setVisibility(View.GONE);
                includeMyTalk.setVisibility(View.GONE);

                txtHeadTitle.setText("运输中");
                break;
            case 4://已完成
                viewBottom.setVisibility(View.VISIBLE);
                btnCancelOrder.setVisibility(View.GONE);
                btnFillCarOk.setVisibility(View.GONE);
                btnPay.setVisibility(View.GONE);
                btnTalk.setVisibility(View.VISIBLE);
                // Both branches of the shipperEvaluate check hide the bottom bar and the comment
                // section, so in status 4 the bar set visible above ends up hidden whatever the
                // evaluation holds.
                if (!TextUtils.isEmpty(itemData.shipperEvaluate)) {
                    viewBottom.setVisibility(View.GONE);
                    includeMyTalk.setVisibility(View.GONE);
                } else {
                    viewBottom.setVisibility(View.GONE);
                    includeMyTalk.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(itemData.waybillPhoto)) {
                    includeReceiveNote.setVisibility(View.GONE);
                } else {
                    includeReceiveNote.setVisibility(View.VISIBLE);
                }
                includeOrderTop.setVisibility(View.VISIBLE);
                includeReceiverInfo.setVisibility(View.VISIBLE);
                includeFreight.setVisibility(View.VISIBLE);
                includeOrderNumber.setVisibility(View.VISIBLE);
                includeAgree.setVisibility(View.GONE);
                txtHeadTitle.setText("已完成");
                // The chat and driver-call icons are hidden for statuses 4, 5 and 10, and no case
                // in this method sets them visible.
                imgChat.setVisibility(View.GONE);
                imgCallTel.setVisibility(View.GONE);
                break;
            // Matches status 4 except that the bottom bar is hidden directly.
            case 5://已完成
                viewBottom.setVisibility(View.GONE);
                btnCancelOrder.setVisibility(View.GONE);
                btnFillCarOk.setVisibility(View.GONE);
                btnPay.setVisibility(View.GONE);
                btnTalk.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(itemData.waybillPhoto)) {
                    includeReceiveNote.setVisibility(View.GONE);
                } else {
                    includeReceiveNote.setVisibility(View.VISIBLE);
                }
                includeOrderTop.setVisibility(View.VISIBLE);
                includeReceiverInfo.setVisibility(View.VISIBLE);
                includeFreight.setVisibility(View.VISIBLE);
                includeOrderNumber.setVisibility(View.VISIBLE);
                includeAgree.setVisibility(View.GONE);
                includeMyTalk.setVisibility(View.GONE);
                imgChat.setVisibility(View.GONE);
                imgCallTel.setVisibility(View.GONE);
                txtHeadTitle.setText("已完成");
                break;
            // Cancelled: no actions; the freight section is hidden and the receipt note is shown
            // unless fillData hides it for missing photos.
            case 10:
                viewBottom.setVisibility(View.GONE);
                btnCancelOrder.setVisibility(View.GONE);
                btnFillCarOk.setVisibility(View.GONE);
                btnPay.setVisibility(View.GONE);
                btnTalk.setVisibility(View.VISIBLE);
                includeOrderTop.setVisibility(View.VISIBLE);
                includeReceiverInfo.setVisibility(View.VISIBLE);
                includeFreight.setVisibility(View.GONE);
                includeOrderNumber.setVisibility(View.VISIBLE);
                includeAgree.setVisibility(View.GONE);
                includeReceiveNote.setVisibility(View.VISIBLE);
                includeMyTalk.setVisibility(View.GONE);

                txtHeadTitle.setText("已取消");
                imgChat.setVisibility(View.GONE);
                imgCallTel.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * Cancels the order, then fetches the details again in the same chain so the page shows the
     * new status.
     */
    private void cancelOrder() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("orderId", intentId);
        paramsMap.put("orderType", "1");
        paramsMap.put("sign", HttpSignUtil.signParams(paramsMap));
        getApiService().cancelOrderByShipper(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(response -> {
                    if (response.code == 0) {
                        // Posting on_talk_success reaches every subscriber with that tag. Here
                        // that includes refreshOnTalkSuccess when this activity is registered,
                        // which starts a separate getDataFromServer call besides the fetch below.
                        EventBus.getDefault().
                                post("刷新所有列表", "on_talk_success");
                        return true;
                    } else {
                        CustomDialog.closeProgressDialog();
                        mErrorManager.serverResponseErrorHandler(response.code, response.message);
                        return false;
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(response -> {
                    Map<String, String> paramsMapSub = new HashMap<>();
                    paramsMapSub.put("orderBranchId", intentId);
                    paramsMapSub.put("sign", HttpSignUtil.signParams(paramsMapSub));
                    return getApiService().getOrderDetailByShipper(paramsMapSub);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.code == 0) {
                        itemData = response.data;
                        fillData();
                    } else {
                        mErrorManager.serverResponseErrorHandler(response.code, response.message);
                    }
                    CustomDialog.closeProgressDialog();
                }, e -> {
                    e.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                });


    }

    @Subscriber(tag = "on_talk_success")
    private void refreshOnTalkSuccess(String msg) {
        // Reloads the details whenever a list refresh is broadcast, including by this class's own
        // cancel and confirm calls.
        getDataFromServer();
    }

    @Subscriber(tag = "refresh_shipper_order")
    private void refreshEvent(boolean isRefresh) {
        getDataFromServer();
    }
    @Subscriber(tag = "on_input_real_weight_ac")
    private void onInputWeight(List<String> arrayList) {
        // Expects the list posted under the key given to ConfirmWeightActivity, ordered as weight
        // in tons, receiver name, receiver phone; a list with fewer than three items throws.
        confirmFillCar(arrayList.get(0), arrayList.get(1), arrayList.get(2));
    }
    @Subscriber(tag = "on_input_pay_money_ac")
    private void onInputPayMoney(String input) {
        // Opens PayActivity with the amount entered on ConfirmInputPayMoneyActivity and the
        // current branch id.
        Intent intent = new Intent(mContext, PayActivity.class);
        intent.putExtra("string_money", input);
        intent.putExtra("string_order_id", "" + itemData.orderBranchId);
        startActivity(intent);
    }
    /**
     * Confirms loading with the entered weight and receiver details, then fetches the details
     * again through the same filter and flatMap chain as cancelOrder.
     */
    private void confirmFillCar(String weight, String receiveName, String receivePhone) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("orderId", "" + intentId);
        if (!TextUtils.isEmpty(weight)) {
            // Weight arrives in tons and is sent as whole kilograms, truncated: "2.5" becomes 2500
            // and "1.2345" becomes 1234. An empty weight leaves the key out, and so out of the
            // signature.
            paramsMap.put("realSingleweight", (int) (Float.parseFloat(weight) * 1000) + "");
        }
        paramsMap.put("receiveName", receiveName);
        paramsMap.put("receiveMob", receivePhone);
        // The signature covers every key put above, including the receiver fields and the optional
        // weight.
        paramsMap.put("sign", HttpSignUtil.signParams(paramsMap));
        getApiService().confirmFillCarByShipper(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(response -> {
                    if (response.code == 0) {
                        EventBus.getDefault().
                                post("刷新所有列表", "on_talk_success");
                        return true;
                    } else {
                        CustomDialog.closeProgressDialog();
                        mErrorManager.serverResponseErrorHandler(response.code, response.message);
                        return false;
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(response -> {
                    //刷新列表详情成功后，更新详情页
                    Map<String, String> paramsMapSub = new HashMap<>();
                    paramsMapSub.put("orderBranchId", intentId);
                    paramsMapSub.put("sign", HttpSignUtil.signParams(paramsMapSub));
                    return getApiService().getOrderDetailByShipper(paramsMapSub);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.code == 0) {
                        itemData = response.data;
                        fillData();
                    } else {
                        mErrorManager.serverResponseErrorHandler(response.code, response.message);
                        CustomDialog.closeProgressDialog();
                    }
                }, e -> {
                    e.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                });
    }
}
