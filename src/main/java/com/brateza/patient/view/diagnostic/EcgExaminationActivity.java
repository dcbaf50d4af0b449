/*
 * Starts an ECG Bluetooth session and moves to ElectrocardiogramActivity once the SDK reports
 * data. onCreate hands the SDK object this activity, its handler and three UUIDs, then calls
 * StartECG; results come back as messages to mHandler.
 */
package com.brateza.patient.view.diagnostic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.brateza.patient.R;
import com.zalsanor.bluesdk.bluetooth;

import java.util.UUID;

public class EcgExaminationActivity extends Activity {
    /**
     * One SDK object per activity instance, configured in setBluetooth and used again by the
     * handler.
     */
    private bluetooth blue = new bluetooth();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecg_examination);
        setBluetooth();
    }

    private void setBluetooth() {
        blue.setmContext(this);
        blue.setmHandler(mHandler);
        blue.setCCC(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
        blue.setHRP_SERVICE(UUID.fromString("0000ffb1-0000-1000-8000-00805f9b34fb"));
        blue.setHEART_RATE_MEASUREMENT_CHARAC(UUID.fromString("0000ffb2-0000-1000-8000-00805f9b34fb"));

        // StartECG is called last, after the context, handler and UUIDs are set on the same
        // object.
        blue.StartECG();
    }

    public Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                // Only what 88 is handled: the first packet stops this screen's device link and
                // opens ElectrocardiogramActivity. All other messages are ignored.
                case 88://跳到心电图
                    Log.e("EcgExaminationActivity", "跳到心电图: ");
                    Log.e("EcgExaminationActivity", "跳到心电图: ");
                    Log.e("EcgExaminationActivity", "跳到心电图: ");
                    Log.e("EcgExaminationActivity", "跳到心电图: ");
                    blue.displayData();
                    // Removing queued 88 messages keeps a burst that arrived before this one from
                    // starting ElectrocardiogramActivity several times; messages posted later are
                    // still handled.
                    removeMessages(88);
                    Intent intent=new Intent(EcgExaminationActivity.this,ElectrocardiogramActivity.class);
                    startActivity(intent);
                    break;
                default:
            }
        }
    };
}
