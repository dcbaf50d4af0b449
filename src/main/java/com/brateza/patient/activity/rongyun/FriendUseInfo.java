package com.brateza.patient.activity.rongyun;

/**
 * One entry of the chat user-info provider (MainActivity): a doctor or the patient, with the
 * name and head image the chat screens show for that IM user id.
 */
public class FriendUseInfo {
    private String userId;
    private String userName;
    private String portraitUri;

    public FriendUseInfo(String userId, String userName, String portraitUri) {
        this.userId = userId;
        this.userName = userName;
        this.portraitUri = portraitUri;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPortraitUri() {
        return portraitUri;
    }
}
