package com.baidu.location;

/**
 * Stand-in for a position fix of the Baidu location SDK: the position and address that the stand-in
 * client reads from its setting ("location").
 */
public class BDLocation {

    private double latitude;
    private double longitude;
    private String addrStr;

    BDLocation(double latitude, double longitude, String addrStr) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.addrStr = addrStr;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddrStr() {
        return addrStr;
    }
}
