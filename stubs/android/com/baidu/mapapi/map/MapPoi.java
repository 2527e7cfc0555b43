package com.baidu.mapapi.map;

/**
 * Stand-in for a point of interest tapped on the Baidu map; the stand-in map has none.
 */
public final class MapPoi {

    private MapPoi() {
    }
}
