/*
 * Builds HashMaps from rows of pairs, where element 0 of a row is the key and element 1 is the
 * value; toList turns each table of rows into one map, keeping order.
 */
package yuki11401.sweets.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class MapUtils {
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static ArrayList toList(Object[][][] objArp) {
		final ArrayList dataList = new ArrayList();
		for (int count = 0; count < objArp.length; count++) {
			dataList.add(MapUtils.toMap(objArp[count]));
		}
		return dataList;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static Map toMap(Object[][] objArp) {
		final Map dataMap = new HashMap();
		for (int count = 0; count < objArp.length; count++) {
			// A later row with the same key overwrites the earlier value, and a key that is not a
			// String throws ClassCastException.
			dataMap.put((String) objArp[count][0], objArp[count][1]);
		}
		return dataMap;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static Map toMap(String[][] objArp) {
		final Map dataMap = new HashMap();
		for (int count = 0; count < objArp.length; count++) {
			dataMap.put(objArp[count][0], objArp[count][1]);
		}
		return dataMap;
	}
}
