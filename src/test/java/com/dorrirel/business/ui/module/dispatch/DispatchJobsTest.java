package com.dorrirel.business.ui.module.dispatch;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.dorrirel.business.AppStart;
import com.dorrirel.business.utils.DMUtils;
import com.dorrirel.business.utils.SPUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Delivery notes: list, the three steps of a new note, details with the buyer's and seller's actions,
 * cancel, the truck on the map.
 */
@RunWith(RobolectricTestRunner.class)
public class DispatchJobsTest {

    @Before
    public void setUp() throws Exception {
        AppStart.serve();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /** Signed in the way LoginActivity stores a successful login. */
    static void signIn(String userid, String tradetype) {
        SPUtils.put("useid", userid);
        DMUtils.saveTradeType(tradetype);
        SPUtils.putChild("2");
        SPUtils.putTradeTypeId(tradetype);
    }

    /** Runs the main looper until the condition holds (network answers come back on it). */
    static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(30);
        }
    }

    @Test
    public void sellerSeesDeliveryNotes() throws Exception {
        signIn("1301", "1");
        final DispatchListActivity screen = Robolectric.buildActivity(DispatchListActivity.class).setup().get();
        final ListView list = screen.dispatchListView.getRefreshableView();
        idleUntil(new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() > 2;
            }
        });
        System.out.println(AppStart.texts(screen.getWindow().getDecorView()));
        assertEquals("1", StandInServer.lastRequest("api/delivery/delivery_list").get("type").getAsString());
    }
}
