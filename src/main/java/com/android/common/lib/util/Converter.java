/*
 * Unchecked cast to whatever type the caller's context infers.
 */
package com.android.common.lib.util;

public class Converter {
    public static <T> T convert(Object object) {
        return (T) object;
    }
}
