/*
 * Thin wrappers over Context.getSharedPreferences; the two-argument form uses MODE_PRIVATE.
 */
package com.mobile.util;

import android.content.Context;
import android.content.SharedPreferences;

/** 本地配置（SharedPreferences） */
public class ConfigHelper {

	public static SharedPreferences getSharedPreferences(Context context, String name, int mode) {
		return context.getSharedPreferences(name, mode);
	}

	public static SharedPreferences getSharedPreferences(Context context, String name) {
		return getSharedPreferences(context, name, Context.MODE_PRIVATE);
	}

	public static SharedPreferences.Editor getEditor(Context context, String name, int mode) {
		// Returns a fresh editor; its changes stay pending until the caller commits or applies it.
		return getSharedPreferences(context, name, mode).edit();
	}
}
