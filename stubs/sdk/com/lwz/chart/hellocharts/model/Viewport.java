// Stand-in for the hellocharts visible value range (com.lwz.chart.hellocharts.model.Viewport).
package com.lwz.chart.hellocharts.model;

public class Viewport {
    public float left;
    public float top;
    public float right;
    public float bottom;

    public Viewport() {
    }

    public Viewport(Viewport v) {
        left = v.left;
        top = v.top;
        right = v.right;
        bottom = v.bottom;
    }
}
