package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ZoomControls;

/**
 * Stand-in for the Baidu map view: a plain view with no map service behind it. Like the real
 * view it holds a map surface, the logo (child 1) and zoom controls, which callers hide or remove;
 * its map object draws nothing. A click on the view is a tap on the map, at the map's centre.
 */
public class MapView extends FrameLayout {

    private final BaiduMap map = new BaiduMap();

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(new View(context));
        addView(new ImageView(context));
        addView(new ZoomControls(context));
        setClickable(true);
    }

    @Override
    public boolean performClick() {
        map.click();
        return super.performClick();
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
