/*
 * Holds the shared constant TAG_TCP, whose value is "TCP".
 */
package com.brateza.patient.control.tool;

public class DfineAction
{
	public static final String TAG_TCP = "TCP";
}
