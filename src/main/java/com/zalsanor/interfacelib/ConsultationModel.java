/*
 * Holds the values of one consultation record as primitives and Strings with plain accessors; the
 * class computes and validates nothing. Numeric fields start at 0 and String fields at null, so an
 * unset id, doctor_id or price reads as 0 and cannot be told apart from a stored 0.
 */
package com.zalsanor.interfacelib;

/**
 * 医生咨询信息模型
 */
public class ConsultationModel {

    /**
     * 获取咨询id
     */
    private long id;
    public long getId() {
        return this.id;
    }

    public void setId(long value) {
        this.id = value;
    }

    /**
     * 患者id
     */
    private long uid;
    public long getUid() {
        return this.uid;
    }

    public void setUid(long value) {
        this.uid = value;
    }

    /**
     * 医生id
     */
    private long doctor_id;
    public long getDoctor_id() {
        return this.doctor_id;
    }

    public void setDoctor_id(long value) {
        this.doctor_id = value;
    }

    /**
     * 创建日期
     */
    private int created;
    /**
     * An int rather than a long, so any value stored must fit the signed 32-bit range, at most
     * 2147483647.
     */
    public int getCreated() {
        return this.created;
    }

    public void setCreated(int value) {
        this.created = value;
    }

    /**
     * 状态
     */
    private int state;
    /**
     * No fixed set of values is defined in this class, and any int is accepted.
     */
    public int getState() {
        return this.state;
    }

    public void setState(int value) {
        this.state = value;
    }

    /**
     * 结论
     */
    private String verdict;
    public String getVerdict() {
        return this.verdict;
    }

    public void setVerdict(String value) {
        this.verdict = value;
    }

    /**
     * 当前进度
     */
    private int now_step;
    public int getNow_step() {
        return this.now_step;
    }

    public void setNow_step(int value) {
        this.now_step = value;
    }

    /**
     * 记录id
     */
    private long record_id;
    public long getRecord_id() {
        return this.record_id;
    }

    public void setRecord_id(long value) {
        this.record_id = value;
    }

    /**
     * 是否完成
     */
    private int finished;
    /**
     * An int rather than a boolean, so callers decide which values count as finished; it defaults
     * to 0.
     */
    public int getFinished() {
        return this.finished;
    }

    public void setFinished(int value) {
        this.finished = value;
    }

    /**
     * 价格
     */
    private double price;
    public double getPrice() {
        return this.price;
    }

    public void setPrice(double value) {
        this.price = value;
    }

    /**
     * 报告
     */
    private String report;
    public String getReport() {
        return this.report;
    }

    public void setReport(String value) {
        this.report = value;
    }

    /**
     * A long like uid and doctor_id; it reads 0 until setOrganization_id is called.
     */
    private long organization_id;

    public long getOrganization_id() {
        return organization_id;
    }

    public void setOrganization_id(long organization_id) {
        this.organization_id = organization_id;
    }

}
