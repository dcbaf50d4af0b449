package com.brateza.patient.view.blood.bluetooth;

import android.util.Log;

/**
 * Log of the blood-pressure BLE classes, written only while debug is on.
 */
public class Logutil {
    private static final String TAG = "BloodBle";
    private static boolean debug = true;

    public static void setDebug(boolean on) {
        debug = on;
    }

    public static void e(String msg) {
        if (debug) Log.e(TAG, msg);
    }

    public static void w(String msg) {
        if (debug) Log.w(TAG, msg);
    }

    public static void i(String msg) {
        if (debug) Log.i(TAG, msg);
    }

    public static void d(String msg) {
        if (debug) Log.d(TAG, msg);
    }
}
