// Stand-in for the hellocharts line chart data (com.lwz.chart.hellocharts.model.LineChartData).
package com.lwz.chart.hellocharts.model;

import java.util.List;

public class LineChartData {
    private final List<Line> lines;
    private Axis axisXBottom;
    private Axis axisYLeft;
    private float baseValue;

    public LineChartData(List<Line> lines) {
        this.lines = lines;
    }

    public List<Line> getLines() {
        return lines;
    }

    public void setAxisXBottom(Axis axis) {
        axisXBottom = axis;
    }

    public void setAxisYLeft(Axis axis) {
        axisYLeft = axis;
    }

    public void setBaseValue(float baseValue) {
        this.baseValue = baseValue;
    }
}
