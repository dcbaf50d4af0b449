package com.brateza.patient.control.tool;

import android.content.Context;

/** 应用上下文 */
public class AppContext {

	private final Context context;

	public AppContext(Context context) {
		this.context = context.getApplicationContext();
	}

	public Context getContext() {
		return context;
	}
}
