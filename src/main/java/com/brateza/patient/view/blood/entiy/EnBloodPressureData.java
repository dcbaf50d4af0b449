/*
 * Describes a single blood pressure reading with the same JSON keys as DataArrayBean, but with
 * FamilInfoId and Remark typed as String and without DateString or Serializable. Gson writes the
 * annotated private fields directly, so the accessors do no validation, and int fields read 0 when
 * their key is absent.
 */
package com.brateza.patient.view.blood.entiy;

import com.google.gson.annotations.SerializedName;

public class EnBloodPressureData {

    @SerializedName("BloodPressureDataId")
    private String BloodPressureDataId;
    /**
     * As a String field, a JSON number here is kept as its text, while a JSON object or array
     * makes Gson fail the parse.
     */
    @SerializedName("FamilInfoId")
    private String FamilInfoId;
    @SerializedName("PatientId")
    private String PatientId;
    @SerializedName("HeightPressure")
    private int HeightPressure;
    @SerializedName("LowPressure")
    private int LowPressure;
    @SerializedName("HeartRate")
    private int HeartRate;
    @SerializedName("State")
    private int State;
    @SerializedName("Remark")
    private String Remark;
    @SerializedName("Mood")
    private int Mood;
    @SerializedName("TakeMedicine")
    private int TakeMedicine;
    @SerializedName("CreateDate")
    private String CreateDate;

    public String getBloodPressureDataId() {
        return BloodPressureDataId;
    }

    public void setBloodPressureDataId(String BloodPressureDataId) {
        this.BloodPressureDataId = BloodPressureDataId;
    }

    public String getFamilInfoId() {
        return FamilInfoId;
    }

    public void setFamilInfoId(String FamilInfoId) {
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

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    /**
     * The int field is boxed into an Integer on return, so callers receive an Object and must cast
     * it or compare with equals, for example getMood().equals(2).
     */
    public Object getMood() {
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
