package com.dorrirel.business.ui.module.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrirel.business.AppStart;
import com.dorrirel.business.utils.DMUtils;
import com.dorrirel.business.utils.SPUtils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers for the message and business-friend tests (seed: src/test/resources/seed/message.json). */
public class ImScreens {

    /** 晨光五金 (1501): friend of 1502, with a pending request from 1503. */
    public static final String ME = "1501";

    /** Signed in the way LoginActivity stores a successful login. */
    public static void signIn(String userid, String tradetype) {
        SPUtils.put("useid", userid);
        SPUtils.put("mobile", "1380000" + userid);
        SPUtils.putUserName("1380000" + userid);
        DMUtils.saveTradeType(tradetype);
        SPUtils.putChild("2");
        SPUtils.putTradeTypeId(tradetype);
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen that from started last, built with the Intent it sent. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return open(cls, next);
    }

    /** Runs the main looper (network answers come back on it) until the condition holds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(30);
        }
        assertTrue("timed out", condition.call());
    }

    public static Callable<Boolean> shows(final Activity screen, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppStart.texts(screen.getWindow().getDecorView()).contains(text);
            }
        };
    }

    public static void waitForToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast(text);
            }
        });
    }

    /** A tap, with the main looper run before and after (ButterKnife takes one tap a frame). */
    public static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        SystemClock.sleep(1000);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view under root that shows the text. */
    public static TextView withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger drag on the view from (x, y0) to (x, y1) in small steps, then lifted. */
    public static void drag(View view, float y0, float y1) {
        pull(view, y0, y1);
        lift(view, y1);
    }

    /** A finger put on the view at y0 and moved to y1 in small steps, still down. */
    public static void pull(View view, float y0, float y1) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        touch(view, t, MotionEvent.ACTION_DOWN, x, y0);
        for (int i = 1; i <= 20; i++) {
            touch(view, t + i * 10, MotionEvent.ACTION_MOVE, x, y0 + (y1 - y0) * i / 20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The finger lifted at y. */
    public static void lift(View view, float y) {
        touch(view, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, view.getWidth() / 2f, y);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View view, long time, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
