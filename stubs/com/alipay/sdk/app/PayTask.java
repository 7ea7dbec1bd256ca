// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), a plain stand-in: no Alipay app or
// cashier exists here, so payV2 answers as the SDK does when the user leaves the payment without
// paying (resultStatus 6001); it has no way to answer paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户取消");
        result.put("result", "");
        return result;
    }
}
