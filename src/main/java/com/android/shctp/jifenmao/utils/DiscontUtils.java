/*
 * Turns fractions into percent strings, either one value or a whole list.
 */
package com.android.shctp.jifenmao.utils;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * @brief 折扣工具类
 */
public class DiscontUtils {
    /**
     * Uses the default locale's percent format with half-up rounding and no decimals, so in an
     * English locale 0.125 becomes 13%.
     */
    public static String double2Percent(double x) {
        NumberFormat nf = NumberFormat.getPercentInstance();
        nf.setRoundingMode(RoundingMode.HALF_UP);
        return nf.format(x);
    }

    public static List<String> doubles2Percent(List<Double> x) {
        List<String> data = null;
        // A null or empty list gives null, not an empty list. A null element throws when it is
        // unboxed.
        if (x != null && x.size() != 0) {
            data = new ArrayList<String>(x.size());
            for (Double d : x) {
                data.add(double2Percent(d.doubleValue()));
            }
        }
        return data;
    }
}
