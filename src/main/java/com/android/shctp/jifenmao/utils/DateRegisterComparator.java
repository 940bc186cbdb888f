/*
 * Orders RecommendRegisterPoints newest first. Each createTime is parsed with
 * DateUtil.stringToDate, and the second date is compared with the first, which puts later
 * registrations before earlier ones.
 */
package com.android.shctp.jifenmao.utils;

import com.android.shctp.jifenmao.model.data.RecommendRegisterPoints;

import java.util.Comparator;
import java.util.Date;

public class DateRegisterComparator implements Comparator<RecommendRegisterPoints> {
    @Override
    public int compare(RecommendRegisterPoints lhs, RecommendRegisterPoints rhs) {
        Date date1 = DateUtil.stringToDate(lhs.createTime);
        Date date2 = DateUtil.stringToDate(rhs.createTime);
        return date2.compareTo(date1);
    }
}
