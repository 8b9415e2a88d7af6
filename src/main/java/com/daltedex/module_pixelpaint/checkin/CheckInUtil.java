package com.daltedex.module_pixelpaint.checkin;

import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.module_pixelpaint.common.Constants;
import com.daltedex.module_pixelpaint.data.LotteryHelper;
import com.daltedex.module_pixelpaint.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Daily check-in: the day of the last check-in is kept under Constants.CHECKIN_INFO, so a check-in
 * counts once a day and grants one lottery chance.
 */
public class CheckInUtil {

    /** Today as yyyyMMdd in local time: the check-in day key. */
    public static String getTodayDateString() {
        // Locale.US keeps the digits ASCII whatever the device language, so the stored day
        // compares equal.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    /** Today as yyyy-MM-dd in local time. */
    public static String getTodayDateLocal() {
        return DateUtil.today();
    }

    public static boolean hasCheckedIn(String date) {
        return date.equals(PrefUtil.getKeyString(Constants.CHECKIN_INFO, ""));
    }

    /** Checks in for today; false (and no chance) if already done today. */
    public static boolean checkIn() {
        String today = getTodayDateString();
        // The second call on the same day returns false and grants no chance.
        if (hasCheckedIn(today)) {
            return false;
        }
        // The day is saved before the chance is added, so a repeated call cannot add a second
        // chance.
        PrefUtil.setKey(Constants.CHECKIN_INFO, today);
        LotteryHelper.get().addExchangeCount();
        return true;
    }
}
