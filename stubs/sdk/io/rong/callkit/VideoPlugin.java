// Stand-in for RongCallKit's io.rong.callkit.VideoPlugin: the plugin-panel button that starts a video call with the
// conversation's target.
package io.rong.callkit;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;

public class VideoPlugin implements IPluginModule {
    @Override
    public Drawable obtainDrawable(Context context) { return ImagePlugin.square(0xFFFF9800); }

    @Override
    public String obtainTitle(Context context) { return "视频通话"; }

    @Override
    public void onClick(Fragment fragment, RongExtension extension) {
        AudioPlugin.call(fragment, extension, SingleCallActivity.ACTION_VIDEO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // the call screen returns no result
    }
}
