// Stand-in for RongCloud Push's io.rong.push.notification.PushNotificationMessage: a push notification's content.
package io.rong.push.notification;

/**
 * Two fields only; RongCloud's also carries conversationType.
 */
public class PushNotificationMessage {
    private final String targetId;
    private final String pushContent;

    public PushNotificationMessage(String targetId, String pushContent) {
        this.targetId = targetId;
        this.pushContent = pushContent;
    }

    public String getTargetId() { return targetId; }

    public String getPushContent() { return pushContent; }
}
