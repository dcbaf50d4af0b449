// Stand-in for the hellocharts axis tick (com.lwz.chart.hellocharts.model.AxisValue).
package com.lwz.chart.hellocharts.model;

public class AxisValue {
    private final float value;
    private String label;

    public AxisValue(float value) {
        this.value = value;
    }

    public AxisValue setLabel(String label) {
        this.label = label;
        return this;
    }

    public float getValue() {
        return value;
    }
}
