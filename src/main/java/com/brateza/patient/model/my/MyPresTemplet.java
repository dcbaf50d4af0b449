package com.brateza.patient.model.my;

/**
 * The answer of /Patient/GetPresTemplet; no caller reads its members.
 */
public class MyPresTemplet {
}
