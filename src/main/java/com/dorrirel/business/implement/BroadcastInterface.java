package com.dorrirel.business.implement;

import android.content.Intent;

/**
 * 广播回调，由 CommonBroadcastReceiver 在收到广播时调用
 */
public interface BroadcastInterface {
    void callback(Intent intent);
}
