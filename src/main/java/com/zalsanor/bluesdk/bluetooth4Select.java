/*
 * Scans for Bluetooth LE devices with one of six fixed names and reports each match to the
 * caller's handler as message 99, carrying a list of name then address. Each scan result is
 * checked on a new thread and posted as message 0 to the internal handler, which repackages it for
 * the caller. StartBlue must run first to store the context, the caller's handler and the adapter;
 * disblueselect stops the scan. No deduplication is done, so a device can be reported more than
 * once.
 */
package com.zalsanor.bluesdk;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

public class bluetooth4Select {

	private BluetoothAdapter mBluetoothAdapter;
	private Context mContext;
	private Handler mHandler1;

	/**
	 * Handles message 0 only; builds the two-element list, name first, and forwards it as message
	 * 99 to mHandler1.
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle bd = msg.getData();
			switch (msg.what) {
			case 0:
				List<String> src = new ArrayList<String>();
				src.add(bd.getString("getName"));
				src.add(bd.getString("address"));
				StringUtils.SetHandMessage(mHandler1, 99, src);
				break;
			}
		}
	};

	@SuppressLint("NewApi")
	private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {

		@Override
		public void onLeScan(final BluetoothDevice device, final int rssi,
							 final byte[] scanRecord) {
			new Thread() {
				@Override
				public void run() {
					try {
						// The null-name check keeps devices without an advertised name out of the
						// comparisons.
						if (device != null && device.getName() != null) {
							if (device.getName().equals("SimpleBLE")
									|| device.getName().equals("Cardio002")
									|| device.getName().equals("Torvovik WBP")
									|| device.getName().equals("WeCardio STD")
									|| device.getName().equals("WeCardio PRO")
									|| device.getName().equals("WeCardio PLUS")) {
								Message msg = Message.obtain(mHandler, 0);
								Bundle bd = new Bundle();
								bd.putString("address", device.getAddress());
								bd.putString("getName", device.getName());
								msg.setData(bd);
								msg.sendToTarget();
							}
						}
					} catch (Exception e) {
					}

				}
			}.start();

		}
	};

	@SuppressLint("NewApi")
	public void StartBlue(Context mcontext, Handler mhandler) {

		mContext = mcontext;
		mHandler1 = mhandler;
		if (mContext != null) {
			BluetoothManager bm = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
			mBluetoothAdapter = bm.getAdapter();
			// Without an adapter, StartBlue returns without scanning and without notifying the
			// caller.
			if (mBluetoothAdapter == null || (!mBluetoothAdapter.isEnabled())) {
				if(mBluetoothAdapter == null){
					return;
				}
				mBluetoothAdapter.enable();
			}
			scanLeDevice(true);
		}
	}

	@SuppressLint("NewApi")
	@TargetApi(18)
	private void scanLeDevice(final boolean b) {
		// Exceptions are swallowed, including the one thrown when the adapter was never set.
		try {
			if (b) {
				mBluetoothAdapter.startLeScan(mLeScanCallback);
			} else {
				mBluetoothAdapter.stopLeScan(mLeScanCallback);
			}
		} catch (Exception e) {
		}

	}

	public void disblueselect() {
		scanLeDevice(false);
	}

}
