// Stand-in for RongCallKit's one-to-one call screen: opened by the voip actions
// io.rong.intent.action.voip.SINGLEAUDIO / SINGLEVIDEO (extras conversationType, targetId, callAction).
// The call starts at once (RongCallClient sends CALL_START); the hang-up button or Back ends it.
package io.rong.callkit;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallSession;

public class SingleCallActivity extends Activity {
    public static final String ACTION_AUDIO = "io.rong.intent.action.voip.SINGLEAUDIO";
    public static final String ACTION_VIDEO = "io.rong.intent.action.voip.SINGLEVIDEO";
    private RongCallSession session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean video = ACTION_VIDEO.equals(getIntent().getAction());
        String targetId = getIntent().getStringExtra("targetId");
        // Only the action and the targetId extra are read: conversationType and callAction are
        // ignored, so every call opened here is an outgoing call, with no incoming-call handling
        // as RongCallKit has.
        session = RongCallClient.getInstance().startCall(this, targetId, video);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText((video ? "视频通话中: " : "语音通话中: ") + targetId);
        root.addView(title);
        Button hangUp = new Button(this);
        hangUp.setText("挂断");
        hangUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RongCallClient.getInstance().hangUpCall(session.getCallId());
            }
        });
        root.addView(hangUp);
        setContentView(root);
    }

    @Override
    public void onBackPressed() {
        RongCallClient.getInstance().hangUpCall(session.getCallId());
    }

    @Override
    protected void onDestroy() {
        RongCallClient.getInstance().hangUpCall(session.getCallId());
        super.onDestroy();
    }
}
