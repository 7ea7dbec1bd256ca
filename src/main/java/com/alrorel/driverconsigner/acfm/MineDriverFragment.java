/*
 * Shows the driver's profile page: on every start and on each pull-to-refresh it sends a signed
 * driver-info request off the main thread, then fills the name, portrait, vehicle line, balance,
 * coupons, points, order badges and a collapsible list of ongoing orders on the main thread. The
 * fetched user is kept in one field that the click handlers read to build intents for settings,
 * the QR screen and the order screens, so those handlers see null until the first successful
 * response. initView wires the clicks and the scroll-driven header fade, and bodyMethod wires
 * pull-to-refresh. Each successful response is also written to shared preferences and a local user
 * store, and the pending request is cancelled when the view is destroyed.
 */
package com.alrorel.driverconsigner.acfm;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.activity.BalanceActivity;
import com.alrorel.driverconsigner.activity.CouponContainerActivity;
import com.alrorel.driverconsigner.activity.FeedbackActivity;
import com.alrorel.driverconsigner.activity.HelpActivity;
import com.alrorel.driverconsigner.activity.InviteActivity;
import com.alrorel.driverconsigner.activity.OrderContainerDriverActivity;
import com.alrorel.driverconsigner.activity.OrderDetailDriverActivity;
import com.alrorel.driverconsigner.activity.OrderWaitPayActivity;
import com.alrorel.driverconsigner.activity.QRActivity;
import com.alrorel.driverconsigner.activity.SettingActivity;
import com.alrorel.driverconsigner.activity.TalkMineActivity;
import com.alrorel.driverconsigner.base.BaseFragment;
import com.alrorel.driverconsigner.bean.AppUser;
import com.alrorel.driverconsigner.bean.BltUser;
import com.alrorel.driverconsigner.db.AppUserHelper;
import com.alrorel.driverconsigner.http.HttpSignUtil;
import com.alrorel.driverconsigner.manager.SpManager;
import com.alrorel.driverconsigner.manager.SwipeRefreshLayoutManager;
import com.alrorel.driverconsigner.utils.ADKDialogUtils;
import com.alrorel.driverconsigner.utils.ToastUtil;
import com.alrorel.driverconsigner.view.NotifyingScrollView;
import com.facebook.drawee.view.SimpleDraweeView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * Bound fields stay package-private because the binding class in the same package assigns them
 * directly. They are null after unbind, so no code should touch them once the view is destroyed.
 */
public class MineDriverFragment extends BaseFragment {
    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;
    @BindView(R.id.txt_rightText)
    TextView txtRightText;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.img_podsi_portrait)
    SimpleDraweeView imgPortrait;
    @BindView(R.id.txt_driverName)
    TextView txtDriverName;
    @BindView(R.id.txt_driverCarInfo)
    TextView txtDriverCarInfo;
    @BindView(R.id.txt_setting)
    TextView txtSetting;
    @BindView(R.id.txt_balance)
    TextView txtBalance;
    @BindView(R.id.txt_couponNum)
    TextView txtCouponNum;
    @BindView(R.id.txt_integral)
    TextView txtIntegral;
    @BindView(R.id.txt_allOrder)
    TextView txtAllOrder;
    @BindView(R.id.txt_badgeDoing)
    TextView txtBadgeDoing;
    @BindView(R.id.txt_badgeTalk)
    TextView txtBadgeTalk;
    @BindView(R.id.txt_badgePay)
    TextView txtBadgePay;
    @BindView(R.id.ll_balance)
    View llBalance;
    @BindView(R.id.ll_coupon)
    View llCoupon;
    @BindView(R.id.ll_orderIndex1)
    View orderIndex1;
    @BindView(R.id.ll_orderIndex2)
    View orderIndex2;
    @BindView(R.id.ll_orderIndex3)
    View orderIndex3;
    @BindView(R.id.ll_orderIndex4)
    View orderIndex4;
    @BindView(R.id.rl_helpAndService)
    View rlHelpAndService;
    @BindView(R.id.rl_feedback)
    View rlFeedback;
    @BindView(R.id.rl_mineTalk)
    View rlMineTalk;
    @BindView(R.id.rl_invite)
    View rlInvite;
    @BindView(R.id.rl_QR)
    View rlQR;
    @BindView(R.id.ll_integral)
    View llIntegral;
    @BindView(R.id.ll_orderDoing)
    View llOrderDoing;
    @BindView(R.id.rl_orderDoing)
    RelativeLayout rlOrderDoing;
    @BindView(R.id.txt_orderDoingNumber)
    TextView txtOrderDoingNumber;
    @BindView(R.id.img_orderArrow)
    ImageView imgOrderArrow;
    @BindView(R.id.ll_orderDoingContainer)
    LinearLayout llOrderDoingContainer;
    @BindView(R.id.view_head)
    View layoutHead;
    @BindView(R.id.scrollView)
    NotifyingScrollView scrollView;

    /**
     * Last driver record from a successful response; it is null before the first one arrives and
     * is replaced as a whole on each successful refresh.
     */
    private BltUser bltUser;
    /**
     * True while the ongoing-order list is expanded. It decides which way a tap on rlOrderDoing
     * toggles the container and arrow, and every successful refresh resets it from whether any
     * orders came back.
     */
    private boolean isShowDetailDoing;
    /**
     * Holds the driver-info request so that onDestroyView can cancel it before its callback writes
     * to views that are gone.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();




    @Override
    protected void initView() {
        // Each order tab opens the same container screen with a different int_index extra: 1, 2, 4
        // and 5 here, and 0 for the all-orders link below. The receiving screen decides what each
        // value selects.
        orderIndex1.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, OrderContainerDriverActivity.class);
            intent.putExtra("int_index", 1);
            startActivity(intent);
        });
        orderIndex2.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, OrderContainerDriverActivity.class);
            intent.putExtra("int_index", 2);
            startActivity(intent);
        });
        orderIndex3.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, OrderContainerDriverActivity.class);
            intent.putExtra("int_index", 4);
            startActivity(intent);
        });
        orderIndex4.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, OrderContainerDriverActivity.class);
            intent.putExtra("int_index", 5);
            startActivity(intent);
        });
        txtAllOrder.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, OrderContainerDriverActivity.class);
            intent.putExtra("int_index", 0);
            startActivity(intent);
        });
        // The points entry only shows a coming-soon tip dialog.
        llIntegral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ADKDialogUtils.showTipsDialog(mContext, "近期开放，敬请期待！");
            }
        });
        // Both settings entries pass the current portrait URL, or an empty string when no user has
        // loaded yet, so the extra is always present.
        txtRightText.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, SettingActivity.class);
            if (null != bltUser) {
                intent.putExtra("string_portrait", bltUser.face);
            } else {
                intent.putExtra("string_portrait", "");
            }
            startActivity(intent);
        });
        txtSetting.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, SettingActivity.class);
            if (null != bltUser) {
                intent.putExtra("string_portrait", bltUser.face);
            } else {
                intent.putExtra("string_portrait", "");
            }
            startActivity(intent);
        });
        // These entries open their screens without extras, so they work before any data has
        // loaded.
        llBalance.setOnClickListener(view -> startActivity(new Intent(mContext, BalanceActivity.class)));
        rlHelpAndService.setOnClickListener(view -> startActivity(new Intent(mContext, HelpActivity.class)));
        rlFeedback.setOnClickListener(view -> startActivity(new Intent(mContext, FeedbackActivity.class)));
        rlMineTalk.setOnClickListener(view -> startActivity(new Intent(mContext, TalkMineActivity.class)));
        rlInvite.setOnClickListener(view -> startActivity(new Intent(mContext, InviteActivity.class)));
        // The QR screen needs the portrait, name and phone, so taps before the first successful
        // load are ignored.
        rlQR.setOnClickListener(view -> {
            if (null == bltUser) {
                return;
            }
            Intent intent = new Intent(mContext, QRActivity.class);
            intent.putExtra("string_portrait", bltUser.face);
            intent.putExtra("string_name", bltUser.realName);
            intent.putExtra("string_phone_number", bltUser.phone);
            startActivity(intent);
        });
        llCoupon.setOnClickListener(view -> startActivity(new Intent(mContext, CouponContainerActivity.class)));
        // Starts with the header row visible and the order list collapsed until data arrives.
        rlOrderDoing.setVisibility(View.VISIBLE);
        llOrderDoingContainer.setVisibility(View.GONE);
        // Toggles the list only when at least one ongoing order exists; with none, or before
        // loading, the tap does nothing.
        rlOrderDoing.setOnClickListener(view -> {
            if (null != bltUser && null != bltUser.ongoingOrders && bltUser.ongoingOrders.size() != 0) {
                if (isShowDetailDoing) {
                    llOrderDoingContainer.setVisibility(View.GONE);
                    imgOrderArrow.setImageResource(R.drawable.arrow_down_big);
                } else {
                    llOrderDoingContainer.setVisibility(View.VISIBLE);
                    imgOrderArrow.setImageResource(R.drawable.arrow_up_big);
                }
                isShowDetailDoing = !isShowDetailDoing;
            }
        });


        // The header starts fully transparent to match a scroll offset of zero, and the listener
        // below raises its opacity as the page scrolls.
        layoutHead.getBackground().setAlpha(0);
        txtHeadTitle.setTextColor(Color.argb(0, 255, 255, 255));
        txtRightText.setTextColor(Color.argb(0, 255, 255, 255));
        // Fade the header in over the first 200px of scrolling
        scrollView.setOnScrollChangedListener((view, left, top, oldLeft, oldTop) -> {
            Log.e(TAG, "left=" + left + ",top=" + top + ",oldLeft=" + oldLeft + ",oldTop=" + oldTop);
            // Float division keeps the fraction: at top = 100, 100/200*255 = 127.5, which is cast
            // to 127 (about half opaque). Integer division would give 0 for any top under 200.
            // Past 200 the alpha is held at 255.
            if (top <= 200) {
                int alpha = (int) ((new Float(top) / new Float(200)) * 255);
                layoutHead.getBackground().setAlpha(alpha);
                txtHeadTitle.setTextColor(Color.argb(alpha, 255, 255, 255));
                txtRightText.setTextColor(Color.argb(alpha, 255, 255, 255));
            } else {
                layoutHead.getBackground().setAlpha(255);
                txtHeadTitle.setTextColor(Color.argb(255, 255, 255, 255));
                txtRightText.setTextColor(Color.argb(255, 255, 255, 255));
            }
        });
    }

    /**
     * Styles the refresh spinner and makes a pull-down run the same fetch that runs on start.
     */
    @Override
    protected void bodyMethod() {
        SwipeRefreshLayoutManager.initSwipeRefreshLayout(swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(() -> getDataFromServer());
    }

    /**
     * Refetches each time the fragment starts, showing the spinner first so that the callbacks in
     * getDataFromServer can hide it.
     */
    @Override
    public void onStart() {
        super.onStart();
        SwipeRefreshLayoutManager.refresh(mContext, swipeRefreshLayout, true);
        getDataFromServer();
    }

    /**
     * clear disposes the in-flight fetch but leaves the container usable for requests made after
     * the view is recreated.
     */
    @Override
    public void onDestroyView() {
        mDisposables.clear();
        super.onDestroyView();
    }

    /**
     * Sends a signed request with no other parameters to the auth endpoint on the IO scheduler and
     * receives the response on the main thread. Errors are only printed.
     */
    public void getAuthStatus() {
        Map<String, String> params = new HashMap<>();
        // The signature is computed while the map is still empty, so sign is the only parameter
        // sent; getDataFromServer signs its request the same way.
        params.put("sign", HttpSignUtil.signParams(params));
        getApiService().isAuth(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(baseResponse -> {
            int code = baseResponse.code;
        }, e -> e.printStackTrace());
    }

    /**
     * Fetches the driver record and renders it. A code of 0 updates every field and persists the
     * user, any other code goes to the shared error handler, and a request failure shows a short
     * toast. Every outcome stops the refresh spinner.
     */
    public void getDataFromServer() {
        Map<String, String> params = new HashMap<>();
        params.put("sign", HttpSignUtil.signParams(params));
        mDisposables.add(getApiService().getDriverInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                    if (baseResponse.code == 0) {
                        bltUser = baseResponse.data;
                        imgPortrait.setImageURI(Uri.parse(bltUser.face));
                        txtDriverName.setText(bltUser.realName);
                        txtHeadTitle.setText(bltUser.realName);
                        // When plate, length and type are all empty, the line is blanked.
                        // Otherwise all three fill a slash-separated template, so A123, 4.2 and
                        // box give "A123 / 4.2米 / box".
                        if (TextUtils.isEmpty(bltUser.plateNum) && TextUtils.isEmpty(bltUser.carLong) && TextUtils.isEmpty(bltUser.vehicleType)) {
                            txtDriverCarInfo.setText("");
                        } else {
                            String carInfo = MessageFormat.format("{0} / {1}米 / {2}", bltUser.plateNum, bltUser.carLong, bltUser.vehicleType);
                            txtDriverCarInfo.setText(carInfo);
                        }
                        // The balance arrives as a string in fen: "12345" becomes 123.45 and is
                        // shown as 123.45元. Exactly "0" skips parsing and shows 0元.
                        if (!bltUser.balance.equals("0")) {
                            double balance = Double.parseDouble(bltUser.balance) / 100;//分换算成元
                            txtBalance.setText(new DecimalFormat("#0.00").format(balance) + "元");
                        } else {
                            txtBalance.setText("0元");
                        }
                        txtCouponNum.setText(bltUser.couponNum + "张");
                        txtIntegral.setText(bltUser.integral);
                        // A non-empty list expands the section, shows the count and rebuilds the
                        // rows. A null or empty list collapses the section and hides the arrow
                        // with INVISIBLE, which keeps the header row's layout stable.
                        if (null != bltUser.ongoingOrders && bltUser.ongoingOrders.size() > 0) {
                            isShowDetailDoing = true;
                            rlOrderDoing.setVisibility(View.VISIBLE);
                            llOrderDoingContainer.setVisibility(View.VISIBLE);
                            imgOrderArrow.setVisibility(View.VISIBLE);
                            imgOrderArrow.setImageResource(R.drawable.arrow_up_big);
                            txtOrderDoingNumber.setText("" + bltUser.ongoingOrders.size());
                            createOrderInfo();
                        } else {
                            rlOrderDoing.setVisibility(View.VISIBLE);
                            llOrderDoingContainer.setVisibility(View.GONE);
                            imgOrderArrow.setVisibility(View.INVISIBLE);
                            isShowDetailDoing = false;
                            txtOrderDoingNumber.setText("0");
                        }
                        // A tab badge is hidden with INVISIBLE when its count is zero, so the tabs
                        // keep their spacing.
                        if (bltUser.ongoingNum == 0) {
                            txtBadgeDoing.setVisibility(View.INVISIBLE);
                        } else {
                            txtBadgeDoing.setVisibility(View.VISIBLE);
                            txtBadgeDoing.setText("" + bltUser.ongoingNum);
                        }
                        if (bltUser.waitEvalNum == 0) {
                            txtBadgeTalk.setVisibility(View.INVISIBLE);
                        } else {
                            txtBadgeTalk.setVisibility(View.VISIBLE);
                            txtBadgeTalk.setText("" + bltUser.waitEvalNum);
                        }
                        if (bltUser.waitPayNum == 0) {
                            txtBadgePay.setVisibility(View.INVISIBLE);
                        } else {
                            txtBadgePay.setVisibility(View.VISIBLE);
                            txtBadgePay.setText("" + bltUser.waitPayNum);
                        }
                        // Runs only on success and after the views are filled: the profile and
                        // vehicle fields go to preferences, and the user id, name and portrait go
                        // to the local user store.
                        SpManager.saveUserMineInfo(mSetting, bltUser.phone, bltUser.realName, bltUser.face);
                        SpManager.saveUserCarInfo(mSetting, bltUser.plateNum, bltUser.carLong, bltUser.vehicleType);
                        AppUser appUser = new AppUser(baseResponse.data.userId, baseResponse.data.realName, baseResponse.data.face);
                        AppUserHelper.getInstance().insertOne(appUser);
                    } else {
                        // A non-zero code is passed, with the server message, to the shared error
                        // handler; bltUser and the views keep their previous values.
                        mErrorManager.serverResponseErrorHandler(baseResponse.code, baseResponse.message);
                    }
                    // The request is disposed with the view, so this check is only a guard.
                    if (null != swipeRefreshLayout) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, e -> {
                    // A failed request leaves the previous data on screen and only shows a toast.
                    e.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    if (null != swipeRefreshLayout) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }));
    }

    /**
     * Rebuilds one row per ongoing order, removing the old rows first so repeated refreshes don't
     * stack duplicates. It relies on bltUser.ongoingOrders being non-null, which the caller checks
     * before calling.
     */
    private void createOrderInfo() {
        llOrderDoingContainer.removeAllViews();
        for (int i = 0; i < bltUser.ongoingOrders.size(); i++) {
            // Each row is inflated without a parent and then added to the container at the end of
            // the loop.
            View view = View.inflate(mContext, R.layout.part_mine_order, null);
            TextView txtAddress = view.findViewById(R.id.txt_address);
            TextView txtGoHandle = view.findViewById(R.id.txt_goHandle);
            RelativeLayout rlGoHandle = view.findViewById(R.id.rl_goHandle);
            BltUser.OngoingOrdersBean bean = bltUser.ongoingOrders.get(i);
            // County names are shown only when both are at most four characters long. Two
            // three-character counties give "CityCounty - CityCounty", but a five-character county
            // on either side falls back to "City - City".
            if (bean.packCountyName.length() <= 4 && bean.receiveCountyName.length() <= 4) {
                txtAddress.setText(MessageFormat.format("{0}{1} - {2}{3}", bean.packCityName, bean.packCountyName, bean.receiveCityName, bean.receiveCountyName));
            } else {
                txtAddress.setText(MessageFormat.format("{0} - {1}", bean.packCityName, bean.receiveCityName));
            }
            // Each row's handler captures its own bean. Status -1 opens the pending-payment screen
            // and any other status opens order detail; both pass the order id as a string extra.
            rlGoHandle.setOnClickListener(v -> {
                if (bean.status == -1) {
                    Intent intent = new Intent(mContext, OrderWaitPayActivity.class);
                    intent.putExtra("string_id", "" + bean.orderId);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, OrderDetailDriverActivity.class);
                    intent.putExtra("string_id", "" + bean.orderId);
                    startActivity(intent);
                }
            });
            llOrderDoingContainer.addView(view);
        }
    }

    /**
     * Supplies the layout resource for this fragment's view.
     */
    @Override
    protected int setLayoutResource() {
        return R.layout.fm_mine_driver;
    }
}
