/*
 * Background service that counts down in one-second ticks on a timer thread and broadcasts the
 * "uploadDriverCoord" action every 120 seconds. Each tick packs the remaining seconds and a due
 * flag into a MessageUtils and posts it to a handler, which keeps the latest one and broadcasts
 * only when the flag is set.
 */
package com.dorrirel.business.ui.module.driver.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;

import com.dorrirel.business.model.MessageUtils;

import java.util.Timer;
import java.util.TimerTask;

public class LoadingTimeService extends Service {

    private Timer timer;
    private MessageUtils utils = new MessageUtils();
    private long gapTime = 120;//时间间隔 2分钟

    /**
     * Built with no looper argument, so messages are handled on the thread that created the
     * service, not on the timer thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            utils = (MessageUtils) msg.obj;
            //发送上传坐标广播
            if (utils.isFlag()) {
                Intent intent = new Intent("uploadDriverCoord");
                sendBroadcast(intent);
            }
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startDaojishi();
    }

    @Override
    public void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        // Drops ticks already queued, so none can broadcast after the service is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void startDaojishi() {
        timer = new Timer();
        // The first tick runs at once and leaves 119, so the count reaches 0 about 119 s after
        // start and every 120 s after that.
        timer.schedule(new DaojishiTask(gapTime),0, 1000);
    }

    public class DaojishiTask extends TimerTask {
        long time;

        public DaojishiTask(long seconds) {
            time = seconds;
        }

        @Override
        public void run() {
            time--;
            boolean flag = false;
            // The count restarts at gapTime in the same tick, so a message with the flag set
            // carries 120, never 0.
            if (time == 0) {
                time = gapTime;
                flag = true;
            }
            //传递数据
            MessageUtils utils = new MessageUtils();
            utils.setFlag(flag);
            utils.setTime(time);
            handler.sendMessage(handler.obtainMessage(1, utils));
        }

    }


}
