package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's setting of how the user's own position is shown; the stand-in
 * map shows no position.
 */
public class MyLocationConfiguration {

    public enum LocationMode {
        NORMAL
    }

    public MyLocationConfiguration(LocationMode locationMode, boolean enableDirection, BitmapDescriptor customMarker) {
    }
}
