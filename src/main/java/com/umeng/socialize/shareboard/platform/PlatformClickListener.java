/*
 * Click handler for a single platform entry on the share board. It closes the board's dialog and
 * checks the network. If the network is available, or the platform is SMS, it asks the owning
 * ShareBoardDialog to share to that platform. Otherwise it shows a short toast and stops.
 */
package com.umeng.socialize.shareboard.platform;

import android.view.View;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.DeviceConfig;

/**
 * 平台的点击监听器，点击后关闭面板并分享至对应平台；如果网络不可用（短信除外），则提示。
 */
class PlatformClickListener implements View.OnClickListener {

    final ShareBoardDialog handler;
    final SnsPlatform platform;

    PlatformClickListener(final ShareBoardDialog handler, final SnsPlatform platform) {
        this.handler = handler;
        this.platform = platform;
    }

    @Override
    public void onClick(final View v) {
        // The dialog is dismissed first, so it closes even when the share is then refused.
        handler.dialog.dismiss();
        SHARE_MEDIA mPlatform = platform.mPlatform;
        if (!DeviceConfig.isNetworkAvailable(handler.context) && mPlatform != SHARE_MEDIA.SMS) {
            Toast.makeText(handler.context, "您的网络不可用,请检查网络连接...", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        this.handler.share(this.platform, mPlatform);
    }

}
