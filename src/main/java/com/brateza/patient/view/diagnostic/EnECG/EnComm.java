/*
 * Holds a result code, a result message and a Data string, all public.
 */
package com.brateza.patient.view.diagnostic.EnECG;

public class EnComm {

    public String resultCode;
    public String resultMsg;
    public String Data;

}
