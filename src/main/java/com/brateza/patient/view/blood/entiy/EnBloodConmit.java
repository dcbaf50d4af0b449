package com.brateza.patient.view.blood.entiy;

/**
 * Reply envelope of the blood-pressure order checks (/BloodPressure/IsRentFree,
 * /BloodPressure/CanPlaceAnOrderByBloodPressure): resultData is "0" or "1".
 */
public class EnBloodConmit {
    private String resultCode;
    private String resultMsg;
    private String resultData;

    public String getResultCode() { return resultCode; }
    public void setResultCode(String resultCode) { this.resultCode = resultCode; }

    public String getResultMsg() { return resultMsg; }
    public void setResultMsg(String resultMsg) { this.resultMsg = resultMsg; }

    public String getResultData() { return resultData; }
    public void setResultData(String resultData) { this.resultData = resultData; }
}
