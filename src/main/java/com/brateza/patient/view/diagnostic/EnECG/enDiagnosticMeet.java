/*
 * Holds one meet record. Four private annotated fields hold the names and images behind getters
 * and setters. Public fields for the ids, Title, Message, two image paths and CreateDate are used
 * directly. Accessors read or write one field each, with no checks.
 */
package com.brateza.patient.view.diagnostic.EnECG;

import com.google.gson.annotations.SerializedName;

public class enDiagnosticMeet {
    @SerializedName("PatientName")
    private String PatientName;
    @SerializedName("DoctorName")
    private String DoctorName;
    /**
     * PatientImage is Object while DoctorImage is a String. Gson therefore stores whatever JSON
     * shape arrives here: text as a String, a number as a Double, an object as a map, an array as
     * a list.
     */
    @SerializedName("PatientImage")
    private Object PatientImage;
    @SerializedName("DoctorImage")
    private String DoctorImage;

    public String DiagnosticMeetId;
    public String Title;
    public String Message;
    public String ImagePath;
    public String ImagePath2;
    public String PatientId;
    public String DoctorId;
    public String CreateDate;

    public String getDoctorName() {
        return DoctorName;
    }

    public void setDoctorName(String DoctorName) {
        this.DoctorName = DoctorName;
    }

    public String getPatientName() {
        return PatientName;
    }

    public void setPatientName(String PatientName) {
        this.PatientName = PatientName;
    }

    public String getDoctorImage() {
        return DoctorImage;
    }

    public void setDoctorImage(String DoctorImage) {
        this.DoctorImage = DoctorImage;
    }

    /**
     * Callers must check the returned object's type before casting, since it depends on the JSON
     * received.
     */
    public Object getPatientImage() {
        return PatientImage;
    }

    public void setPatientImage(Object PatientImage) {
        this.PatientImage = PatientImage;
    }

}
