/*
 * Holds one family member of a patient as Gson reads it from server JSON, with each
 * @SerializedName giving the exact JSON key. It is Serializable so FamilyMemberActivity can pass
 * an instance through Intent extras, either to the detail screen or back as an activity result.
 * Missing keys leave the Java defaults: null for strings and 0 for Age and Sex. A member without a
 * Sex value is therefore shown as male by FamilyAdapet.
 */
package com.brateza.patient.view.family;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 家庭成员信息
 */

public class EnFamily implements Serializable {
    /**
     * 昵称
     */
    @SerializedName("NickName")
    private String NickName;
    /**
     * 手机
     */
    @SerializedName("Phone")
    private String Phone;
    /**
     * FamilInfoId is the id passed to the delete call. Members built locally, such as a new blank
     * entry or the patient's own entry added in switching mode, have it null and so skip that
     * call.
     */
    @SerializedName("FamilInfoId")
    private String FamilInfoId;
    /**
     * 病患Id
     */
    @SerializedName("PatientId")
    private String PatientId;
    /**
     * 成员关系
     */
    @SerializedName("Appellation")
    private String Appellation;
    /**
     * 成员姓名
     */
    @SerializedName("Name")
    private String Name;
    /**
     * 成员年龄
     */
    @SerializedName("Age")
    private int Age;
    /**
     * 成员性别
     */
    @SerializedName("Sex")
    private int Sex;
    /**
     * 病史
     */
    @SerializedName("MedicalHistory")
    private String MedicalHistory = null;
    /**
     * 过敏史
     */
    @SerializedName("Allergy")
    private String Allergy = null;
    /**
     * 家族性疾病
     */
    @SerializedName("Heredopathia")
    private String Heredopathia = null;
    /**
     * 创建时间
     */
    @SerializedName("CreateDate")
    private String CreateDate;


    public String getNickName() {
        return NickName;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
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

    public String getAppellation() {
        return Appellation;
    }

    public void setAppellation(String Appellation) {
        this.Appellation = Appellation;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public int getAge() {
        return Age;
    }

    public void setAge(int Age) {
        this.Age = Age;
    }

    /**
     * FamilyAdapet shows 0 as male and any other value as female.
     */
    public int getSex() {
        return Sex;
    }

    public void setSex(int Sex) {
        this.Sex = Sex;
    }

    /**
     * The list shows a hint on the row whenever this, Allergy or Heredopathia is null; an empty
     * string counts as filled in.
     */
    public String getMedicalHistory() {
        return MedicalHistory;
    }

    public void setMedicalHistory(String MedicalHistory) {
        this.MedicalHistory = MedicalHistory;
    }

    public String getAllergy() {
        return Allergy;
    }

    public void setAllergy(String Allergy) {
        this.Allergy = Allergy;
    }

    public String getHeredopathia() {
        return Heredopathia;
    }

    public void setHeredopathia(String Heredopathia) {
        this.Heredopathia = Heredopathia;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String CreateDate) {
        this.CreateDate = CreateDate;
    }
}
