/*
 * Base Handler on a caller-chosen Looper that can post a delayed message to another handler.
 */
package com.mobile.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 消息队列处理器
 * 
 */
public abstract class AsyncHandler extends Handler {
	public AsyncHandler(Looper looper) {
		super(looper);
	}

	@Override
	public abstract void handleMessage(Message msg);

	public void sendMainHandler(int msgWhat, int arg1, Handler handler) {
		Message msgBp = new Message();
		msgBp.what = msgWhat;
		msgBp.arg1 = arg1;
		// Dropping earlier pending messages with this what makes repeated calls restart the
		// 15-second delay.
		handler.removeMessages(msgBp.what);
		handler.sendMessageDelayed(msgBp, 1000 * 15);
	}
}
