/*
 * Opens the camera while the screen is in front, runs every preview frame through ZXing's QR
 * reader, and sends the first usable code's text to a background request that links it to the
 * logged-in user. The decoding flag lets only one frame through at a time. It is set when a code
 * is found and cleared when the request ends or cannot start. A code the server refused is kept in
 * rejectedId and skipped on later frames. onPause releases the camera and onResume opens it again.
 */
package com.brateza.patient.control.tool.zxing;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceView;

import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.mobile.util.ToastHelper;
import com.brateza.patient.R;
import com.brateza.patient.control.tool.LocalDataManager;
import com.brateza.patient.model.bz.BzPatient;
import com.brateza.patient.model.entity.CommEntity;
import com.brateza.patient.view.activity.BaseActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * Scans a doctor's QR code (the doctor's id) from the camera preview and adds that doctor to the
 * patient's doctors (/Patient/SetUserRelationship); then returns RESULT_OK with the code's text
 * as "result", so the caller reloads its doctor list. Frames without a QR code are skipped.
 */
public class CaptureActivity extends BaseActivity implements Camera.PreviewCallback {
    /**
     * Null before onResume, after onPause, and when Camera.open() finds no back camera (the null
     * then fails inside the try). onPause checks it before releasing.
     */
    private Camera camera;
    /**
     * Read and written on the main thread only: Camera.open() ran there, so preview callbacks come
     * there, and the request's result is posted back with runOnUiThread.
     */
    private boolean decoding;
    /**
     * Only the last refused code is kept, so two refused codes that alternate in view are each
     * tried again. Null at start, which no decoded text equals.
     */
    private String rejectedId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        setTitleText("扫一扫");
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            camera = Camera.open();
            camera.setPreviewDisplay(((SurfaceView) findViewById(R.id.preview_view)).getHolder());
            // Set before startPreview so the first frames already reach onPreviewFrame.
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            // Any failure here (camera busy, surface not ready) only shows a toast. Nothing
            // retries until the next onResume.
            ToastHelper.displayToastShort(this, "无法打开相机");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            // Cleared before stopPreview and release so no frame is delivered to a released
            // camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        // Frames that arrive while a request is running are dropped, not queued.
        if (decoding) return;
        // Preview data is NV21 by default. Its first width*height bytes are luminance, which is
        // all that PlanarYUVLuminanceSource reads here: the full frame, from 0,0, not mirrored.
        Camera.Size size = cam.getParameters().getPreviewSize();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            // When a frame has no readable code, decode throws a ReaderException (not found,
            // checksum or format). The catch below swallows it, and the next frame is tried.
            String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
            if (text.equals(rejectedId)) return;
            // Set before the request starts so frames arriving during it are skipped.
            decoding = true;
            addDoctor(text);
        } catch (ReaderException e) {
            // no QR code in this frame
        }
    }

    private void addDoctor(final String doctorId) {
        // With no connection the flag is cleared without a message, so the next frame that holds a
        // code tries again.
        if (!BaseHelper.hasInternet(this)) {
            decoding = false;
            return;
        }
        showProgressDialog();
        MyApp.threadPool.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on the shared pool, off the main thread. It pairs the scanned text with the
                // user name stored on the device.
                final CommEntity commEntity = BzPatient.SetUserRelationship(doctorId,
                        LocalDataManager.getUserName(getApplicationContext()));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        // Cleared on both outcomes. After a failure, scanning goes on with other
                        // codes.
                        decoding = false;
                        // Only resultCode "0000" counts as success. A null entity shows the fixed
                        // failure toast, and any other code shows the server's resultMsg.
                        if (commEntity != null && "0000".equals(commEntity.resultCode)) {
                            ToastHelper.displayToastShort(CaptureActivity.this, "添加医生成功");
                            setResult(RESULT_OK, new Intent().putExtra("result", doctorId));
                            finish();
                        } else {
                            // Remembered so the same code, still in view, does not send the same
                            // request again on the next frame.
                            rejectedId = doctorId;
                            ToastHelper.displayToastShort(CaptureActivity.this,
                                    commEntity == null ? "添加医生失败" : commEntity.resultMsg);
                        }
                    }
                });
            }
        });
    }
}
