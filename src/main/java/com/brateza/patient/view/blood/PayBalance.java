/*
 * Holds one record read from or written as JSON through Gson. Each field carries a @SerializedName
 * whose key is the exact, case-sensitive JSON property name, so the Java field can be renamed
 * safely as long as the annotation value stays the same. No constructor is declared, so Gson
 * builds instances through the implicit no-arg constructor and fills the fields by reflection. The
 * getters and setters only read and write the fields, with no checks or conversion.
 */
package com.brateza.patient.view.blood;

import com.google.gson.annotations.SerializedName;

/**
 * A fresh instance holds null in every String and Object field and 0 in every int field until Gson
 * or a setter fills it.
 */
public class PayBalance {

    /**
     * Keys are matched exactly, so a payload sending "orderId" in lower camel case would leave
     * this field null.
     */
    @SerializedName("OrderId")
    private String OrderId;
    @SerializedName("DeviceId")
    private String DeviceId;
    @SerializedName("UserId")
    private String UserId;
    /**
     * Fields typed Object take whatever JSON shape arrives. Gson's default Object handling gives a
     * String, Double, Boolean, List, map or null, so callers must check the runtime type before
     * casting.
     */
    @SerializedName("DoctorId")
    private Object DoctorId;
    @SerializedName("SalesmanId")
    private Object SalesmanId;
    @SerializedName("OrderCode")
    private String OrderCode;
    @SerializedName("ContactName")
    private String ContactName;
    @SerializedName("ContactPhone")
    private String ContactPhone;
    /**
     * For int fields, a key missing from the JSON leaves the value at 0, so 0 cannot be told apart
     * from an absent value.
     */
    @SerializedName("PayCountCost")
    private int PayCountCost;
    @SerializedName("DeviceCount")
    private int DeviceCount;
    /**
     * The start and end times are kept as raw Object values and are never parsed here.
     */
    @SerializedName("StartTime")
    private Object StartTime;
    @SerializedName("EndTime")
    private Object EndTime;
    @SerializedName("Deposit")
    private int Deposit;
    @SerializedName("PayType")
    private int PayType;
    @SerializedName("PayBalanceCost")
    private int PayBalanceCost;
    @SerializedName("PayServerCost")
    private int PayServerCost;
    /**
     * These time and date strings are stored exactly as received, and no format is enforced.
     */
    @SerializedName("FetchTime")
    private String FetchTime;
    @SerializedName("ResetTime")
    private String ResetTime;
    @SerializedName("RealRestTime")
    private Object RealRestTime;
    @SerializedName("OrderUseDay")
    private int OrderUseDay;
    /**
     * The key is spelled "ReayUseDay" to match the payload. Changing its spelling in either the
     * annotation or the JSON would silently leave the field at 0.
     */
    @SerializedName("ReayUseDay")
    private int ReayUseDay;
    @SerializedName("State")
    private int State;
    @SerializedName("Damages")
    private int Damages;
    /**
     * A fractional JSON number such as 12.5 cannot be read into this int field, and Gson rejects
     * it instead of rounding.
     */
    @SerializedName("ExcessCast")
    private int ExcessCast;
    @SerializedName("DamagesRemark")
    private Object DamagesRemark;
    @SerializedName("IsEnabled")
    private int IsEnabled;
    @SerializedName("SortCode")
    private int SortCode;
    @SerializedName("CreateDate")
    private String CreateDate;
    @SerializedName("BillNum")
    private String BillNum;
    /**
     * Because the type is Object, a JSON value of 5 is read back as the Double 5.0, and casting it
     * to Integer would fail.
     */
    @SerializedName("SurplusAmout")
    private Object SurplusAmout;

    /**
     * Every getter returns the stored reference or value directly, with no copy and no default for
     * null.
     */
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

    public Object getDoctorId() {
        return DoctorId;
    }

    /**
     * Any Object is accepted. When serialized, Gson writes the value according to its runtime
     * type.
     */
    public void setDoctorId(Object DoctorId) {
        this.DoctorId = DoctorId;
    }

    public Object getSalesmanId() {
        return SalesmanId;
    }

    public void setSalesmanId(Object SalesmanId) {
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

    public int getPayCountCost() {
        return PayCountCost;
    }

    /**
     * No range check is made, so negative or zero costs are stored as given.
     */
    public void setPayCountCost(int PayCountCost) {
        this.PayCountCost = PayCountCost;
    }

    public int getDeviceCount() {
        return DeviceCount;
    }

    public void setDeviceCount(int DeviceCount) {
        this.DeviceCount = DeviceCount;
    }

    public Object getStartTime() {
        return StartTime;
    }

    public void setStartTime(Object StartTime) {
        this.StartTime = StartTime;
    }

    public Object getEndTime() {
        return EndTime;
    }

    public void setEndTime(Object EndTime) {
        this.EndTime = EndTime;
    }

    public int getDeposit() {
        return Deposit;
    }

    public void setDeposit(int Deposit) {
        this.Deposit = Deposit;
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

    public Object getRealRestTime() {
        return RealRestTime;
    }

    public void setRealRestTime(Object RealRestTime) {
        this.RealRestTime = RealRestTime;
    }

    public int getOrderUseDay() {
        return OrderUseDay;
    }

    public void setOrderUseDay(int OrderUseDay) {
        this.OrderUseDay = OrderUseDay;
    }

    /**
     * Returns the "ReayUseDay" value exactly as parsed.
     */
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

    public Object getDamagesRemark() {
        return DamagesRemark;
    }

    public void setDamagesRemark(Object DamagesRemark) {
        this.DamagesRemark = DamagesRemark;
    }

    /**
     * This is a plain int, not a boolean, so any integer the payload sends is kept unchanged.
     */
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

    public String getBillNum() {
        return BillNum;
    }

    public void setBillNum(String BillNum) {
        this.BillNum = BillNum;
    }

    public Object getSurplusAmout() {
        return SurplusAmout;
    }

    /**
     * The value is stored as given, including null, which Gson omits from output unless it is
     * configured to serialize nulls.
     */
    public void setSurplusAmout(Object SurplusAmout) {
        this.SurplusAmout = SurplusAmout;
    }
}
