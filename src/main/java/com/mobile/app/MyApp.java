/*
 * On creation, stores the application context in a static field and resets server settings through
 * SysContext. The other statics hold process-wide flags, extra data and one shared cached thread
 * pool.
 */
package com.mobile.app;

import android.app.Application;
import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MyApp extends Application {
    public static boolean isStart = true; //首次启动
    public static boolean isService=false;
    public static  ExecutorService threadPool = Executors.newCachedThreadPool();//线程池
    public static Context context=null;
    public static String ExData="";

	public static void init(){
		SysContext.initSysContext();
	}

	public static Context getContext() {
		return context;
	}

	public static void setContext(Context context) {
		MyApp.context = context;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		MyApp.context=getApplicationContext();
		init();
	}
}
