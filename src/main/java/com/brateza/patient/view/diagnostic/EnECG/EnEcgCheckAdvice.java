/*
 * Holds two public strings, checkContext and checkTime, with no accessors or checks.
 */
package com.brateza.patient.view.diagnostic.EnECG;

public class EnEcgCheckAdvice {

    public String checkContext;
    public String checkTime;
}
