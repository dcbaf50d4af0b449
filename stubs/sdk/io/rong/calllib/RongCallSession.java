// Stand-in for RongCloud CallLib's io.rong.calllib.RongCallSession: the running one-to-one call.
package io.rong.calllib;

public class RongCallSession {
    private final String callId;
    private final String targetId;
    private final String callerUserId;
    private final String selfUserId;
    private final boolean video;

    RongCallSession(String callId, String targetId, String callerUserId, String selfUserId, boolean video) {
        this.callId = callId;
        this.targetId = targetId;
        this.callerUserId = callerUserId;
        this.selfUserId = selfUserId;
        this.video = video;
    }

    public String getCallId() { return callId; }

    public String getTargetId() { return targetId; }

    public String getCallerUserId() { return callerUserId; }

    public String getSelfUserId() { return selfUserId; }
}
