/*
 * Holds one chat entry in two styles. Five private fields (the names, images and chat id) carry
 * @SerializedName keys and are reached through getters and setters. The public fields Type,
 * Message, FilePath, Length, the two ids, CreateDate and MeetCode have no annotation and are read
 * and written directly. No accessor checks or converts a value.
 */
package com.brateza.patient.view.diagnostic.EnECG;

import com.google.gson.annotations.SerializedName;

public class EnDiagnosticChat {
    @SerializedName("DoctorName")
    private String DoctorName;
    @SerializedName("PatientName")
    private String PatientName;
    @SerializedName("DoctorImage")
    private String DoctorImage;
    @SerializedName("PatientImage")
    private String PatientImage;
    @SerializedName("DiagnosticChatId")
    private String DiagnosticChatId;
    @SerializedName("FilePath")
    private Object FilePathX;

    /**
     * Type and Length are ints, so they read 0 until something sets them; that 0 cannot be told
     * apart from an explicit 0.
     */
    public int Type;
    public String Message;
    public String FilePath;
    public int Length;
    public String DoctorId;
    public String PatientId;
    public String CreateDate;
    public String MeetCode;

    /**
     * Each accessor reads or writes exactly one private field, with no fallback when the field is
     * null.
     */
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

    public String getPatientImage() {
        return PatientImage;
    }

    public void setPatientImage(String PatientImage) {
        this.PatientImage = PatientImage;
    }

    public String getDiagnosticChatId() {
        return DiagnosticChatId;
    }

    public void setDiagnosticChatId(String DiagnosticChatId) {
        this.DiagnosticChatId = DiagnosticChatId;
    }

    public Object getFilePathX() {
        return FilePathX;
    }

    public void setFilePathX(Object FilePathX) {
        this.FilePathX = FilePathX;
    }


}
