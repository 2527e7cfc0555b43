/*
 * Turns each non-null location fix from the location SDK into a broadcast within this app.
 * Receivers read the coordinates and the address text from the intent extras.
 */
package com.dorrirel.business.utils;

import android.content.Context;
import android.content.Intent;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * 百度定位回调：每次得到位置就广播 com.dorrirel.business.localtion，
 * 附带 latitude、longitude（double）和 addr（地址文字）
 */
public class MyLocationListener implements BDLocationListener {

    /**
     * Receivers must register this exact action string.
     */
    private static final String ACTION_LOCATION = "com.dorrirel.business.localtion";

    private Context context;

    public MyLocationListener(Context context) {
        this.context = context;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location == null) {
            return;
        }
        Intent intent = new Intent(ACTION_LOCATION);
        // Setting the package keeps the broadcast within this app.
        intent.setPackage(context.getPackageName());
        intent.putExtra("latitude", location.getLatitude());
        intent.putExtra("longitude", location.getLongitude());
        intent.putExtra("addr", location.getAddrStr());
        context.sendBroadcast(intent);
    }
}
