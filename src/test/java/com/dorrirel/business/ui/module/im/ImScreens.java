package com.dorrirel.business.ui.module.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dorrirel.business.AppStart;
import com.dorrirel.business.MainActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.ui.module.im.gys.service.IMService;
import com.dorrirel.business.ui.module.im.gys.trans.Communication;
import com.dorrirel.business.ui.module.login.LoginActivity;
import com.dorrirel.business.ui.module.registor.RegistorOneNewActivtiy;
import com.dorrirel.business.ui.module.registor.RegistorTwoNewActivity;
import com.dorrirel.business.utils.DMUtils;
import com.dorrirel.business.utils.SPUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubs.server.StandInServer;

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

    /** A screen opened over the one shown, which the system pauses first. */
    public static <T extends Activity> T openOver(Activity shown, Class<T> screen, Intent intent) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(shown);
        return open(screen, intent);
    }

    /** The user leaves the screen with the back key; the system then pauses and destroys it. */
    public static void leave(Activity screen) {
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isFinishing());
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(screen);
    }

    /** A new company registers through the app (the SMS code from the server) and comes to the main screen. */
    public static Activity register(final String mobile, String company, String password) throws Exception {
        Activity login = open(LoginActivity.class, new Intent());
        click(login.findViewById(R.id.tv_registor));
        Activity one = AppStart.runUntil(login, RegistorOneNewActivtiy.class);
        ((TextView) one.findViewById(R.id.et_mobile)).setText(mobile);
        click(one.findViewById(R.id.tv_get_auth_code));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return StandInServer.smsCode(mobile) != null;
            }
        });
        ((TextView) one.findViewById(R.id.et_auth_code)).setText(StandInServer.smsCode(mobile));
        click(one.findViewById(R.id.tv_next));
        Activity two = AppStart.runUntil(one, RegistorTwoNewActivity.class);
        ((TextView) two.findViewById(R.id.et_company)).setText(company);
        click(two.findViewById(R.id.iv_select_identity));
        ListView identities = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_identity);
        identities.performItemClick(null, 0, 0);
        ((TextView) two.findViewById(R.id.et_pwd)).setText(password);
        ((TextView) two.findViewById(R.id.et_pwd_confirm)).setText(password);
        click(two.findViewById(R.id.tv_confirm));
        return AppStart.runUntil(two, MainActivity.class);
    }

    /**
     * The system's part once a screen has asked for the IM service: the service is created, after the
     * connection that the app closed before has ended.
     */
    public static void startImService(Activity from) throws InterruptedException {
        boolean asked = false;
        for (Intent started = shadowOf(from).getNextStartedService(); started != null; started = shadowOf(from).getNextStartedService()) {
            asked |= IMService.class.getName().equals(started.getComponent().getClassName());
        }
        assertTrue(asked);
        Communication.newInstance().join(5000);
        Robolectric.buildService(IMService.class).create();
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
