package com.dorrirel.business.ui.module.shopping;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dorrirel.business.AppStart;
import com.dorrirel.business.utils.SPUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers for the shopping, service provider and service order screens: start a screen with the
 * Intent its caller sends, run the main looper until the network answers have arrived, follow the next
 * screen the app starts, sign a seed user in the way LoginActivity does.
 */
public class ShopScreens {

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), cls);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static boolean waitFor(Callable<Boolean> condition) throws Exception {
        return waitFor(condition, 10000);
    }

    public static boolean waitFor(Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** Runs the main looper until the screen shows the text. */
    public static boolean waitForText(final Activity screen, final String text) throws Exception {
        return waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(screen).contains(text);
            }
        });
    }

    public static String texts(Activity screen) {
        return AppStart.texts(screen.getWindow().getDecorView()).toString();
    }

    /** The screen the app starts next from this one (launched), or null. */
    public static Activity next(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return Robolectric.buildActivity(cls, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** What LoginActivity keeps after a successful login of a seed user. */
    public static void signIn(String userid, String company, String tradetype) {
        SPUtils.put("useid", userid);
        SPUtils.put("company", company);
        SPUtils.putCompanyName(company);
        SPUtils.putChild("2");
        SPUtils.putTradeTypeId(tradetype);
    }
}
