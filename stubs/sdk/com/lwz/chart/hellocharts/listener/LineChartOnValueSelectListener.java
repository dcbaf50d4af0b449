// Stand-in for the hellocharts line chart's value listener (com.lwz.chart.hellocharts.listener.LineChartOnValueSelectListener).
package com.lwz.chart.hellocharts.listener;

import com.lwz.chart.hellocharts.model.PointValue;

public interface LineChartOnValueSelectListener {
    void onValueSelected(int lineIndex, int pointIndex, PointValue value);

    void onValueDeselected();
}
