/*
 * Counts down once per second on a java.util.Timer thread and delivers each tick to a CallBack on
 * the Handler's thread. getAuthCode stores the callback and restarts the timer. Each DaojishiTask
 * run posts the remaining seconds and a done flag.
 */
package com.dorrirel.business.utils;

import android.os.Handler;
import android.os.Message;

import com.dorrirel.business.model.MessageUtils;

import java.util.Timer;
import java.util.TimerTask;

public class AuthCodeUtils {
    private Timer timer;
    private CallBack callBack;
    private MessageUtils utils = new MessageUtils();
    private int timeGap = 60;

    /**
     * The no-argument Handler binds to the Looper of the thread that creates this object, so
     * callBack.getDataBack runs on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            utils = (MessageUtils) msg.obj;
            callBack.getDataBack(utils);
        }
    };

    public void getAuthCode(CallBack callBack) {
        this.callBack = callBack;
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // The first run is immediate, so with timeGap 60 the callback receives 59, 58, … 0, sixty
        // messages one second apart.
        timer.schedule(new DaojishiTask(timeGap), 0, 1000);

    }

    public class DaojishiTask extends TimerTask {
        long time;
        /**
         * Captured when the task is built, after timer is replaced, so each task cancels only its
         * own timer.
         */
        private final Timer owner = timer;

        public DaojishiTask(long seconds) {
            this.time = seconds;
        }

        @Override
        public void run() {
            time = time - 1;
            boolean flag = false;

            if (time == 0) {
                flag = true;
                owner.cancel();
            }
            MessageUtils data = new MessageUtils();
            data.setFlag(flag);
            data.setTime(time);
            handler.sendMessage(handler.obtainMessage(102, data));
        }
    }

    public interface CallBack {
        void getDataBack(MessageUtils messageUtils);
    }
}
