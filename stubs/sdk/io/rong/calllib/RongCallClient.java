// Stand-in for RongCloud CallLib's io.rong.calllib.RongCallClient: holds the call the call screen stand-in
// (io.rong.callkit.SingleCallActivity) runs. A call starting sends the app's CALL_START broadcast; hanging up sends
// CALL_PAY, then CALL_END (extras targetId, callerId, selfId), and closes the call screen.
package io.rong.calllib;

import android.app.Activity;
import android.content.Intent;

import java.util.UUID;

import io.rong.callkit.PacketConfig;
import io.rong.imlib.RongIMClient;

public class RongCallClient {
    public static final String CALL_START = "android.intent.action.CALL_START_BROADCAST";
    public static final String CALL_END = "android.intent.action.CALL_END_BROADCAST";
    public static final String CALL_PAY = "android.intent.action.CALL_PAY_BROADCAST";

    private static final RongCallClient INSTANCE = new RongCallClient();
    private RongCallSession session;
    private Activity screen;

    public static RongCallClient getInstance() { return INSTANCE; }

    /** The running call, or null. */
    public RongCallSession getCallSession() { return session; }

    /** Called by the call screen: an outgoing call from the signed-in user to targetId begins. */
    public RongCallSession startCall(Activity callScreen, String targetId, boolean video) {
        String self = RongIMClient.getInstance().getCurrentUserId();
        screen = callScreen;
        session = new RongCallSession(UUID.randomUUID().toString(), targetId, self, self, video);
        broadcast(CALL_START, session);
        return session;
    }

    public void hangUpCall(String callId) {
        RongCallSession s = session;
        if (s == null || !s.getCallId().equals(callId)) return;
        broadcast(CALL_PAY, s);
        broadcast(CALL_END, s);
        session = null;
        Activity a = screen;
        screen = null;
        if (a != null && !a.isFinishing()) a.finish();
    }

    private void broadcast(String action, RongCallSession s) {
        String pkg = PacketConfig.getPacket() != null ? PacketConfig.getPacket() : screen.getPackageName();
        screen.sendBroadcast(new Intent(action).setPackage(pkg).putExtra("targetId", s.getTargetId())
                .putExtra("callerId", s.getCallerUserId()).putExtra("selfId", s.getSelfUserId()));
    }
}
