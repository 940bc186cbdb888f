/*
 * Null-tolerant list helpers: the size counts a null list as zero, and toList wraps an array as a
 * fixed-size list backed by that array.
 */
package com.android.common.lib.util.collection;

import java.util.Arrays;
import java.util.List;

public class ListUtil {
	public static <T> int getSize(List<T> list) {
		return (null == list) ? 0 : list.size();
	} //end method

	public static <T> List<T> toList(T... array) {
		// A null array gives null, which getSize counts as empty.
		return (null == array) ? null : Arrays.asList(array);
	} //end method
} //end class
