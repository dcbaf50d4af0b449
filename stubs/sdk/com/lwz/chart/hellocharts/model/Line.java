// Stand-in for the hellocharts line (com.lwz.chart.hellocharts.model.Line): holds its points and style.
package com.lwz.chart.hellocharts.model;

import java.util.List;

public class Line {
    private final List<PointValue> values;
    private int color = 0xff33b5e5;
    private int pointColor = 0xff33b5e5;
    private ValueShape shape = ValueShape.CIRCLE;
    private boolean cubic;
    private boolean filled;
    private boolean hasLabels;
    private boolean hasLabelsOnlyForSelected;
    private boolean hasLines = true;
    private boolean hasPoints = true;
    private boolean hasGradientToTransparent;

    public Line(List<PointValue> values) {
        this.values = values;
    }

    public List<PointValue> getValues() {
        return values;
    }

    /**
     * This also overwrites the point colour, so an earlier setPointColor is lost, whereas the
     * library keeps an explicitly set point colour and otherwise falls back to the line colour.
     */
    public void setColor(int color) {
        this.color = color;
        this.pointColor = color;
    }

    public void setPointColor(int pointColor) {
        this.pointColor = pointColor;
    }

    public void setShape(ValueShape shape) {
        this.shape = shape;
    }

    public void setCubic(boolean cubic) {
        this.cubic = cubic;
    }

    public void setFilled(boolean filled) {
        this.filled = filled;
    }

    public void setHasLabels(boolean hasLabels) {
        this.hasLabels = hasLabels;
    }

    public void setHasLabelsOnlyForSelected(boolean only) {
        this.hasLabelsOnlyForSelected = only;
    }

    public void setHasLines(boolean hasLines) {
        this.hasLines = hasLines;
    }

    public void setHasPoints(boolean hasPoints) {
        this.hasPoints = hasPoints;
    }

    public void setHasGradientToTransparent(boolean gradient) {
        this.hasGradientToTransparent = gradient;
    }
}
