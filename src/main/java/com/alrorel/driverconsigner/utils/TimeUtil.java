package com.alrorel.driverconsigner.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

    /**
     * Calendar days from now to date: 0 the same day, -1 the day before, -2 two days before...
     */
    public static int isYesterday(Date date, Date now) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        long diff = format.parse(format.format(date)).getTime() - format.parse(format.format(now)).getTime();
        return (int) Math.round(diff / 86400000.0);
    }
}
