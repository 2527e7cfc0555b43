package com.dorrirel.business;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrirel.business.ui.view.NoScrollViewPager;
import com.dorrirel.business.utils.RxBus;

import androidx.test.platform.app.InstrumentationRegistry;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stubs.server.StandInServer;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start under its host: the stand-in server on a free local port, server.url pointed at it
 * (and im.address at its IM server), the media player told of the app's sound,
 * StartActivity launched as the launcher would, the main looper run until the app has moved on to the
 * main screen; then the resumed screen and its texts are printed and a PNG of it is written to
 * target/screen.png. Run: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /** The screens created since serve(), oldest first, until they are destroyed. */
    private static final List<Activity> LIVE = new ArrayList<>();

    /** Starts the stand-in server (seed from server.seed) and its IM server, and points the app at them. */
    @Before
    public void startServer() throws Exception {
        serve();
    }

    @After
    public void stopServer() {
        stop();
    }

    public static void serve() throws Exception {
        String url = StandInServer.start(0, System.getProperty("server.seed", "src/test/resources/seed"));
        System.setProperty("server.url", url);
        System.setProperty("im.address", StandInServer.imAddress());
        // The app plays R.raw.msn on an incoming message; Robolectric's media player plays a sound it is told of
        // (msn.wav lasts 250 ms).
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.msn), new ShadowMediaPlayer.MediaInfo(250, 0));
        // ButterKnife turns clicks off after a click until the main looper runs again; a test that ended
        // right after one would leave them off for the next test in this JVM.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // Each test starts the app anew: the screens of an earlier test in this JVM would still hear the app's
        // event bus (a static), as no screen of an earlier process does.
        Field bus = RxBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        LIVE.clear();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new android.app.Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle state) {
                LIVE.add(activity);
            }

            public void onActivityDestroyed(Activity activity) {
                LIVE.remove(activity);
            }

            public void onActivityStarted(Activity activity) {
            }

            public void onActivityResumed(Activity activity) {
            }

            public void onActivityPaused(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }
        });
    }

    /**
     * Ends the test as the system ends the process's screens: each screen still alive is destroyed and its window
     * removed (its requests unsubscribed, its timers and polling threads stopped), so none of them answers on the main looper of the
     * next test in this JVM; then the stand-in servers stop.
     */
    public static void stop() {
        for (int i = LIVE.size() - 1; i >= 0; i--) {
            Activity screen = LIVE.get(i);
            screen.finish();
            InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(screen);
            View window = screen.getWindow().peekDecorView();
            if (window != null && window.isAttachedToWindow()) {
                screen.getWindowManager().removeViewImmediate(window);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        StandInServer.stop();
    }

    /** Whether a receiver of the given class still hears the broadcast (none should once its screen is gone). */
    public static boolean hears(android.content.Intent broadcast, Class<? extends android.content.BroadcastReceiver> receiver) {
        for (android.content.BroadcastReceiver registered : shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(broadcast)) {
            if (receiver.isInstance(registered)) {
                return true;
            }
        }
        return false;
    }

    /** The user grants what the splash asks for; then the launcher starts StartActivity. */
    public static Activity launch() throws InterruptedException {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();
        return runUntil(start.get(), MainActivity.class);
    }

    /** Runs the main looper (network answers come back on it) until an Activity of the given class is resumed. */
    public static Activity runUntil(Activity from, Class<? extends Activity> target) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        Activity current = from;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            current = nextStarted(current);
            if (target.isInstance(current)) {
                shadowOf(Looper.getMainLooper()).idle();
                return current;
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
        return current;
    }

    /** Runs the main looper until the main screen has built its tabs (MainActivity does so on the news types' answer). */
    public static NoScrollViewPager waitForTabs(Activity main) throws InterruptedException {
        NoScrollViewPager pager = (NoScrollViewPager) main.findViewById(R.id.viewPager);
        long end = System.currentTimeMillis() + 20000;
        while (pager.getAdapter() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertNotNull("the main screen's tabs", pager.getAdapter());
        shadowOf(Looper.getMainLooper()).idle();
        return pager;
    }

    private static Activity nextStarted(Activity current) {
        android.content.Intent next = shadowOf(current).peekNextStartedActivity();
        if (next == null) {
            return current;
        }
        shadowOf(current).getNextStartedActivity();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return Robolectric.buildActivity(cls, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Every text the screen shows, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    @Test
    public void start() throws Exception {
        Activity screen = launch();
        // let the main screen's own requests come back before it is shown
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
        View root = screen.getWindow().getDecorView();
        System.out.println("Resumed: " + screen.getClass().getName());
        System.out.println("Texts: " + texts(root));
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + png.getAbsolutePath());
    }
}
