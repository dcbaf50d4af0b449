// Stand-in for the hellocharts axis (com.lwz.chart.hellocharts.model.Axis): holds its settings and ticks.
package com.lwz.chart.hellocharts.model;

import java.util.ArrayList;
import java.util.List;

public class Axis {
    private List<AxisValue> values = new ArrayList<AxisValue>();
    private String name;
    private int textSize = 12;
    private int textColor = 0xff000000;
    private boolean hasLines;
    private boolean hasTiltedLabels;

    public Axis setHasLines(boolean hasLines) {
        this.hasLines = hasLines;
        return this;
    }

    /**
     * Returns nothing, whereas hellocharts' Axis setters return the axis for chaining.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setTextSize(int sp) {
        this.textSize = sp;
    }

    public void setHasTiltedLabels(boolean tilted) {
        this.hasTiltedLabels = tilted;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public void setValues(List<AxisValue> values) {
        this.values = values;
    }

    public List<AxisValue> getValues() {
        return values;
    }

    public String getName() {
        return name;
    }
}
