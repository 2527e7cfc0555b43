package com.dorrirel.business.ui.module.login;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.dorrirel.business.AppStart;
import com.dorrirel.business.MainActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account jobs, through the app's own screens against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Before
    public void setUp() throws Exception {
        AppStart.serve();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /** Runs the main looper (answers come back on it) until the condition holds. */
    static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Callable<Boolean> toast(final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }

    /** A click as the user makes it: ButterKnife lets the next click through only once the looper has run. */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void loginKeepsUserAndOpensMainScreenWrongPasswordIsRefused() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_login);
        assertEquals("手机号不能为空！", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_mobile, "13800080001");
        click(login, R.id.tv_login);
        assertEquals("密码不能为空!", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_pwd, "abc124");
        click(login, R.id.tv_login);
        await(toast("账号或密码错误"));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).peekNextStartedActivity());

        type(login, R.id.et_pwd, "abc123");
        click(login, R.id.tv_login);
        Activity screen = AppStart.runUntil(login, MainActivity.class);
        assertTrue(screen instanceof MainActivity);
        assertEquals("8001", SPUtils.getUserid());
        assertEquals("鼎盛钢铁贸易有限公司", SPUtils.getCompanyName());
        assertEquals("abc123", StandInServer.lastRequest("api/user/login").getAsJsonObject("token").get("password").getAsString());
    }
}
