/*
 * Declares no fields, so every instance carries no data at all.
 */
package com.brateza.patient.view.diagnostic.EnECG;

public class EnIsCheckWX{
}
