package com.dorrirel.business;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The start job: launched cold, the splash uploads the device info and hands over to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        AppStart.serve();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void coldStartUploadsDeviceInfoAndReachesMainScreen() throws Exception {
        Activity screen = AppStart.launch();

        assertTrue(screen instanceof MainActivity);
        assertEquals("[首页, 工作台, 我的]", AppStart.texts(screen.getWindow().getDecorView()).toString());
        assertNotNull(StandInServer.lastDeviceInfo());
        assertEquals("4.2.7", StandInServer.lastDeviceInfo().get("appversion").getAsString());
    }
}
