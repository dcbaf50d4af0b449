/*
 * Stand-in for the phone's camera, gallery and crop apps, which the app asks for pictures by intent
 * (MediaStore.ACTION_IMAGE_CAPTURE with EXTRA_OUTPUT, Intent.ACTION_PICK of images, com.android.camera.action.CROP
 * with an "output" uri). Each writes a small JPEG picture (one solid colour) and answers RESULT_OK: the camera and
 * the crop write to the file the intent names, the gallery answers with the uri of a picture it keeps.
 */
package standin.device;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class PhotoApps {
    public static final String ACTION_CROP = "com.android.camera.action.CROP";

    /** Whether the intent asks one of these apps. */
    public static boolean handles(Intent intent) {
        String a = intent.getAction();
        return MediaStore.ACTION_IMAGE_CAPTURE.equals(a) || ACTION_CROP.equals(a) || Intent.ACTION_PICK.equals(a);
    }

    /** Does what the app asked; returns the result data (null where the app gets none). */
    public static Intent answer(Intent intent) throws IOException {
        String a = intent.getAction();
        if (Intent.ACTION_PICK.equals(a)) {
            File f = File.createTempFile("gallery", ".jpg");
            write(f, 640, 480, new Color(0x4C, 0xAF, 0x50));
            return new Intent().setData(Uri.fromFile(f));
        }
        Uri out = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (out != null) {
            boolean crop = ACTION_CROP.equals(a);
            write(new File(out.getPath()), crop ? intent.getIntExtra("outputX", 480) : 640,
                    crop ? intent.getIntExtra("outputY", 480) : 480, new Color(0x21, 0x96, 0xF3));
        }
        return ACTION_CROP.equals(a) ? new Intent().setData(out) : null;
    }

    private static void write(File f, int w, int h, Color c) throws IOException {
        f.getParentFile().mkdirs();
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = img.getGraphics();
        g.setColor(c);
        g.fillRect(0, 0, w, h);
        g.dispose();
        ImageIO.write(img, "jpg", f);
    }
}
