package com.brateza.patient.view.widget.beziercurve;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

/** Draws one page image centred on a white page canvas (the page bitmaps Pager turns). */
public class PagerFactory {
    private Context context;

    public PagerFactory(Context context) {
        this.context = context;
    }

    public void onDraw(Canvas canvas, Bitmap bitmap) {
        canvas.drawColor(Color.WHITE);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, (canvas.getWidth() - bitmap.getWidth()) / 2f,
                    (canvas.getHeight() - bitmap.getHeight()) / 2f, null);
        }
    }
}
