/*
 * Holds public order fields. Unlike EnEcg, counts, days and costs such as DeviceCount, OrderUseDay
 * and Deposit are Strings here, and only State is an int, so those values are stored as text.
 */
package com.brateza.patient.view.diagnostic.EnECG;

public class EnSubmitOrder {

    public String StartTime;
    public String EndTime;
    public String DeviceCount;
    public int State;
    public String OrderUseDay;
    public String Deposit;
    public String ReayUseDay;
    public String ExcessCast;
    public String PayServerCost;
    public String ResetTime;
    public String FetchTime;
    public String Damages;
    public String OrderId;
    public String OrderCode;
    public String UserId;
    public String DamagesRemark;
    public String CreateDate;
}
