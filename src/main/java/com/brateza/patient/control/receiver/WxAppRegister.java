/*
 * A broadcast receiver that, for any intent it receives, creates a WeChat API object with a null
 * app id and then registers the app id string with it. It also prints a note to standard output
 * and never reads the intent.
 */
package com.brateza.patient.control.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WxAppRegister extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
		msgApi.registerApp("YOUR_WECHAT_APP_ID");
		System.out.println("商户APP工程中引入微信JAR包，调用API前，需要先向微信注册您的APPID");
	}
}
