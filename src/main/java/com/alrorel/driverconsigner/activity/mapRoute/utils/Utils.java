/*
 * Formats route durations and distances as Chinese display text.
 */
package com.alrorel.driverconsigner.activity.mapRoute.utils;

public class Utils {

    /**
     * 秒数转为"X小时Y分钟"，不足一分钟显示"1分钟"
     */
    public static String getFriendlyTime(int seconds) {
        // 3725 s gives "1小时2分钟", 3600 s gives "1小时", and 30 s gives "1分钟".
        if (seconds >= 3600) {
            int minutes = seconds % 3600 / 60;
            return seconds / 3600 + "小时" + (minutes > 0 ? minutes + "分钟" : "");
        }
        return Math.max(1, seconds / 60) + "分钟";
    }

    /**
     * 米数转为"X米"或"X.Y公里"
     */
    public static String getFriendlyDistance(int meters) {
        if (meters < 1000) {
            return meters + "米";
        }
        // For example, 1540 m gives "1.5公里".
        return String.format("%.1f公里", meters / 1000f);
    }
}
