// Stand-in for RongCallKit's io.rong.callkit.RongCallAction: the callAction extra of a voip intent.
package io.rong.callkit;

public enum RongCallAction {
    ACTION_OUTGOING_CALL;

    public String getName() { return name(); }
}
