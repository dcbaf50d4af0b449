// Stand-in for the Baidu map SDK's initializer (com.baidu.mapapi.SDKInitializer): no map engine to start;
// it keeps the application context.
package com.baidu.mapapi;

import android.content.Context;

public final class SDKInitializer {
    private static Context appContext;

    private SDKInitializer() {
    }

    public static void initialize(Context context) {
        appContext = context.getApplicationContext();
    }
}
