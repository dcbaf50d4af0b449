package com.brateza.patient.view.widget;

/**
 * Guards buttons against double taps.
 */
public class Click {
    // Below any clock value, so the first click is always accepted.
    private static long lastClickTime = -1000;

    /**
     * @return true when the click is accepted: more than 500 ms have passed since the last
     * accepted one; false for a fast repeat.
     */
    public static synchronized boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime > 500) {
            lastClickTime = time;
            return true;
        }
        return false;
    }
}
