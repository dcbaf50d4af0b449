/*
 * Static helpers: a connectivity check and a random numeric order id.
 */
package com.mobile.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.UUID;

/** 通用帮助类 */
public class BaseHelper {

	/** 是否有可用的网络连接 */
	public static boolean hasInternet(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return false;
		}
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** 由UUID生成的纯数字订单号（16位，首位为1） */
	public static String getOrderIdByUUID() {
		// Masking the sign bit keeps the hash non-negative, at most 10 digits. Padded to 15 digits
		// and prefixed with 1, a hash of 12345 gives "1000000000012345".
		int hashCode = UUID.randomUUID().toString().hashCode() & Integer.MAX_VALUE;
		return "1" + String.format("%015d", hashCode);
	}
}
