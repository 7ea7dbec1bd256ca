package com.alrorel.driverconsigner;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonObject;


/** A shipper logged in on the phone and a driver who takes the shipper's sources, as the apps make them on the backend. */
class ShipperOrders {
    static final String SHIPPER = "13900000011", DRIVER = "13900000022";
    final AppRunner runner;
    final JsonObject login;
    final String driverId;

    ShipperOrders(AppRunner runner) {
        this.runner = runner;
        driverId = runner.saveLogin(DRIVER, false, true).get("userId").getAsString();
        login = runner.saveLogin(SHIPPER, true, true);
    }

    /** A source published by the shipper (per car, or per ton when fee is null) and taken by the driver with the balance; the orderBranchId. */
    String taken(String freightFee, String perTonFee) {
        String source = call(SHIPPER, "createOrder", "packCity", "110100", "receiveCity", "310100", "goodsType", "1",
                "freightFee", freightFee == null ? "" : freightFee, "perTonFee", perTonFee == null ? "" : perTonFee,
                "carNum", "1", "singleWeight", "20000", "receiveName", "王收货", "receiveMob", "13900000033",
                "packAddress", "东城区1号", "receiveAddress", "黄浦区2号").get("orderId").getAsString();
        runner.backend.setBalance(DRIVER, 100000);
        return call(DRIVER, "createPayOrderByDriver", "sourceId", source, "payPlatform", "3").get("orderId").getAsString();
    }

    JsonObject call(String phone, String method, String... kv) {
        JsonObject r = runner.call(phone, method, kv);
        if (r.get("code").getAsInt() != 0) throw new AssertionError(method + ": " + r);
        return r.has("data") && r.get("data").isJsonObject() ? r.getAsJsonObject("data") : r;
    }

    JsonObject detail(String order) {
        return call(SHIPPER, "getOrderDetailByShipper", "orderBranchId", order);
    }

    /** Taps the view and starts the screen it opened. */
    Activity tap(Activity on, int id) {
        on.findViewById(id).performClick();
        runner.settle(500);
        return runner.followNext();
    }

    static String text(Activity a) {
        return AppRunner.visibleText(a.getWindow().getDecorView()).toString();
    }

    static boolean shown(Activity a, View v) {
        return v != null && v.isShown();
    }
}
