/*
 * Plain holder for a server reply, with four public string fields that nothing here parses or
 * checks.
 */
package com.brateza.patient.view.activity.activity;

public class ActivityEntity {
	public String Data;
	public String resultCode;
	public String resultData;
	public String resultMsg;
}
