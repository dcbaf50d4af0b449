// Stand-in for the UCloud player SDK's logger (com.ucloud.common.logger.Log): writes to android.util.Log.
package com.ucloud.common.logger;

public final class Log {
    private Log() {
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
