// Stand-in for the Baidu location SDK's client (com.baidu.location.LocationClient): no GPS or network fix.
// It reports the location set by setStandinLocation (the start console's `gps <lat> <lng>`) to its listeners on
// the main looper, once or every scan span; before any location is set it reports nothing.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static final float ACCURACY_M = 10f;
    private static volatile BDLocation standinLocation;

    /** Stand-in control: the position every client reports from now on. */
    public static void setStandinLocation(double lat, double lng) {
        setStandinLocation(lat, lng, null);
    }

    /** Stand-in control: the position and its city (for clients that ask for the address). */
    public static void setStandinLocation(double lat, double lng, String city) {
        standinLocation = new BDLocation(lat, lng, ACCURACY_M, new Address(city));
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable fix = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation loc = standinLocation;
            if (loc != null) {
                if (!option.needAddress && loc.getAddress() != null) {
                    loc = new BDLocation(loc.getLatitude(), loc.getLongitude(), loc.getRadius(), null);
                }
                for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
                    l.onReceiveLocation(loc);
                }
            }
            if (option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(fix);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(fix);
    }
}
