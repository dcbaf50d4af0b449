/*
 * Wraps a single public int, Data, which stays 0 until it is set.
 */
package com.brateza.patient.view.diagnostic.EnECG;

public class enEcgHas {

    public int Data;
}
