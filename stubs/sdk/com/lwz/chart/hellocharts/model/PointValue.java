// Stand-in for the hellocharts chart point (com.lwz.chart.hellocharts.model.PointValue).
package com.lwz.chart.hellocharts.model;

public class PointValue {
    private final float x;
    private final float y;

    public PointValue(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    @Override
    public String toString() {
        return "PointValue [x=" + x + ", y=" + y + "]";
    }
}
