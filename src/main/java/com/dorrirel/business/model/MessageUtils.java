package com.dorrirel.business.model;

/**
 * One tick of a countdown, posted from a timer thread to a Handler: time is the seconds left and
 * flag is true once it has run out.
 */
public class MessageUtils {

    private boolean flag;

    private long time;

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
