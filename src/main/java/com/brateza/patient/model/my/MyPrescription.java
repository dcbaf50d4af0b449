/*
 * A holder with plain accessors. Status is public and read-only through its getter, with no
 * setter.
 */
package com.brateza.patient.model.my;

/**
 * A prescription of /Patient/GetListPresDoctor and /Patient/GetListPresPatient.
 */
public class MyPrescription {
    String Diagnosed;
    /**
     * An int whose values are not defined here; 0 when absent.
     */
    public int Status;
    String CreateDate;

    public String getDiagnosed() {
        return Diagnosed;
    }

    public void setDiagnosed(String diagnosed) {
        this.Diagnosed = diagnosed;
    }

    public int getStatus() {
        return Status;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        this.CreateDate = createDate;
    }
}
