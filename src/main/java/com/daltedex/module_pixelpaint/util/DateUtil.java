package com.daltedex.module_pixelpaint.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date keys and countdown texts.
 */
public class DateUtil {

    /** A day key such as "2024-05-31" (local time). */
    public static String formatDate(Date date) {
        // Locale.US keeps the digits ASCII on any device. A new formatter per call, since
        // SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    public static String today() {
        return formatDate(new Date());
    }

    /** "mm:ss", or "HH:mm:ss" with hours, for a remaining time in milliseconds (whole seconds, rounded up). */
    public static String parseCountdown(long millis, boolean withHours) {
        // Rounded up to whole seconds, and negatives count as 0: 1 ms gives "00:01", 59001 ms
        // gives "01:00".
        long sec = (Math.max(0, millis) + 999) / 1000;
        if (withHours) {
            // 3725000 ms gives 3725 s, "01:02:05".
            return String.format(Locale.US, "%02d:%02d:%02d", sec / 3600, sec / 60 % 60, sec % 60);
        }
        // Minutes are not capped at 59: 3725 s gives "62:05".
        return String.format(Locale.US, "%02d:%02d", sec / 60, sec % 60);
    }

    /** Remaining time as "mm:ss". */
    public static String parseCountDownInSec(long millis) {
        return parseCountdown(millis, false);
    }
}
