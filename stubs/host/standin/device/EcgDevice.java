/*
 * Stand-in for the ECG recorder, a BLE device named "WeCardio STD", played through Robolectric's Bluetooth
 * shadows. While switched on (`ecg <bpm>`) it answers the phone's LE scans, takes a GATT link with service
 * ffb1 and notify characteristic ffb2 (CCC 2902), and once notifications are on streams a synthetic ECG at
 * that heart rate: 160 samples/s (the rate the app's report and the ECG cloud read, Second.ECGHZ) as 20-byte
 * notifications of 10 unsigned 16-bit little-endian samples, 16 a second of the app's clock. `ecg off` switches
 * it off (the link drops).
 */
package standin.device;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

public class EcgDevice {
    public static final String NAME = "WeCardio STD", ADDRESS = "00:11:22:33:44:55";
    public static final UUID SERVICE = UUID.fromString("0000ffb1-0000-1000-8000-00805f9b34fb");
    public static final UUID DATA = UUID.fromString("0000ffb2-0000-1000-8000-00805f9b34fb");
    public static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** Samples per second, samples per notification, the level of the isoelectric line, device units per mV. */
    public static final int RATE = 160, PER_PACKET = 10, BASE = 1800, PER_MV = 788;

    private static EcgDevice on;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final BluetoothDevice device;
    private final int bpm;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic data;
    private long sample, ticks;
    private final Runnable tick = this::tick;

    private EcgDevice(int bpm) {
        this.bpm = bpm;
        android.app.Application app = RuntimeEnvironment.getApplication();
        // the phone: Bluetooth on, and the app's Bluetooth permissions granted as at install (targetSdk 22)
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = adapter();
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON);
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(device).setName(NAME);
        shadowOf(device).setGattConnectionInterceptor(this::linked);
    }

    private static BluetoothAdapter adapter() {
        return ((BluetoothManager) RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    /** The console control: `ecg <bpm>` switches the device on at that heart rate, `ecg off` switches it off. */
    public static String control(String[] args) {
        if (on != null) on.off();
        on = null;
        if (args.length == 0 || args[0].equals("off")) return "ECG device off";
        int bpm = Integer.parseInt(args[0]);
        if (bpm < 20 || bpm > 250) return "heart rate must be 20..250 bpm";
        on = new EcgDevice(bpm);
        on.main.post(on.tick);
        return "ECG device " + NAME + " on at " + bpm + " bpm";
    }

    /** A new GATT link from the phone: the device offers its service, then the link comes up. */
    private void linked(BluetoothGatt g) {
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        data = new BluetoothGattCharacteristic(DATA, BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        data.addDescriptor(new BluetoothGattDescriptor(CCC, BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(data);
        ShadowBluetoothGatt sg = shadowOf(g);
        sg.setGattCallback(stack(sg.getGattCallback()));
        sg.addDiscoverableService(service);
        sg.allowCharacteristicNotification(data);
        gatt = g;
        main.post(() -> { if (gatt == g && !sg.isClosed()) sg.notifyConnection(ADDRESS); });
    }

    /** The phone's Bluetooth stack: a link the phone drops is reported later, not within disconnect(). */
    private BluetoothGattCallback stack(BluetoothGattCallback app) {
        return new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int state) {
                if (state == BluetoothProfile.STATE_CONNECTED) app.onConnectionStateChange(g, status, state);
                else main.post(() -> app.onConnectionStateChange(g, status, state));
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value) {
                app.onCharacteristicChanged(g, c, value);
            }
        };
    }

    private void off() {
        main.removeCallbacks(tick);
        if (gatt != null && shadowOf(gatt).isConnected()) shadowOf(gatt).notifyDisconnection(ADDRESS);
        shadowOf(device).setGattConnectionInterceptor(null);
        gatt = null;
    }

    /** Every 62.5 ms of the app's clock (62 and 63 in turn): advertise while no link is up, else send one notification. */
    private void tick() {
        ticks++;
        main.postDelayed(tick, 1000 * PER_PACKET * (ticks + 1) / RATE - 1000 * PER_PACKET * ticks / RATE);
        ShadowBluetoothGatt sg = gatt == null ? null : shadowOf(gatt);
        if (sg == null || sg.isClosed()) {
            for (BluetoothAdapter.LeScanCallback c : new ArrayList<>(shadowOf(adapter()).getLeScanCallbacks()))
                c.onLeScan(device, -60, new byte[0]);
            return;
        }
        BluetoothGattDescriptor ccc = data.getDescriptor(CCC);
        if (!sg.isConnected() || !Arrays.equals(ccc.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) return;
        byte[] packet = new byte[2 * PER_PACKET];
        for (int i = 0; i < PER_PACKET; i++) {
            int v = level(sample++, bpm);
            packet[2 * i] = (byte) v;
            packet[2 * i + 1] = (byte) (v >> 8);
        }
        sg.getGattCallback().onCharacteristicChanged(gatt, data, packet);
    }

    /** The n-th sample of a plain synthetic ECG at bpm: P, QRS and T waves as Gaussian bumps around each R peak. */
    public static int level(long n, int bpm) {
        double rr = 60.0 / bpm, t = (double) n / RATE % rr;
        double mv = 0;
        // wave: centre (s from the beat start), width (s), height (mV); the R peak sits 0.25 s into the beat
        double[][] waves = {{0.09, 0.025, 0.15}, {0.22, 0.010, -0.10}, {0.25, 0.012, 1.20}, {0.28, 0.010, -0.25},
                {0.25 + 0.15 + 0.2 * rr, 0.045, 0.30}};
        for (double[] w : waves) {
            double d = Math.min(Math.abs(t - w[0]), rr - Math.abs(t - w[0]));
            mv += w[2] * Math.exp(-d * d / (2 * w[1] * w[1]));
        }
        return BASE + (int) Math.round(mv * PER_MV);
    }
}
