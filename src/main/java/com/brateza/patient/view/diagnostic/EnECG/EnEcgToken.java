/*
 * Pairs two public strings, user and token, with no accessors or checks.
 */
package com.brateza.patient.view.diagnostic.EnECG;

public class EnEcgToken {

    public String user;
    public String token;
}
