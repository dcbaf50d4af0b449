/*
 * Integer message codes for network timeout and no connection.
 */
package com.mobile.common;

/***
 * 消息
 *
 */
public class SysMessage {

	public final static int   SYSTEM_NETWORK_TIMEOUT = 100 ;//超时
	public final static int   SYSTEM_NETWORK_NO_CONNECT  = 101 ;//无网络
}
