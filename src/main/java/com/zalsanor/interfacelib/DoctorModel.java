/*
 * Holds one doctor record as plain fields with getters and setters, with no validation or
 * formatting. uid and is_audit default to 0 and the String fields to null until set.
 */
package com.zalsanor.interfacelib;

/**
 * 医生信息模型
 */
public class DoctorModel {

    /**
     * 用户id
     */
    private long uid;
    public long getUid() {
        return this.uid;
    }

    public void setUid(long value) {
        this.uid = value;
    }

    /**
     * 职务
     */
    private String position;
    public String getPosition() {
        return this.position;
    }

    public void setPosition(String value) {
        this.position = value;
    }

    /**
     * 简介
     */
    private String intro;
    public String getIntro() {
        return this.intro;
    }

    public void setIntro(String value) {
        this.intro = value;
    }

    /**
     * 单位
     */
    private String unit;
    public String getUnit() {
        return this.unit;
    }

    public void setUnit(String value) {
        this.unit = value;
    }

    /**
     * 是否认证
     */
    private int is_audit;
    /**
     * An int rather than a boolean; any value is accepted, and this class does not define which
     * value means audited.
     */
    public int getIs_audit() {
        return this.is_audit;
    }

    public void setIs_audit(int value) {
        this.is_audit = value;
    }

    /**
     * 手机号
     */
    private String mobile;
    /**
     * mobile and email are stored exactly as given; no format check happens here.
     */
    public String getMobile() {
        return this.mobile;
    }

    public void setMobile(String value) {
        this.mobile = value;
    }

    /**
     * 电子邮箱
     */
    private String email;
    public String getEmail() {
        return this.email;
    }

    public void setEmail(String value) {
        this.email = value;
    }

}
