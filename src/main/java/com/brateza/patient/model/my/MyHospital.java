package com.brateza.patient.model.my;

/**
 * The answer of /Doctor/GetHospital; no caller reads its members.
 */
public class MyHospital {
}
