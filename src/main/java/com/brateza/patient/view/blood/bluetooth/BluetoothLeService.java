/*
 * Runs a bound Android service that scans for one Bluetooth LE device by its advertised name,
 * connects to it over GATT, subscribes to its notifications and relays everything to the app as
 * broadcasts. A client binds through LocalBinder, calls initialize() or setEnable() to obtain the
 * adapter, then calls setName(), which starts scanning and a 30-second rescan timer. When onLeScan
 * sees the matching name it stops scanning and calls connect(). The GATT callback then discovers
 * services, picks a service and characteristics by service UUID and device name, and enables
 * notifications through setCharacterValue. Incoming notification bytes are broadcast as hex
 * strings, and sendLight writes commands to the stored write characteristic, while progress is
 * mirrored in mConnectionState and in broadcast intents whose extra key equals the action.
 */
package com.brateza.patient.view.blood.bluetooth;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothAdapter.LeScanCallback;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * Service for managing connection and data communication with a GATT server
 * hosted on a given Bluetooth LE device.
 */
@SuppressLint("NewApi")
public class BluetoothLeService extends Service {

    /**
     * Each broadcast uses one of these strings both as the intent action and as the key of its
     * single string extra, so receivers must register for the literal values shown here.
     */
    private final static String ACTION_GATT_CONNECTED = "com.example.bluetooth.le.ACTION_GATT_CONNECTED";
    private final static String ACTION_GATT_DISCONNECTED = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED";
    private final static String ACTION_GATT_CONNECTING = "com.example.bluetooth.le.ACTION_GATT_CONNECTING";
    private final static String ACTION_GATT_DISCONNECTING = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTING";
    /**
     * The data action's value ends in EXTRA_DATA rather than matching its constant name; receivers
     * filter on this literal string.
     */
    private final static String ACTION_DATA_AVAILABLE = "com.example.bluetooth.le.EXTRA_DATA";
    private final static String ACTION_SEARCHING = "com.example.bluetooth.le.ACTION_SEARCHING";
    private final static String ACTION_SEARCHFAIL = "com.example.bluetooth.le.ACTION_SEARCHFAIL";
    private final static String WRITE_SUCCEED = "write_succeed";

    /**
     * Numeric progress code read by callers: 0x00 disconnected or failed, 0x11 connecting, 0x22
     * connected, 0x33 disconnecting, 0x88 scanning, 0x99 scan timed out without a match.
     */
    public int mConnectionState = 0;
    /**
     * Milliseconds (90 s) after each scan start before StopLeScanRunnable stops the scan.
     */
    private final static int TIME_OUT = 90000;
    private BluetoothManager mBluetoothManager;
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothGatt mBluetoothGatt;
    /**
     * Created while the service is constructed, so it posts to the main looper; the scan timeout
     * and the delayed connect both run there.
     */
    private Handler mHandler = new Handler();
    /**
     * Repeating rescan timer started by setName and cancelled by isconnet, display or a later
     * setName.
     */
    private Timer timer2;
    private String deviceName;
    private BluetoothGattService bleGattService;
    /**
     * Set only in the first model 2 device-name branch of onServicesDiscovered; sendLight writes
     * only when it is non-null.
     */
    private BluetoothGattCharacteristic characteristicWrite;

    /**
     * Profile values stored by setInfo; these defaults hold until it is called.
     */
    int level = 1;
    int usersex = 0;
    int age = 20;
    float high = 1.7f;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must exist before scanLeDevice(true) posts it as the timeout and before onLeScan removes
        // it.
        runnable = new StopLeScanRunnable();
        Logutil.setDebug(false);
    }

    /**
     * @Title: setCharacterValue
     * @Description: 设置读取的权限值并写入蓝牙
     */
    private void setCharacterValue(BluetoothGattCharacteristic gattCharacteristic1, BluetoothGattCharacteristic gattCharacteristic2, int status) {
        int charaProp1 = gattCharacteristic1.getProperties();

        // The -1 is never tested against a flag, because charaProp2 is only read when
        // gattCharacteristic2 is non-null.
        int charaProp2 = -1;
        if (gattCharacteristic2 != null)
            charaProp2 = gattCharacteristic2.getProperties();
        // Nothing happens unless discovery succeeded and the first characteristic can notify; in
        // that case no connected broadcast is sent from here either.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            if ((charaProp1 & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                Logutil.e("--------have a notifition----charaProp-" + charaProp1);
                // Turns on local delivery of notifications; the descriptor write below is what
                // asks the device itself to start sending them.
                mBluetoothGatt.setCharacteristicNotification(gattCharacteristic1, true);
                // Looks up the descriptor whose value switches notifications on at the device; if
                // the characteristic lacks it, both the write and the single-characteristic
                // broadcast are skipped.
                BluetoothGattDescriptor clientConfig = gattCharacteristic1.getDescriptor(UUID
                        .fromString("00002902-0000-1000-8000-00805f9b34fb"));
                if (clientConfig != null) {
                    clientConfig.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    Logutil.e(gattCharacteristic1.getUuid() + "notify: " + mBluetoothGatt.writeDescriptor(clientConfig));
                    // With a single characteristic the connected broadcast goes out as soon as its
                    // descriptor write is requested; with two it waits for the second one below.
                    if (gattCharacteristic2 == null)
                        sendBroadCast(ACTION_GATT_CONNECTED, ACTION_GATT_CONNECTED, "连接成功");
                }

                // The second characteristic is handled only inside the first one's notify branch,
                // so it is skipped whenever the first cannot notify.
                if (gattCharacteristic2 != null) {
                    if ((charaProp2 & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                        Logutil.e("--------have a notifition-------");
                        mBluetoothGatt.setCharacteristicNotification(gattCharacteristic2, true);

                        BluetoothGattDescriptor clientConfig2 = gattCharacteristic2.getDescriptor(UUID
                                .fromString("00002902-0000-1000-8000-00805f9b34fb"));
                        if (clientConfig2 != null) {
                            clientConfig2.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                            Logutil.e(gattCharacteristic2.getUuid() + "notify: " + mBluetoothGatt.writeDescriptor(clientConfig2));
                            Logutil.e("----------weigh success---------------");
                            sendBroadCast(ACTION_GATT_CONNECTED, ACTION_GATT_CONNECTED, "连接成功");
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets the advertised name onLeScan compares against, starts a scan at once and replaces any
     * previous rescan timer; mBluetoothAdapter must already be set by initialize or setEnable.
     */
    public void setName(String name) {
        deviceName = name;
        Logutil.e("----deviceName----" + deviceName);
        scanLeDevice(true);
        if (timer2 != null) {
            timer2.cancel();
        }
        timer2 = new Timer();
        // Runs on the Timer's own thread, not the main looper; each run stops and restarts the
        // scan, and the restart posts another 90 s timeout.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Log.e("bluetooth", "StartBlueSCAN()    StartBlueSCAN()");
                scanLeDevice(false);
                scanLeDevice(true);
            }

        };
        // First restart after 30 000 ms, then every 30 300 ms: for example at 30.0 s, 60.3 s and
        // 90.6 s, until the timer is cancelled.
        timer2.schedule(task, 30000, 1000 * 30 + 300);
    }

    /**
     * Only cancels the rescan timer; a scan already running continues until it matches or times
     * out.
     */
    public void isconnet() {
        if (timer2 != null) {
            Log.e("停止蓝牙搜索h", "StartBlueSCAN()    StartBlueSCAN()");
            timer2.cancel();
        }
    }

    /**
     * Tears down in this order: close and drop the GATT, stop the timer, drop the adapter; because
     * mBluetoothGatt is already null when disconnect() runs, that call returns at its guard
     * without broadcasting.
     */
    public void display() {
        try {
            if (mBluetoothGatt != null) {
                mBluetoothGatt.close();
                mBluetoothGatt = null;
            }
            disconnect();
            if (timer2 != null) {
                timer2.cancel();
            }
            // After this, connect, disconnect and the read, write and notification helpers return
            // early at their adapter checks until initialize() is called again.
            if (mBluetoothAdapter != null) {
                mBluetoothAdapter = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void starBlood() {
    }

    /**
     * setName must have run before scanning or service discovery, since both call methods on this
     * value.
     */
    private String getDeviceName() {
        return deviceName;
    }

    /**
     * Builds an intent with action action1 and a single string extra under key action2; every call
     * in this class passes the same value for both.
     */
    private void sendBroadCast(String action1, String action2, String content) {
        Intent intent = new Intent(action1);
        intent.putExtra(action2, content);
        sendBroadcast(intent);
    }

    /**
     * Lets a client in the same process get the service instance directly from the IBinder
     * returned by onBind.
     */
    public class LocalBinder extends Binder {
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // After using a given device, you should make sure that
        // BluetoothGatt.close() is called
        // such that resources are cleaned up properly. In this particular
        // example, close() is
        // invoked when the UI is disconnected from the Service.
        close();
        return super.onUnbind(intent);
    }

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void scanLeDevice(final boolean enable) {
        Logutil.e("---scanLeDevice-name--" + deviceName);
        if (enable) {
            mHandler.postDelayed(runnable, TIME_OUT);
            mBluetoothAdapter.startLeScan(mLeScanCallback);
        } else {
            if (mLeScanCallback != null)
                mBluetoothAdapter.stopLeScan(mLeScanCallback);
        }
    }

    /**
     * Drives the connection after connect(): state changes broadcast progress and trigger service
     * discovery, discovery selects characteristics, and notifications are forwarded as hex
     * strings.
     */
    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            Logutil.e("=======status:" + status + ",newState===" + newState);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    Logutil.e("------connectedSuccess-----");
                    // Service discovery is asynchronous; its result arrives in
                    // onServicesDiscovered, which is where notifications get enabled.
                    boolean isdiscover = mBluetoothGatt.discoverServices();
                    Logutil.e("-------discover service--" + isdiscover + "-------");
                    // Receivers get the connected action here at link-up and may get it again from
                    // setCharacterValue once notifications are requested.
                    sendBroadCast(ACTION_GATT_CONNECTED, ACTION_GATT_CONNECTED, "连接成功");
                    mConnectionState = 0x22;
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    Logutil.e("-----disconnected-----");
                    sendBroadCast(ACTION_GATT_DISCONNECTED, ACTION_GATT_DISCONNECTED, "连接失败");
                    mConnectionState = 0x00;
                    // The GATT passed in is closed here, but the mBluetoothGatt field keeps its
                    // reference until close() or display() clears it.
                    gatt.disconnect();
                    gatt.close();
                } else if (newState == BluetoothProfile.STATE_CONNECTING) {
                    Logutil.e("-------connecting-----");
                    sendBroadCast(ACTION_GATT_CONNECTING, ACTION_GATT_CONNECTING, "连接中...");
                    mConnectionState = 0x11;
                } else if (newState == BluetoothProfile.STATE_DISCONNECTING) {
                    Logutil.e("-------disconnecting-----");
                    sendBroadCast(ACTION_GATT_DISCONNECTING, ACTION_GATT_DISCONNECTING, "断开中...");
                    mConnectionState = 0x33;
                }
            } else {
                // A non-success status counts as a failed connection regardless of newState and is
                // handled the same way as a clean disconnect.
                Logutil.e("-----connectedFail-----");
                sendBroadCast(ACTION_GATT_DISCONNECTED, ACTION_GATT_DISCONNECTED, "连接失败");
                mConnectionState = 0x00;
                gatt.disconnect();
                gatt.close();
            }
        }

        @SuppressLint("LongLogTag")
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            Logutil.e("------onServicesDiscovered----");
            List<BluetoothGattService> listBluetoothGattService = gatt.getServices();
            int deciveModel = 0;
            // Services are checked in the order the stack lists them, and the loop stops at the
            // first of the two known service UUIDs; deciveModel stays 0 if neither is present.
            for (int i = 0; i < listBluetoothGattService.size(); i++) {

                BluetoothGattService bluetoothGattService = listBluetoothGattService.get(i);
                final String serviceUUID = bluetoothGattService.getUuid().toString();
                Logutil.i("----serviceUUID----" + serviceUUID);
                //模型为耳式
                if (serviceUUID.equals("00001910-0000-1000-8000-00805f9b34fb")) {
                    deciveModel = 1;
                    Logutil.e("------model 1------");
                    break;
                } else if (serviceUUID.equals("0000fff0-0000-1000-8000-00805f9b34fb")) {
                    deciveModel = 2;
                    Logutil.e("------model 2------");
                    break;
                }
            }
            Log.e("-----Holtek_BodyFatScal------", "写指令==" + deciveModel + "");
            Log.e("-----Holtek_BodyFatScal------", "写指令==" + getDeviceName());
            // This exact name check routes that device to the model 1 path even when service
            // matching gave another model, as long as it has the model 1 service.
            if (deciveModel == 1 || getDeviceName().equals("FSRKB-EWQ01")
                    && gatt.getService(UUID.fromString("00001910-0000-1000-8000-00805f9b34fb")) != null) {
                Log.e("写指令", "-----ear-/-model 01---");
                bleGattService = gatt.getService(UUID.fromString("00001910-0000-1000-8000-00805f9b34fb"));
                // Model 1 devices get one notifying characteristic (fff2) and no stored write
                // characteristic.
                BluetoothGattCharacteristic characteristic1 = bleGattService
                        .getCharacteristic(UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb"));
                setCharacterValue(characteristic1, null, status);
            } else if (deciveModel == 2) {
                Log.e("-----Holtek_BodyFatScal------", "写指令FSRKB_BT-002  1212121321");
                // Only this branch stores characteristicWrite, so sendLight can write only to
                // devices routed here.
                if (getDeviceName().equals("Holtek_ BodyFatScal") || getDeviceName().equals("FSRKB_BT-002")) {
                    Log.e("-----Holtek_BodyFatScal------", "写指令");
                    bleGattService = gatt.getService(UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"));
                    characteristicWrite = bleGattService
                            .getCharacteristic(UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb"));
                    BluetoothGattCharacteristic characteristic1 = bleGattService
                            .getCharacteristic(UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb"));
                    BluetoothGattCharacteristic characteristic2 = bleGattService
                            .getCharacteristic(UUID.fromString("0000fff6-0000-1000-8000-00805f9b34fb"));
                    setCharacterValue(characteristic1, characteristic2, status);
                } else if (getDeviceName().equals("000FatScale01") || getDeviceName().equals("000FatScale02")
                        || getDeviceName().contains("FatScale")) {
                    Log.e("-----fatScale------", "");
                    bleGattService = gatt.getService(UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"));
                    BluetoothGattCharacteristic characteristic1 = bleGattService
                            .getCharacteristic(UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb"));
                    BluetoothGattCharacteristic characteristic2 = bleGattService
                            .getCharacteristic(UUID.fromString("0000fff6-0000-1000-8000-00805f9b34fb"));
                    setCharacterValue(characteristic1, characteristic2, status);
                } else {
                    Log.e("-------genenral model------", "");
                    bleGattService = gatt.getService(UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"));
                    BluetoothGattCharacteristic characteristic1 = bleGattService
                            .getCharacteristic(UUID.fromString("0000fff6-0000-1000-8000-00805f9b34fb"));
                    setCharacterValue(characteristic1, null, status);
                }
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // Sent for every write completion, whatever the status value says.
            sendBroadCast(WRITE_SUCCEED, WRITE_SUCCEED, "数据写入成功");
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            Logutil.e("--------onCharacteristicChanged---------");
            // Notification bytes are forwarded as a hex string from Utils.bytesToHexString; the
            // broadcast is skipped if that gives null or the literal text null.
            if (characteristic.getValue() != null) {
                String codeString = Utils.bytesToHexString(characteristic.getValue());
                if (codeString != null && !codeString.equals("null")) {
                    Logutil.e("codeString===" + codeString);
                    sendBroadCast(ACTION_DATA_AVAILABLE, ACTION_DATA_AVAILABLE, codeString);
                }
            }
        }

    };

    @SuppressLint("NewApi")
    private LeScanCallback mLeScanCallback = new LeScanCallback() {

        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
            Logutil.e("----onLeScan----" + device.getName());
            sendBroadCast(ACTION_SEARCHING, ACTION_SEARCHING, "搜索设备中...");
            mConnectionState = 0x88;

            // Exact, case-sensitive comparison of the name given to setName with the advertised
            // name; a device that advertises no name never matches.
            if (getDeviceName().equals(device.getName())) {
                Logutil.e("----Scanned----" + device.getName());
                sendBroadCast("search_device", "search_device",
                        "searched device: " + device.getName() + "," + device.getAddress());

                // Stops the scan and cancels the timeout before connecting; the rescan timer keeps
                // running unless isconnet or display cancels it.
                scanLeDevice(false);
                mHandler.removeCallbacks(runnable);
                try {
                    // Blocks the scan callback's thread for 300 ms, and the connect is then posted
                    // 100 ms later on the main looper, so connect(address) starts about 400 ms
                    // after the match.
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mHandler.postDelayed(new Runnable() {// 启动连接
                    @Override
                    public void run() {
                        connect(device.getAddress());
                    }
                }, 100);
            }
        }
    };

    /**
     * Timeout action: stops the scan and reports a search failure only if the state is still 0x88,
     * so a connection already under way (0x11 or later) suppresses the failure broadcast.
     */
    private class StopLeScanRunnable implements Runnable {
        @Override
        public void run() {

            if (mLeScanCallback != null && mBluetoothAdapter != null) {
                mBluetoothAdapter.stopLeScan(mLeScanCallback);
                Logutil.e("------timeout--stopScan---------");
                if (mConnectionState == 0x88) {
                    sendBroadCast(ACTION_SEARCHFAIL, ACTION_SEARCHFAIL, "搜索失败,附近暂无该设备");
                    mConnectionState = 0x99;
                    Logutil.e("--------searchedFail---------");
                }
            }
        }
    }

    private StopLeScanRunnable runnable;

    private final IBinder mBinder = new LocalBinder();

    /**
     * Always re-reads the adapter from the manager; returns false when the system gives no
     * Bluetooth manager or adapter.
     */
    public boolean initialize() {
        if (mBluetoothManager == null) {
            mBluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (mBluetoothManager == null) {
                Logutil.e("Unable to initialize BluetoothManager.");
                return false;
            }
        }

        mBluetoothAdapter = mBluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            Logutil.e("Unable to obtain a BluetoothAdapter.");
            return false;
        }

        return true;
    }

    /**
     * Fills in the manager and adapter only if missing, then asks the adapter to turn on; enabling
     * completes later, so isEnable() can still return false right after.
     */
    @SuppressLint("NewApi")
    public void setEnable() {
        checkInitialState();
        if (!mBluetoothAdapter.isEnabled()) {
            mBluetoothAdapter.enable();
        }
    }

    public boolean isEnable() {
        return mBluetoothAdapter.isEnabled();
    }

    /**
     * Unlike initialize(), keeps existing objects and reports failure only through the log,
     * leaving the fields null.
     */
    private void checkInitialState() {
        if (mBluetoothManager == null) {
            mBluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (mBluetoothManager == null) {
                Logutil.e("Unable to initialize BluetoothManager.");
                return;
            }
        }

        if (mBluetoothAdapter == null) {
            mBluetoothAdapter = mBluetoothManager.getAdapter();
            if (mBluetoothAdapter == null) {
                Logutil.e("Unable to obtain a BluetoothAdapter.");
                return;
            }
        }
    }

    /**
     * Returns true once the connection request is issued; success or failure arrives later in
     * mGattCallback, and autoConnect is false, so the stack makes one direct attempt.
     */
    public boolean connect(final String address) {
        // A null address or a missing adapter (before initialize or after display) fails
        // immediately without any broadcast.
        if (mBluetoothAdapter == null || address == null) {
            Logutil.e("BluetoothAdapter not initialized or unspecified address.");
            return false;
        }
        // getRemoteDevice throws IllegalArgumentException for a malformed address, and that
        // exception is not caught here.
        final BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        if (device == null) {
            Logutil.w("Device not found.  Unable to connect.");
            return false;
        }

        Logutil.e("-----start connecting device-----");
        sendBroadCast(ACTION_GATT_CONNECTING, ACTION_GATT_CONNECTING, "连接中...");
        mConnectionState = 0x11;
        // Replaces the mBluetoothGatt reference used by every later read, write, notify and close
        // call.
        mBluetoothGatt = device.connectGatt(this, false, mGattCallback);
        Logutil.d("Trying to create a new connection.");
        return true;
    }

    /**
     * Broadcasts disconnecting and sets 0x33 before asking the stack to disconnect; the GATT is
     * closed when the callback reports STATE_DISCONNECTED.
     */
    public void disconnect() {
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            Logutil.w("BluetoothAdapter not initialized");
            return;
        }
        Logutil.e("-------disconnecting-----");
        sendBroadCast(ACTION_GATT_DISCONNECTING, ACTION_GATT_DISCONNECTING, "断开中...");
        mConnectionState = 0x33;
        mBluetoothGatt.disconnect();
    }

    /**
     * Releases the GATT without any disconnect broadcast; repeated calls do nothing once the field
     * is null.
     */
    public void close() {
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }
    }

    /**
     * Calls a method named refresh, found by reflection on the GATT object; returns false when
     * there is no GATT or when the lookup or invocation throws.
     */
    private boolean refreshDeviceCache() {
        boolean result = false;
        if (mBluetoothGatt != null) {
            try {
                BluetoothGatt localBluetoothGatt = mBluetoothGatt;
                Method localMethod = localBluetoothGatt.getClass().getMethod("refresh");
                if (localMethod != null) {
                    result = ((Boolean) localMethod.invoke(localBluetoothGatt)).booleanValue();
                }
            } catch (Exception localException) {
                Logutil.e("----An exception occurred while refreshing device----");
            }
        }
        return result;
    }

    /**
     * Like the other GATT helpers, returns silently when there is no adapter or no GATT; the
     * outcome of the request arrives in a GATT callback.
     */
    public void writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            Logutil.w("BluetoothAdapter not initialized");
            return;
        }
        mBluetoothGatt.writeCharacteristic(characteristic);
    }

    public void readCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            Logutil.w("BluetoothAdapter not initialized");
            return;
        }
        mBluetoothGatt.readCharacteristic(characteristic);
    }

    /**
     * Same notification setup as setCharacterValue, but without the notify-property check and
     * without any broadcast.
     */
    public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            Logutil.w("BluetoothAdapter not initialized");
            return;
        }
        mBluetoothGatt.setCharacteristicNotification(characteristic, enabled);

        BluetoothGattDescriptor descriptor = characteristic
                .getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
        if (descriptor != null) {
            Logutil.d("-----------write descriptor---------");
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            mBluetoothGatt.writeDescriptor(descriptor);
        }
    }

    /**
     * Null when no GATT object exists; otherwise returns the services found by the latest
     * discovery.
     */
    public List<BluetoothGattService> getSupportedGattServices() {
        if (mBluetoothGatt == null)
            return null;

        return mBluetoothGatt.getServices();
    }

    /**
     * Only stores the values; callers pass the profile in the order level, sex, age, height.
     */
    public void setInfo(int level, int sex, int age, float height) {
        this.level = level;
        this.usersex = sex;
        this.age = age;
        this.high = height;
    }

    /**
     * WRITE_TYPE_DEFAULT requests a write with response, so completion comes back through
     * onCharacteristicWrite and its write_succeed broadcast; isSend only says whether the request
     * was queued.
     */
    public void sendLight(byte[] sum) {
        Log.e("-----write data-------", "characteristicWrite==" + characteristicWrite);
        Log.e("-----write data-------", "mBluetoothGatt==" + mBluetoothGatt);
        if (characteristicWrite != null && mBluetoothGatt != null) {// 单片机灯光的读写
            Logutil.e("-----write data-------");
            characteristicWrite.setValue(sum);
            characteristicWrite.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
            boolean isSend = mBluetoothGatt.writeCharacteristic(characteristicWrite);
            Logutil.e("####" + isSend + "       " + Utils.bytesToHexString(sum));
        }
    }

    /**
     * Returns only whether the RSSI read was started, with false meaning no connection object
     * exists; the value itself is delivered to a GATT callback.
     */
    public boolean getRssiVal() {
        if (mBluetoothGatt == null)
            return false;
        return mBluetoothGatt.readRemoteRssi();
    }

}
