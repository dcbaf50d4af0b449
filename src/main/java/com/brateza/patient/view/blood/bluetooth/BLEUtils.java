/*
 * Reports whether the device's package manager declares the Bluetooth LE system feature, returning
 * true only when it does, so callers can check before scanning.
 */
package com.brateza.patient.view.blood.bluetooth;

import android.content.Context;
import android.content.pm.PackageManager;

/** 
 * (判断设备是否支持蓝牙4.0) 
 * 
 */  
public class BLEUtils {  
    /** 
     * 判断当前设备是否支持BLE蓝牙设备 
     */  
    public static boolean isSupportedBLE(Context mContext) {  
        PackageManager pm = mContext.getPackageManager();  
        if (pm.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {  
            return true;  
        }  
        return false;  
    }  
}
