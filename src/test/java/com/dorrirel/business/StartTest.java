/*
 * Runs the splash screen against StandInServer under Robolectric. Each test starts the servers in
 * setUp, and tearDown destroys the screens and stops the servers through AppStart. Three starts
 * are checked: a cold start that posts device info and reaches MainActivity, a failing base-config
 * answer that still reaches it, and denied permissions that still fetch the config and move on.
 */
package com.dorrirel.business;

import android.app.Activity;
import android.content.pm.PackageManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import com.dorrirel.business.utils.SPUtils;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start job: launched cold, the splash uploads the device info and hands over to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        // serve() must run before any screen is built, because it sets server.url and resets the
        // event bus and click guard that tests in this JVM share.
        AppStart.serve();
    }

    @After
    public void tearDown() {
        AppStart.stop();
    }

    @Test
    public void coldStartUploadsDeviceInfoAndReachesMainScreen() throws Exception {
        Activity screen = AppStart.launch();

        assertTrue(screen instanceof MainActivity);
        assertTrue(AppStart.texts(screen.getWindow().getDecorView()).containsAll(Arrays.asList("首页", "工作台", "我的")));
        assertNotNull(StandInServer.lastDeviceInfo());
        assertEquals("4.2.7", StandInServer.lastDeviceInfo().get("appversion").getAsString());
        // the guest's unread counts (userid "") are answered too
        assertFalse(ShadowToast.showedToast("操作失败"));
    }

    @Test
    public void failedWeChatSettingsStillReachTheMainScreen() throws Exception {
        // Stops the servers setUp started, so a new one can start on a smaller seed; tearDown's
        // stop() then stops that one.
        AppStart.stop();
        // a seed without the WeChat settings: the server answers getBaseConfig with a failing code
        System.setProperty("server.url", StandInServer.start(0, "src/test/resources/seed/accounts.json"));

        Activity screen = AppStart.launch();

        assertTrue(screen instanceof MainActivity);
        assertTrue(ShadowToast.showedToast("操作失败"));
        assertEquals("", SPUtils.get("wxAppId", ""));
    }

    @Test
    public void deniedPermissionsRunTheSplashsFailMethod() throws Exception {
        StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Runs two seconds of main-looper time, so the splash reaches its permission request.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        assertNotNull(asked);

        // Each requested permission is answered as denied, in the order asked.
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);

        assertEquals("您拒绝了申请的权限,部分功能可能无法正常使用,请到权限设置页面修改！", ShadowToast.getTextOfLatestToast());
        // the splash still fetches the settings and goes on to the main screen (past the permission dialog)
        shadowOf(splash).getNextStartedActivity();
        // runUntil follows the screens the splash starts for up to 20 seconds. A single
        // getBaseConfig call shows the denial neither skipped nor repeated the fetch.
        assertTrue(AppStart.runUntil(splash, MainActivity.class) instanceof MainActivity);
        assertEquals(1, StandInServer.answered("api/basic/getBaseConfig"));
    }
}
