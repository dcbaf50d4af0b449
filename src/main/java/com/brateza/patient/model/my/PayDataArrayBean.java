/*
 * Serializable bean with private fields and public accessors, and no logic beyond get and set. It
 * is held as an element of MyPayDetail's DataArray. Every field is a String or an int, so default
 * serialization covers all of them, and the int fields start at 0 when not set.
 */
package com.brateza.patient.model.my;

import java.io.Serializable;

public class PayDataArrayBean implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * This field has the same name as the DateString in MyPayDetail, so each item can carry its
     * own date string apart from the group's.
     */
    private String DateString;
    private String ChargeScheduleId;
    private String UserId;
    private int UserType;
    private int Money;
    private String Description;

    private String ObjectId;
    private String ObjectName;
    private String CreateDate;
    /**
     * The field keeps the spelling Blance, and its accessors are getBlance and setBlance, so the
     * bean property is blance.
     */
    private int Blance;
    private int PaymentType;
    private int PaymentState;
    private int PayProjectName;
    private int ReturnBalance;
    public String getDateString() {
        return DateString;
    }

    /**
     * This setter has a lowercase parameter, so a bare DateString is the field. The setters below
     * use this. because their parameters share the field names exactly.
     */
    public void setDateString(String dateString) {
        DateString = dateString;
    }
    public String getChargeScheduleId() {
        return ChargeScheduleId;
    }

    public void setChargeScheduleId(String ChargeScheduleId) {
        // Here this. is required: a bare ChargeScheduleId would be the parameter, and the
        // assignment would leave the field null.
        this.ChargeScheduleId = ChargeScheduleId;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public int getUserType() {
        return UserType;
    }

    public void setUserType(int UserType) {
        this.UserType = UserType;
    }

    public int getMoney() {
        return Money;
    }

    public void setMoney(int Money) {
        this.Money = Money;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getObjectId() {
        return ObjectId;
    }

    public void setObjectId(String ObjectId) {
        this.ObjectId = ObjectId;
    }

    public String getObjectName() {
        return ObjectName;
    }

    public void setObjectName(String ObjectName) {
        this.ObjectName = ObjectName;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String CreateDate) {
        this.CreateDate = CreateDate;
    }

    /**
     * This returns the int as stored, with no conversion, and it is 0 when never set.
     */
    public int getBlance() {
        return Blance;
    }

    public void setBlance(int Blance) {
        this.Blance = Blance;
    }

    public int getPaymentType() {
        return PaymentType;
    }

    public void setPaymentType(int PaymentType) {
        this.PaymentType = PaymentType;
    }

    public int getPaymentState() {
        return PaymentState;
    }

    public void setPaymentState(int PaymentState) {
        this.PaymentState = PaymentState;
    }

    public int getPayProjectName() {
        return PayProjectName;
    }

    public void setPayProjectName(int PayProjectName) {
        this.PayProjectName = PayProjectName;
    }

    public int getReturnBalance() {
        return ReturnBalance;
    }

    public void setReturnBalance(int ReturnBalance) {
        this.ReturnBalance = ReturnBalance;
    }
}
