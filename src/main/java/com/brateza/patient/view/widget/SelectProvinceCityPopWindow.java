/*
 * Reuses the area popup with no districts map, which hides the district wheel.
 */
package com.brateza.patient.view.widget;

import android.content.Context;
import android.os.Handler;

import java.util.Map;

/**
 * Province and city wheels only: message 10016 carries "province city".
 */
public class SelectProvinceCityPopWindow extends SelectAreaPopWindow {

    public SelectProvinceCityPopWindow(Context context, String[] provinces, Map<String, String[]> cities,
                                       String current, Handler handler) {
        // Null districts also makes the confirm result stop after the city name.
        super(context, provinces, cities, null, null, current, handler);
    }
}
