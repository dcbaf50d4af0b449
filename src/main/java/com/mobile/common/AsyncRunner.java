/*
 * Base Runnable that keeps a caller-supplied map for a subclass's run() to use.
 */
package com.mobile.common;

import java.util.Map;

/**
 * 线程
 */
public abstract class AsyncRunner implements Runnable {
	protected Map<String, Object> data;

	public AsyncRunner(Map<String, Object> data) {
		this.data = data;
	}

	@Override
	public abstract void run();
}
