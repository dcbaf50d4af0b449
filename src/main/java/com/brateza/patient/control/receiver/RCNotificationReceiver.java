/*
 * Receives push-notification callbacks from the Rong push library. It returns false from both the
 * arrival hook and the click hook and does nothing else with the message.
 */
package com.brateza.patient.control.receiver;

import android.content.Context;

import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class RCNotificationReceiver extends PushMessageReceiver
{

	@Override
	public boolean onNotificationMessageArrived(Context context, PushNotificationMessage message)
	{
		return false;
	}

	@Override
	public boolean onNotificationMessageClicked(Context context, PushNotificationMessage message)
	{
		return false;
	}
}
