/*
 * Draws a grey full ring, a blue arc over it and a centred label, all sized to the largest square
 * that fits the view. Values pass through two steps: setPercentage stores them and chartRender
 * converts them. Neither step calls invalidate, so the caller must redraw the view.
 */
package com.brateza.patient.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring progress of a timed recording: the arc shows the percentage done, the centre the seconds
 * left. setPercentage stores the values, chartRender turns them into the arc and text drawn on the
 * next invalidate.
 */
public class CircleChartView extends View {
    private int percent, secondsLeft;
    private float sweep;
    private String label = "";
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public CircleChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(8 * context.getResources().getDisplayMetrics().density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(28 * context.getResources().getDisplayMetrics().scaledDensity);
        textPaint.setColor(Color.parseColor("#3399ff"));
    }

    public void setPercentage(int percent, int secondsLeft) {
        // Percent is clamped to 0..100 (150 becomes 100, -5 becomes 0); secondsLeft is stored as
        // given.
        this.percent = Math.max(0, Math.min(100, percent));
        this.secondsLeft = secondsLeft;
    }

    public void chartRender() {
        // Example: 75 percent gives a 270 degree sweep, and 12 seconds gives the label "12s".
        sweep = 360f * percent / 100;
        label = secondsLeft + "s";
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = ringPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        // Insetting by the stroke width keeps the stroke inside the view: a 200 x 300 view with a
        // 16 px stroke gives the oval (16, 66, 184, 234).
        oval.set((getWidth() - size) / 2 + inset, (getHeight() - size) / 2 + inset,
                (getWidth() + size) / 2 - inset, (getHeight() + size) / 2 - inset);
        ringPaint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(Color.parseColor("#3399ff"));
        // A start angle of -90 begins the arc at 12 o'clock, and it grows clockwise.
        canvas.drawArc(oval, -90, sweep, false, ringPaint);
        // Shifting the baseline by half of ascent plus descent centres the text vertically.
        canvas.drawText(label, getWidth() / 2f, getHeight() / 2f - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }
}
