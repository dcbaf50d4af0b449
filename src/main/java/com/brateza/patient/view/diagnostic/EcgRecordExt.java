/*
 * Holds the findings text parsed from a record's JSON ext field.
 */
package com.brateza.patient.view.diagnostic;

public class EcgRecordExt {

    public String findings;
}
