package com.baidu.mapapi.map;

/**
 * Stand-in for a Baidu map marker, the type that marker click listeners receive. The stand-in map
 * draws no markers, so none is ever made.
 */
public final class Marker {

    private Marker() {
    }
}
