/*
 * Orders RebatePoints newest first. Both payTime strings are parsed by DateUtil.stringToDate, and
 * comparing the second date with the first reverses ascending order.
 */
package com.android.shctp.jifenmao.utils;

import com.android.shctp.jifenmao.model.data.RebatePoints;

import java.util.Comparator;
import java.util.Date;

public class DateRebateComparator implements Comparator<RebatePoints> {
    @Override
    public int compare(RebatePoints lhs, RebatePoints rhs) {
        Date date1 = DateUtil.stringToDate(lhs.payTime);
        Date date2 = DateUtil.stringToDate(rhs.payTime);
        return date2.compareTo(date1);
    }
}
