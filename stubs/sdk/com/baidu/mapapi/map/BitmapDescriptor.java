// Stand-in for the Baidu map SDK's marker/info-window image (com.baidu.mapapi.map.BitmapDescriptor):
// a drawable resource or a view.
package com.baidu.mapapi.map;

import android.view.View;

public final class BitmapDescriptor {
    final int resId;
    final View view;

    BitmapDescriptor(int resId, View view) {
        this.resId = resId;
        this.view = view;
    }
}
