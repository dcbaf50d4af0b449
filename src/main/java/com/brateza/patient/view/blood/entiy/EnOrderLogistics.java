/*
 * Holds one order's logistics record as Gson reads it from JSON. Each field's @SerializedName
 * gives the exact, case-sensitive JSON key that fills it, and each getter and setter only reads or
 * writes its field, with no checks or conversion. Two values are kept as int; all others,
 * including times and dates, stay as raw strings, so any parsing or formatting is up to the
 * callers.
 */
package com.brateza.patient.view.blood.entiy;

import com.google.gson.annotations.SerializedName;

public class EnOrderLogistics {

    /**
     * Gson matches the annotation value, not the Java field name, against the JSON key. Renaming
     * the field is harmless, but changing this string breaks the mapping for the value.
     */
    @SerializedName("OrderLogisticsId")
    private String OrderLogisticsId;
    @SerializedName("OrderId")
    private String OrderId;
    @SerializedName("DeliverShipperCode")
    private String DeliverShipperCode;
    /**
     * A primitive int: when the key is absent from the JSON, Gson leaves the default 0, so a
     * caller cannot tell a missing value from an explicit 0.
     */
    @SerializedName("DeliverState")
    private int DeliverState;
    /**
     * Kept as the raw string received. No date format is enforced here, so callers that compare or
     * sort these values must parse them first.
     */
    @SerializedName("DeliveTime")
    private String DeliveTime;
    @SerializedName("DeliveRemark")
    private String DeliveRemark;
    @SerializedName("DelivePhone")
    private String DelivePhone;
    @SerializedName("DeliveAddress")
    private String DeliveAddress;
    /**
     * Stored verbatim as received; nothing in this class transforms the value.
     */
    @SerializedName("DeliveHtml")
    private String DeliveHtml;
    @SerializedName("BackLogisticsCode")
    private String BackLogisticsCode;
    @SerializedName("BackShipperCode")
    private String BackShipperCode;
    @SerializedName("BackAddress")
    private String BackAddress;
    @SerializedName("DeliverLogisticsCode")
    private String DeliverLogisticsCode;
    /**
     * Like DeliverState, this is a primitive int that stays 0 when its key is absent.
     */
    @SerializedName("BackState")
    private int BackState;
    @SerializedName("BackDate")
    private String BackDate;
    /**
     * Each of the two image values maps to its own key. Gson ignores any JSON key that has no
     * matching field.
     */
    @SerializedName("BackImage1")
    private String BackImage1;
    @SerializedName("BackImage2")
    private String BackImage2;
    @SerializedName("BackRemark")
    private String BackRemark;
    @SerializedName("FaultDescript")
    private String FaultDescript;
    @SerializedName("FaultDate")
    private String FaultDate;
    @SerializedName("BackHtml")
    private String BackHtml;
    /**
     * String fields whose keys are absent from the JSON stay null, so callers of these getters
     * must handle null.
     */
    @SerializedName("CreateDate")
    private String CreateDate;

    public String getOrderLogisticsId() {
        return OrderLogisticsId;
    }

    /**
     * Setters overwrite without validation, and a null argument simply clears the value. Gson
     * fills the fields directly by reflection rather than through these setters, so logic added to
     * a setter would not run during deserialization.
     */
    public void setOrderLogisticsId(String OrderLogisticsId) {
        this.OrderLogisticsId = OrderLogisticsId;
    }

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String OrderId) {
        this.OrderId = OrderId;
    }

    public String getDeliverShipperCode() {
        return DeliverShipperCode;
    }

    public void setDeliverShipperCode(String DeliverShipperCode) {
        this.DeliverShipperCode = DeliverShipperCode;
    }

    public int getDeliverState() {
        return DeliverState;
    }

    public void setDeliverState(int DeliverState) {
        this.DeliverState = DeliverState;
    }

    public String getDeliveTime() {
        return DeliveTime;
    }

    public void setDeliveTime(String DeliveTime) {
        this.DeliveTime = DeliveTime;
    }

    public String getDeliveRemark() {
        return DeliveRemark;
    }

    public void setDeliveRemark(String DeliveRemark) {
        this.DeliveRemark = DeliveRemark;
    }

    public String getDelivePhone() {
        return DelivePhone;
    }

    public void setDelivePhone(String DelivePhone) {
        this.DelivePhone = DelivePhone;
    }

    public String getDeliveAddress() {
        return DeliveAddress;
    }

    public void setDeliveAddress(String DeliveAddress) {
        this.DeliveAddress = DeliveAddress;
    }

    public String getDeliveHtml() {
        return DeliveHtml;
    }

    public void setDeliveHtml(String DeliveHtml) {
        this.DeliveHtml = DeliveHtml;
    }

    public String getBackLogisticsCode() {
        return BackLogisticsCode;
    }

    public void setBackLogisticsCode(String BackLogisticsCode) {
        this.BackLogisticsCode = BackLogisticsCode;
    }

    public String getBackShipperCode() {
        return BackShipperCode;
    }

    public void setBackShipperCode(String BackShipperCode) {
        this.BackShipperCode = BackShipperCode;
    }

    public String getBackAddress() {
        return BackAddress;
    }

    public void setBackAddress(String BackAddress) {
        this.BackAddress = BackAddress;
    }

    public String getDeliverLogisticsCode() {
        return DeliverLogisticsCode;
    }

    public void setDeliverLogisticsCode(String DeliverLogisticsCode) {
        this.DeliverLogisticsCode = DeliverLogisticsCode;
    }

    public int getBackState() {
        return BackState;
    }

    public void setBackState(int BackState) {
        this.BackState = BackState;
    }

    public String getBackDate() {
        return BackDate;
    }

    public void setBackDate(String BackDate) {
        this.BackDate = BackDate;
    }

    public String getBackImage1() {
        return BackImage1;
    }

    public void setBackImage1(String BackImage1) {
        this.BackImage1 = BackImage1;
    }

    public String getBackImage2() {
        return BackImage2;
    }

    public void setBackImage2(String BackImage2) {
        this.BackImage2 = BackImage2;
    }

    public String getBackRemark() {
        return BackRemark;
    }

    public void setBackRemark(String BackRemark) {
        this.BackRemark = BackRemark;
    }

    public String getFaultDescript() {
        return FaultDescript;
    }

    public void setFaultDescript(String FaultDescript) {
        this.FaultDescript = FaultDescript;
    }

    public String getFaultDate() {
        return FaultDate;
    }

    public void setFaultDate(String FaultDate) {
        this.FaultDate = FaultDate;
    }

    public String getBackHtml() {
        return BackHtml;
    }

    public void setBackHtml(String BackHtml) {
        this.BackHtml = BackHtml;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String CreateDate) {
        this.CreateDate = CreateDate;
    }
}
