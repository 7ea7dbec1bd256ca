/*
 * Robolectric tests of an order after the driver has taken it, from listing and cancelling through
 * loading, delivery and sharing to receipt upload and rating. The shared Carry fixture c is built
 * on the same runner; it supplies the order branch id, the shipper's view of the order through
 * shipperSees(), direct backend calls through data() and call(), and helpers that open order lists
 * and rows. Tests move the order along the shared status machine, either by clicks or by backend
 * calls, and then check the status the shipper sees. The shown tests expect 1 after the shipper
 * confirms loading, 2 once the driver confirms it, 4 after the driver confirms receipt and 10
 * after a cancel.
 */
package com.alrorel.driverconsigner;

import static com.alrorel.driverconsigner.Carry.DRIVER;
import static com.alrorel.driverconsigner.Carry.SHIPPER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.RatingBar;

import com.alrorel.driverconsigner.activity.DriverFinishShareActivity;
import com.alrorel.driverconsigner.bean.BltUser;
import com.alrorel.driverconsigner.bean.OrderResp;
import com.alrorel.driverconsigner.utils.BitmapUtils;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** A taken order carried by the driver: list, detail, cancel, loading, delivery and share, receipt, rating. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DriverCarryOrderTest {

    /**
     * JUnit makes a new instance per test, so each test gets its own runner and its own Carry
     * fixture.
     */
    private final AppRunner runner = new AppRunner();
    /**
     * Carry depends on runner, so it must be built after the runner field.
     */
    private final Carry c = new Carry(runner);

    @After
    public void tearDown() {
        runner.stop();
    }

    private int status() {
        // Reads the numeric status field of the order as the shipper sees it.
        return c.shipperSees().get("status").getAsInt();
    }

    private void carried() {
        // The shipper must confirm loading first, because the driver's own loading confirmation is
        // refused before that; the status goes from 1 to 2.
        c.shipperConfirmsLoading();
        c.data(DRIVER, "confirmFillCarByDriver", "orderId", "" + c.branch);
    }

    // 我的 › 进行中 lists the taken order; the driver cancels it from its row
    @Test
    public void ongoingOrderIsListedAndCancelledFromItsRow() {
        Activity list = c.ordersFromMine(R.id.ll_orderIndex2);
        View row = Carry.row(list);
        // A freshly taken order waits for loading, and its row says so.
        assertTrue(Carry.text(row), Carry.text(row).contains("待装货"));

        row.findViewById(R.id.txt_cancelOrder).performClick();
        c.confirm();

        // A cancel by the driver leaves status 10.
        assertEquals(10, status());
        // The list refreshes asynchronously, so the test waits rather than asserting at once.
        runner.waitUntil(() -> !Carry.text(list).contains("待装货"));
    }

    // the server's sample order ids have 18 digits
    @Test
    public void eighteenDigitOrderIdsAreRead() {
        Gson gson = new Gson();
        // These ids exceed the range of int and the exact range of double, so the fields must be
        // long values parsed without rounding; the exact equality checks this.
        assertEquals(211434741148516181L, gson.fromJson("{\"status\":121,\"orderId\":211434741148516181}", OrderResp.class).orderId);
        BltUser user = gson.fromJson("{\"ongoingOrders\":[{\"orderId\":210110834380419669,\"status\":170}]}", BltUser.class);
        assertEquals(210110834380419669L, user.ongoingOrders.get(0).orderId);
    }

    // the detail of an order in transport, its money detail, transport agreement and insurance pages
    @Test
    public void detailShowsTheTripAndOpensItsPages() throws Exception {
        carried();
        runner.backend.setBalance(SHIPPER, 500000);
        // The shipper pays 100000 fen from a 500000 balance, and the detail shows it as
        // "￥1000.00".
        c.data(SHIPPER, "createPayOrderByShipper", "orderId", "" + c.branch, "amount", "100000", "payPlatform", "3");

        Activity detail = c.openRow(c.orders(2));
        String t = Carry.text(detail);
        assertTrue(t, t.contains("运输中") && t.contains("张三") && t.contains("￥3000") && t.contains("￥1000.00") && t.contains("20.0吨"));

        detail.findViewById(R.id.txt_seeDetailMoney).performClick();
        Activity money = runner.followNext();
        runner.settle(1500);
        assertTrue(Carry.text(money), Carry.text(money).contains("￥1000"));

        detail.findViewById(R.id.include_agree).performClick();
        // The agreement page must load exactly the trafficXy URL that the shipper's order data
        // carries.
        assertEquals(c.shipperSees().get("trafficXy").getAsString(), Carry.lastUrl(runner.followNext()));
        detail.findViewById(R.id.include_safe).performClick();
        Activity policy = runner.followNext();
        // The policy page's URL carries the order branch id, and its loaded HTML must be the
        // policy page.
        assertTrue(Carry.lastUrl(policy).endsWith("/insurance/policy?orderBranchId=" + c.branch));
        assertTrue(SettingsHelpTest.loadedPage(policy).contains("<h1>电子保单</h1>"));
    }

    // once the shipper has loaded, the driver confirms loading in the detail
    @Test
    public void driverConfirmsLoading() {
        c.shipperConfirmsLoading();
        Activity detail = c.openRow(c.orders(2));
        // After only the shipper's confirmation, the detail shows the order as waiting to depart.
        assertTrue(Carry.text(detail).contains("待发车"));

        detail.findViewById(R.id.btn_fillCarOk).performClick();
        c.confirm();

        assertEquals(2, status());
        // Once confirmed, the same detail screen refreshes to in transport without being reopened.
        assertTrue(Carry.text(detail), Carry.text(detail).contains("运输中"));
    }

    // the driver confirms the freight received and shares the finished trip as a picture
    @Test
    public void driverConfirmsReceiptAndSharesTheTrip() {
        carried();
        runner.backend.setBalance(SHIPPER, 300000);
        c.data(SHIPPER, "createPayOrderByShipper", "orderId", "" + c.branch, "amount", "300000", "payPlatform", "3");
        Activity list = c.ordersFromMine(R.id.ll_orderIndex2);
        assertTrue(Carry.text(Carry.row(list)).contains("运输中"));
        Activity detail = c.openRow(list);

        detail.findViewById(R.id.btn_income).performClick();
        c.confirm();
        // Confirming the received freight gives status 4 and moves straight on to the share
        // screen.
        assertEquals(4, status());
        Activity share = runner.followNext();
        assertTrue(share instanceof DriverFinishShareActivity);

        share.findViewById(R.id.img_shareOrder).performClick();
        // The share popup appears asynchronously, so the test waits for it before checking that it
        // is showing.
        runner.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    // a photo taken with the camera goes to OSS and becomes the order's receipt
    @Test
    public void receiptPhotoIsUploaded() throws Exception {
        carried();
        Activity detail = c.openRow(c.orders(2));
        detail.findViewById(R.id.btn_uploadReceipt).performClick();
        Activity upload = runner.followNext();
        runner.settle(500);

        upload.findViewById(R.id.btn_upload).performClick();
        // Uploading with no photo chosen is refused by a toast.
        assertEquals("请选择最少一张回单", ShadowToast.getTextOfLatestToast());

        GridView grid = upload.findViewById(R.id.gridView);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first grid cell opens a chooser, and its first item starts the camera for a result
        // with an output Uri.
        choose.getListView().performItemClick(choose.getListView().getChildAt(0), 0, 0);
        ShadowActivity.IntentForResult camera = shadowOf(upload).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        byte[] photo = Carry.jpeg();
        // The JPEG bytes are written into the app's picture directory under the output Uri's last
        // path segment, where the app looks for the shot, before RESULT_OK is delivered.
        Files.write(new File(BitmapUtils.getPicFileDir(upload), out.getLastPathSegment()).toPath(), photo);
        shadowOf(upload).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());

        upload.findViewById(R.id.btn_upload).performClick();
        runner.waitUntil(() -> !c.shipperSees().get("waybillPhoto").getAsString().isEmpty());
        String key = c.shipperSees().get("waybillPhoto").getAsString();
        // The stored key must be fetchable from the order bucket with HTTP 200; the first element
        // of the http result is the status code.
        assertEquals(200, c.http("alrorel-order/" + key, null)[0]);
        // Once the receipt is saved, the detail hides its upload button.
        runner.waitUntil(() -> detail.findViewById(R.id.btn_uploadReceipt).getVisibility() == View.GONE);
    }

    // the driver rates the shipper of a finished order from 待评价
    @Test
    public void driverRatesTheShipper() {
        carried();
        // Collecting the money finishes the order, so it appears in list 4 waiting for a rating.
        c.data(DRIVER, "collectMoneyByDriver", "orderId", "" + c.branch);
        Activity list = c.orders(4);
        Carry.row(list).findViewById(R.id.txt_talk).performClick();
        Activity talk = runner.followNext();
        runner.settle(1500);

        talk.findViewById(R.id.btn_talk).performClick();
        // Submitting without a tag is refused even though a rating bar is present.
        assertEquals("请选择至少一条评价吧", ShadowToast.getTextOfLatestToast());

        ((RatingBar) talk.findViewById(R.id.ratingBar1)).setRating(5);
        GridView tags = talk.findViewById(R.id.gv1);
        tags.performItemClick(tags.getChildAt(0), 0, 0);
        talk.findViewById(R.id.btn_talk).performClick();

        runner.waitUntil(() -> !c.shipperSees().get("driverEvaluate").getAsString().isEmpty());
        // The first tag's text becomes the driver's evaluation of the shipper.
        assertEquals("态度很好", c.shipperSees().get("driverEvaluate").getAsString());
        // Five stars are recorded as a score of 10.0 in the shipper's talkMine data.
        assertEquals(10.0, c.data(SHIPPER, "talkMine").getAsJsonObject().get("score").getAsDouble(), 0);
        runner.waitUntil(() -> !Carry.text(Carry.row(list)).contains("已完成"));
    }

    // the status machine both sides share refuses steps out of order
    @Test
    public void stepsOutOfOrderAreRefused() {
        String b = "" + c.branch;
        // Code 1 means refused: before the shipper confirms loading, the driver can neither
        // confirm loading nor upload a receipt.
        assertEquals(1, c.call(DRIVER, "confirmFillCarByDriver", "orderId", b).get("code").getAsInt());
        assertEquals(1, c.call(DRIVER, "uploadReceipt", "orderId", b, "photo", "a.jpg").get("code").getAsInt());
        c.shipperConfirmsLoading();
        // Once loading is confirmed by the shipper, a cancel is refused, and so are collecting the
        // money and rating.
        assertEquals(1, c.call(DRIVER, "cancelOrderByDriver", "orderBranchId", b).get("code").getAsInt());
        assertEquals(1, c.call(DRIVER, "collectMoneyByDriver", "orderId", b).get("code").getAsInt());
        assertEquals(1, c.call(DRIVER, "talkByDriver", "orderBranchId", b, "shipperScore", "8.0").get("code").getAsInt());
        // None of the refused calls moves the order, so it stays at 1.
        assertEquals(1, status());
    }
}
