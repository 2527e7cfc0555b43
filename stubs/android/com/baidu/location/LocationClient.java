package com.baidu.location;

import android.content.Context;

/**
 * Stand-in for the Baidu location client. There is no positioning service or device here: the
 * client starts and stops, and reports no fix, so its listeners are never called.
 */
public class LocationClient {

    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }
}
