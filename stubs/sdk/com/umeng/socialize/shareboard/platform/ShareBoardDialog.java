// Stand-in for UMeng share's share board (com.umeng.socialize.shareboard.platform.ShareBoardDialog) that the app's
// PlatformClickListener drives: a dialog and a share of the action to the tapped platform.
package com.umeng.socialize.shareboard.platform;

import android.app.Dialog;
import android.content.Context;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;

class ShareBoardDialog {
    final Context context;
    final Dialog dialog;
    private final ShareAction action;

    ShareBoardDialog(Context context, ShareAction action) {
        this.context = context;
        this.dialog = new Dialog(context);
        this.action = action;
    }

    void share(SnsPlatform platform, SHARE_MEDIA media) {
        action.setPlatform(media).share();
    }
}
