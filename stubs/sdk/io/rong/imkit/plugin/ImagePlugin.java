// Stand-in for RongCloud IMKit's io.rong.imkit.plugin.ImagePlugin: picks an image from the gallery (ACTION_PICK) and sends it
// to the conversation as an ImageMessage.
package io.rong.imkit.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;

import io.rong.imkit.RongExtension;
import io.rong.imlib.RongIMClient;
import io.rong.message.ImageMessage;

public class ImagePlugin implements IPluginModule {
    static final int REQUEST_IMAGE = 11;
    private RongExtension extension;

    /** A plain square of the given colour, for the stand-in plugins' buttons. */
    public static Drawable square(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setSize(48, 48);
        return d;
    }

    @Override
    public Drawable obtainDrawable(Context context) { return square(0xFF3F9FE0); }

    @Override
    public String obtainTitle(Context context) { return "图片"; }

    @Override
    public void onClick(Fragment fragment, RongExtension extension) {
        this.extension = extension;
        // The system gallery picks one image here, where the library's plugin opens IMKit's own
        // picture selector.
        Intent pick = new Intent(Intent.ACTION_PICK).setType("image/*");
        fragment.startActivityForResult(pick, REQUEST_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_IMAGE || resultCode != Activity.RESULT_OK || data == null
                || data.getData() == null || extension == null) {
            return;
        }
        RongIMClient.getInstance().sendImageMessage(extension.getConversationType(), extension.getTargetId(),
                ImageMessage.obtain(data.getData(), data.getData()), null, null, null);
    }
}
