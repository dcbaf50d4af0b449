/*
 * Holds an int code, a message and a data string as public fields.
 */
package com.brateza.patient.view.diagnostic.EnECG;

public class EnConmit {

    public int code;
    public String msg;
    public String data;

}
