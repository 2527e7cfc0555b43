package com.baidu.mapapi.search.geocode;

/**
 * Stand-in for the Baidu geocoding search. The code only holds and releases one.
 */
public class GeoCoder {

    private GeoCoder() {
    }

    public void destroy() {
    }
}
