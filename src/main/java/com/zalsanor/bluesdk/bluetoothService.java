/*
 * Drives one GATT link at a time for a bound client, in a fixed order: initialize() to get the
 * adapter, the three UUID setters and setActivityHandler, connect(address), then
 * characteristicNT() once the SERVICES_DISCOVERED broadcast has come, because getService finds
 * nothing before discovery. The GATT callback turns a CONNECTED state into a broadcast plus
 * service discovery, and sends each notification through dataAvailable, which filters by the
 * configured characteristic UUID and copies the bytes before both the handler message and the
 * DATA_AVAILABLE broadcast. mBluetoothGatt holds the link state: connect replaces it, disconnect
 * clears it, and unbinding the service always calls disconnect.
 */
package com.zalsanor.bluesdk;

import android.annotation.SuppressLint;
import android.app.Service;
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
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import java.util.UUID;

/**
 * BLE GATT client of the ECG device, bound by {@link bluetooth}. It connects to the address it is
 * given, reports the link state as the com.example.bluetooth.le broadcasts, and once
 * characteristicNT() has switched on notifications it hands every value to the activity handler
 * as message 88 with the bytes under "com.siso.ble.hrpservice.bslval".
 */
@SuppressLint("MissingPermission")
public class bluetoothService extends Service {
	/**
	 * The action strings are private, so a receiver elsewhere must spell them out exactly to match
	 * these broadcasts.
	 */
	private static final String ACTION_GATT_CONNECTED = "com.example.bluetooth.le.ACTION_GATT_CONNECTED";
	private static final String ACTION_GATT_DISCONNECTED = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED";
	private static final String ACTION_GATT_SERVICES_DISCOVERED = "com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
	private static final String ACTION_DATA_AVAILABLE = "com.example.bluetooth.le.ACTION_DATA_AVAILABLE";
	/**
	 * One key serves twice: as the Bundle key of the handler message and as the extra of the
	 * DATA_AVAILABLE broadcast.
	 */
	private static final String EXTRA_DATA = "com.siso.ble.hrpservice.bslval";
	private static final int MSG_DATA = 88;

	private final IBinder mBinder = new LocalBinder();
	private BluetoothAdapter mBluetoothAdapter;
	private BluetoothGatt mBluetoothGatt;
	/**
	 * Volatile because the GATT callbacks run on a binder thread while the client sets the handler
	 * from its own thread; dataAvailable reads it once into a local so a null set in between
	 * cannot reach sendMessage.
	 */
	private volatile Handler mActivityHandler;
	/**
	 * All three UUIDs start null; characteristicNT returns false until each is set, and
	 * dataAvailable drops every notification while the characteristic UUID is null, since
	 * equals(null) is false.
	 */
	private UUID CCC;
	private UUID HRP_SERVICE;
	private UUID HEART_RATE_MEASUREMENT_CHARAC;

	public class LocalBinder extends Binder {
		public bluetoothService getService() {
			return bluetoothService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		// Unbinding closes any open link, so no GATT client stays open after the client unbinds.
		disconnect();
		return super.onUnbind(intent);
	}

	private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
			// Only the new state is checked; the status argument is not read, so a failed attempt
			// that ends in DISCONNECTED gives the same broadcast as a normal drop.
			if (newState == BluetoothProfile.STATE_CONNECTED) {
				broadcast(ACTION_GATT_CONNECTED, null);
				// Discovery starts as soon as the link is up; its result comes back in
				// onServicesDiscovered.
				gatt.discoverServices();
			} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
				broadcast(ACTION_GATT_DISCONNECTED, null);
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			if (status == BluetoothGatt.GATT_SUCCESS) {
				broadcast(ACTION_GATT_SERVICES_DISCOVERED, null);
			} else {
				// On failure nothing is broadcast, so a client waiting for SERVICES_DISCOVERED
				// gets no signal apart from this log line.
				Log.w("bluetoothService", "onServicesDiscovered status " + status);
			}
		}

		// Newer platform releases call this overload with the value passed in, older ones the
		// two-argument form, where the value is read from the characteristic; both end in
		// dataAvailable.
		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic,
				byte[] value) {
			dataAvailable(characteristic, value);
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
			dataAvailable(characteristic, characteristic.getValue());
		}
	};

	private void dataAvailable(BluetoothGattCharacteristic characteristic, byte[] value) {
		if (value == null || !characteristic.getUuid().equals(HEART_RATE_MEASUREMENT_CHARAC)) {
			return;
		}
		// The copy keeps what the handler and the broadcast receive fixed even if a later
		// notification overwrites the characteristic's buffer.
		byte[] data = value.clone();
		Handler handler = mActivityHandler;
		if (handler != null) {
			Message msg = handler.obtainMessage(MSG_DATA);
			Bundle bundle = new Bundle();
			bundle.putByteArray(EXTRA_DATA, data);
			msg.setData(bundle);
			handler.sendMessage(msg);
		}
		// The broadcast goes out whether or not a handler is set.
		broadcast(ACTION_DATA_AVAILABLE, data);
	}

	private void broadcast(String action, byte[] data) {
		Intent intent = new Intent(action);
		if (data != null) {
			intent.putExtra(EXTRA_DATA, data);
		}
		sendBroadcast(intent);
	}

	public boolean initialize() {
		// The adapter is looked up once and kept; false means the system gave no Bluetooth manager
		// or adapter.
		if (mBluetoothAdapter == null) {
			BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
			if (manager != null) {
				mBluetoothAdapter = manager.getAdapter();
			}
		}
		return mBluetoothAdapter != null;
	}

	/**
	 * Opens a new GATT link to the device; the result comes as the CONNECTED or DISCONNECTED
	 * broadcast.
	 */
	public boolean connect(String address) {
		if (mBluetoothAdapter == null || address == null) {
			Log.w("bluetoothService", "not initialized or no address");
			return false;
		}
		// getRemoteDevice throws IllegalArgumentException for a malformed address, before the old
		// link is touched.
		BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
		// Any earlier link is closed first, so the service never holds more than one GATT object.
		disconnect();
		// autoConnect false asks for a direct attempt; true here only means the request was made,
		// not that the link is up.
		mBluetoothGatt = device.connectGatt(this, false, mGattCallback);
		return mBluetoothGatt != null;
	}

	/**
	 * Enables notifications of HEART_RATE_MEASUREMENT_CHARAC in HRP_SERVICE by writing the CCC
	 * descriptor.
	 */
	@SuppressWarnings("deprecation")
	public boolean characteristicNT() {
		BluetoothGatt gatt = mBluetoothGatt;
		if (gatt == null || HRP_SERVICE == null || HEART_RATE_MEASUREMENT_CHARAC == null || CCC == null) {
			return false;
		}
		BluetoothGattService service = gatt.getService(HRP_SERVICE);
		if (service == null) {
			return false;
		}
		BluetoothGattCharacteristic characteristic = service.getCharacteristic(HEART_RATE_MEASUREMENT_CHARAC);
		// setCharacteristicNotification only enables delivery on the phone; the descriptor write
		// below is what asks the device to send.
		if (characteristic == null || !gatt.setCharacteristicNotification(characteristic, true)) {
			return false;
		}
		BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CCC);
		if (descriptor == null) {
			return false;
		}
		descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
		// True means the write was queued; its completion is not observed, as there is no
		// onDescriptorWrite override.
		return gatt.writeDescriptor(descriptor);
	}

	/**
	 * Drops the GATT link and frees it.
	 */
	public void disconnect() {
		BluetoothGatt gatt = mBluetoothGatt;
		// The field is cleared before closing, so a second call, such as onUnbind's after
		// connect's own disconnect, finds null and does nothing.
		mBluetoothGatt = null;
		if (gatt != null) {
			gatt.disconnect();
			gatt.close();
		}
	}

	/**
	 * Passing null stops the handler messages; broadcasts go on.
	 */
	public void setActivityHandler(Handler handler) {
		mActivityHandler = handler;
	}

	public void setCCC(UUID cCC) {
		CCC = cCC;
	}

	public void setHRP_SERVICE(UUID hRP_SERVICE) {
		HRP_SERVICE = hRP_SERVICE;
	}

	public void setHEART_RATE_MEASUREMENT_CHARAC(UUID characteristic) {
		HEART_RATE_MEASUREMENT_CHARAC = characteristic;
	}
}
