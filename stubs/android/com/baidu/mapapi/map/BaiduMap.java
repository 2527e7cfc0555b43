package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map object of a {@link MapView}. With no map engine behind it, it draws
 * nothing: overlays and the marker listener are taken and have no effect. It keeps the centre that
 * status changes set, and a click on its view reaches the map click listener with that centre.
 */
public class BaiduMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        boolean onMapPoiClick(MapPoi mapPoi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private OnMapClickListener clickListener;
    private LatLng centre = new LatLng(0, 0);

    BaiduMap() {
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update.centre != null) {
            centre = update.centre;
        }
    }

    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    void click() {
        if (clickListener != null) {
            clickListener.onMapClick(centre);
        }
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    }

    public void addOverlay(OverlayOptions options) {
    }

    public void clear() {
    }
}
