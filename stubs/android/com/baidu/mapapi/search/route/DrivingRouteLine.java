package com.baidu.mapapi.search.route;

/**
 * Stand-in for one route of a Baidu driving route result. The stand-in search finds no routes,
 * so none is made.
 */
public final class DrivingRouteLine {

    private final int duration;

    private DrivingRouteLine(int duration) {
        this.duration = duration;
    }

    /** Travel time in seconds. */
    public int getDuration() {
        return duration;
    }
}
