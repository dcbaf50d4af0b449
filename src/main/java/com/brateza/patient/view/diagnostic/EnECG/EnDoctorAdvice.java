/*
 * Carries one advice record: ids, phone, doctor and hospital details, three assessment texts and
 * two timestamps. Each value is a private String field mapped by @SerializedName to a JSON key,
 * with one getter and one setter per field. Gson fills the fields by reflection. Because every
 * field is a String, the class can go through Java serialization as declared. No accessor
 * transforms, validates or defaults a value.
 */
package com.brateza.patient.view.diagnostic.EnECG;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EnDoctorAdvice implements Serializable{

    @SerializedName("HeartRhythm")
    private String HeartRhythm;
    /**
     * The Java name drops the underscore, so this annotation is what ties the field to the JSON
     * key ECG_DoctorAdviceId. Without it, Gson under its default naming would look for the key
     * ECGDoctorAdviceId instead.
     */
    @SerializedName("ECG_DoctorAdviceId")
    private String ECGDoctorAdviceId;
    @SerializedName("UserPhone")
    private String UserPhone;
    @SerializedName("Myocardium")
    private String Myocardium;
    @SerializedName("HospitalName")
    private String HospitalName;
    /**
     * CreateDate and ProposalTime are plain Strings, so no date format is enforced. Gson stores a
     * JSON number in either field as its text, for example 5 becomes "5".
     */
    @SerializedName("CreateDate")
    private String CreateDate;
    @SerializedName("ProposalTime")
    private String ProposalTime;
    @SerializedName("DoctorName")
    private String DoctorName;
    @SerializedName("CardiacLoad")
    private String CardiacLoad;
    @SerializedName("DoctorId")
    private String DoctorId;
    @SerializedName("DoctorSection")
    private String DoctorSection;
    @SerializedName("DoctorImage")
    private String DoctorImage;

    /**
     * The fields are private, so these setters are the only writers apart from Gson's reflection.
     * A value set here replaces whatever was parsed.
     */
    public String getECGDoctorAdviceId() {
        return ECGDoctorAdviceId;
    }

    public void setECGDoctorAdviceId(String ECGDoctorAdviceId) {
        this.ECGDoctorAdviceId = ECGDoctorAdviceId;
    }

    public String getDoctorId() {
        return DoctorId;
    }

    public void setDoctorId(String DoctorId) {
        this.DoctorId = DoctorId;
    }

    public String getUserPhone() {
        return UserPhone;
    }

    public void setUserPhone(String UserPhone) {
        this.UserPhone = UserPhone;
    }

    public String getProposalTime() {
        return ProposalTime;
    }

    public void setProposalTime(String ProposalTime) {
        this.ProposalTime = ProposalTime;
    }

    /**
     * HeartRhythm, Myocardium and CardiacLoad come back exactly as received. Null is returned when
     * the JSON lacked the key.
     */
    public String getHeartRhythm() {
        return HeartRhythm;
    }

    public void setHeartRhythm(String HeartRhythm) {
        this.HeartRhythm = HeartRhythm;
    }

    public String getMyocardium() {
        return Myocardium;
    }

    public void setMyocardium(String Myocardium) {
        this.Myocardium = Myocardium;
    }

    public String getCardiacLoad() {
        return CardiacLoad;
    }

    public void setCardiacLoad(String CardiacLoad) {
        this.CardiacLoad = CardiacLoad;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String CreateDate) {
        this.CreateDate = CreateDate;
    }

    public String getDoctorName() {
        return DoctorName;
    }

    public void setDoctorName(String DoctorName) {
        this.DoctorName = DoctorName;
    }

    public String getDoctorImage() {
        return DoctorImage;
    }

    public void setDoctorImage(String DoctorImage) {
        this.DoctorImage = DoctorImage;
    }

    public String getHospitalName() {
        return HospitalName;
    }

    public void setHospitalName(String HospitalName) {
        this.HospitalName = HospitalName;
    }

    public String getDoctorSection() {
        return DoctorSection;
    }

    public void setDoctorSection(String DoctorSection) {
        this.DoctorSection = DoctorSection;
    }

}
