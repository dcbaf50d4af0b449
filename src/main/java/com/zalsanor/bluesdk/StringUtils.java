package com.zalsanor.bluesdk;

import android.os.Handler;
import android.os.Message;

/**
 * Message helper of the BLE classes.
 */
public class StringUtils {
	/**
	 * Sends what/obj to the handler; nothing happens without one.
	 */
	public static void SetHandMessage(Handler handler, int what, Object obj) {
		if (handler != null) {
			Message msg = handler.obtainMessage(what, obj);
			handler.sendMessage(msg);
		}
	}
}
