package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for a Baidu map status change (a new centre or zoom level); the stand-in map draws
 * nothing, so it holds only the new centre (null for a zoom), which a tap on the map reports.
 */
public final class MapStatusUpdate {

    final LatLng centre;

    MapStatusUpdate(LatLng centre) {
        this.centre = centre;
    }
}
