package com.baidu.location;

/**
 * Stand-in for the listener that receives the Baidu location client's fixes.
 */
public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
