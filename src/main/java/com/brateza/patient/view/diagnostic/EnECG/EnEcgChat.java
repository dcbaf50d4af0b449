/*
 * Holds one chat-list entry: the chat, sender and receiver ids, a nickname, the receiver's name
 * and head image, a phone, an IsDoctor flag, and create and update timestamps. All of these are
 * private fields with one getter and one setter each. There are no annotations, so a JSON mapper
 * must match the Java field names, such as ECG_ChatId, exactly. Accessors pass values through
 * unchanged.
 */
package com.brateza.patient.view.diagnostic.EnECG;

public class EnEcgChat {
    private String ECG_ChatId;
    private String ECG_SendId;
    private String ECG_ReceiveId;
    private String NickName;
    /**
     * IsDoctor is an int. This class gives no meaning to particular values, and it reads 0 until
     * something sets it.
     */
    private int IsDoctor;
    private String CreateDate;
    private String ReceiveName;
    private String ReceiveHeadImage;
    private String Phone;
    private String UpdateDate;

    /**
     * Setters whose parameter name starts in lowercase differ from the field name, so they assign
     * without this; setters for the ECG_ fields reuse the field name and need this.
     */
    public String getUpdateDate() {
        return UpdateDate;
    }

    public void setUpdateDate(String updateDate) {
        UpdateDate = updateDate;
    }

    public String getECG_ChatId() {
        return ECG_ChatId;
    }

    public void setECG_ChatId(String ECG_ChatId) {
        this.ECG_ChatId = ECG_ChatId;
    }

    public String getECG_SendId() {
        return ECG_SendId;
    }

    public void setECG_SendId(String ECG_SendId) {
        this.ECG_SendId = ECG_SendId;
    }

    public String getECG_ReceiveId() {
        return ECG_ReceiveId;
    }

    public void setECG_ReceiveId(String ECG_ReceiveId) {
        this.ECG_ReceiveId = ECG_ReceiveId;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public int getIsDoctor() {
        return IsDoctor;
    }

    public void setIsDoctor(int isDoctor) {
        IsDoctor = isDoctor;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getReceiveName() {
        return ReceiveName;
    }

    public void setReceiveName(String receiveName) {
        ReceiveName = receiveName;
    }

    public String getReceiveHeadImage() {
        return ReceiveHeadImage;
    }

    public void setReceiveHeadImage(String receiveHeadImage) {
        ReceiveHeadImage = receiveHeadImage;
    }

    /**
     * Returns the String field typed as Object, so callers need a cast to use it as text.
     */
    public Object getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }
}
