/*
 * Builds the wheel as a vertical column of child views, one per visible row. rebuild recreates
 * them from the adapter around currentItem whenever the adapter, current item, row count or centre
 * colour changes. The view takes every touch: drags become whole-row steps and short taps become a
 * jump to the tapped row. Both go through setCurrentItem, which clamps the index, rebuilds the
 * rows and notifies the listeners. onDraw adds the two divider lines.
 */
package com.brateza.patient.view.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brateza.patient.control.adapter.wheelview.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel picker: shows visibleItems rows of the adapter around the current item, the current one
 * in the middle between two divider lines. Dragging up or down moves one item per row height;
 * a tap on a row selects it. Changes are reported to the changing listeners.
 */
public class WheelView extends LinearLayout {
    private WheelViewAdapter adapter;
    private int currentItem = 0;
    private int visibleItems = 5;
    private int itemHeight;
    private int centerTextColor = 0;
    private final Paint dividerPaint = new Paint();
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private float lastY, downY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
        // Each row is 40 dp high, converted to pixels.
        itemHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
        dividerPaint.setColor(Color.LTGRAY);
        dividerPaint.setStrokeWidth(2);
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        adapter = viewAdapter;
        currentItem = 0;
        rebuild();
    }

    public WheelViewAdapter getViewAdapter() {
        return adapter;
    }

    public void setVisibleItems(int count) {
        // Odd, so the current item has a middle row.
        visibleItems = count | 1;
        rebuild();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) return;
        // With 10 items, 12 becomes 9 and -3 becomes 0. An unchanged index returns before any
        // listener is called.
        index = Math.max(0, Math.min(count - 1, index));
        if (index == currentItem) return;
        int old = currentItem;
        currentItem = index;
        rebuild();
        // Iterates over a copy, so a listener may add listeners during the callback.
        for (OnWheelChangedListener l : new ArrayList<OnWheelChangedListener>(changingListeners)) {
            l.onChanged(this, old, currentItem);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
        rebuild();
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        invalidate();
    }

    private void rebuild() {
        removeAllViews();
        if (adapter == null) return;
        int half = visibleItems / 2;
        for (int k = -half; k <= half; k++) {
            int i = currentItem + k;
            // Rows outside the data use the adapter's empty item: with currentItem 0 and 5 rows,
            // indices -2 and -1 are empty.
            View v = i >= 0 && i < adapter.getItemsCount() ? adapter.getItem(i, null, this) : adapter.getEmptyItem(null, this);
            // A plain View keeps the row's height when the adapter returns null.
            if (v == null) v = new View(getContext());
            v.setAlpha(k == 0 ? 1f : 0.4f);
            // A centre colour of 0 means none was set, so the view keeps the adapter's colour.
            if (k == 0 && centerTextColor != 0 && v instanceof TextView) ((TextView) v).setTextColor(centerTextColor);
            addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With 5 rows of 120 px, the dividers are drawn at 240 and 360, around the middle row.
        int top = visibleItems / 2 * itemHeight;
        canvas.drawLine(0, top, getWidth(), top, dividerPaint);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, dividerPaint);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                lastY = downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Only whole rows count: dragging down 250 px with 120 px rows gives 2 steps.
                // lastY moves on by 240, and the remaining 10 px carry into the next move.
                // Dragging down lowers the index.
                int steps = (int) ((event.getY() - lastY) / itemHeight);
                if (steps != 0) {
                    lastY += steps * itemHeight;
                    setCurrentItem(currentItem - steps);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getY() - downY) < itemHeight / 4) {
                    // A tap at y 50 with 120 px rows and 5 rows hits row 0, which moves the
                    // current item back by 2.
                    setCurrentItem(currentItem + (int) (event.getY() / itemHeight) - visibleItems / 2);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
