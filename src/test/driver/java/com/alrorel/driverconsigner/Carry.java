package com.alrorel.driverconsigner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alrorel.driverconsigner.activity.OrderContainerDriverActivity;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import application.activity.HomeActivity;

/** A driver's order made the way the apps make it: a shipper publishes, the driver pays the service fee from his balance. */
final class Carry {
    static final String SHIPPER = "13900000002", DRIVER = "13900000001";
    final AppRunner runner;
    final int branch, source;

    Carry(AppRunner runner) {
        this.runner = runner;
        runner.saveLogin(SHIPPER, true, true);
        source = data(SHIPPER, "createOrder", "packProvince", "150000", "packCity", "150100", "packCounty", "150102",
                "packAddress", "内蒙古呼和浩特市新城区", "packLat", "40.84", "packLon", "111.75", "receiveProvince", "110000",
                "receiveCity", "110100", "receiveCounty", "110101", "receiveAddress", "北京市东城区", "receiveLat", "39.9",
                "receiveLon", "116.4", "distance", "480.0", "orderType", "0", "isSave", "0", "goodsType", "1", "goodsRemark", "",
                "freightFee", "300000", "carNum", "1", "singleWeight", "20000", "carLength", "9.6", "carType", "高栏")
                .getAsJsonObject().get("orderId").getAsInt();
        runner.saveLogin(DRIVER, false, true);
        runner.backend.setBalance(DRIVER, 100000);
        branch = data(DRIVER, "createPayOrderByDriver", "sourceId", "" + source, "payPlatform", "3").getAsJsonObject().get("orderId").getAsInt();
    }

    /** Runs a backend method as that user; answers the envelope. */
    JsonObject call(String phone, String method, String... kv) {
        return runner.call(phone, method, kv);
    }

    com.google.gson.JsonElement data(String phone, String method, String... kv) {
        JsonObject r = call(phone, method, kv);
        if (r.get("code").getAsInt() != 0) throw new AssertionError(method + ": " + r);
        return r.get("data");
    }

    /** The branch as the shipper's side of the backend sees it. */
    JsonObject shipperSees() {
        return data(SHIPPER, "getOrderDetailByShipper", "orderBranchId", "" + branch).getAsJsonObject();
    }

    void shipperConfirmsLoading() {
        data(SHIPPER, "confirmFillCarByShipper", "orderId", "" + branch, "receiveName", "张三", "receiveMob", "13800000000");
    }

    /** From the launcher: home, 我的, then the order entry with that id; answers the order list. */
    Activity ordersFromMine(int entryId) {
        runner.runFromLauncher(false);
        HomeActivity home = runner.reached(HomeActivity.class);
        home.findViewById(R.id.txt_homeTab3).performClick();
        runner.settle(1500);
        home.findViewById(entryId).performClick();
        Activity list = runner.followNext();
        runner.settle(1500);
        return list;
    }

    /** The order list opened on a tab as 我的 opens it. */
    Activity orders(int index) {
        Activity list = runner.start(new Intent(RuntimeEnvironment.getApplication(), OrderContainerDriverActivity.class).putExtra("int_index", index));
        runner.settle(1500);
        return list;
    }

    /** The first row of the list's shown tab. */
    static View row(Activity list) {
        ViewPager pager = list.findViewById(R.id.viewPager_aocd);
        RecyclerView rv = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView().findViewById(R.id.recycler);
        return rv.getChildAt(0);
    }

    /** Taps the first row and answers the screen it opens. */
    Activity openRow(Activity list) {
        row(list).performClick();
        Activity next = runner.followNext();
        runner.settle(1500);
        return next;
    }

    /** Taps the positive button of the dialog shown last. */
    void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runner.settle(1500);
    }

    static String text(Activity a) {
        return AppRunner.visibleText(a.getWindow().getDecorView()).toString();
    }

    static String text(View v) {
        return AppRunner.visibleText(v).toString();
    }

    static String lastUrl(Activity a) {
        return shadowOf((android.webkit.WebView) a.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    /** A small JPEG, as a camera writes one. */
    static byte[] jpeg() {
        try {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", out);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Status and body of an HTTP request to the backend (PUT when body is given). */
    Object[] http(String path, byte[] body) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(runner.backend.getBaseUrl() + path).openConnection();
            if (body != null) {
                c.setRequestMethod("PUT");
                c.setDoOutput(true);
                c.getOutputStream().write(body);
            }
            int code = c.getResponseCode();
            byte[] got = code == 200 ? readAll(c.getInputStream()) : new byte[0];
            return new Object[]{code, got};
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
