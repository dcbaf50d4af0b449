// Stand-in for the hellocharts line chart view (com.lwz.chart.hellocharts.view.LineChartView): draws nothing but
// a plain view; holds the data, listener and viewports it is given and reports a tapped point. With viewport
// calculation on, the maximum viewport is the range of the data's points.
package com.lwz.chart.hellocharts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lwz.chart.hellocharts.listener.LineChartOnValueSelectListener;
import com.lwz.chart.hellocharts.model.Line;
import com.lwz.chart.hellocharts.model.LineChartData;
import com.lwz.chart.hellocharts.model.PointValue;
import com.lwz.chart.hellocharts.model.Viewport;

public class LineChartView extends View {
    private LineChartData data;
    private LineChartOnValueSelectListener listener;
    private boolean viewportCalculation = true;
    private Viewport maximumViewport = new Viewport();
    private Viewport currentViewport = new Viewport();

    public LineChartView(Context context) {
        this(context, null);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnValueTouchListener(LineChartOnValueSelectListener l) {
        listener = l;
    }

    public void setViewportCalculationEnabled(boolean enabled) {
        viewportCalculation = enabled;
    }

    public Viewport getMaximumViewport() {
        return maximumViewport;
    }

    public void setMaximumViewport(Viewport v) {
        maximumViewport = new Viewport(v);
    }

    public void setCurrentViewport(Viewport v) {
        currentViewport = new Viewport(v);
    }

    public LineChartData getLineChartData() {
        return data;
    }

    /**
     * Null data throws at getLines here whenever viewport calculation is on, whereas the library
     * substitutes dummy data for null.
     */
    public void setLineChartData(LineChartData data) {
        this.data = data;
        if (viewportCalculation) {
            Viewport v = null;
            for (Line line : data.getLines()) {
                for (PointValue p : line.getValues()) {
                    if (v == null) {
                        v = new Viewport();
                        v.left = v.right = p.getX();
                        v.top = v.bottom = p.getY();
                    }
                    v.left = Math.min(v.left, p.getX());
                    v.right = Math.max(v.right, p.getX());
                    v.bottom = Math.min(v.bottom, p.getY());
                    v.top = Math.max(v.top, p.getY());
                }
            }
            if (v != null) {
                maximumViewport = v;
                currentViewport = new Viewport(v);
            }
        }
        invalidate();
    }

    /** A tap selects the point nearest to it in the current viewport; a tap with no point near deselects. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP || data == null || listener == null || getWidth() == 0) {
            return true;
        }
        Viewport v = currentViewport;
        float x = v.left + (v.right - v.left) * event.getX() / getWidth();
        float y = v.top - (v.top - v.bottom) * event.getY() / Math.max(1, getHeight());
        float best = Float.MAX_VALUE;
        int bestLine = -1;
        int bestPoint = -1;
        for (int i = 0; i < data.getLines().size(); i++) {
            java.util.List<PointValue> values = data.getLines().get(i).getValues();
            for (int j = 0; j < values.size(); j++) {
                float dx = (values.get(j).getX() - x) / Math.max(1e-6f, v.right - v.left);
                float dy = (values.get(j).getY() - y) / Math.max(1e-6f, v.top - v.bottom);
                if (dx * dx + dy * dy < best) {
                    best = dx * dx + dy * dy;
                    bestLine = i;
                    bestPoint = j;
                }
            }
        }
        // Nearness is measured in fractions of the viewport, and 0.0025 is a squared distance of
        // 0.05: in a viewport 10 wide and 10 tall, a point counts only within 0.5 units of the
        // tap, whereas the library tests a pixel radius around the drawn point.
        if (bestLine >= 0 && best < 0.0025f) {
            listener.onValueSelected(bestLine, bestPoint, data.getLines().get(bestLine).getValues().get(bestPoint));
        } else {
            listener.onValueDeselected();
        }
        return true;
    }
}
