package com.baidu.location;

/**
 * Stand-in for a position fix of the Baidu location SDK. The stand-in client reports no fix, so
 * the code never receives one.
 */
public class BDLocation {

    private double latitude;
    private double longitude;
    private String addrStr;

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
