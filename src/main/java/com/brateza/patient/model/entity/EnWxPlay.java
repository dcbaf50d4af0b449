/*
 * Holds the fields of a payment request and maps them to JSON keys through fastjson. Each getter
 * and setter carries a @JSONField name, so serialization and parsing both use the lowercase keys,
 * such as "appid" and "partnerid", instead of the Java property names. It extends CommEntity and
 * adds no logic of its own.
 */
package com.brateza.patient.model.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class EnWxPlay extends CommEntity implements Serializable {
    /**
     * Each field starts as "" rather than null, so a freshly built object serializes every key
     * with an empty value unless a setter or direct assignment sets it to null.
     */
    public String appId = "";
    public String partnerId = "";
    public String prepayId = "";
    /**
     * The Java field can't be named package because that is a reserved word, so the "package" key
     * is mapped onto packageValue through the annotations below.
     */
    public String packageValue = "";
    public String nonceStr = "";
    public String timeStamp = "";
    public String sign = "";
    public String billNum = "";

    /**
     * The annotation is on both the getter and the setter so that writing and reading use the same
     * key. Changing only one side would make a round trip lose the value.
     */
    @JSONField(name = "appid")
    public String getAppId() {
        return appId;
    }

    @JSONField(name = "appid")
    public void setAppId(String appId) {
        this.appId = appId;
    }

    @JSONField(name = "partnerid")
    public String getPartnerId() {
        return partnerId;
    }

    @JSONField(name = "partnerid")
    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    @JSONField(name = "prepayid")
    public String getPrepayId() {
        return prepayId;
    }

    @JSONField(name = "prepayid")
    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    @JSONField(name = "package")
    public String getPackageValue() {
        return packageValue;
    }

    @JSONField(name = "package")
    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    @JSONField(name = "noncestr")
    public String getNonceStr() {
        return nonceStr;
    }

    @JSONField(name = "noncestr")
    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    @JSONField(name = "timestamp")
    public String getTimeStamp() {
        return timeStamp;
    }

    @JSONField(name = "timestamp")
    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    @JSONField(name = "sign")
    public String getSign() {
        return sign;
    }

    @JSONField(name = "sign")
    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * Here the JSON key equals the Java property name, so the annotation only pins the name
     * explicitly.
     */
    @JSONField(name = "billNum")
    public String getBillNum() {
        return billNum;
    }

    @JSONField(name = "billNum")
    public void setBillNum(String billNum) {
        this.billNum = billNum;
    }
}
