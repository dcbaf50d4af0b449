// Stand-in for RongCloud IMLib's io.rong.imlib.model.MessageContent: the body of a message, with the sender's info.
package io.rong.imlib.model;

public abstract class MessageContent {
    private UserInfo userInfo;

    public void setUserInfo(UserInfo userInfo) { this.userInfo = userInfo; }

    public UserInfo getUserInfo() { return userInfo; }
}
