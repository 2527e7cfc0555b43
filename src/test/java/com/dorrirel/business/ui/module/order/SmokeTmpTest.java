package com.dorrirel.business.ui.module.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dorrirel.business.AppStart;
import com.dorrirel.business.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SmokeTmpTest {
    @Before public void setUp() throws Exception { AppStart.serve(); }
    @After public void tearDown() { StandInServer.stop(); }

    static void login(String id, String trade) {
        SPUtils.put("useid", id);
        SPUtils.putChild("2");
        SPUtils.putTradeTypeId(trade);
        SPUtils.putIDType(trade);
    }

    void tryOpen(Class<? extends Activity> c, Intent i) {
        try {
            Activity a = Robolectric.buildActivity(c, i).setup().get();
            for (int k = 0; k < 20; k++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
            System.out.println("OK " + c.getSimpleName() + " " + AppStart.texts(a.getWindow().getDecorView()));
        } catch (Throwable t) {
            System.out.println("FAIL " + c.getSimpleName());
            t.printStackTrace(System.out);
        }
    }

    @Test public void smoke() throws Exception {
        login("1201", "2");
        android.content.Context ctx = org.robolectric.RuntimeEnvironment.getApplication();
        String[] names = System.getProperty("smoke", "ReceiverAddressActivity").split(",");
        for (String n : names) {
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(n.contains(".") ? "com.dorrirel.business.ui.module." + n : "com.dorrirel.business.ui.module.order." + n);
            tryOpen(c, new Intent(ctx, c).putExtra("type", 1));
        }
    }
}
