package com.alrorel.driverconsigner.http;

import android.text.TextUtils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * sign = lower-case hex MD5 (UTF-8) of the entries other than "sign" and null values, sorted by key,
 * joined "k=v" with "&", then "&key=" + ApiFactory.apiSignKey. The backend checks the same rule.
 */
public class HttpSignUtil {

    public static String signParams(Map<String, ?> params) {
        List<String> pairs = new ArrayList<>();
        for (Map.Entry<String, ?> entry : new TreeMap<>(params).entrySet()) {
            if (!"sign".equals(entry.getKey()) && entry.getValue() != null) {
                pairs.add(entry.getKey() + "=" + entry.getValue());
            }
        }
        String base = TextUtils.join("&", pairs) + "&key=" + ApiFactory.apiSignKey;
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(base.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, md5));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
