package com.dorrirel.business.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorrirel.business.implement.BroadcastInterface;

/**
 * 通用广播接收者：收到的每个广播都交给注册时传入的回调处理
 */
public class CommonBroadcastReceiver extends BroadcastReceiver {

    private BroadcastInterface broadcastInterface;

    public CommonBroadcastReceiver(BroadcastInterface broadcastInterface) {
        this.broadcastInterface = broadcastInterface;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (broadcastInterface != null) {
            broadcastInterface.callback(intent);
        }
    }
}
