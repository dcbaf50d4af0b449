// Stand-in for the Baidu location SDK's location fix (com.baidu.location.BDLocation).
package com.baidu.location;

/**
 * Fixed at construction here, with no setters, unlike the SDK's BDLocation, which has setLatitude
 * and similar.
 */
public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final float radius;
    private final Address address;

    public BDLocation(double latitude, double longitude, float radius, Address address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public Address getAddress() {
        return address;
    }
}
