/*
 * Map helpers that accept null: a null map counts as size 0 and as empty, and getAllValues copies
 * the values into a new list but returns null for a null map.
 */
package com.android.common.lib.util.collection;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MapUtil {
    public static <T1, T2> int getSize(Map<T1, T2> map) {
        return (null == map) ? 0 : map.size();
    } //end method
	
	public static <T1, T2> boolean isEmpty(Map<T1, T2> map) {
		return (null == map) || (0 == map.size());
	} //end method
	
	public static <T1, T2> List<T2> getAllValues(Map<T1, T2> map) {
		List<T2> list = null;
		if (null == map) {
			list = null;
		} else {
			// The list is sized to the map before the values are copied in.
			list = new ArrayList<T2>(getSize(map));
			list.addAll(map.values());
		}//end if
		return list;
	} //end method
} //end class
