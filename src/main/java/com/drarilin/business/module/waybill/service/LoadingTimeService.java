/*
 * Started service that sends an "uploadCoord" broadcast once every 120 ticks of a one-second
 * Timer, for as long as it lives. DaojishiTask counts down on the Timer's own thread and posts
 * every tick as a message. The handler runs on the thread that built the service, and it
 * broadcasts only for ticks that carry the flag. onBind returns null, so clients cannot bind to
 * it.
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

public class LoadingTimeService extends Service {

    private Timer timer;
    private MessageUtils utils = new MessageUtils();
    /**
     * Counted in timer ticks, not milliseconds: 2 * 60 gives 120 one-second ticks.
     */
    private long gapTime = 2 * 60;

    public LoadingTimeService() {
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
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void startDaojishi() {
        timer = new Timer();
        // With delay 0 and period 1000 ms the first tick runs at once, so time goes from 120 to
        // 119 at 0 s and reaches 0 at 119 s. The first broadcast comes then, and later ones come
        // every 120 s.
        timer.schedule(new DaojishiTask(gapTime), 0, 1000);
    }

    /**
     * 倒计时
     */
    public class DaojishiTask extends TimerTask {
        /**
         * Touched only by run on the Timer thread; it is reset to gapTime each time it reaches
         * zero.
         */
        long time;

        public DaojishiTask(long time) {
            this.time = time;
        }

        @Override
        public void run() {
            time--;
            boolean flag = false;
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
            // Keeps the latest tick in the utils field, replacing the empty instance made at
            // construction; only its flag is read.
            utils = (MessageUtils) msg.obj;
            if (utils.isFlag()) {
                Intent intent = new Intent("uploadCoord");
                sendBroadcast(intent);
            }

        }
    };
}
