// Stand-in for JPush's cn.jpush.android.api.JPushInterface: push on/off and the device's alias and tags, kept in
// memory; setting alias and tags always succeeds (code 0, reported on the main looper).
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

public class JPushInterface {
    private static boolean stopped;
    private static String alias;

    public static void init(Context context) { stopped = false; }

    public static void stopPush(Context context) { stopped = true; }

    public static void resumePush(Context context) { stopped = false; }

    public static void setAliasAndTags(Context context, final String newAlias, final Set<String> newTags,
                                       final TagAliasCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                alias = newAlias;
                if (callback != null) callback.gotResult(0, newAlias, newTags);
            }
        });
    }
}
