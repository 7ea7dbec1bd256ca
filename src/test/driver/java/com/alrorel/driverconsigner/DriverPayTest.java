/*
 * Robolectric tests of how the driver pays the information fee for a source: from the balance with
 * or without a coupon, and through Alipay and WeChat when the trade stays unpaid. payScreen sets
 * the driver's balance in fen and an optional coupon, publishes a source, starts the app and
 * follows the hall to the pay screen, keeping the source id in sourceId. order() reads the
 * driver's first order from the backend; the tests expect -1 while it is unpaid, 0 once paid and
 * 10 after a cancel. chooseCoupon and wechatAnswers reproduce the answers that another screen or
 * the WeChat SDK would hand back.
 */
package com.alrorel.driverconsigner;

import static com.alrorel.driverconsigner.Cargo.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alrorel.driver.wxapi.WXPayEntryActivity;
import com.alrorel.driverconsigner.activity.OrderContainerDriverActivity;
import com.alrorel.driverconsigner.activity.OrderDetailDriverActivity;
import com.alrorel.driverconsigner.activity.OrderWaitPayActivity;
import com.alrorel.driverconsigner.activity.PayActivity;
import com.alrorel.driverconsigner.activity.PaySuccessActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import application.activity.HomeActivity;
import backend.FreightBackend;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1500dp")
public class DriverPayTest {
    static final String DRIVER = "13800000001";
    private final AppRunner runner = new AppRunner();
    /**
     * Set by payScreen and used later to create a second pay order for the same source.
     */
    private String sourceId;

    @After
    public void tearDown() {
        runner.stop();
    }

    private static List<String> text(Activity a) {
        return AppRunner.visibleText(a.getWindow().getDecorView());
    }

    /** A shipper has published a source; the driver starts the app, opens it from the hall and taps 支付信息费. */
    private PayActivity payScreen(long balanceFen, int couponYuan) {
        runner.saveLogin(DRIVER, false, true);
        // Balance is in fen; for example 5000 shows as "(剩余￥50.00)".
        runner.backend.setBalance(DRIVER, balanceFen);
        if (couponYuan > 0) {
            // A coupon is added only for a positive amount, so payScreen(…, 0) leaves the coupon
            // list empty.
            runner.backend.addCoupon(DRIVER, couponYuan, 1, 30);
        }
        register(runner, SHIPPER, true);
        sourceId = publish(runner, HOHHOT, 40.80, 111.75, BEIJING, 1, 15000);
        runner.runFromLauncher(false);
        HomeActivity home = runner.reached(HomeActivity.class);
        runner.settle(1000);
        row(home.getWindow().getDecorView(), "煤炭").performClick();
        Activity detail = runner.followNext();
        runner.settle(1000);
        detail.findViewById(R.id.btn_payServiceMoney).performClick();
        PayActivity pay = (PayActivity) runner.followNext();
        runner.settle(1000);
        return pay;
    }

    private JsonObject order() {
        // An empty status asks for orders of every status, and the first entry is the single order
        // these tests create.
        return call(runner, DRIVER, "getOrderListByDriver", "status", "").getAsJsonArray("data").get(0).getAsJsonObject();
    }

    /** Picks the first coupon in CouponSelectActivity and hands its answer back to the pay screen. */
    private Activity chooseCoupon(PayActivity pay) {
        pay.findViewById(R.id.rl_coupon).performClick();
        Activity coupons = runner.followNext();
        runner.settle(1000);
        ((RecyclerView) coupons.findViewById(R.id.recycler)).getChildAt(0).performClick();
        // The pay screen started the coupon list for a result, and the result is handed back by
        // hand below.
        ShadowActivity.IntentForResult asked = shadowOf(pay).getNextStartedActivityForResult();
        if (coupons.isFinishing()) {
            // The result is delivered only when the coupon screen finished; a refused coupon keeps
            // it open, and the pay screen keeps its old amount.
            shadowOf(pay).receiveResult(asked.intent, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        }
        return coupons;
    }

    @Test
    public void balancePaymentWithACouponTakesTheSource() {
        PayActivity pay = payScreen(5000, 5);
        // The fee is ￥20.0, and a 5000 fen balance shows as ￥50.00 left.
        assertTrue(text(pay).toString(), text(pay).containsAll(Arrays.asList("￥20.0", "(剩余￥50.00)", "1张可用")));
        chooseCoupon(pay);
        // The 5 yuan coupon lowers the price to ￥15.00.
        assertTrue(text(pay).toString(), text(pay).containsAll(Arrays.asList("￥15.00", "已优惠")));

        pay.findViewById(R.id.rl_balancePay).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        runner.settle(1000);
        PaySuccessActivity done = (PaySuccessActivity) runner.followNext();
        assertTrue(text(done).toString(), text(done).containsAll(Arrays.asList("支付成功", "￥15.0", "查看订单")));
        // The balance goes from 5000 to 3500 fen, since the 15 yuan paid is 1500 fen.
        assertEquals("3500", call(runner, DRIVER, "myBalance").getAsJsonObject("data").get("balance").getAsString());
        assertEquals(0, order().get("status").getAsInt());

        done.findViewById(R.id.btn_ok).performClick();
        // The success screen's button opens the new order's detail, which must show its order
        // number.
        OrderDetailDriverActivity detail = (OrderDetailDriverActivity) runner.followNext();
        runner.settle(1000);
        assertTrue(text(detail).toString(), text(detail).contains(order().get("orderNum").getAsString()));
    }

    @Test
    public void tooBigACouponOrTooLittleBalanceTakesNothing() {
        PayActivity pay = payScreen(1000, 20);
        Activity coupons = chooseCoupon(pay);
        // A 20 yuan coupon does not lower a 20 yuan fee, since the amount paid must exceed the
        // coupon, so it is refused and the coupon screen stays open.
        assertFalse(coupons.isFinishing());
        assertTrue(AppRunner.visibleText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("支付金额必须大于优惠劵金额"));

        pay.findViewById(R.id.rl_balancePay).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        runner.settle(1000);
        // A 1000 fen balance cannot cover the 20 yuan fee, so balance payment is refused by a
        // toast and the pay screen stays.
        assertEquals("余额不足，请选择其他支付方式", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
        // The refusal creates no order and leaves the balance untouched.
        assertEquals(0, call(runner, DRIVER, "getOrderListByDriver", "status", "").getAsJsonArray("data").size());
        assertEquals("1000", call(runner, DRIVER, "myBalance").getAsJsonObject("data").get("balance").getAsString());
    }

    @Test
    public void unpaidAlipayLeavesTheOrderWaitingWhereItIsCancelled() {
        PayActivity pay = payScreen(0, 0);
        pay.findViewById(R.id.rl_aliPay).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        // The Alipay result arrives asynchronously as an AlertDialog, so the test waits for one
        // before reading it.
        runner.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(AppRunner.visibleText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("用户取消"));
        // The order exists but stays unpaid at -1.
        assertEquals(-1, order().get("status").getAsInt());
        // were Alipay to answer 9000, the result screen asks the server, which knows the trade unpaid
        String no = call(runner, DRIVER, "createPayOrderByDriver", "sourceId", sourceId, "payPlatform", "0")
                .getAsJsonObject("data").get("payOrderNo").getAsString();
        // The result screen is opened as if Alipay had reported success; it then checks the pay
        // order with the server, which answers that it is unpaid.
        runner.start(new Intent(RuntimeEnvironment.getApplication(), PaySuccessActivity.class).putExtra("boolean_pay_result", true)
                .putExtra("boolean_is_ali_pay", true).putExtra("string_pay_order_number", no));
        runner.settle(1000);
        assertTrue(AppRunner.visibleText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("支付失败，请联系客服进行查询"));

        Intent open = new Intent(RuntimeEnvironment.getApplication(), OrderWaitPayActivity.class)
                .putExtra("string_id", order().get("orderBranchId").getAsString());
        OrderWaitPayActivity wait = (OrderWaitPayActivity) runner.start(open);
        runner.settle(1500);
        assertTrue(text(wait).toString(), text(wait).containsAll(Arrays.asList("呼和浩特市", "煤炭/15吨")));
        assertTrue(text(wait).toString(), text(wait).toString().contains("后自动结束"));
        wait.findViewById(R.id.txt_payMoneyCancel).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        runner.settle(1500);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertTrue(wait.isFinishing());
        // Confirming the cancel toasts, closes the screen and sets the order to 10.
        assertEquals(10, order().get("status").getAsInt());
    }

    /** WeChat, after its cashier, opens the app's result screen with its answer as the SDK packs it. */
    private WXPayEntryActivity wechatAnswers(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle b = new Bundle();
        // PayResp writes its fields into the bundle in the form the WeChat SDK reads back.
        resp.toBundle(b);
        String content = "weixin://sendresp";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(b)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token").putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 0x28000000).putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 0x28000000, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", 5);
        // The entry activity is started directly with this intent, as WeChat would start it.
        WXPayEntryActivity result = (WXPayEntryActivity) runner.start(intent);
        runner.settle(1000);
        return result;
    }

    @Test
    public void unpaidWechatShowsTheFailedResultAndTheWaitingOrderIsPaidFromBalance() {
        PayActivity pay = payScreen(0, 0);
        pay.findViewById(R.id.rl_wxPay).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        runner.settle(2500);
        // Choosing WeChat closes the pay screen and leaves the order unpaid at -1.
        assertTrue(pay.isFinishing());
        assertEquals(-1, order().get("status").getAsInt());

        // An errCode of 0 still shows failure, because the result screen goes by the server's
        // unpaid trade.
        WXPayEntryActivity said = wechatAnswers(0);              // the client says paid; the trade says not
        assertTrue(text(said).toString(), text(said).containsAll(Arrays.asList("支付失败", "重新支付")));
        WXPayEntryActivity cancelled = wechatAnswers(-2);
        assertTrue(text(cancelled).toString(), text(cancelled).containsAll(Arrays.asList("支付失败", "重新支付")));
        // The failure screen's button leads to the driver's order container.
        cancelled.findViewById(R.id.btn_ok).performClick();
        assertTrue(runner.followNext() instanceof OrderContainerDriverActivity);
        assertEquals(-1, order().get("status").getAsInt());

        // The balance is set to exactly the service fee, so paying it later leaves "0".
        runner.backend.setBalance(DRIVER, FreightBackend.SERVICE_FEE);
        HomeActivity home = runner.reached(HomeActivity.class);
        home.findViewById(R.id.txt_homeTab3).performClick();
        runner.settle(1000);
        // The unpaid order is not counted as in progress, so that badge stays invisible.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.txt_badgeDoing).getVisibility());   // 进行中 lists no unpaid order
        home.findViewById(R.id.rl_goHandle).performClick();
        OrderWaitPayActivity wait = (OrderWaitPayActivity) runner.followNext();
        runner.settle(1500);
        wait.findViewById(R.id.txt_payMoney).performClick();
        PayActivity again = (PayActivity) runner.followNext();
        runner.settle(1000);
        // When paying again from the waiting order, the coupon row is hidden.
        assertFalse(again.findViewById(R.id.rl_coupon).isShown());
        again.findViewById(R.id.rl_balancePay).performClick();
        again.findViewById(R.id.btn_pay).performClick();
        runner.settle(1000);
        assertTrue(text(runner.followNext()).contains("支付成功"));
        // Paying from the balance marks the order as paid (0) and drains the balance to "0".
        assertEquals(0, order().get("status").getAsInt());
        assertEquals("0", call(runner, DRIVER, "myBalance").getAsJsonObject("data").get("balance").getAsString());
    }
}
