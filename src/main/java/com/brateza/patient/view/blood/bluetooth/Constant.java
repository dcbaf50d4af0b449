/*
 * Collects the string and integer constants shared by the Bluetooth code of the blood view: device
 * names, 128-bit GATT UUID strings, action strings and connection state codes. Every field of an
 * interface is implicitly public, static and final, and each value here is a compile-time
 * constant. The compiler therefore copies each value into every class that reads it, so those
 * classes must be recompiled after a value changes. Several names carry identical UUID text and
 * are interchangeable when compared as strings.
 */
package com.brateza.patient.view.blood.bluetooth;

public interface Constant {

    String DEVICE_NAME_FAT1 = "000FatScale01";
    String DEVICE_NAME_FAT2 = "000FatScale02";
    String DEVICE_NAME_FAT3 = "Holtek_ BodyFatScal";
    String TURGOSCOPE_NAME = "FSRKB_BT";
    /**
     * "FatScale" occurs inside DEVICE_NAME_FAT1 and DEVICE_NAME_FAT2 but not inside
     * DEVICE_NAME_FAT3, whose text ends in "FatScal", so a substring test on this value matches
     * only the first two names.
     */
    String DEVICE_NAME_FAT = "FatScale";
    /**
     * TURGOSCOPE_NAME is a prefix of both this value and TURGOSCOPE_NAME1, so a startsWith test
     * with it accepts either device, while an equals test tells them apart.
     */
    String TURGOSCOPE_NAME2 = "FSRKB_BT-002";
    String TURGOSCOPE_NAME1 = "FSRKB_BT-001";
    /**
     * UUID strings here use the Bluetooth base form 0000xxxx-0000-1000-8000-00805f9b34fb; this
     * service value is the same text as SERVICE_UUID_I359.
     */
    String SERVICE_UUID_02 = "0000fff0-0000-1000-8000-00805f9b34fb";

    /**
     * Same text as CLIENT_CHARACTERISTIC_CONFIG; 0x2902 is the standard Client Characteristic
     * Configuration descriptor.
     */
    String CHARACTERISTIC_UUID_RETURN = "00002902-0000-1000-8000-00805f9b34fb";
    String UUID_REDFAT = "0000fff1-0000-1000-8000-00805f9b34fb";
    /**
     * Same UUID text as UUID_WRITEFAT, CH_01, CH_UUID_Notify_I359, CH_UUID_NOTIFY_EAR and
     * EWQ_UUID_Notify.
     */
    String WRITE_FAT = "0000fff2-0000-1000-8000-00805f9b34fb";
    /**
     * Same UUID text as TURGOSCOPE_WRITE_CHARA, WRITE_NOTIFY_I359 and UUID_CH_SERVICE_NOTIFY.
     */
    String WRITE = "0000fff6-0000-1000-8000-00805f9b34fb";
    String BLE_TiZhong_Data = "ble.tizhong.value";
    String BLE_SHENGGAO_Data = "ble.shenggao.value";
    String BLE_change_Data = "ble.change.value";
    String UUID_WRITEFAT = "0000fff2-0000-1000-8000-00805f9b34fb";
    String TURGOSCOPE_WRITE_CHARA = "0000fff6-0000-1000-8000-00805f9b34fb";
    String GLUCOMETER = "Glucometer";

    String SERVICE_UUID_01 = "00001910-0000-1000-8000-00805f9b34fb";

    String CH_01 = "0000fff2-0000-1000-8000-00805f9b34fb";

    String HEART_RATE_MEASUREMENT = "0000C004-0000-1000-8000-00805f9b34fb";

    String SEARCH_DEVICE = "search_device";

    /**
     * The ten action strings below are all distinct but share one long prefix, so matching must
     * compare the whole string.
     */
    String ACTION_GATT_CONNECTED = "com.example.bluetooth.le.ACTION_GATT_CONNECTED";
    String ACTION_GATT_DISCONNECTED = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED";
    String ACTION_GATT_SERVICES_DISCOVERED = "com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
    String ACTION_GATT_CONNECTING = "com.example.bluetooth.le.ACTION_GATT_CONNECTING";
    String ACTION_GATT_DISCONNECTING = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTING";
    String ACTION_NOTIFY = "com.example.bluetooth.le.ACTION_NOTIFY";
    String ACTION_DATA_AVAILABLE = "com.example.bluetooth.le.ACTION_DATA_AVAILABLE";
    String ACTION_DATA_EXTRA_DATA = "com.example.bluetooth.le.EXTRA_DATA";
    String ACTION_SEARCHING = "com.example.bluetooth.le.ACTION_SEARCHING";
    String ACTION_SEARCHFAIL = "com.example.bluetooth.le.ACTION_SEARCHFAIL";




    /**
     * The ten state codes are pairwise distinct (0 and 0x11 through 0x99), so all of them can
     * serve as case labels in one switch.
     */
    int STATE_DISCONNECTED = 0;

    int STATE_CONNECTING = 0x00000011;

    int STATE_CONNECTED = 0x00000022;

    int STATE_SEARCHDEVICE = 0x00000044;

    int STATE_WRITEDATA = 0x00000055;

    int STATE_DISCONNECTING = 0x00000033;

    int STATE_NOTIFY = 0x00000066;

    int STATE_EXTRADATA = 0x00000077;

    int STATE_SEARCHING = 0x00000088;

    int STATE_SEARCHFAIL = 0x00000099;

    //-------耳温枪
    String DEVICE_NAME_EAR = "FSRKB-EWQ01";
    String CH_UUID_Notify_I359 = "0000fff2-0000-1000-8000-00805f9b34fb";
    String SERVICE_UUID_I359 = "0000fff0-0000-1000-8000-00805f9b34fb";
    String CLIENT_CHARACTERISTIC_CONFIG = "00002902-0000-1000-8000-00805f9b34fb";
    String WRITE_NOTIFY_I359 = "0000fff6-0000-1000-8000-00805f9b34fb";



    //-------耳五器
    String CH_UUID_NOTIFY_EAR = "0000fff2-0000-1000-8000-00805f9b34fb";
    String EWQ_UUID_Notify = "0000fff2-0000-1000-8000-00805f9b34fb";
    String UUID_CH_SERVICE_NOTIFY = "0000fff6-0000-1000-8000-00805f9b34fb";

    //成功
    String WRITE_SUCCEED = "write_succeed";

}
