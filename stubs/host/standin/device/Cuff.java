/*
 * Stand-in for the blood-pressure cuff, a BLE device named FSRKB_BT-002, played through Robolectric's Bluetooth
 * shadows: the phone's Bluetooth is on, the cuff advertises to each LE scan the app starts (looking every 100 ms of
 * the app's clock), accepts the GATT connection and offers service fff0 (notify fff1 and fff6, write fff2). When
 * the app writes the start command FF A0 FF A0 the cuff inflates: it notifies pressure frames (7 bytes, pressure
 * in byte 6) and then the frame the console control set: the result (10 bytes: systolic in byte 6, diastolic in
 * byte 8, pulse in byte 9) of `cuff <sys> <dia> <pulse>`, or the error (6 bytes, code in the low nibble of byte 5)
 * of `cuff error <1-7>`. Without a control set the cuff holds its first pressure until one is given.
 */
package standin.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import standin.console.Host;

import static org.robolectric.Shadows.shadowOf;

public class Cuff {
    public static final String NAME = "FSRKB_BT-002", ADDRESS = "00:11:22:33:AA:BB";
    static final byte[] START = {(byte) 0xFF, (byte) 0xA0, (byte) 0xFF, (byte) 0xA0};

    private static Cuff current;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final BluetoothDevice device;
    private final BluetoothGattCharacteristic notify;
    private BluetoothGatt gatt;
    private byte[] last;
    private boolean measuring;
    private final Set<BluetoothAdapter.LeScanCallback> seen = new HashSet<>();
    private boolean on = true;

    public static void register() {
        Host.CONTROLS.put("cuff", (host, a) -> current == null ? "no cuff" : current.set(a));
    }

    /** Turns the phone's Bluetooth on and puts the cuff beside it (once per app run). */
    public static void install() {
        if (current != null) current.on = false;
        current = new Cuff();
    }

    private Cuff() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(device).setName(NAME);
        notify = characteristic("fff1", BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        shadowOf(device).setGattConnectionInterceptor(this::connected);
        main.post(() -> advertise(adapter));
    }

    private static BluetoothGattCharacteristic characteristic(String uuid, int properties) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid(uuid), properties, 0);
        if ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
            c.addDescriptor(new BluetoothGattDescriptor(uuid("2902"), BluetoothGattDescriptor.PERMISSION_WRITE));
        }
        return c;
    }

    private static UUID uuid(String shortId) {
        return UUID.fromString("0000" + shortId + "-0000-1000-8000-00805f9b34fb");
    }

    /** Every 100 ms of the app's clock: one advertisement to each LE scan the app has started since. */
    private void advertise(BluetoothAdapter adapter) {
        if (!on) return;
        main.postDelayed(() -> advertise(adapter), 100);
        Set<BluetoothAdapter.LeScanCallback> scans = new HashSet<>(shadowOf(adapter).getLeScanCallbacks());
        seen.retainAll(scans);
        for (BluetoothAdapter.LeScanCallback cb : scans) {
            if (seen.add(cb)) cb.onLeScan(device, -50, new byte[0]);
        }
    }

    /** A new GATT client: offer the services, watch its writes and complete the connection. */
    private void connected(BluetoothGatt g) {
        BluetoothGattService service = new BluetoothGattService(uuid("fff0"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic extra = characteristic("fff6", BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        service.addCharacteristic(notify);
        service.addCharacteristic(extra);
        service.addCharacteristic(characteristic("fff2", BluetoothGattCharacteristic.PROPERTY_WRITE));
        shadowOf(g).addDiscoverableService(service);
        shadowOf(g).allowCharacteristicNotification(notify);
        shadowOf(g).allowCharacteristicNotification(extra);
        BluetoothGattCallback app = shadowOf(g).getGattCallback();
        shadowOf(g).setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                app.onConnectionStateChange(gatt, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                app.onServicesDiscovered(gatt, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic c, int status) {
                app.onCharacteristicWrite(gatt, c, status);
                if (Arrays.equals(START, c.getValue())) main.post(Cuff.this::start);
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic c) {
                app.onCharacteristicChanged(gatt, c);
            }
        });
        gatt = g;
        main.post(() -> shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED));
    }

    private void start() {
        if (measuring) return;
        measuring = true;
        send(new byte[]{0, 0, 0, 0, 0, 0, 0});
        if (last != null) finish();
    }

    /** The console control: sets the outcome of the measurement (ends a running one). */
    private String set(String[] a) {
        if (a.length == 2 && a[0].equals("error")) {
            int code = Integer.parseInt(a[1]);
            if (code < 1 || code > 7) return "error codes are 1-7";
            last = new byte[]{0, 0, 0, 0, 0, (byte) code};
        } else if (a.length == 3) {
            int sys = Integer.parseInt(a[0]), dia = Integer.parseInt(a[1]), pulse = Integer.parseInt(a[2]);
            if (Math.max(sys, Math.max(dia, pulse)) > 255 || Math.min(sys, Math.min(dia, pulse)) < 1) return "values are 1-255";
            last = new byte[]{0, 0, 0, 0, 0, 0, (byte) sys, 0, (byte) dia, (byte) pulse};
        } else {
            return "usage: cuff <sys> <dia> <pulse> | cuff error <1-7>";
        }
        if (!measuring) return "cuff: the next measurement gives " + String.join(" ", a);
        finish();
        return "cuff measured " + String.join(" ", a);
    }

    /** Inflates past the systolic pressure (or to 30 mmHg for an error) and sends the final frame. */
    private void finish() {
        int top = last.length == 10 ? Math.min(255, (last[6] & 0xff) + 30) : 30;
        for (int p = 30; p <= top; p += 30) send(new byte[]{0, 0, 0, 0, 0, 0, (byte) p});
        send(last);
        last = null;
        measuring = false;
    }

    private void send(byte[] frame) {
        if (gatt == null) return;
        notify.setValue(frame);
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notify);
    }
}
