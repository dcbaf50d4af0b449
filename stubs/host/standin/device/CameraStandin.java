/*
 * Stand-in for the phone's camera: shows a picture of a QR code to the camera the screen in front has
 * open, as one NV21 preview frame (black modules on white, centred), through the preview callback.
 */
package standin.device;

import android.app.Activity;
import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

public class CameraStandin {
    /** Sends a frame showing a QR code of text; returns what happened. */
    public static String showQr(Activity front, String text) throws Exception {
        Camera camera = openCamera(front);
        if (camera == null) return "no camera open on " + front.getClass().getSimpleName();
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(frame(text, size.width, size.height));
        return "camera saw a QR code: " + text;
    }

    static byte[] frame(String text, int width, int height) throws Exception {
        int side = height * 3 / 4;
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        byte[] nv21 = new byte[width * height * 3 / 2];
        java.util.Arrays.fill(nv21, 0, width * height, (byte) 0xff);
        java.util.Arrays.fill(nv21, width * height, nv21.length, (byte) 128);
        int x0 = (width - side) / 2, y0 = (height - side) / 2;
        for (int y = 0; y < side; y++)
            for (int x = 0; x < side; x++)
                if (m.get(x, y)) nv21[(y0 + y) * width + x0 + x] = 0;
        return nv21;
    }

    private static Camera openCamera(Activity a) throws IllegalAccessException {
        for (Class<?> c = a.getClass(); c != null; c = c.getSuperclass())
            for (Field f : c.getDeclaredFields())
                if (f.getType() == Camera.class) {
                    f.setAccessible(true);
                    return (Camera) f.get(a);
                }
        return null;
    }
}
