/*
 * Shows a driver's view of one order. The id from the "string_id" extra is sent, signed, to the
 * order-detail endpoint, and the returned OrderShipper becomes itemData. fillData pours itemData
 * into the bound views, then showBottomBtn picks the title, action buttons and sections for the
 * order's status. Every click listener wired in initView reads itemData, and the content area
 * stays invisible until a load succeeds. Cancel-order, cancel-payment, confirm-payment-received
 * and confirm-loading each show a progress dialog, call their endpoint on an io thread and handle
 * the reply on the main thread; the two confirm calls chain a fresh detail request and refill the
 * screen, while the two cancels close it. A Timer counts down a payment window when the order
 * carries one, and the EventBus tags on_talk_success, refresh_driver_order_detail and
 * refresh_driver_order all lead to a reload.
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
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class OrderDetailDriverActivity extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;
    @BindView(R.id.txt_rightText)
    TextView txtRightText;

    @BindView(R.id.rl_content)
    RelativeLayout viewContent;
    @BindView(R.id.rl_bottom)
    LinearLayout viewBottom;
    @BindView(R.id.view_iconLine)
    View viewIconLine;

    @BindView(R.id.txt_cityFrom)
    TextView txtCityFrom;
    @BindView(R.id.txt_cityTo)
    TextView txtCityTo;
    @BindView(R.id.txt_addressDetailFrom)
    TextView txtAddressDetailFrom;
    @BindView(R.id.txt_addressDetailTo)
    TextView txtAddressDetailTo;
    @BindView(R.id.txt_seeNav)
    TextView txtSeeNav;
    @BindView(R.id.txt_seeGoodsDetail)
    TextView txtSeeGoodsDetail;
    @BindView(R.id.txt_des)
    TextView txtDes;
    @BindView(R.id.ll_desView)
    LinearLayout llDesView;//货物信息区域
    @BindView(R.id.txt_goodsName)
    TextView txtGoodsName;
    @BindView(R.id.txt_goodsMoney)
    TextView txtGoodsMoney;
    @BindView(R.id.txt_kmOrWeight)
    TextView txtKmOrWeight;
    @BindView(R.id.img_podsi_portrait)
    SimpleDraweeView imgShipperPortrait;
    @BindView(R.id.txt_shipperName)
    TextView txtShipperName;
    @BindView(R.id.txt_shipperScore)
    TextView txtShipperScore;
    @BindView(R.id.img_chat)
    ImageView imgChat;
    @BindView(R.id.img_callTel)
    ImageView imgCallTel;
    /**
     * 公司名称
     */
    @BindView(R.id.txt_shipperCompanyName)
    TextView txtShipperCompanyName;//公司名称
    @BindView(R.id.include_shipperInfo)
    View includeShipperInfo;
    /**
     * 收货人信息部分区域
     */
    @BindView(R.id.include_receiverInfo)
    View includeReceiverInfo;//收货人信息区域
    @BindView(R.id.txt_receiverName)
    TextView txtReceiverName;//收货人姓名
    @BindView(R.id.txt_receiverTel)
    TextView txtReceiverTel;//收货人电话
    @BindView(R.id.img_callTelReceive)
    ImageView imgCallTelReceive;//给收货人打电话
    /**
     * 已上传回单
     */
    @BindView(R.id.ll_photoContainer)
    LinearLayout llReceiptContainer;

    @BindView(R.id.include_freight)
    View includeFreight;//费用明细区域
    @BindView(R.id.txt_allFreightMoney)
    TextView txtAllFreightMoney;
    @BindView(R.id.txt_alreadyPayMoney)
    TextView txtAlreadyPayMoney;
    @BindView(R.id.txt_seeDetailMoney)
    TextView txtSeeDetailMoney;
    @BindView(R.id.ll_goodsWeight)
    View llGoodsWeight;//实际重量部分
    @BindView(R.id.txt_realWeight)
    TextView txtRealWeight;

    @BindView(R.id.include_agree)
    View includeAgree;
    @BindView(R.id.include_safe)
    View includeSafe;
    @BindView(R.id.include_receiveNote)
    View includeReceiveNote;//回单区域

    @BindView(R.id.include_orderTop)
    View includeOrderTop;
    @BindView(R.id.txt_orderNO)
    TextView txtOrderNO;
    @BindView(R.id.txt_copyOrderNO)
    TextView txtCopyOrderNO;
    @BindView(R.id.include_orderNumber)
    View includeOrderNumber;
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
    @BindView(R.id.btn_uploadReceipt)
    TextView btnUploadReceipt;

    @BindView(R.id.txt_agreeStatus)
    TextView txtAgreeStatus;

    @BindView(R.id.btn_talk)
    TextView btnTalk;
    @BindView(R.id.include_talk)
    View includeTalk;//所有评价区域
    @BindView(R.id.txt_talkContent)
    TextView txtTalkContent;//评语内容

    @BindView(R.id.btn_cancelOrder)
    TextView btnCancelOrder;
    @BindView(R.id.btn_income)
    TextView btnIncome;
    @BindView(R.id.btn_fillCarOk)
    TextView btnFillCarOk;
    @BindView(R.id.txt_payMoney)
    TextView btnPayMoney;
    @BindView(R.id.txt_payMoneyCancel)
    TextView btnPayMoneyCancel;
    @BindView(R.id.txt_payMoneyCountDown)
    TextView txtPayMoneyCountDown;

    /**
     * Filled from the "string_id" extra in initHeadView. It is sent as "orderBranchId" to the
     * detail and cancel-order endpoints and as "orderId" to the collect-money and fill-car
     * endpoints, so each request targets the order this screen was opened for.
     */
    private String intentId;//订单分配ID
    /**
     * Units left in the payment countdown. The timer thread lowers it by one per one-second tick,
     * and the screen closes when it reaches 0.
     */
    private int countdownTime;
    /**
     * Ticks since the current timer started. The label shows itemData.countdown minus this value.
     * createTimer never resets it, so only cancelTimer brings it back to 0 before a new countdown.
     */
    private int countdownAddTime;
    /**
     * Non-null only while a countdown runs. cancelTimer stops it and clears it to null.
     */
    private Timer timer;

    /**
     * Null until the first detail response with code 0 arrives. It is replaced wholesale on each
     * later successful load, and every listener and fill method dereferences it.
     */
    private OrderShipper itemData;

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("");
        // The right-hand header text is the complaint entry. Tapping it dials the service phone
        // number read from SpManager settings rather than opening a form.
        txtRightText.setText("投诉");
        //投诉，拨打客服电话
        txtRightText.setOnClickListener(v -> {
            ADKSystemUtils.callNumberDIAL(mContext, SpManager.getApp7788Info4ServicePhone(mSetting));
        });
        intentId = getIntent().getStringExtra("string_id");
    }

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_order_detail_driver;
    }

    @Override
    protected void initView() {
        // Both areas stay INVISIBLE, not GONE, so the layout keeps its size while loading.
        // getDataFromServer reveals the content after fillData succeeds. showBottomBtn reveals or
        // hides the bottom bar, but only for the statuses it handles; any other status leaves it
        // invisible.
        viewContent.setVisibility(View.INVISIBLE);
        viewBottom.setVisibility(View.INVISIBLE);

        //导航
        txtSeeNav.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, MapNavDriverActivity.class);
            // Coordinates go out as strings built with "" + value, even though the keys start with
            // "double_". The receiving activity therefore gets strings, not doubles.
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
        //货物详情
        txtSeeGoodsDetail.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, SourceDetailsDriverActivity.class);
            // This passes itemData.id as the source id. The money-detail, receipt, pay and talk
            // screens receive orderBranchId instead.
            intent.putExtra("string_source_id", "" + itemData.id);
            startActivity(intent);
        });
        //金额明细
        txtSeeDetailMoney.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, OrderMoneyDetailActivity.class);
            intent.putExtra("string_id", "" + itemData.orderBranchId);
            // The whole OrderShipper is put into the intent. That overload only accepts a
            // Serializable or Parcelable, so the bean must stay one of those.
            intent.putExtra("Domain_OrderShipper", itemData);
            startActivity(intent);
        });
        //订单编号复制
        txtCopyOrderNO.setOnClickListener(v -> {
            ADKSystemUtils.copyString(mContext, itemData.orderNum);
            ADKDialogUtils.showTipsDialog(mContext, "订单编号已复制到粘贴板");
        });
        //上传回单
        btnUploadReceipt.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, OrderUploadReceiptActivity.class);
            intent.putExtra("string_order_id", "" + itemData.orderBranchId);
            startActivity(intent);
        });
        //运输协议
        includeAgree.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, WebNoticeActivity.class);
            // Opens the transport agreement URL from the order. The agreement row is visible only
            // for status 2, so this listener can only be reached there.
            intent.putExtra("string_url", itemData.trafficXy);
            startActivity(intent);
        });
        //保险链接
        includeSafe.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, WebSafeActivity.class);
            // Opens the insurance page. fillData hides this row when insuranceUrl is empty, so the
            // URL passed here is non-empty whenever it can be tapped.
            intent.putExtra("string_url", itemData.insuranceUrl);
            startActivity(intent);
        });
        //取消付款
        btnPayMoneyCancel.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage("是否取消此次付款？");
            builder.setNegativeButton("返回", null);
            builder.setPositiveButton("取消付款", (dialog, which) -> {
                // The progress dialog opened here is closed in cancelPay's callbacks.
                CustomDialog.showProgressDialog(mContext, "正在取消付款");
                cancelPay("" + itemData.orderBranchId);
            });
            builder.create()
                .show();
        });
        //去付款
        btnPayMoney.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, PayActivity.class);
            intent.putExtra("string_order_id", "" + itemData.orderBranchId);
            intent.putExtra("string_source_id", "" + itemData.sourceId);
            // Coupons are switched off for this payment.
            intent.putExtra("boolean_show_coupon", false);
            // serviceFee is in hundredths, so "1500" becomes 15.0 and is passed as the string
            // "15.0". A non-numeric or missing value makes Float.parseFloat throw before
            // PayActivity starts.
            intent.putExtra("string_money", "" + (Float.parseFloat(itemData.serviceFee) / 100f));
            startActivity(intent);
        });
        //取消订单
        btnCancelOrder.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage("取消订单后，我们会扣除相应比例的违约金。是否取消该订单？");
            builder.setNegativeButton("返回", null);
            builder.setPositiveButton("取消订单", (dialog, which) -> {
                // Shown before the request; cancelOrder closes it on every outcome.
                CustomDialog.showProgressDialog(mContext);
                cancelOrder();
            });
            builder.create()
                .show();
        });
        //确认收款
        btnIncome.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage("请确认货运费无误后，再确认收款");
            builder.setNegativeButton("返回", null);
            builder.setPositiveButton("确认收款", (dialog, which) -> {
                // The dialog stays up through both chained requests in confirmCollectMoney, and
                // the chain closes it at its end.
                CustomDialog.showProgressDialog(mContext);
                confirmCollectMoney();
            });
            builder.create()
                .show();
        });
        //确认装货
        btnFillCarOk.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage("请确认货物的实际载重，确认装货后，平台将会给该订单投保平台赠送的物流责任保险。如投保成功，保单将会在30分钟后生效，您可以在订单详情中查看电子保单。（由于保险公司限制，部分种类货物和地区无法投保）");
            builder.setNegativeButton("返回", null);
            builder.setPositiveButton("确认装货", (dialog, which) -> {
                CustomDialog.showProgressDialog(mContext);
                confirmFillCar();
            });
            builder.create()
                .show();
        });
        //我要评价
        btnTalk.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, TalkActivity.class);
            intent.putExtra("string_id", "" + itemData.orderBranchId);
            // The evaluation targets the shipper's id (packId), and orderBranchId identifies which
            // order it belongs to.
            intent.putExtra("string_target_id", "" + itemData.packId);
            startActivity(intent);
        });
        //打给货主
        imgCallTel.setOnClickListener(v -> {
            // An empty number shows a toast instead of opening the dialer with nothing to dial.
            if (!TextUtils.isEmpty(itemData.packMob)) {
                ADKSystemUtils.callNumberDIAL(mContext, itemData.packMob);
            } else {
                ToastUtil.showShort(mContext, "货主电话错误");
            }
        });
        //打给收货人
        imgCallTelReceive.setOnClickListener(v -> {
            // The receiver's number gets the same emptiness check as the shipper's before
            // dialling.
            if (!TextUtils.isEmpty(itemData.receiveMob)) {
                ADKSystemUtils.callNumberDIAL(mContext, itemData.receiveMob);
            } else {
                ToastUtil.showShort(mContext, "货主电话错误");
            }
        });
        //聊天
        imgChat.setOnClickListener(v -> {
                String title = itemData.packName;
                String targetId = "" + itemData.packId;
            // Opens a RongIM private chat with the shipper, using packId as the target id and
            // packName as the conversation title.
            RongIM.getInstance().startPrivateChat(mContext, targetId, title);
        });
    }

    @Override
    protected void bodyMethod() {
        // getDataFromServer closes this dialog on success, on a server error code and on a network
        // error alike.
        CustomDialog.showProgressDialog(mContext);
        getDataFromServer();
    }

    /**
     * 获取车主订单详情
     */
    private void getDataFromServer() {
        //开始请求
        Map<String, String> params = new HashMap<>();
        // The same request is rebuilt in confirmCollectMoney and confirmFillCar for their
        // follow-up reload, so the parameter set must stay in step with those copies.
        params.put("orderBranchId", intentId);
        //签名
        params.put("sign", HttpSignUtil.signParams(params));
        getApiService().getOrderDetailByDriver(params)
            .subscribeOn(Schedulers.io())//Schedulers.io() 代表io操作的线程, 通常用于网络,读写文件等io密集型的操作
            .observeOn(AndroidSchedulers.mainThread())//这里的mainThread指的是主线程
            .subscribe(response -> {
                // Code 0 means success. Any other code goes to the shared error manager, and
                // itemData and the views stay as they were.
                if (response.code == 0) {
                    itemData = response.data;
                    fillData();
                    // The content is revealed only after fillData has written every field, so the
                    // user never sees the empty layout.
                    viewContent.setVisibility(View.VISIBLE);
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

    private void fillData() {
        //事件通知
        EventBus.getDefault().post(new Pair<>(itemData.orderBranchId, itemData.status), "on_change_order_status_by_driver");
        //填充数据
        txtCityFrom.setText(itemData.packCityName + itemData.packCountyName);
        txtCityTo.setText(itemData.receiveCityName + itemData.receiveCountyName);
        txtAddressDetailFrom.setText(itemData.packAddress);
        txtAddressDetailTo.setText(itemData.receiveAddress);
        txtDes.setText("详情：" + itemData.goodsRemark);
        txtGoodsName.setText(itemData.goodsTypeName);
        txtKmOrWeight.setText(itemData.distance + "公里");
        // The price line comes from AlrorelDataManager.formatFreightMoney, given both the per-ton
        // fee and the freight fee; this class does not choose between them.
        String display = AlrorelDataManager.formatFreightMoney(itemData.perTonFee, itemData.freightFee);
        txtGoodsMoney.setText(display);

        imgShipperPortrait.setImageURI(Uri.parse(itemData.packFace));
        txtShipperName.setText(itemData.packName);
        txtShipperScore.setText("" + itemData.packScore);
        txtShipperCompanyName.setText(itemData.companyName);
        //收货人
        txtReceiverName.setText(itemData.receiveName);
        txtReceiverTel.setText(itemData.receiveMob);
        // This hides the receiver block only when both name and phone are empty. showBottomBtn
        // runs later and sets this block for every status it handles, so this choice survives only
        // for other statuses.
        if (TextUtils.isEmpty(itemData.receiveName) && TextUtils.isEmpty(itemData.receiveMob)) {
            includeReceiverInfo.setVisibility(View.GONE);
        } else {
            includeReceiverInfo.setVisibility(View.VISIBLE);
        }
        //订单总计
        if (!TextUtils.isEmpty(itemData.totalFee)) {
            // totalFee is in hundredths: "12345" becomes 123.45 and is shown as "￥123.45", and "0"
            // shows "￥0.00". A non-numeric value makes parseDouble throw.
            double total = Double.parseDouble(itemData.totalFee) / 100d;
            txtAllFreightMoney.setText("￥" + new DecimalFormat("#0.00").format(total));
        } else {
            txtAllFreightMoney.setText("￥0.00");
        }
        //已付金额
        if (!TextUtils.isEmpty(itemData.paymentFee)) {
            // paymentFee is also in hundredths, and the label ends as the two-decimal form, so
            // "5000" becomes "￥50.00".
            double already = Double.parseDouble(itemData.paymentFee) / 100d;
            txtAlreadyPayMoney.setText("￥" + (int) already);
            txtAlreadyPayMoney.setText("￥" + new DecimalFormat("#0.00").format(already));
        } else {
            txtAlreadyPayMoney.setText("￥0.00");
        }

        if (!TextUtils.isEmpty(itemData.realSingleWeight)) {
            // The raw weight is divided by 1000 and shown with one decimal in tonnes, so "2500"
            // becomes "2.5吨". The row is shown only when the result is above zero.
            float weight = Float.parseFloat(itemData.realSingleWeight) / 1000f;
            DecimalFormat df = new DecimalFormat("#0.0");//保留一位小数
            String weightStr = df.format(weight);
            txtRealWeight.setText(weightStr + "吨");
            if (weight > 0) {
                llGoodsWeight.setVisibility(View.VISIBLE);
            } else {
                llGoodsWeight.setVisibility(View.GONE);
            }
        } else {
            // An empty weight leaves an error text in the label, but the row itself is hidden, so
            // the text is not visible.
            txtRealWeight.setText("实际重量有误");
            llGoodsWeight.setVisibility(View.GONE);
        }
        txtOrderNO.setText(itemData.orderNum);
        txtOrderCreateTime.setText(itemData.acceptTime);//订单创建时间
        // Each optional timestamp row (loading, finish, cancel) appears only when the server sent
        // that time.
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
        //保险链接
        if (!TextUtils.isEmpty(itemData.insuranceUrl)) {
            includeSafe.setVisibility(View.VISIBLE);
        } else {
            includeSafe.setVisibility(View.GONE);
        }

        // Photos are built before the section is shown. For statuses -1, 0, 1, 2 and 10,
        // showBottomBtn hides the section again right after.
        if (TextUtils.isEmpty(itemData.waybillPhoto)) {
            includeReceiveNote.setVisibility(View.GONE);
        } else {
            createReceiptPhoto();
            includeReceiveNote.setVisibility(View.VISIBLE);
        }


        //开启计时器 待付款
        if (!TextUtils.isEmpty(itemData.countdown)) {
            // countdown must be an integer string; a non-numeric value makes parseInt throw. A
            // value of 0 or below hides the label and starts no timer.
            int countdown = Integer.parseInt(itemData.countdown);
            if (countdown > 0) { //大于0 才显示
                txtPayMoneyCountDown.setVisibility(View.VISIBLE);
                // Each successful load with a positive countdown creates a new Timer and stores it
                // in the field.
                createTimer(countdown);
            } else {
                txtPayMoneyCountDown.setVisibility(View.GONE);
            }
        } else {
            txtPayMoneyCountDown.setVisibility(View.GONE);
        }
        showBottomBtn();
    }

    private void createTimer(int countdown) {
        // Only the remaining-count field is set here. countdownAddTime keeps whatever value it
        // had, which is 0 after cancelTimer or on a fresh activity.
        this.countdownTime = countdown;
        timer = new Timer();
        // With delay 0 and period 1000 the first tick runs at once. For countdown 3, the ticks at
        // 0s, 1s and 2s bring countdownTime to 2, 1 and 0, and the label shows the same values.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Both counters change on the Timer's own thread. Only the label update and
                // finish() are posted to the UI thread.
                countdownTime--;
                countdownAddTime++;
                runOnUiThread(() -> {
                    if (!TextUtils.isEmpty(itemData.countdown)) {
                        String str = "支付剩余时间：{0}";
                        // The label reads itemData.countdown again on each tick. If a reload has
                        // replaced itemData, the remaining time follows the new value minus the
                        // ticks this timer has counted.
                        int resultTime = Integer.parseInt(itemData.countdown) - countdownAddTime;
                        String content= MessageFormat.format(str, ADKSystemUtils.formatCountDownTime(resultTime));
                        txtPayMoneyCountDown.setText(content);
                    }
                    // When the count hits zero the screen closes itself through finish().
                    if (countdownTime == 0) {
                        //处理运单过期
                        finish();
                    }
                });
            }
        }, 0, 1000);
    }

    /**
     * Stopping the timer and zeroing both counters lets the next createTimer start counting
     * elapsed ticks from zero. Calling it when no timer exists only resets the counters.
     */
    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        countdownTime = 0;
        countdownAddTime = 0;
    }

    private void createReceiptPhoto() {
        // waybillPhoto holds one or more URLs separated by ";", so "a.jpg;b.jpg" gives two entries
        // and "a.jpg" gives one. String.split drops trailing empty pieces, so "a.jpg;" also gives
        // one.
        String[] picArray = itemData.waybillPhoto.contains(";") ? itemData.waybillPhoto.split(";") : new String[]{itemData.waybillPhoto};
        HorizontalScrollPhotoAdapter pAdapter = new HorizontalScrollPhotoAdapter(mContext, picArray, true);
        // Clearing first keeps repeated loads from stacking a second copy of each photo.
        llReceiptContainer.removeAllViews();
        // The adapter serves only as a view factory. Each view is created with no recycled view
        // and no parent and added straight into the container.
        for (int i = 0; i < pAdapter.getCount(); i++) {
            llReceiptContainer.addView(pAdapter.getView(i, null, null));
        }
    }

    /**
     * Reloads the order when "refresh_driver_order_detail" is posted. The boolean payload is not
     * read.
     */
    @Subscriber(tag = "refresh_driver_order_detail")
    private void refreshEvent(boolean isRefresh) {
        getDataFromServer();
    }

    /**
     * After an evaluation is submitted the order is reloaded. A non-empty driverEvaluate then
     * hides the talk button in the status-4 branch.
     */
    @Subscriber(tag = "on_talk_success")
    private void onTalkSuccess(String tip) {
        //评论回来，刷新接口
        getDataFromServer();
    }
    private void showBottomBtn() {
        //底部按钮, 状态
        if (itemData.status == -1) {
            //待付款
            txtHeadTitle.setText("待付款");
            viewBottom.setVisibility(View.VISIBLE);
            btnTalk.setVisibility(View.GONE);
            btnUploadReceipt.setVisibility(View.GONE);
            btnCancelOrder.setVisibility(View.GONE);
            btnIncome.setVisibility(View.GONE);
            btnFillCarOk.setVisibility(View.GONE);
            btnPayMoney.setVisibility(View.VISIBLE);
            btnPayMoneyCancel.setVisibility(View.VISIBLE);

            includeFreight.setVisibility(View.GONE);
            includeAgree.setVisibility(View.GONE);
            includeReceiveNote.setVisibility(View.GONE);
            includeReceiverInfo.setVisibility(View.GONE);
            includeTalk.setVisibility(View.GONE);
        } else if (itemData.status == 0) {
            //待装货
            txtHeadTitle.setText("待装货");
            viewBottom.setVisibility(View.VISIBLE);
            btnTalk.setVisibility(View.GONE);
            btnUploadReceipt.setVisibility(View.GONE);
            btnCancelOrder.setVisibility(View.VISIBLE);
            btnIncome.setVisibility(View.GONE);
            btnFillCarOk.setVisibility(View.GONE);
            btnPayMoney.setVisibility(View.GONE);
            btnPayMoneyCancel.setVisibility(View.GONE);

            includeFreight.setVisibility(View.GONE);
            includeAgree.setVisibility(View.GONE);
            includeReceiverInfo.setVisibility(View.VISIBLE);
            includeReceiveNote.setVisibility(View.GONE);
            includeTalk.setVisibility(View.GONE);
        } else if (itemData.status == 1) {
            //待发车
            txtHeadTitle.setText("待发车");
            viewBottom.setVisibility(View.VISIBLE);
            btnTalk.setVisibility(View.GONE);
            btnUploadReceipt.setVisibility(View.GONE);
            btnCancelOrder.setVisibility(View.GONE);
            btnIncome.setVisibility(View.GONE);
            btnFillCarOk.setVisibility(View.VISIBLE);
            btnPayMoney.setVisibility(View.GONE);
            btnPayMoneyCancel.setVisibility(View.GONE);

            includeFreight.setVisibility(View.VISIBLE);
            includeAgree.setVisibility(View.GONE);
            includeReceiverInfo.setVisibility(View.VISIBLE);
            includeReceiveNote.setVisibility(View.GONE);
            includeTalk.setVisibility(View.GONE);
        } else if (itemData.status == 2) {
            //运输中
            txtHeadTitle.setText("运输中");
            viewBottom.setVisibility(View.VISIBLE);
            btnTalk.setVisibility(View.GONE);
            btnCancelOrder.setVisibility(View.GONE);
            btnIncome.setVisibility(View.VISIBLE);
            btnFillCarOk.setVisibility(View.GONE);
            btnPayMoney.setVisibility(View.GONE);
            btnPayMoneyCancel.setVisibility(View.GONE);

            // The upload button shows only while no receipt photo exists, so one upload replaces
            // it with the photo section on the next load.
            if (TextUtils.isEmpty(itemData.waybillPhoto)) {
                btnUploadReceipt.setVisibility(View.VISIBLE);
            } else {
                btnUploadReceipt.setVisibility(View.GONE);
            }

            includeFreight.setVisibility(View.VISIBLE);
            includeAgree.setVisibility(View.VISIBLE);
            includeReceiveNote.setVisibility(View.GONE);
            includeReceiverInfo.setVisibility(View.VISIBLE);
            includeTalk.setVisibility(View.GONE);
        } else if (itemData.status == 4) {
            //已完成
            txtHeadTitle.setText("已完成");
            viewBottom.setVisibility(View.VISIBLE);
            btnCancelOrder.setVisibility(View.GONE);
            btnIncome.setVisibility(View.GONE);
            btnFillCarOk.setVisibility(View.GONE);
            btnPayMoney.setVisibility(View.GONE);
            btnPayMoneyCancel.setVisibility(View.GONE);

            // The talk button stays until the driver has left an evaluation.
            if (TextUtils.isEmpty(itemData.driverEvaluate)) {
                txtHeadTitle.setText("已完成");
                btnTalk.setVisibility(View.VISIBLE);
            } else {
                txtHeadTitle.setText("已完成");
                btnTalk.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(itemData.waybillPhoto)) {
                btnUploadReceipt.setVisibility(View.VISIBLE);
                includeReceiveNote.setVisibility(View.GONE);
            } else {
                btnUploadReceipt.setVisibility(View.GONE);
                includeReceiveNote.setVisibility(View.VISIBLE);
            }
            // The bottom bar is hidden only once both a receipt photo and an evaluation exist,
            // since neither remaining button would then be visible.
            if (!TextUtils.isEmpty(itemData.waybillPhoto) && !TextUtils.isEmpty(itemData.driverEvaluate)) {
                viewBottom.setVisibility(View.GONE);
            } else {
                viewBottom.setVisibility(View.VISIBLE);
            }

            includeFreight.setVisibility(View.VISIBLE);
            includeAgree.setVisibility(View.GONE);
            includeReceiverInfo.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(itemData.driverEvaluate)) {
                includeTalk.setVisibility(View.GONE);
            } else {
                includeTalk.setVisibility(View.GONE);
            }

            txtSeeNav.setVisibility(View.GONE);
            txtSeeGoodsDetail.setVisibility(View.GONE);
            imgChat.setVisibility(View.GONE);
            imgCallTel.setVisibility(View.GONE);
            txtAddressDetailFrom.setText("");
            txtAddressDetailTo.setText("");
        } else if (itemData.status == 5) {
            //已完成
            txtHeadTitle.setText("已完成");
            viewBottom.setVisibility(View.VISIBLE);
            btnCancelOrder.setVisibility(View.GONE);
            btnIncome.setVisibility(View.GONE);
            btnFillCarOk.setVisibility(View.GONE);
            btnPayMoney.setVisibility(View.GONE);
            btnPayMoneyCancel.setVisibility(View.GONE);

            btnTalk.setVisibility(View.GONE);
            if (TextUtils.isEmpty(itemData.waybillPhoto)) {
                btnUploadReceipt.setVisibility(View.VISIBLE);
                includeReceiveNote.setVisibility(View.GONE);
            } else {
                btnUploadReceipt.setVisibility(View.GONE);
                includeReceiveNote.setVisibility(View.VISIBLE);
                viewBottom.setVisibility(View.GONE);
            }
            includeFreight.setVisibility(View.VISIBLE);
            includeAgree.setVisibility(View.GONE);
            includeTalk.setVisibility(View.GONE);
            includeReceiverInfo.setVisibility(View.GONE);

            txtSeeNav.setVisibility(View.GONE);
            txtSeeGoodsDetail.setVisibility(View.GONE);
            imgChat.setVisibility(View.GONE);
            imgCallTel.setVisibility(View.GONE);
            txtAddressDetailFrom.setText("");
            txtAddressDetailTo.setText("");
        } else if (itemData.status == 10) {
            //已取消,不显示导航
            txtHeadTitle.setText("已取消");
            viewBottom.setVisibility(View.GONE);
            imgChat.setVisibility(View.GONE);
            imgCallTel.setVisibility(View.GONE);
            txtSeeNav.setVisibility(View.GONE);
            txtSeeGoodsDetail.setVisibility(View.GONE);
            txtAddressDetailFrom.setText("");
            txtAddressDetailTo.setText("");

            includeFreight.setVisibility(View.GONE);
            includeAgree.setVisibility(View.GONE);
            includeReceiveNote.setVisibility(View.GONE);
            includeReceiverInfo.setVisibility(View.GONE);
            includeTalk.setVisibility(View.GONE);
        }
    }

    /**
     * 车主取消订单
     */
    private void cancelOrder() {
        //开始请求
        Map<String, String> params = new HashMap<>();
        // The request reuses the id this screen was opened with, not itemData.orderBranchId.
        params.put("orderBranchId", intentId);
        //签名
        params.put("sign", HttpSignUtil.signParams(params));
        getApiService().cancelOrderByDriver(params)
            .subscribeOn(Schedulers.io())//Schedulers.io() 代表io操作的线程, 通常用于网络,读写文件等io密集型的操作
            .observeOn(AndroidSchedulers.mainThread())//这里的mainThread指的是主线程
            .subscribe(response -> {
                if (response.code == 0) {
                    ToastUtil.showShort(mContext, "订单已取消");
                    // Posts the same tag that refreshOnBuySuccess listens on, so lists showing
                    // this order can reload.
                    EventBus.getDefault()
                        .post(true, "refresh_driver_order");
                    // On success the screen closes one second after the toast. On a server error
                    // it stays open and the error manager reports the code.
                    finishDelayed(1000);
                } else {
                    mErrorManager.serverResponseErrorHandler(response.code, response.message);
                }
                CustomDialog.closeProgressDialog();
            }, e -> {
                e.printStackTrace();
                CustomDialog.closeProgressDialog();
            });
    }

    /**
     * 车主确认收款
     */
    private void confirmCollectMoney() {
        //开始请求
        Map<String, String> params = new HashMap<>();
        // The same intentId is sent under the key "orderId" here, while the detail request below
        // sends it as "orderBranchId".
        params.put("orderId", intentId);
        //签名
        params.put("sign", HttpSignUtil.signParams(params));
        getApiService().collectMoneyByDriver(params)
            .subscribeOn(Schedulers.io())//Schedulers.io() 代表io操作的线程, 通常用于网络,读写文件等io密集型的操作
            .observeOn(AndroidSchedulers.mainThread())//这里的mainThread指的是主线程
            .filter(response -> {
                if (response.code == 0) {
                    EventBus.getDefault()
                        .post(true, "refresh_driver_order");

                    Intent intent = new Intent(mContext, DriverFinishShareActivity.class);
                    intent.putExtra("string_from_city_name", itemData.packCityName);
                    intent.putExtra("string_to_city_name", itemData.receiveCityName);
                    startActivity(intent);
                    return true;
                } else {
                    CustomDialog.closeProgressDialog();
                    mErrorManager.serverResponseErrorHandler(response.code, response.message);
                }
                return false;
            })
            .observeOn(Schedulers.io())
            .flatMap(response -> {
                Map<String, String> params2 = new HashMap<>();
                params2.put("orderBranchId", intentId);
                params2.put("sign", HttpSignUtil.signParams(params2));
                return getApiService().getOrderDetailByDriver(params2);
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(response -> {
                // The reply refills every view, so showBottomBtn reflects the order's new status
                // without leaving the screen.
                if (response.code == 0) {
                    itemData = response.data;
                    fillData();
                } else {
                    mErrorManager.serverResponseErrorHandler(response.code, response.message);
                }
                CustomDialog.closeProgressDialog();
            }, e -> {
                e.printStackTrace();
                CustomDialog.closeProgressDialog();
            });
    }

    /**
     * 车主确认装货
     */
    private void confirmFillCar() {
        //开始请求
        Map<String, String> params = new HashMap<>();
        params.put("orderId", intentId);
        //签名
        params.put("sign", HttpSignUtil.signParams(params));
        getApiService().confirmFillCarByDriver(params)
            .subscribeOn(Schedulers.io())//Schedulers.io() 代表io操作的线程, 通常用于网络,读写文件等io密集型的操作
            .observeOn(AndroidSchedulers.mainThread())//这里的mainThread指的是主线程
            .filter(response -> {
                if (response.code == 0) {
                    return true;
                } else {
                    CustomDialog.closeProgressDialog();
                    mErrorManager.serverResponseErrorHandler(response.code, response.message);
                }
                return false;
            })
            .observeOn(Schedulers.io())
            .flatMap(response -> {
                Map<String, String> params2 = new HashMap<>();
                params2.put("orderBranchId", intentId);
                params2.put("sign", HttpSignUtil.signParams(params2));
                // The reload picks up realPackTime and the new status, so the loading time row and
                // the buttons update in place.
                return getApiService().getOrderDetailByDriver(params2);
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
                CustomDialog.closeProgressDialog();
            });
    }

    /**
     * 取消付款
     */
    private void cancelPay(String orderId) {
        //开始请求
        Map<String, String> params = new HashMap<>();
        // The id comes from the caller, which passes itemData.orderBranchId rather than intentId.
        params.put("orderId", orderId);
        //签名
        params.put("sign", HttpSignUtil.signParams(params));
        getApiService().cancelPayOrderByDriver(params)
            .subscribeOn(Schedulers.io())//Schedulers.io() 代表io操作的线程, 通常用于网络,读写文件等io密集型的操作
            .observeOn(AndroidSchedulers.mainThread())//这里的mainThread指的是主线程
            .subscribe(response -> {
                if (response.code == 0) {
                    ToastUtil.showShort(mContext, "取消成功");
                    EventBus.getDefault()
                        .post(true, "refresh_driver_order");
                    // On success the screen closes one second later, after posting the refresh tag
                    // for other listeners.
                    finishDelayed(1000);
                } else {
                    mErrorManager.serverResponseErrorHandler(response.code, response.message);
                    CustomDialog.closeProgressDialog();
                }
                CustomDialog.closeProgressDialog();
            }, e -> {
                e.printStackTrace();
                CustomDialog.closeProgressDialog();
            });

    }

    /**
     * Stops any running countdown before reloading. fillData may then start a new one from the
     * fresh countdown value with the elapsed counter at zero.
     */
    @Subscriber(tag = "refresh_driver_order")
    private void refreshOnBuySuccess(boolean isRefresh) {
        cancelTimer();
        getDataFromServer();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here keeps the TimerTask from running on after the activity is destroyed and
        // calling runOnUiThread or finish on it.
        cancelTimer();
        super.onDestroy();
    }
}
