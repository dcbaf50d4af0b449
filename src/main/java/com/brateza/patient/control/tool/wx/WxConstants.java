/*
 * Holds the WeChat platform app identifier as a single string constant.
 */
package com.brateza.patient.control.tool.wx;

public class WxConstants {

	/**
	 * 微信公众账号或开放平台APP的唯一标识
	 */
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";

}
