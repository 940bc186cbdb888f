/*
 * Orders RecommendUserPoints newest first. Both payTime strings are parsed with
 * DateUtil.stringToDate, and the second date is compared with the first, which reverses ascending
 * order.
 */
package com.android.shctp.jifenmao.utils;

import com.android.shctp.jifenmao.model.data.RecommendUserPoints;

import java.util.Comparator;
import java.util.Date;

public class DateInviteComparator implements Comparator<RecommendUserPoints> {
    @Override
    public int compare(RecommendUserPoints lhs, RecommendUserPoints rhs) {
        Date date1 = DateUtil.stringToDate(lhs.payTime);
        Date date2 = DateUtil.stringToDate(rhs.payTime);
        return date2.compareTo(date1);
    }
}
