/*
 * Application subclass. Its onCreate initialises the libraries once per process, before any
 * activity starts, and keeps a static reference to itself. It also listens to the chat SDK's
 * connection status and opens a dialog when the account is logged in elsewhere.
 */
package com.brateza.patient.view;

import android.content.Intent;

import com.brateza.patient.activity.rongyun.MyExtensionModule;
import com.brateza.patient.control.tool.CityDB;
import com.brateza.patient.control.tool.LocalDataManager;
import com.brateza.patient.view.activity.chat.TerminalLoginDialogActivity;
import com.mobile.app.MyApp;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.xutils.x;

import cn.jpush.android.api.JPushInterface;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * The application: sets up the image loader, xUtils, the city tables, the chat and push SDKs at start.
 */
public class MyApplication extends MyApp {
	/**
	 * Null until onCreate runs, so getInstance() is usable only after the application has been
	 * created.
	 */
	private static MyApplication instance;
	/**
	 * A public flag that starts false; nothing in this class changes it.
	 */
	public boolean isLogin = false;

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// The default configuration is set once here. ImageBrowserActivity initialises it only if
		// this has not already run.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		x.Ext.init(this);
		CityDB.getInstance().init(this);
		RongIM.init(this);
		// Registered after RongIM.init, so the extension joins an initialised SDK.
		RongExtensionManager.getInstance().registerExtensionModule(new MyExtensionModule());
		RongIM.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
			@Override
			public void onChanged(ConnectionStatus status) {
				// Only a kick by another client reacts; every other status change is ignored.
				if (status == ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT) {
					Intent intent = new Intent(MyApplication.this, TerminalLoginDialogActivity.class);
					// NEW_TASK is required because the start comes from the application context,
					// not from an activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}
			}
		});
		JPushInterface.init(this);
	}

	public String getPatientId() {
		// Reads the id from local storage on every call, with no caching here.
		return LocalDataManager.getPatientId(this);
	}
}
