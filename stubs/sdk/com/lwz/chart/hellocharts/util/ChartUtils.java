// Stand-in for the hellocharts palette (com.lwz.chart.hellocharts.util.ChartUtils).
package com.lwz.chart.hellocharts.util;

public final class ChartUtils {
    public static final int[] COLORS = {0xff33b5e5, 0xffaa66cc, 0xff99cc00, 0xffffbb33, 0xffff4444};

    private ChartUtils() {
    }
}
