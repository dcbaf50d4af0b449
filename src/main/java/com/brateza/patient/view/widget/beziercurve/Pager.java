package com.brateza.patient.view.widget.beziercurve;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Page-turn view: a drag from the right half turns to the next page, from the left half back to
 * the previous one. While dragging, the turned part of the current page folds away at the touch
 * point and shows the next page beneath; a drag over a tenth of the width completes the turn.
 */
public class Pager extends View {
    private int width;
    private int height;
    private Bitmap curPage;
    private Bitmap nextPage;
    private float cornerX;
    private float downX;
    private float touchX;
    private boolean dragging;
    private boolean turned;
    private final Paint edge = new Paint();

    public Pager(Context context, int width, int height) {
        super(context);
        this.width = width;
        this.height = height;
        edge.setColor(Color.GRAY);
        edge.setStrokeWidth(3);
    }

    public void setBitmaps(Bitmap cur, Bitmap next) {
        curPage = cur;
        nextPage = next;
    }

    /** Picks the corner the turn starts from: the left edge for a touch on the left half. */
    public void calcCornerXY(float x, float y) {
        cornerX = x <= width / 2 ? 0 : width;
    }

    public boolean DragToRight() {
        return cornerX == 0;
    }

    public void abortAnimation() {
        turned = false;
        dragging = false;
    }

    public boolean canDragOver() {
        return Math.abs(touchX - downX) > width / 10f;
    }

    public boolean doTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = touchX = event.getX();
                dragging = true;
                turned = false;
                break;
            case MotionEvent.ACTION_MOVE:
                touchX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                touchX = event.getX();
                dragging = false;
                turned = canDragOver();
                break;
            default:
                break;
        }
        postInvalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (curPage == null) return;
        if (turned && nextPage != null) {
            canvas.drawBitmap(nextPage, 0, 0, null);
        } else if (dragging && nextPage != null) {
            canvas.drawBitmap(nextPage, 0, 0, null);
            float fold = Math.max(0, Math.min(width, touchX));
            canvas.save();
            if (DragToRight()) {
                canvas.clipRect(fold, 0, width, height);
            } else {
                canvas.clipRect(0, 0, fold, height);
            }
            canvas.drawBitmap(curPage, 0, 0, null);
            canvas.restore();
            canvas.drawLine(fold, 0, fold, height, edge);
        } else {
            canvas.drawBitmap(curPage, 0, 0, null);
        }
    }
}
