/*
 * Holds one blood pressure record as Gson reads it from JSON. Each field is bound to a JSON key by
 * @SerializedName, so Java names can change without changing which keys are read. Gson fills the
 * private fields directly, and the getters and setters only copy values in and out, with no
 * checks. Implementing Serializable lets a record travel where Java serialization is required. No
 * serialVersionUID is declared, so the runtime derives one from the class shape, and adding or
 * removing fields breaks reading of copies serialized before the change.
 */
package com.brateza.patient.view.blood.entiy;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DataArrayBean implements Serializable {
    @SerializedName("BloodPressureDataId")
    private String BloodPressureDataId;
    /**
     * Declared as Object, so Gson stores whatever JSON type arrives: a String for a JSON string, a
     * Double for a number, or null when the key is missing or null.
     */
    @SerializedName("FamilInfoId")
    private Object FamilInfoId;
    @SerializedName("PatientId")
    private String PatientId;
    /**
     * Int fields default to 0 when their key is absent, and a value such as 120.5 that is not an
     * exact int makes Gson fail the whole parse.
     */
    @SerializedName("HeightPressure")
    private int HeightPressure;
    @SerializedName("LowPressure")
    private int LowPressure;
    @SerializedName("HeartRate")
    private int HeartRate;
    @SerializedName("State")
    private int State;
    @SerializedName("Remark")
    private Object Remark;
    @SerializedName("Mood")
    private int Mood;
    @SerializedName("TakeMedicine")
    private int TakeMedicine;
    @SerializedName("CreateDate")
    private String CreateDate;
    /**
     * Also present at group level in EnBloodAllDate; this copy is filled only when the record's
     * own JSON object carries the key.
     */
    @SerializedName("DateString")
    private  String DateString;

    public String getDateString() {
        return DateString;
    }

    /**
     * The parameter starts lowercase, so the bare DateString names the field and the assignment
     * needs no this.
     */
    public void setDateString(String dateString) {
        DateString = dateString;
    }

    public String getBloodPressureDataId() {
        return BloodPressureDataId;
    }

    public void setBloodPressureDataId(String BloodPressureDataId) {
        this.BloodPressureDataId = BloodPressureDataId;
    }

    public Object getFamilInfoId() {
        return FamilInfoId;
    }

    public void setFamilInfoId(Object FamilInfoId) {
        this.FamilInfoId = FamilInfoId;
    }

    public String getPatientId() {
        return PatientId;
    }

    public void setPatientId(String PatientId) {
        this.PatientId = PatientId;
    }

    public int getHeightPressure() {
        return HeightPressure;
    }

    public void setHeightPressure(int HeightPressure) {
        this.HeightPressure = HeightPressure;
    }

    public int getLowPressure() {
        return LowPressure;
    }

    public void setLowPressure(int LowPressure) {
        this.LowPressure = LowPressure;
    }

    public int getHeartRate() {
        return HeartRate;
    }

    public void setHeartRate(int HeartRate) {
        this.HeartRate = HeartRate;
    }

    public int getState() {
        return State;
    }

    public void setState(int State) {
        this.State = State;
    }

    public Object getRemark() {
        return Remark;
    }

    public void setRemark(Object Remark) {
        this.Remark = Remark;
    }

    public int getMood() {
        return Mood;
    }

    public void setMood(int Mood) {
        this.Mood = Mood;
    }

    public int getTakeMedicine() {
        return TakeMedicine;
    }

    public void setTakeMedicine(int TakeMedicine) {
        this.TakeMedicine = TakeMedicine;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String CreateDate) {
        this.CreateDate = CreateDate;
    }
}
