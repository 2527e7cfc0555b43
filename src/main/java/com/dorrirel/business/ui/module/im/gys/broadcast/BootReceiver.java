/*
 * Starts IMService from the receiving context for every broadcast this receiver gets, without
 * looking at the intent's action.
 */
package com.dorrirel.business.ui.module.im.gys.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorrirel.business.ui.module.im.gys.service.IMService;

/**
 * 开机自启动
 */
public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, IMService.class));
    }
}
