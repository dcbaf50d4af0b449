/*
 * Wraps a single public int, HasUnResetOrder, which stays 0 until set.
 */
package com.brateza.patient.view.diagnostic.EnECG;

public class EnEcgHasUnResetOrder {
    public int HasUnResetOrder;
}
