/*
 * Wraps android.util.Log so that each call writes only while SysContext.debugger is true; with its
 * default of false, every method does nothing.
 */
package com.mobile.app;

import android.util.Log;

public class MyLog {
	public static void v(String tag,String msg){
		if(SysContext.debugger) Log.v(tag, msg);
	}

	public static void d(String tag,String msg){
		if(SysContext.debugger) Log.d(tag, msg);
	}

	public static void i(String tag,String msg){
		if(SysContext.debugger) Log.i(tag, msg);
	}

	public static void w(String tag,String msg){
		if(SysContext.debugger) Log.w(tag, msg);
	}

	public static void e(String tag,String msg){
		if(SysContext.debugger) Log.e(tag, msg);
	}

	public static void e(String tag,String msg,Throwable tr){
		if(SysContext.debugger) Log.e(tag, msg,tr);
	}

}
