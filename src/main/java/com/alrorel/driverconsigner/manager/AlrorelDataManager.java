package com.alrorel.driverconsigner.manager;

import android.text.TextUtils;

public class AlrorelDataManager {

    /**
     * Fees are in fen: the per-ton fee wins over the per-truck fee, e.g. "143000.00" per truck
     * gives "每车1430.0元"; neither gives "暂无价格".
     */
    public static String formatFreightMoney(String perTonFee, String freightFee) {
        if (!TextUtils.isEmpty(perTonFee)) {
            return "每吨" + (Double.parseDouble(perTonFee) / 100) + "元";
        } else if (!TextUtils.isEmpty(freightFee)) {
            return "每车" + (Double.parseDouble(freightFee) / 100) + "元";
        }
        return "暂无价格";
    }
}
