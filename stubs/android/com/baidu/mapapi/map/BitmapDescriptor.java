package com.baidu.mapapi.map;

/**
 * Stand-in for a Baidu map marker image. The stand-in map draws nothing, so it holds nothing.
 */
public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
