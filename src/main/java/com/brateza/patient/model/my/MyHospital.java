package com.brateza.patient.model.my;

/**
 * The answer of /Doctor/GetHospital: the hospital's full name.
 */
public class MyHospital {
    String FullName;

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String fullName) {
        this.FullName = fullName;
    }
}
