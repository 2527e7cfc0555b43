/*
 * Started service that sends a "newOrderRemind" broadcast once every 10 ticks of a one-second
 * Timer, for as long as it lives. DaojishiTask counts down on the Timer thread and posts every
 * tick to the handler. The handler, on the thread that built the service, broadcasts only flagged
 * ticks. onBind returns null, so the service cannot be bound.
 */
package com.drarilin.business.module.waybill.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;

import com.dorrirel.business.model.MessageUtils;

import java.util.Timer;
import java.util.TimerTask;

public class NewOrderService extends Service {

    private Timer timer;
    private MessageUtils utils = new MessageUtils();
    /**
     * Ten one-second ticks: the first tick lowers 10 to 9, so time reaches 0 on the tenth tick at
     * 9 s. That tick is flagged and time resets to 10.
     */
    private long gapTime = 10;

    public NewOrderService() {
    }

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
        // Drops ticks already posted but not yet handled, so a queued flag cannot broadcast once
        // the service is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void startDaojishi() {
        timer = new Timer();
        timer.schedule(new DaojishiTask(gapTime), 0, 1000);
    }

    /**
     * 倒计时
     */
    public class DaojishiTask extends TimerTask {
        long time;

        public DaojishiTask(long time) {
            this.time = time;
        }

        @Override
        public void run() {
            time--;
            boolean flag = false;
            // Only the tick that reaches exactly zero is flagged; every other tick still posts a
            // message carrying flag false.
            if (time == 0) {
                flag = true;
                time = gapTime;
            }
            MessageUtils utils = new MessageUtils();
            utils.setFlag(flag);
            utils.setTime(time);
            handler.sendMessage(handler.obtainMessage(1, utils));
        }
    }

    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            utils = (MessageUtils) msg.obj;
            if (utils.isFlag()) {
                Intent intent = new Intent("newOrderRemind");
                sendBroadcast(intent);
            }

        }
    };
}
