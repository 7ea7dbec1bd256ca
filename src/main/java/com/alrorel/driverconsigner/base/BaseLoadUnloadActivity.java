/*
 * Adds a helper that turns a loading or unloading date and a time-slot number into display text.
 * The date becomes today, tomorrow, or month-day, followed by a slot label.
 */
package com.alrorel.driverconsigner.base;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class BaseLoadUnloadActivity extends BaseActivity {

    /**
     * 格式化 装卸货时间
     * @param date 日期字符串，前10位为 yyyy-MM-dd
     * @param timeFrameNum 时间段编号 "0"~"4"
     * @return 格式化后的时间描述
     */
    protected String formatLoadUnloadTime(String date, String timeFrameNum) {
        // Today and tomorrow are formatted in the device's default time zone; tomorrow is now plus
        // 86,400,000 ms.
        String todayTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        String tomorrowTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 24 * 60 * 60 * 1000));
        String timeStr;
        Log.e(TAG, "todayTime = " + todayTime);
        // Only the first 10 characters of the date are compared, so a shorter string makes
        // substring throw.
        if(todayTime.equals(date.substring(0, 10))) {
            timeStr = "今天";
            Log.e(TAG, "今天");
        } else if(tomorrowTime.equals(date.substring(0, 10))) {
            timeStr = "明天";
            Log.e(TAG, "明天");
        } else {
            // Splitting on hyphens keeps month and day only, so a date in another year shows the
            // same as in the current year.
            String tempDate = date.substring(0, 10);
            String[] timeStrs = tempDate.split("-");
            timeStr = timeStrs[1] + "-" + timeStrs[2];
        }
        timeStr += " ";
        // Slots "0" to "4" map to whole day, early morning, morning, afternoon and evening; any
        // other value leaves only the trailing space.
        if (timeFrameNum.equals("0")) {
            //全天
            timeStr += "全天 00:00 ~ 24:00";
        } else if (timeFrameNum.equals("1")) {
            //凌晨
            timeStr += "凌晨 00:00 ~ 06:00";
        } else if (timeFrameNum.equals("2")) {
            //上午
            timeStr += "上午 06:00 ~ 12:00";
        } else if (timeFrameNum.equals("3")) {
            //下午
            timeStr += "下午 12:00 ~ 18:00";
        } else if (timeFrameNum.equals("4")) {
            //晚上
            timeStr += "晚上 18:00 ~ 24:00";
        }
        return timeStr;
    }
}
