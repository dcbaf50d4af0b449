// Part of the RongCallKit stand-in: a plugin-panel button that starts a call with the conversation's target through
// a voip intent, which the call screen stand-in (SingleCallActivity) answers. AudioPlugin and VideoPlugin are its two kinds.
package io.rong.callkit;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;

abstract class CallPlugin implements IPluginModule {
    private final String action;
    private final String title;
    private final int color;

    CallPlugin(String action, String title, int color) {
        this.action = action;
        this.title = title;
        this.color = color;
    }

    @Override
    public Drawable obtainDrawable(Context context) { return ImagePlugin.square(color); }

    @Override
    public String obtainTitle(Context context) { return title; }

    @Override
    public void onClick(Fragment fragment, RongExtension extension) {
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
