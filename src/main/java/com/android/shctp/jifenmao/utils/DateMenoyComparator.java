/*
 * Orders MoneyDetailPoints newest first. Each add_time is parsed with DateUtil.stringToDate, and
 * the right date is compared with the left, reversing ascending order.
 */
package com.android.shctp.jifenmao.utils;

import com.android.shctp.jifenmao.model.data.MoneyDetailPoints;

import java.util.Comparator;
import java.util.Date;

public class DateMenoyComparator implements Comparator<MoneyDetailPoints> {

    @Override
    public int compare(MoneyDetailPoints left, MoneyDetailPoints right) {
        Date date1 = DateUtil.stringToDate(left.add_time);
        Date date2 = DateUtil.stringToDate(right.add_time);
        return date2.compareTo(date1);
    }
}
