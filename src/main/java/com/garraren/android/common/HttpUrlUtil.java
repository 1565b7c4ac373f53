/*
 * Parses the query part of a URL into a map of names to values.
 */
package com.garraren.android.common;

import java.util.HashMap;
import java.util.Map;

public class HttpUrlUtil {

	/**
	 * 网址数据分析 返回Map
	 * 
	 * @param url
	 * @return
	 */
	public static Map<String, String> analysis(String url) {
		Map<String, String> paramMap = new HashMap<String, String>();

		if (url != null && !"".equals(url) && url.contains("?")) {
			int ind = url.indexOf('?');

			// Only the text after the first '?' is split on '&', and only pairs with exactly one
			// '=' are kept, so "?a=1&b&c=x=y" yields just a→1. Values are not URL-decoded, and a
			// repeated name keeps its last value.
			String[] paramaters = url.substring(ind + 1).split("\\&");
			for (String s : paramaters) {
				String[] values = s.split("=");
				if (values.length == 2) {
					paramMap.put(values[0], values[1]);
				}
			}
		}

		return paramMap;
	}
}
