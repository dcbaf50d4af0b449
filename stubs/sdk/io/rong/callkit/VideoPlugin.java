// Stand-in for RongCallKit's io.rong.callkit.VideoPlugin: the plugin-panel button that starts a video call.
package io.rong.callkit;

public class VideoPlugin extends CallPlugin {
    public VideoPlugin() {
        super(SingleCallActivity.ACTION_VIDEO, "视频通话", 0xFFFF9800);
    }
}
