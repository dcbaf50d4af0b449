/*
 * Holds a response's data, result code, result data and message as public strings.
 */
package com.brateza.patient.view.diagnostic;

public class EcgEntity {

		public String Data;
		public String resultCode;
		public String resultData;
		public String resultMsg;

}
