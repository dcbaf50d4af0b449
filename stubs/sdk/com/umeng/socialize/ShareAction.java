// Stand-in for UMeng share's com.umeng.socialize.ShareAction: keeps what it is given; open() shares to the first
// platform of the display list, share() to the one set with setPlatform, and the result (shared) reaches the
// listeners on the main looper. A share to WeChat returns, as WeChat does, through the app's
// <package>.wxapi.WXEntryActivity, which reports the result. The last shared action is kept in ShareAction.last.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
    public static volatile ShareAction last;

    public final Activity activity;
    public SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    public SHARE_MEDIA platform;
    public String text;
    public String title;
    public String targetUrl;
    public UMImage media;
    private UMShareListener[] listeners = new UMShareListener[0];

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) { displayList = list; return this; }

    public ShareAction setPlatform(SHARE_MEDIA platform) { this.platform = platform; return this; }

    public ShareAction withText(String text) { this.text = text; return this; }

    public ShareAction withTitle(String title) { this.title = title; return this; }

    public ShareAction withTargetUrl(String url) { this.targetUrl = url; return this; }

    public ShareAction withMedia(UMImage media) { this.media = media; return this; }

    public ShareAction setListenerList(UMShareListener... listeners) { this.listeners = listeners; return this; }

    public void open() {
        if (displayList.length > 0) setPlatform(displayList[0]);
        share();
    }

    public void share() {
        last = this;
        if (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            activity.startActivity(new Intent().setClassName(activity, activity.getPackageName() + ".wxapi.WXEntryActivity"));
        } else {
            report();
        }
    }

    /** The share's result reaches its listeners. */
    public void report() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (UMShareListener l : listeners) {
                    if (l != null) l.onResult(platform);
                }
            }
        });
    }
}
