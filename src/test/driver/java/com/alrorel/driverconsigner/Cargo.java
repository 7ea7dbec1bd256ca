package com.alrorel.driverconsigner;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;


/** What the driver tests share: a shipper publishing as the shipper app does, and finding a shown row. */
final class Cargo {
    static final String SHIPPER = "13700000001";
    static final int HOHHOT = 150100, BAOTOU = 150200, BEIJING = 110100, SHANGHAI = 310100;

    static JsonObject call(AppRunner runner, String phone, String method, String... kv) {
        return runner.call(phone, method, kv);
    }

    /** Registers and logs a verified user in on the backend only; returns the user id. */
    static String register(AppRunner runner, String phone, boolean shipper) {
        return runner.register(phone, shipper, true).get("userId").getAsString();
    }

    /** The shipper publishes a source (kg, fen) as OrderPublishPreviewActivity sends it; returns its id. */
    static String publish(AppRunner runner, int packCity, double lat, double lon, int receiveCity, int goodsType, int kg, String... extra) {
        String[] kv = {"packCity", "" + packCity, "receiveCity", "" + receiveCity, "packLat", "" + lat, "packLon", "" + lon,
                "packAddress", "物流园", "receiveAddress", "仓库", "goodsType", "" + goodsType, "freightFee", "300000",
                "carNum", "1", "singleWeight", "" + kg, "carLength", "9.6", "carType", "高栏", "distance", "480"};
        String[] all = new String[kv.length + extra.length];
        System.arraycopy(kv, 0, all, 0, kv.length);
        System.arraycopy(extra, 0, all, kv.length, extra.length);
        JsonObject answer = call(runner, SHIPPER, "createOrder", all);
        return answer.getAsJsonObject("data").get("orderId").getAsString();
    }

    /** The list row (child of a RecyclerView) that shows the text. */
    static View row(View root, String text) {
        View found = find(root, text);
        if (found == null) {
            throw new AssertionError("no row with " + text + " in " + AppRunner.visibleText(root));
        }
        while (!(found.getParent() instanceof RecyclerView)) {
            found = (View) found.getParent();
        }
        return found;
    }

    static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View v = find(((ViewGroup) view).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }
}
