/*
 * Response holder with result code, message and data strings, plus a separate capitalized Data
 * field.
 */
package com.brateza.patient.model.entity;

public class EcgEntity {

	public String resultCode;
	public String resultMsg;
	public String resultData;
	public String Data;
}
