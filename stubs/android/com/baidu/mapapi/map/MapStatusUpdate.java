package com.baidu.mapapi.map;

/**
 * Stand-in for a Baidu map status change (a new centre or zoom level); the stand-in map draws
 * nothing, so it holds nothing.
 */
public final class MapStatusUpdate {

    MapStatusUpdate() {
    }
}
