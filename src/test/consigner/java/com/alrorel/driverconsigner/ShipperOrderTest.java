/*
 * Exercises the shipper's order screens against the test backend. Each test gets a ShipperOrders
 * helper whose constructor logs in a driver and then the shipper. Its taken method publishes a
 * source, lets the driver take it and returns the order id. Further shipper and driver backend
 * calls move an order on to loading confirmed and money collected. The tests then open screens,
 * tap and type, and check both the visible text and the backend's answers. A screen that a tap
 * started is fetched with followNext.
 */
package com.alrorel.driverconsigner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.widget.RatingBar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.alrorel.driverconsigner.activity.ConfirmWeightActivity;
import com.alrorel.driverconsigner.activity.OrderContainerShipperActivity;
import com.alrorel.driverconsigner.activity.OrderDetailShipperActivity;
import com.alrorel.driverconsigner.activity.PayActivity;
import com.alrorel.driverconsigner.activity.ShipperDataMoneyActivity;
import com.alrorel.driverconsigner.activity.ShipperDataWeightActivity;
import com.alrorel.driverconsigner.activity.WebTrackActivity;
import com.alrorel.driverconsigner.activity.TalkActivity;
import com.alrorel.driverconsigner.app.App;
import com.tencent.mm.opensdk.modelpay.PayResp;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import application.activity.HomeActivity;

@RunWith(RobolectricTestRunner.class)
public class ShipperOrderTest {

    private final AppRunner runner = new AppRunner();
    private final ShipperOrders o = new ShipperOrders(runner);

    @After
    public void tearDown() {
        runner.stop();
    }

    /** 我的 shows the taken order's badge; 进行中 lists it; its detail confirms loading with the real weight. */
    @Test
    public void dashboardListsTheTakenOrderAndItsDetailConfirmsLoading() {
        // order is priced per ton at 150 with no freight fee, and done is per car at 50000. Only
        // done is pushed through both loading confirmations and money collection, so it waits for
        // rating while order stays in progress.
        String order = o.taken(null, "150"), done = o.taken("50000", null);
        o.call(ShipperOrders.SHIPPER, "confirmFillCarByShipper", "orderId", done, "receiveName", "王收货", "receiveMob", "13900000033");
        o.call(ShipperOrders.DRIVER, "confirmFillCarByDriver", "orderId", done);
        o.call(ShipperOrders.DRIVER, "collectMoneyByDriver", "orderId", done);
        // 123456 must show as 1234.56元 on the tab, so balances are kept in hundredths: 123456 /
        // 100 = 1234.56.
        runner.backend.setBalance(ShipperOrders.SHIPPER, 123456);
        runner.runFromLauncher(false);
        HomeActivity home = runner.reached(HomeActivity.class);
        home.findViewById(R.id.txt_homeTab3).performClick();
        runner.settle(1000);
        String mine = ShipperOrders.text(home);
        assertTrue(mine, mine.contains("1234.56元"));
        // Reads the parent row of the order entries: one order in progress, one waiting for
        // rating, and no counts for completed or cancelled.
        assertEquals("[进行中, 1, 待评价, 1, 已完成, 已取消]", AppRunner.visibleText((android.view.View) home.findViewById(R.id.ll_orderIndex1).getParent()).toString());
        // Each entry's first visible text must equal the title of the page that the opened list's
        // ViewPager is showing.
        for (int entry : new int[]{R.id.ll_orderIndex1, R.id.ll_orderIndex2, R.id.ll_orderIndex3, R.id.ll_orderIndex4}) { // each opens the tab it names
            android.support.v4.view.ViewPager tabs = o.tap(home, entry).findViewById(R.id.viewPager_aocs);
            assertEquals(AppRunner.visibleText(home.findViewById(entry)).get(0), tabs.getAdapter().getPageTitle(tabs.getCurrentItem()).toString());
        }

        Activity list = o.tap(home, R.id.ll_orderIndex1);
        assertTrue(list instanceof OrderContainerShipperActivity);
        runner.settle(1000);
        // rows returns the list of the page on show; its first row is the in-progress order.
        rows(list).getChildAt(0).performClick();
        runner.settle(300);
        Activity detail = runner.followNext();
        assertTrue(detail instanceof OrderDetailShipperActivity);
        runner.settle(1000);
        assertTrue(ShipperOrders.text(detail), ShipperOrders.text(detail).contains("王收货"));

        // An empty entry and "." both give the enter-weight toast, while 0.5 fails the 1 to 40 ton
        // range check.
        ConfirmWeightActivity confirm = (ConfirmWeightActivity) o.tap(detail, R.id.btn_fillCarOk);
        confirm.findViewById(R.id.btn_inputOk).performClick();
        assertEquals("请输入实际载重", ShadowToast.getTextOfLatestToast());
        ((EditText) confirm.findViewById(R.id.edit_inputTon)).setText(".");
        confirm.findViewById(R.id.btn_inputOk).performClick();
        assertEquals("请输入实际载重", ShadowToast.getTextOfLatestToast());
        ((EditText) confirm.findViewById(R.id.edit_inputTon)).setText("0.5");
        confirm.findViewById(R.id.btn_inputOk).performClick();
        assertEquals("货物载重最大范围在1-40吨之间", ShadowToast.getTextOfLatestToast());
        ((EditText) confirm.findViewById(R.id.edit_inputTon)).setText("18.5");
        ((EditText) confirm.findViewById(R.id.edit_receiveName)).setText("李收货");
        confirm.findViewById(R.id.btn_inputOk).performClick();
        runner.settle(1000);
        // 18.5 tons is stored as 18500, one unit per thousandth of a ton, and status 1. The
        // changed receiver name reaches both the driver's detail and the open screen.
        assertEquals(1, o.detail(order).get("status").getAsInt());
        assertEquals("18500", o.detail(order).get("realSingleWeight").getAsString());
        assertEquals("李收货", o.call(ShipperOrders.DRIVER, "getOrderDetailByDriver", "orderBranchId", order).get("receiveName").getAsString());
        assertTrue(ShipperOrders.text(detail), ShipperOrders.text(detail).contains("李收货"));
    }

    private Activity detail(String order) {
        // Opens the shipper's detail directly, passing the order id under "string_id", then
        // settles 800 ms.
        Activity a = runner.start(new Intent(RuntimeEnvironment.getApplication(), OrderDetailShipperActivity.class).putExtra("string_id", order));
        runner.settle(800);
        return a;
    }

    /** What the WeChat app hands to the app's WeChat entry after a payment, with the errCode it reports. */
    private Activity weChatAnswers(int errCode) {
        // The PayResp with the given errCode is written into a Bundle and added to the intent's
        // extras.
        Bundle b = new Bundle();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.toBundle(b);
        // The checksum put in the intent is computed from this same content, version and package,
        // so all three must match the extras beside it.
        String content = "weixin://sendresp?appid=x";
        Intent i = new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.alrorel.consigner.wxapi.WXPayEntryActivity").putExtras(b)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token").putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 0x28000000).putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 0x28000000, "com.tencent.mm"));
        Activity a = runner.start(i);
        runner.settle(800);
        return a;
    }

    /** 付款 asks the amount, PayActivity makes the shipper's pay order; WeChat never completes it, the balance does. */
    @Test
    public void freightIsPaidByTheBalanceAfterWeChatFails() {
        // One per-car order of 50000 with both loading confirmations done. The shipper's balance
        // is set to 60000, which is enough for the 50000 payment below.
        String order = o.taken("50000", null);
        o.call(ShipperOrders.SHIPPER, "confirmFillCarByShipper", "orderId", order, "receiveName", "王收货", "receiveMob", "13900000033");
        o.call(ShipperOrders.DRIVER, "confirmFillCarByDriver", "orderId", order);
        runner.backend.setBalance(ShipperOrders.SHIPPER, 60000);
        Activity input = o.tap(detail(order), R.id.btn_pay);
        input.findViewById(R.id.btn_inputOk).performClick();
        // Pressing OK with no amount is refused before any screen opens.
        assertEquals("请输入付款金额", ShadowToast.getTextOfLatestToast());
        ((EditText) input.findViewById(R.id.edit_inputMoney)).setText("500");
        input.findViewById(R.id.btn_inputOk).performClick();
        runner.settle(300);
        PayActivity pay = (PayActivity) runner.followNext();
        runner.settle(800);
        // 60000 hundredths shows as 剩余￥600.00.
        assertTrue(ShipperOrders.text(pay), ShipperOrders.text(pay).contains("(剩余￥600.00)"));
        pay.findViewById(R.id.btn_pay).performClick();
        runner.settle(800);
        // Paying with the default choice makes a WeChat pay order, whose number the app keeps
        // under wx_pay_order_id. The backend reports that trade as NOTPAY.
        String trade = o.call(ShipperOrders.SHIPPER, "queryWxPayTrade", "payOrderNo", (String) App.getInstance().getParam("wx_pay_order_id")).get("tradeStatus").getAsString();
        assertEquals("NOTPAY", trade);

        // Even errCode 0 shows the failure text, in line with the unpaid trade. For errCode -2,
        // the OK button reopens PayActivity.
        assertTrue(ShipperOrders.text(weChatAnswers(0)).contains("支付失败"));
        Activity retry = o.tap(weChatAnswers(-2), R.id.btn_ok);
        assertTrue(retry instanceof PayActivity);
        runner.settle(800);
        // Choosing the balance row and paying finishes PayActivity and opens the order detail with
        // the paid ￥500.00.
        retry.findViewById(R.id.rl_balancePay).performClick();
        retry.findViewById(R.id.btn_pay).performClick();
        runner.settle(800);
        Activity paid = runner.followNext();
        runner.settle(800);
        assertTrue(retry.isFinishing() && paid instanceof OrderDetailShipperActivity && ShipperOrders.text(paid).contains("￥500.00"));
        assertEquals(2, o.detail(order).get("status").getAsInt());
        // The typed 500 is 50000 hundredths, so the shipper has 60000 − 50000 = 10000 left. The
        // driver's balance, set to 100000 by taken, ends at 150000 less the backend's SERVICE_FEE.
        assertEquals("10000", o.call(ShipperOrders.SHIPPER, "myBalance").get("balance").getAsString());
        assertEquals(String.valueOf(150000 - backend.FreightBackend.SERVICE_FEE), o.call(ShipperOrders.DRIVER, "myBalance").get("balance").getAsString());
        // A fresh detail screen's money link opens a page showing the same paid amount.
        Activity money = o.tap(detail(order), R.id.txt_seeDetailMoney);
        runner.settle(800);
        assertTrue(ShipperOrders.text(money), ShipperOrders.text(money).contains("￥500.00"));
    }

    /** 取消订单 on a taken order frees it for the driver's side too. */
    @Test
    public void cancellingATakenOrder() {
        String order = o.taken("50000", null);
        Activity detail = detail(order);
        detail.findViewById(R.id.btn_cancelOrder).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runner.settle(1000);
        assertEquals(10, o.call(ShipperOrders.DRIVER, "getOrderDetailByDriver", "orderBranchId", order).get("status").getAsInt());
        assertTrue(ShipperOrders.text(detail), ShipperOrders.text(detail).contains("已取消"));
    }

    /** 评价 on a finished order rates the driver (talkByShipper); a rating needs one tag chosen. */
    @Test
    public void ratingTheDriver() {
        // The order is taken through both confirmations and collection before its detail offers
        // the rating button.
        String order = o.taken("50000", null);
        o.call(ShipperOrders.SHIPPER, "confirmFillCarByShipper", "orderId", order, "receiveName", "王收货", "receiveMob", "13900000033");
        o.call(ShipperOrders.DRIVER, "confirmFillCarByDriver", "orderId", order);
        o.call(ShipperOrders.DRIVER, "collectMoneyByDriver", "orderId", order);
        TalkActivity talk = (TalkActivity) o.tap(detail(order), R.id.btn_talk);
        runner.settle(800);
        assertTrue(ShipperOrders.text(talk), ShipperOrders.text(talk).contains("对司机评价"));
        // With no tag chosen, the rating is refused with a toast.
        talk.findViewById(R.id.btn_talk).performClick();
        assertEquals("请选择至少一条评价吧", ShadowToast.getTextOfLatestToast());
        android.widget.GridView grid = talk.findViewById(R.id.gv1);
        ((RatingBar) talk.findViewById(R.id.ratingBar1)).setRating(5);
        // Five stars and the grid's first tag make a valid rating. The driver's detail then has
        // status 4 and a non-empty shipperEvaluate.
        grid.performItemClick(null, 0, 0);
        talk.findViewById(R.id.btn_talk).performClick();
        runner.settle(1000);
        JsonObject d = o.call(ShipperOrders.DRIVER, "getOrderDetailByDriver", "orderBranchId", order);
        assertEquals(4, d.get("status").getAsInt());
        assertTrue(d.toString(), !d.get("shipperEvaluate").getAsString().isEmpty());
        assertEquals("评论成功！", ShadowToast.getTextOfLatestToast());
    }

    /** The statistics pages (with the login token) and an order's track page open on the web host (no screen starts them). */
    @Test
    public void statisticsAndTrackPagesOpenOnTheWebHost() throws Exception {
        String order = o.taken("50000", null);
        runner.runFromLauncher(false);
        Class<?>[] pages = {ShipperDataWeightActivity.class, ShipperDataMoneyActivity.class, WebTrackActivity.class};
        // Both statistics pages carry the shipper's login token from the helper; the track page
        // carries the order id passed as "string_id".
        String[] wants = {"/statistics/shippingStatistics.html?token=" + o.login.get("token").getAsString(),
                "/statistics/freightStatistics.html?token=" + o.login.get("token").getAsString(), "/admin/common/trsearch?orderId=" + order};
        for (int i = 0; i < pages.length; i++) {
            Activity page = runner.start(new Intent(RuntimeEnvironment.getApplication(), pages[i]).putExtra("string_id", order));
            String url = Shadows.shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
            // substring(1) drops each path's leading slash before it is appended to the backend's
            // base URL.
            assertEquals(runner.backend.getBaseUrl() + wants[i].substring(1), url);
            String title = ((android.widget.TextView) page.findViewById(R.id.txt_headTitle)).getText().toString();
            // The loaded page must carry an h1 equal to the screen's header title.
            assertTrue(SettingsHelpTest.loadedPage(page).contains("<h1>" + title + "</h1>"));
        }
    }

    /**
     * Keeps the list of the fragment whose user-visible hint is set, the ViewPager page on show.
     * If several have it set, the last one wins; if none does, the result is null.
     */
    private RecyclerView rows(Activity list) {
        RecyclerView rows = null;
        for (Fragment f : ((FragmentActivity) list).getSupportFragmentManager().getFragments())
            if (f.getUserVisibleHint()) rows = f.getView().findViewById(R.id.recycler);
        return rows;
    }

    /** From the list rows: 确认装货 confirms with the receiver, 付款 opens one payment, of that row's order. */
    @Test
    public void listRowsConfirmLoadingAndOpenThePayment() {
        // loading has no confirmations, while carried has both. The list below opens on tab index
        // 1, where the test expects carried in row 0 and loading in row 1.
        String loading = o.taken("50000", null), carried = o.taken("60000", null);
        o.call(ShipperOrders.SHIPPER, "confirmFillCarByShipper", "orderId", carried, "receiveName", "王收货", "receiveMob", "13900000033");
        o.call(ShipperOrders.DRIVER, "confirmFillCarByDriver", "orderId", carried);
        Activity list = runner.start(new Intent(RuntimeEnvironment.getApplication(), OrderContainerShipperActivity.class).putExtra("int_index", 1));
        runner.settle(1000);
        rows(list).getChildAt(1).findViewById(R.id.txt_fillCar).performClick();
        runner.settle(300);
        Activity confirm = runner.followNext();
        // The confirm screen opens with the source's receiver name and phone already filled in.
        assertEquals("[王收货, 13900000033, 确定]", ShipperOrders.text(confirm));
        ((EditText) confirm.findViewById(R.id.edit_receiveName)).setText("李收货");
        confirm.findViewById(R.id.btn_inputOk).performClick();
        runner.settle(1000);
        assertEquals(1, o.detail(loading).get("status").getAsInt());
        assertEquals("李收货", o.detail(loading).get("receiveName").getAsString());

        rows(list).getChildAt(0).findViewById(R.id.txt_payMoney).performClick();
        runner.settle(300);
        Activity input = runner.followNext();
        ((EditText) input.findViewById(R.id.edit_inputMoney)).setText("600");
        input.findViewById(R.id.btn_inputOk).performClick();
        runner.settle(300);
        // Paying from a row must start exactly one screen, for carried's id. A second followNext
        // finds nothing.
        assertEquals(carried, runner.followNext().getIntent().getStringExtra("string_order_id"));
        assertEquals(null, runner.followNext());
    }
}
