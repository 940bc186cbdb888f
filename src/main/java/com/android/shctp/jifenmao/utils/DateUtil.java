/*
 * Wraps EasyDateUtils with the single server time pattern the app parses.
 */
package com.android.shctp.jifenmao.utils;

import com.android.common.lib.util.EasyDateUtils;

import java.util.Date;

public class DateUtil {
    /**
     * Parses a server time "yyyy-MM-dd HH:mm:ss". Never null: an empty or bad string gives the
     * epoch, so the comparators can sort it.
     */
    public static Date stringToDate(String s) {
        Date d = EasyDateUtils.parseDateString(s, "yyyy-MM-dd HH:mm:ss");
        return d == null ? new Date(0) : d;
    }
}
