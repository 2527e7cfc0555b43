package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.search.route.DrivingRouteLine;

/**
 * Stand-in for the overlay of Baidu's map samples that draws a driving route on a map. The
 * stand-in map draws nothing, so adding, removing and fitting the route change nothing.
 * Subclasses choose the line colour and the start and end markers, as with the real overlay.
 */
public class DrivingRouteOverlay implements BaiduMap.OnMarkerClickListener {

    public DrivingRouteOverlay(BaiduMap map) {
    }

    public void setData(DrivingRouteLine routeLine) {
    }

    /** 0 means the map's default route colour. */
    public int getLineColor() {
        return 0;
    }

    /** null means the map's default start marker. */
    public BitmapDescriptor getStartMarker() {
        return null;
    }

    /** null means the map's default end marker. */
    public BitmapDescriptor getTerminalMarker() {
        return null;
    }

    public void addToMap() {
    }

    public void removeFromMap() {
    }

    public void zoomToSpan() {
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }
}
