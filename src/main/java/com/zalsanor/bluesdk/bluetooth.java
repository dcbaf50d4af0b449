/*
 * Scans for Bluetooth LE devices whose advertised name is in a fixed list. It binds to
 * bluetoothService for the first match and hands that service the device address, the handler and
 * three UUIDs. StartECG gets the adapter, turns it on if needed, registers the broadcast receiver
 * and starts a scan that a Timer restarts periodically. A disconnect broadcast calls pause, which
 * tears everything down through displayData and then runs StartECG again, so the connect cycle
 * repeats. setmContext must be called before StartECG; without a context StartECG only sends
 * message 8 with "Error!" to the handler.
 */
package com.zalsanor.bluesdk;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

@SuppressLint("Wakelock")
public class bluetooth {

	/**
	 * Set by onServiceConnected and cleared in displayData. The UUID setters forward to it only
	 * while it is non-null; otherwise the stored values reach the service when it connects.
	 */
	private bluetoothService mBluetoothLeService;
	private BluetoothAdapter mBluetoothAdapter;
	private String mDeviceAddress;
	private Context mContext;

	private Handler mHandler = null;
	// UUIDs handed on to the service
	private UUID HEART_RATE_MEASUREMENT_CHARAC;
	private UUID HRP_SERVICE;
	private UUID CCC;

	// Receives the GATT state broadcasts of bluetoothService
	@SuppressLint("NewApi")
	private BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
		@SuppressLint("NewApi")
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				String action = intent.getAction();
				if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
					Log.e("bluetooth", "CONNECTED    CONNECTED    CONNECTED    CONNECTED    CONNECTED");
				} else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
					Log.e("bluetooth", "DISCONNECTED    DISCONNECTED    DISCONNECTED    DISCONNECTED");
					// Tear down and start scanning again
					pause();
				} else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
					Log.e("bluetooth", "DISCOVERED    DISCOVERED    DISCOVERED    DISCOVERED    ");
					if (mBluetoothLeService != null) {
						mBluetoothLeService.characteristicNT();
					}
				} else if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
				} else {
					if (intent.getAction().equals("android.bluetooth.device.action.PAIRING_REQUEST")) {

					}
				}
			} catch (Exception e) {
			}

		}
	};

	// Hands the device address, handler and UUIDs to the bound service
	public ServiceConnection mServiceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName componentName,
				IBinder service) {
			try {
				Log.e("bluetooth", "onServiceConnected    onServiceConnected    onServiceConnected");
				if (mBluetoothLeService == null)
					mBluetoothLeService = ((bluetoothService.LocalBinder) service)
							.getService();
				// connect is still attempted when initialize fails; the failure is only logged.
				if (!mBluetoothLeService.initialize()) {
					Log.e("bluetooth", "Unable to initialize Bluetooth");
				}
				mBluetoothLeService.connect(mDeviceAddress);

				mBluetoothLeService.setActivityHandler(mHandler);

				mBluetoothLeService.setCCC(CCC);
				mBluetoothLeService.setHEART_RATE_MEASUREMENT_CHARAC(HEART_RATE_MEASUREMENT_CHARAC);
				mBluetoothLeService.setHRP_SERVICE(HRP_SERVICE);
			} catch (Exception e) {
			}

		}

		@Override
		public void onServiceDisconnected(ComponentName componentName) {
		}
	};

	/**
	 * One-shot claim flag. StartECG sets it to true, and the first matching scan result turns it
	 * false, so one StartECG call leads to at most one bind attempt.
	 */
	boolean bdevicestart = true;
	/**
	 * Records whether bindService succeeded, so displayData unbinds only when a binding exists.
	 */
	private boolean mServiceBound = false;

	// Binds to bluetoothService once the first supported device is found
	@SuppressLint("NewApi")
	private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {

		@Override
		public void onLeScan(final BluetoothDevice device, final int rssi,
				final byte[] scanRecord) {

			// Each scan result is handled on a new thread, so several results can race; the
			// synchronized claim below handles this.
			new Thread() {
				@Override
				public void run() {
					try {
						if (device != null && !device.equals("")) {
							if(getmListSrc_BlueNameEquals(device.getName())) {
								boolean claimed;
								// Reading and clearing the flag inside one lock means only one
								// thread sees true for each reset of bdevicestart.
								synchronized (bluetooth.this) {
									claimed = bdevicestart;
									bdevicestart = false;
								}
								if (claimed) {

									mDeviceAddress = device.getAddress();
									Log.e("b", "mDeviceAddress    "+mDeviceAddress);
									Intent gattServiceIntent = new Intent(mContext, bluetoothService.class);
									Log.e("b", "mContext    "+mContext);
									// BIND_AUTO_CREATE creates the service if it is not running;
									// setup continues in mServiceConnection.onServiceConnected.
									boolean b = mContext.bindService(gattServiceIntent, mServiceConnection, mContext.BIND_AUTO_CREATE);
									Log.e("b", "b    "+b);
									if (b) {
										mServiceBound = true;
										
									} else {
										StartBlueSCAN();
	
									}
								}
							}	
						}

					} catch (Exception e) {
					}

				}
					
			}.start();

		}
	};

	@SuppressLint("NewApi")
	public void StartECG() {
		try {
			if (mContext == null) {
				StringUtils.SetHandMessage(mHandler, 8, "Error!");
			} else {
				BluetoothManager bm = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
				mBluetoothAdapter = bm.getAdapter();
				// If there is no adapter, the method returns silently and sends no message to the
				// handler.
				if (mBluetoothAdapter == null || (!mBluetoothAdapter.isEnabled())) {
					if(mBluetoothAdapter == null){
						return;
					}
					Log.e("bluetooth", "mBluetoothAdapter.enable()    mBluetoothAdapter.enable()");
					// enable() only requests that the adapter be turned on, and the scan below
					// starts without waiting for it.
					mBluetoothAdapter.enable();
				}
				// The receiver is registered on each StartECG call and unregistered in
				// displayData, which pause runs first.
				mContext.registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
				// Reopens the claim so the next matching device can trigger a bind.
				bdevicestart = true;
				StartBlueSCAN();
			}
		} catch (Exception e) {
			e.getMessage();
		}

	}

	/**
	 * Full teardown followed by a fresh scan; the disconnect broadcast reaches this method.
	 */
	public void pause() {
		displayData();
		StartECG();
	}

	private String[] mListSrc_BlueNameBase = {
		"WeCardio STD", "SimpleBLE", "Cardio002", "WeCardio PRO", "WeCardio PLUS", "WeCardio SPO2H", "Torvovik WBP"
	};
	/**
	 * Exact, case-sensitive match, so "SimpleBLE" returns true and "simpleble" returns false; any
	 * name not in the list returns false.
	 */
	private boolean getmListSrc_BlueNameEquals(String src) {
		boolean b = false;
		for(int j=0;j<mListSrc_BlueNameBase.length;j++) {
			if(src.equals(mListSrc_BlueNameBase[j])) {
				b = true;
				break;
			}
		}
		return b;
	}
	/**
	 * The filter covers the service's four custom actions plus several platform device and adapter
	 * actions, but onReceive acts only on the custom ones.
	 */
	private static IntentFilter makeGattUpdateIntentFilter() {
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
		intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
		intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
		intentFilter.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");
		intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
		intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
		final String ACTION_PAIRING_REQUEST = "android.bluetooth.device.action.PAIRING_REQUEST";
		intentFilter.addAction(ACTION_PAIRING_REQUEST);
		intentFilter.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
		intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		return intentFilter;
	}

	/**
	 * Scanning and the timer stop first so that no scan callback can rebind during teardown; then
	 * the service is unbound and disconnected, the receiver is dropped, and the adapter and
	 * address are cleared. An exception skips the remaining steps.
	 */
	public void displayData() {
		System.out.println("  displayData  ");
		try {
			// Re-arms StartBlueSCAN so the next StartECG creates a new timer.
			mBool_StartBlueSCAN = true;
			if (mLeScanCallback != null) {
				scanLeDevice(false);
				if (timer2 != null) {
					timer2.cancel();
				}
			}
			if (mServiceBound) {
				mServiceBound = false;
				mContext.unbindService(mServiceConnection);
			}
			if (mBluetoothLeService != null) {
				mBluetoothLeService.disconnect();
				mBluetoothLeService = null;
			}
			if (mGattUpdateReceiver != null) {
				mContext.unregisterReceiver(mGattUpdateReceiver);
			}
			if (mBluetoothAdapter != null) {
				mBluetoothAdapter = null;
			}
			mDeviceAddress = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Guard so each cycle creates only one Timer. StartBlueSCAN clears it and displayData sets it
	 * again.
	 */
	private boolean mBool_StartBlueSCAN = true;
	// Starts scanning and restarts the scan periodically
	private void StartBlueSCAN() {
		try {
			if(mBool_StartBlueSCAN) {
				mBool_StartBlueSCAN = false;
				Log.e("bluetooth", "StartBlueSCAN(true)    StartBlueSCAN(true)");
				scanLeDevice(true);
				timer2 = new java.util.Timer();
				TimerTask timtask2 = new TimerTask() {
					@Override
					public void run() {
						Log.e("bluetooth", "StartBlueSCAN()    StartBlueSCAN()");
						// Stopping before starting restarts the scan with the same callback.
						scanLeDevice(false);
						scanLeDevice(true);
					}
				};
				// First restart after 10000 ms, then every 10300 ms until displayData cancels
				// timer2.
				timer2.schedule(timtask2, 10000, 10300);
			}
		} catch (Exception e) {
			e.getMessage();
		}
	}

	/**
	 * Does nothing while the adapter is null, for example after displayData has cleared it.
	 */
	private void scanLeDevice(final boolean b) {
		if(mBluetoothAdapter != null) {
			if (b) {
				mBluetoothAdapter.startLeScan(mLeScanCallback);
			} else {
				mBluetoothAdapter.stopLeScan(mLeScanCallback);
			}
		}
	}
	
	private java.util.Timer timer2;

	public Context getmContext() {
		return mContext;
	}

	public void setmContext(Context mContext) {
		this.mContext = mContext;
	}

	public Handler getmHandler() {
		return mHandler;
	}

	public void setmHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}

	public UUID getHRP_SERVICE() {
		return HRP_SERVICE;
	}
 
	/**
	 * Forwarding to a live service lets the new UUID take effect without rebinding; the other two
	 * UUID setters follow the same pattern.
	 */
	public void setHRP_SERVICE(UUID hRP_SERVICE) {
		HRP_SERVICE = hRP_SERVICE;
		if (mBluetoothLeService != null) {
			mBluetoothLeService.setHRP_SERVICE(HRP_SERVICE);
		}
		
	}

	public UUID getHEART_RATE_MEASUREMENT_CHARAC() {
		return HEART_RATE_MEASUREMENT_CHARAC;
	}

	public void setHEART_RATE_MEASUREMENT_CHARAC(
			UUID hEART_RATE_MEASUREMENT_CHARAC) {
		HEART_RATE_MEASUREMENT_CHARAC = hEART_RATE_MEASUREMENT_CHARAC;
		if (mBluetoothLeService != null) {
			mBluetoothLeService.setHEART_RATE_MEASUREMENT_CHARAC(HEART_RATE_MEASUREMENT_CHARAC);
		}
	}

	public UUID getCCC() {
		return CCC;
	}

	public void setCCC(UUID cCC) {
		CCC = cCC;
		if (mBluetoothLeService != null) {
			mBluetoothLeService.setCCC(CCC);
		}
	}

}
