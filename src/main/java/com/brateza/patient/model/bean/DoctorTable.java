/*
 * An xUtils ORM row class: each field maps by its annotation to a column of table "doctor", and
 * xUtils reads and writes the fields by reflection. The setters are plain assignments with no
 * checks, and only userName has a getter, so Java code can read back just the key. The field set
 * parallels EnDoctor's public fields, with id in the place of DoctorId.
 */
package com.brateza.patient.model.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/** A bound doctor in the local chat database (BzChat): table "doctor", keyed by the doctor's user name, which also names the doctor's chat table. */
@Table(name = "doctor")
public class DoctorTable {
    /**
     * Primary key, not generated: the caller must set a non-null user name before saving, and rows
     * with the same user name share one key.
     */
    @Column(name = "userName", isId = true, autoGen = false)
    private String userName;
    /**
     * A separate string column, not the key; rows are found by userName, not by this.
     */
    @Column(name = "id")
    private String id;
    @Column(name = "nickName")
    private String nickName;
    @Column(name = "doctorRemark")
    private String doctorRemark;
    @Column(name = "headImg")
    private String headImg;
    @Column(name = "phone")
    private String phone;
    /**
     * This int column and sex, integral below hold 0 when never set, which cannot be told apart
     * from a real 0.
     */
    @Column(name = "age")
    private int age;
    @Column(name = "sex")
    private int sex;
    @Column(name = "hospitalId")
    private String hospitalId;
    @Column(name = "hospitalName")
    private String hospitalName;
    @Column(name = "departmentId")
    private String departmentId;
    @Column(name = "departmentName")
    private String departmentName;
    @Column(name = "professionalId")
    private String professionalId;
    @Column(name = "professionalName")
    private String professionalName;
    @Column(name = "rankId")
    private String rankId;
    @Column(name = "rankName")
    private String rankName;
    @Column(name = "integral")
    private int integral;
    /**
     * Stored as the text it is given; no pattern is checked or decoded here.
     */
    @Column(name = "dutyDayOfWeek")
    private String dutyDayOfWeek;
    /**
     * Kept as a string with the start and end times and workingTime; nothing here parses or
     * compares them.
     */
    @Column(name = "dutyStartTime")
    private String dutyStartTime;
    @Column(name = "dutyEndTime")
    private String dutyEndTime;
    @Column(name = "workingTime")
    private String workingTime;
    /**
     * A double column, so the charge is stored as a binary fraction, not as an exact decimal.
     */
    @Column(name = "callCharge")
    private double callCharge;
    @Column(name = "remark")
    private String remark;

    /**
     * The only getter, so the key is the one value Java code can read back from a loaded row.
     */
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setDoctorRemark(String doctorRemark) {
        this.doctorRemark = doctorRemark;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setProfessionalId(String professionalId) {
        this.professionalId = professionalId;
    }

    public void setProfessionalName(String professionalName) {
        this.professionalName = professionalName;
    }

    public void setRankId(String rankId) {
        this.rankId = rankId;
    }

    public void setRankName(String rankName) {
        this.rankName = rankName;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public void setDutyDayOfWeek(String dutyDayOfWeek) {
        this.dutyDayOfWeek = dutyDayOfWeek;
    }

    public void setDutyStartTime(String dutyStartTime) {
        this.dutyStartTime = dutyStartTime;
    }

    public void setDutyEndTime(String dutyEndTime) {
        this.dutyEndTime = dutyEndTime;
    }

    public void setWorkingTime(String workingTime) {
        this.workingTime = workingTime;
    }

    public void setCallCharge(double callCharge) {
        this.callCharge = callCharge;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
