// Stand-in for RongCallKit's io.rong.callkit.AudioPlugin: the plugin-panel button that starts a voice call.
package io.rong.callkit;

public class AudioPlugin extends CallPlugin {
    public AudioPlugin() {
        super(SingleCallActivity.ACTION_AUDIO, "语音通话", 0xFF4CAF50);
    }
}
