/*
 * Holds one record of order, device, contact, payment, timing and state values, filled by Gson
 * through the @SerializedName key on every field. Every field is a String or an int, which lets
 * the declared Serializable work without extra handling. Most fields are public and also have a
 * getter and setter, so direct access and accessors reach the same storage. OldId and IsRenew are
 * private and reachable only through their accessors. Nothing is validated or derived: each
 * accessor reads or writes one field.
 */
package com.brateza.patient.view.diagnostic.EnECG;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No constructor is declared, so the implicit no-arg one leaves every int at 0 and every String at
 * null until Gson or a setter fills them.
 */
public class EnEcg implements Serializable{

    /**
     * Each annotation fixes the JSON key, so renaming a Java field does not change which key is
     * read or written. Changing the annotation string does.
     */
    @SerializedName("DeviceName")
    public String DeviceName;
    @SerializedName("OrderId")
    public String OrderId;
    @SerializedName("DeviceId")
    public String DeviceId;
    @SerializedName("UserId")
    public String UserId;
    @SerializedName("DoctorId")
    public String DoctorId;
    @SerializedName("SalesmanId")
    public String SalesmanId;
    @SerializedName("OrderCode")
    public String OrderCode;
    @SerializedName("ContactName")
    public String ContactName;
    @SerializedName("ContactPhone")
    public String ContactPhone;
    /**
     * PayCountCost, Deposit, PayBalanceCost, PayServerCost, Damages and ExcessCast are ints. Gson
     * accepts a whole JSON number or a numeric string such as "12" for them. A value like 12.5
     * makes parsing fail instead of being truncated.
     */
    @SerializedName("PayCountCost")
    public int PayCountCost;
    @SerializedName("DeviceCount")
    public int DeviceCount;
    /**
     * StartTime, EndTime, PayDate, FetchTime, ResetTime and RealRestTime are raw text. No date
     * parsing happens here, so whatever format the JSON carries passes through unchanged.
     */
    @SerializedName("StartTime")
    public String StartTime;
    @SerializedName("EndTime")
    public String EndTime;
    @SerializedName("Deposit")
    public int Deposit;
    @SerializedName("ContactAddress")
    public String ContactAddress;
    @SerializedName("PayDate")
    public String PayDate;
    /**
     * PayType has no constants or range check in this class, so any int from the JSON is stored as
     * is.
     */
    @SerializedName("PayType")
    public int PayType;
    @SerializedName("PayBalanceCost")
    public int PayBalanceCost;
    @SerializedName("PayServerCost")
    public int PayServerCost;
    @SerializedName("FetchTime")
    public String FetchTime;
    @SerializedName("ResetTime")
    public String ResetTime;
    @SerializedName("RealRestTime")
    public String RealRestTime;
    /**
     * OrderUseDay and ReayUseDay are separate values. Nothing here computes either one from the
     * other or from StartTime and EndTime.
     */
    @SerializedName("OrderUseDay")
    public int OrderUseDay;
    @SerializedName("ReayUseDay")
    public int ReayUseDay;
    /**
     * State stays 0 when the key is missing, which reads the same as an explicit 0 from the
     * server.
     */
    @SerializedName("State")
    public int State;
    @SerializedName("Damages")
    public int Damages;
    @SerializedName("ExcessCast")
    public int ExcessCast;
    @SerializedName("DamagesRemark")
    public String DamagesRemark;
    /**
     * IsEnabled is an int rather than a boolean, so a JSON true or false makes parsing fail. A 0
     * or 1 is stored unchanged.
     */
    @SerializedName("IsEnabled")
    public int IsEnabled;
    @SerializedName("SortCode")
    public int SortCode;
    @SerializedName("CreateDate")
    public String CreateDate;
    @SerializedName("UserName")
    public String UserName;
    @SerializedName("UserPhone")
    public String UserPhone;
    /**
     * Unlike their neighbours, OldId and IsRenew are private, so outside code reaches them only
     * through getOldId/setOldId and getIsRenew/setIsRenew. Gson still fills them by reflection.
     */
    @SerializedName("OldId")
    private String OldId;
    /**
     * IsRenew is a String, so Gson keeps a JSON boolean or number as its text; for example, true
     * becomes "true".
     */
    @SerializedName("IsRenew")
    private String IsRenew;
    @SerializedName("BillNum")
    public String BillNum;
    /**
     * SurplusAmout is a String, unlike the int cost fields, so text such as "12.50" keeps its
     * fraction and formatting verbatim.
     */
    @SerializedName("SurplusAmout")
    public String SurplusAmout;

    /**
     * Accessors for the public fields are interchangeable with direct access. A value set through
     * setUserName is the same one a reader of UserName sees.
     */
    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getUserPhone() {
        return UserPhone;
    }

    public void setUserPhone(String UserPhone) {
        this.UserPhone = UserPhone;
    }

    public String getDeviceName() {
        return DeviceName;
    }

    public void setDeviceName(String DeviceName) {
        this.DeviceName = DeviceName;
    }

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String OrderId) {
        this.OrderId = OrderId;
    }

    public String getDeviceId() {
        return DeviceId;
    }

    public void setDeviceId(String DeviceId) {
        this.DeviceId = DeviceId;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public String getDoctorId() {
        return DoctorId;
    }

    public void setDoctorId(String DoctorId) {
        this.DoctorId = DoctorId;
    }

    public String getSalesmanId() {
        return SalesmanId;
    }

    public void setSalesmanId(String SalesmanId) {
        this.SalesmanId = SalesmanId;
    }

    public String getOrderCode() {
        return OrderCode;
    }

    public void setOrderCode(String OrderCode) {
        this.OrderCode = OrderCode;
    }

    public String getContactName() {
        return ContactName;
    }

    public void setContactName(String ContactName) {
        this.ContactName = ContactName;
    }

    public String getContactPhone() {
        return ContactPhone;
    }

    public void setContactPhone(String ContactPhone) {
        this.ContactPhone = ContactPhone;
    }

    /**
     * Returns the stored int as is; 0 here may mean either unset or a real zero.
     */
    public int getPayCountCost() {
        return PayCountCost;
    }

    public void setPayCountCost(int PayCountCost) {
        this.PayCountCost = PayCountCost;
    }

    public int getDeviceCount() {
        return DeviceCount;
    }

    public void setDeviceCount(int DeviceCount) {
        this.DeviceCount = DeviceCount;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String StartTime) {
        this.StartTime = StartTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String EndTime) {
        this.EndTime = EndTime;
    }

    public int getDeposit() {
        return Deposit;
    }

    public void setDeposit(int Deposit) {
        this.Deposit = Deposit;
    }

    public String getContactAddress() {
        return ContactAddress;
    }

    public void setContactAddress(String ContactAddress) {
        this.ContactAddress = ContactAddress;
    }

    public String getPayDate() {
        return PayDate;
    }

    public void setPayDate(String PayDate) {
        this.PayDate = PayDate;
    }

    public int getPayType() {
        return PayType;
    }

    public void setPayType(int PayType) {
        this.PayType = PayType;
    }

    public int getPayBalanceCost() {
        return PayBalanceCost;
    }

    public void setPayBalanceCost(int PayBalanceCost) {
        this.PayBalanceCost = PayBalanceCost;
    }

    public int getPayServerCost() {
        return PayServerCost;
    }

    public void setPayServerCost(int PayServerCost) {
        this.PayServerCost = PayServerCost;
    }

    public String getFetchTime() {
        return FetchTime;
    }

    public void setFetchTime(String FetchTime) {
        this.FetchTime = FetchTime;
    }

    public String getResetTime() {
        return ResetTime;
    }

    public void setResetTime(String ResetTime) {
        this.ResetTime = ResetTime;
    }

    public String getRealRestTime() {
        return RealRestTime;
    }

    public void setRealRestTime(String RealRestTime) {
        this.RealRestTime = RealRestTime;
    }

    public int getOrderUseDay() {
        return OrderUseDay;
    }

    public void setOrderUseDay(int OrderUseDay) {
        this.OrderUseDay = OrderUseDay;
    }

    public int getReayUseDay() {
        return ReayUseDay;
    }

    public void setReayUseDay(int ReayUseDay) {
        this.ReayUseDay = ReayUseDay;
    }

    public int getState() {
        return State;
    }

    public void setState(int State) {
        this.State = State;
    }

    public int getDamages() {
        return Damages;
    }

    public void setDamages(int Damages) {
        this.Damages = Damages;
    }

    public int getExcessCast() {
        return ExcessCast;
    }

    public void setExcessCast(int ExcessCast) {
        this.ExcessCast = ExcessCast;
    }

    public String getDamagesRemark() {
        return DamagesRemark;
    }

    public void setDamagesRemark(String DamagesRemark) {
        this.DamagesRemark = DamagesRemark;
    }

    public int getIsEnabled() {
        return IsEnabled;
    }

    public void setIsEnabled(int IsEnabled) {
        this.IsEnabled = IsEnabled;
    }

    public int getSortCode() {
        return SortCode;
    }

    public void setSortCode(int SortCode) {
        this.SortCode = SortCode;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String CreateDate) {
        this.CreateDate = CreateDate;
    }

    /**
     * BillNum is text and is returned unchanged, null when the JSON lacked the key.
     */
    public String getBillNum() {
        return BillNum;
    }

    public void setBillNum(String BillNum) {
        this.BillNum = BillNum;
    }

    public String getSurplusAmout() {
        return SurplusAmout;
    }

    public void setSurplusAmout(String SurplusAmout) {
        this.SurplusAmout = SurplusAmout;
    }
    /**
     * Returns the raw String. No conversion to a boolean is done, so callers must compare the text
     * themselves.
     */
    public String getIsRenew() {
        return IsRenew;
    }

    public void setIsRenew(String IsRenew) {
        this.IsRenew = IsRenew;
    }

    /**
     * Only way for outside code to read OldId, since the field is private.
     */
    public String getOldId() {
        return OldId;
    }

    public void setOldId(String OldId) {
        this.OldId = OldId;
    }

}
