package com.brateza.patient.control.tool;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** 记录打开的页面，退出登录时可全部关闭 */
public class ActivityCollector {

	private static final ActivityCollector instance = new ActivityCollector();

	private final List<Activity> activities = new ArrayList<Activity>();

	public static ActivityCollector getInstance() {
		return instance;
	}

	public synchronized void addActivity(Activity activity) {
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	public synchronized void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/** 关闭所有打开的页面 */
	public synchronized void finishAll() {
		for (Activity activity : new ArrayList<Activity>(activities)) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
	}
}
