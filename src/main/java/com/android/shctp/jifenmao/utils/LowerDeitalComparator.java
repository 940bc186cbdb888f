/*
 * Orders LowerRechargeDetailPoints newest first. Both order_time strings are parsed with
 * DateUtil.stringToDate, and the second date is compared with the first to reverse ascending
 * order.
 */
package com.android.shctp.jifenmao.utils;

import com.android.shctp.jifenmao.model.data.LowerRechargeDetailPoints;

import java.util.Comparator;
import java.util.Date;

public class LowerDeitalComparator implements Comparator<LowerRechargeDetailPoints> {
    @Override
    public int compare(LowerRechargeDetailPoints lhs, LowerRechargeDetailPoints rhs) {
        Date date1 = DateUtil.stringToDate(lhs.order_time);
        Date date2 = DateUtil.stringToDate(rhs.order_time);
        return date2.compareTo(date1);
    }
}
