/*
 * Turns a query string into a list of decoded name-value pairs.
 */
package com.mobile.util;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** 字符串帮助类 */
public class StrHelper {

	/** 把 "a=1&b=2" 形式的参数串转为名值对列表；null或空串得到空列表 */
	public static List<NameValuePair> toNameValuePairList(String params) {
		if (params == null || params.length() == 0) {
			return new ArrayList<NameValuePair>();
		}
		// URLEncodedUtils splits on '&' and '=' and decodes each part as UTF-8: "a=1&b=2" gives
		// (a, 1) and (b, 2).
		return URLEncodedUtils.parse(params, StandardCharsets.UTF_8);
	}
}
