// Stand-in for the hellocharts point shape (com.lwz.chart.hellocharts.model.ValueShape).
package com.lwz.chart.hellocharts.model;

public enum ValueShape {
    CIRCLE, SQUARE
}
