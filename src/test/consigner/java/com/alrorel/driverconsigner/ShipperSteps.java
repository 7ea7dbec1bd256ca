package com.alrorel.driverconsigner;

import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/** Steps the shipper tests share: a driver looking at the hall, a source put in by the backend, dialog taps. */
final class ShipperSteps {
    static final String SHIPPER = "13900000021", DRIVER = "13800000021";

    static Map<String, String> map(String... kv) {
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    static JsonObject call(AppRunner r, String phone, String method, String... kv) {
        return r.call(phone, method, kv);
    }

    /** Registers the driver; answers the driver's user id. */
    static String driver(AppRunner r) {
        return r.register(DRIVER, false, false).get("userId").getAsString();
    }

    /** What a driver finds in the hall from 呼和浩特 (any destination): the sources' ids. */
    static String hall(AppRunner r) {
        driver(r);
        StringBuilder ids = new StringBuilder();
        call(r, DRIVER, "findOrderListByDriver", "packCity", "150100", "page", "1", "pageSize", "20")
                .getAsJsonArray("data").forEach(e -> ids.append(e.getAsJsonObject().get("id").getAsString()).append(';'));
        return ids.toString();
    }

    /** The shipper's source 呼和浩特 → 包头 as OrderPublishActivity sends it, plus or overriding kv. */
    static int publish(AppRunner r, String... kv) {
        Map<String, String> p = map("packProvince", "150000", "packCity", "150100", "packCounty", "150102",
                "packAddress", "新华大街(新华广场)", "packLat", "40.8434", "packLon", "111.7497",
                "receiveProvince", "150000", "receiveCity", "150200", "receiveCounty", "150203",
                "receiveAddress", "钢铁大街66号(包头万达广场)", "receiveLat", "40.6573", "receiveLon", "109.8418",
                "distance", "160", "goodsType", "2", "goodsRemark", "", "perTonFee", "12000", "carNum", "2",
                "singleWeight", "30000", "carLength", "6.8", "carType", "高栏", "orderType", "0", "isSave", "0");
        p.putAll(map(kv));
        return JsonParser.parseString(r.backend.call(SHIPPER, "createOrder", p)).getAsJsonObject()
                .getAsJsonObject("data").get("orderId").getAsInt();
    }

    /** Taps a button of the latest dialog (DialogInterface.BUTTON_POSITIVE ...). */
    static void button(int which) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        ((AlertDialog) d).getButton(which).performClick();
    }

    static void positive() {
        button(DialogInterface.BUTTON_POSITIVE);
    }

    /** Taps the item of the latest dialog's list. */
    static void chooseItem(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, which, 0);
    }

    /** The laid-out row at that position, or null while the list has none there. */
    static View row(View recycler, int position) {
        RecyclerView rv = (RecyclerView) recycler;
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }
}
