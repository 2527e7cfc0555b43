package com.dorrirel.business.ui.module.driver;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.dorrirel.business.AppStart;
import com.dorrirel.business.Application;
import com.dorrirel.business.R;
import com.dorrirel.business.ui.module.driver.service.LoadingTimeService;
import com.dorrirel.business.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The driver: log in with an SMS code, the waybill list and its details, loading the truck with a video.
 */
@RunWith(RobolectricTestRunner.class)
public class DriverJobsTest {

    /**
     * Phone number that is typed on the login screen, looked up on the server for its SMS code,
     * and compared with the stored driver_mobile and the detail screen's phone label.
     */
    private static final String DRIVER = "13900001303";

    @Before
    public void setUp() throws Exception {
        AppStart.serve();
    }

    @After
    public void tearDown() {
        AppStart.stop();
    }

    /**
     * Runs the main looper every 30 ms until the condition holds, for at most 10 seconds. On
     * timeout it returns without failing, so the assertion that comes next is what reports a wait
     * that never finished.
     */
    static void idleUntil(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(30);
        }
    }

    /**
     * Idles before and after the click, so pending layout work runs first and any handlers or
     * posts that the click queues have run by the time this returns.
     */
    static void click(android.view.View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each started screen is taken
     * exactly once. If nothing was started, next is null and the test throws a
     * NullPointerException. setup() takes the new activity through create, start and resume, using
     * the very intent that the source screen sent.
     */
    static <T extends Activity> T started(Activity from, Class<T> cls) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** The driver's list of one tab, once it has loaded. */
    static ListView waybills(final WayBillListActivity screen, int tab) throws Exception {
        // The page's view is found by using the tab index as the pager's child index, which
        // assumes the pager's children are in tab order.
        screen.viewPager.setCurrentItem(tab);
        shadowOf(Looper.getMainLooper()).idle();
        final ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView)
                screen.viewPager.getChildAt(tab).findViewById(R.id.pullToRefresh_ListView)).getRefreshableView();
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Waits until at least one data row exists. For example, with 1 header and 1
                // footer, a count of 2 means still empty and a count of 4 means two waybills.
                return list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount();
            }
        });
        return list;
    }

    @Test
    public void driverLogsInWithSmsCodeAndSeesWaybills() throws Exception {
        final LoginDriverActivity login = Robolectric.buildActivity(LoginDriverActivity.class).setup().get();
        login.et_mobile.setText(DRIVER);
        click(login.tv_get_auth_code);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return StandInServer.smsCode(DRIVER) != null;
            }
        });
        // Types a code that is sure to differ from the one the server sent: if the server's code
        // is 000000, the test types 000001, and otherwise it types 000000. This makes the first
        // login a rejected one.
        login.et_auth_code.setText("000000".equals(StandInServer.smsCode(DRIVER)) ? "000001" : "000000");
        // Clears earlier toasts so that the wait below only sees the toast for this login's reply.
        org.robolectric.shadows.ShadowToast.reset();
        click(login.tv_login);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return org.robolectric.shadows.ShadowToast.getLatestToast() != null;
            }
        });
        // After a rejected code, the screen stays open and no mobile number is stored.
        assertFalse(login.isFinishing());
        assertEquals("", SPUtils.get("driver_mobile", "").toString());

        // A new screen gives a clean authCode field and clean inputs for the second, successful
        // attempt.
        final LoginDriverActivity again = Robolectric.buildActivity(LoginDriverActivity.class).setup().get();
        again.et_mobile.setText(DRIVER);
        click(again.tv_get_auth_code);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // the first code stays on the server until the new one is answered
                return !"".equals(ReflectionHelpers.getField(again, "authCode"));
            }
        });
        // The server now holds the new code, so typing it exactly should pass.
        again.et_auth_code.setText(StandInServer.smsCode(DRIVER));
        click(again.tv_login);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(again).peekNextStartedActivity() != null;
            }
        });
        // A successful login stores the number before the list screen opens.
        assertEquals(DRIVER, SPUtils.get("driver_mobile", "").toString());
        WayBillListActivity screen = started(again, WayBillListActivity.class);
        ListView all = waybills(screen, 0);
        assertEquals(2, all.getAdapter().getCount() - all.getHeaderViewsCount() - all.getFooterViewsCount());
        // Tab 0 requests the list with type 0.
        assertEquals("0", StandInServer.lastRequest("api/track/carrDeliveryList").get("type").getAsString());
    }

    @Test
    public void completedTabOpensWaybillDetails() throws Exception {
        // With the number already stored, the login screen goes straight to the waybill list
        // without asking for a code.
        SPUtils.put("driver_mobile", DRIVER);
        LoginDriverActivity login = Robolectric.buildActivity(LoginDriverActivity.class).setup().get();
        WayBillListActivity screen = started(login, WayBillListActivity.class);
        // the first tab's list comes first
        waybills(screen, 0);
        // The second tab is requested with type 1 and has one waybill.
        click(screen.ll_waybill_received);
        ListView done = waybills(screen, 1);
        assertEquals(1, done.getAdapter().getCount() - done.getHeaderViewsCount() - done.getFooterViewsCount());
        assertEquals("1", StandInServer.lastRequest("api/track/carrDeliveryList").get("type").getAsString());
        // A position equal to the header count is the first data row.
        done.performItemClick(null, done.getHeaderViewsCount(), 0);
        final DriverWayBillDetailsActivity details = started(screen, DriverWayBillDetailsActivity.class);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return details.tv_status.getText().length() > 0;
            }
        });
        // Waits for the status text from the server, then checks it against the completed status,
        // and checks that the phone label ends with the driver's number.
        assertEquals("已完成", details.tv_status.getText().toString());
        assertEquals("司机电话：" + DRIVER, details.tv_driver_tel.getText().toString());
        // the details start the loading timer that asks for the driver's position every two minutes
        assertEquals(LoadingTimeService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void driverLoadsTruckWithVideo() throws Exception {
        SPUtils.put("driver_mobile", DRIVER);
        LoginDriverActivity login = Robolectric.buildActivity(LoginDriverActivity.class).setup().get();
        WayBillListActivity screen = started(login, WayBillListActivity.class);
        ListView all = waybills(screen, 0);
        // newest first: 9004 (done), 9003 (the driver has taken it: loading)
        all.performItemClick(null, all.getHeaderViewsCount() + 1, 0);
        final DriverTruckLoadingActivity loading = started(screen, DriverTruckLoadingActivity.class);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return loading.tv_status.getText().length() > 0;
            }
        });
        // The status text shown for waybill 9003.
        assertEquals("司机确定承运", loading.tv_status.getText().toString());
        // without a video nothing is sent, and the driver is told why
        click(loading.findViewById(R.id.tv_confirm));
        assertEquals("您还没上传装车视频", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // No upload request reached the server.
        assertEquals(null, StandInServer.lastRequest("api/track/uploadVideo"));

        // the add cell opens the video picker; the camera records nothing here, a video already on the phone is chosen
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "load.mp4");
        FileOutputStream out = new FileOutputStream(video);
        // Writes a tiny file of a few bytes, so a real file exists at the path that is added to
        // the list.
        out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        out.close();
        // Puts the file's path into Application.videoList before the picker cell is tapped.
        Application.videoList.add(video.getAbsolutePath());
        // Grants the camera and storage permissions in advance, so the tap on the add cell runs
        // without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        loading.horizontalListView_video.performItemClick(null, 0, 0);
        DriverPreviewVideoActivity preview = started(loading, DriverPreviewVideoActivity.class);
        click(preview.tv_confirm);
        // Robolectric does not pass a finished activity's result back by itself. This line hands
        // the preview's result code and intent to the loading screen's result handler.
        shadowOf(loading).receiveResult(new Intent(loading, DriverPreviewVideoActivity.class),
                shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());

        // This second confirm has a video, so it uploads the video and then reports the loading.
        // The screen finishes once both are done.
        click(loading.findViewById(R.id.tv_confirm));
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return loading.isFinishing();
            }
        });
        // The upload sends the file name. The load-car request then carries the path returned by
        // the server, which contains /upload/, and the waybill id 9003 in its token object.
        assertEquals("load.mp4", StandInServer.lastRequest("api/track/uploadVideo").get("video").getAsString());
        String videoPath = StandInServer.lastRequest("api/track/deliveryLoadCar").get("videoPath").getAsString();
        assertTrue(videoPath.contains("/upload/"));
        assertEquals("9003", StandInServer.lastRequest("api/track/deliveryLoadCar").getAsJsonObject("token").get("deliveryid").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(loading).getResultCode());

        // once closed, the screen no longer sends the driver's position
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(loading);
        // After destroy, no receiver of the screen's position broadcast class still listens for
        // that action.
        assertFalse(AppStart.hears(new Intent("com.dorrirel.business.localtion"), DriverTruckLoadingActivity.LocaltionBroadcast.class));
    }
}
