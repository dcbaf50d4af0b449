// Stand-in for RongCallKit's io.rong.callkit.AudioPlugin: the plugin-panel button that starts a voice call with the
// conversation's target (the voip intent the call screen stand-in answers).
package io.rong.callkit;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;

public class AudioPlugin implements IPluginModule {
    @Override
    public Drawable obtainDrawable(Context context) { return ImagePlugin.square(0xFF4CAF50); }

    @Override
    public String obtainTitle(Context context) { return "语音通话"; }

    @Override
    public void onClick(Fragment fragment, RongExtension extension) {
        call(fragment, extension, SingleCallActivity.ACTION_AUDIO);
    }

    static void call(Fragment fragment, RongExtension extension, String action) {
        Intent intent = new Intent(action);
        intent.putExtra("conversationType", extension.getConversationType().getName());
        intent.putExtra("targetId", extension.getTargetId());
        intent.putExtra("callAction", RongCallAction.ACTION_OUTGOING_CALL.getName());
        intent.setPackage(fragment.getContext().getPackageName());
        fragment.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // the call screen returns no result
    }
}
