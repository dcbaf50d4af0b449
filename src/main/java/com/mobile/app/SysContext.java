/*
 * Keeps process-wide settings in mutable statics. The server URL is read from the system property
 * patient.server, with a built-in default, and both getters rerun initSysContext when their value
 * is empty.
 */
package com.mobile.app;

import android.text.TextUtils;

public class SysContext {
	private static final String TAG = "SysContext";
	public static String serverUrl=System.getProperty("patient.server", "http://api.backend.example/api");
	public static String TOKEN="";

	public static String dbName="";
	public static int dbVersion = 1;
	public static boolean debugger = false;


	public static void initSysContext() {
			serverUrl = System.getProperty("patient.server", "http://api.backend.example/api");
		TOKEN="";
	}

	public static String getServerURL() {
		if (TextUtils.isEmpty(serverUrl)) {
			initSysContext();
		}
		return serverUrl;
	}
	public static String getToken() {
		// initSysContext resets TOKEN to empty, so this returns an empty string unless TOKEN was
		// assigned elsewhere.
		if (TextUtils.isEmpty(TOKEN)) {
			initSysContext();
		}
		return TOKEN;
	}

}
