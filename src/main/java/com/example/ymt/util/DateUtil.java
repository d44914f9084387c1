package com.example.ymt.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * Whole days between two times in milliseconds, never negative.
     */
    public static long getOffsetDay(long nowMillis, long otherMillis) {
        return Math.abs(nowMillis - otherMillis) / DAY_MILLIS;
    }

    /**
     * A Unix time in seconds as "yyyy-MM-dd".
     */
    public static String getData(long timeSeconds) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeSeconds * 1000L));
    }

    /**
     * Same for a time sent as a string of seconds; any other text is already a date and is
     * returned as it is.
     */
    public static String getData(String timeSeconds) {
        if (TextUtils.isEmpty(timeSeconds)) {
            return "";
        }
        try {
            return getData(Long.parseLong(timeSeconds.trim()));
        } catch (NumberFormatException e) {
            return timeSeconds;
        }
    }
}
