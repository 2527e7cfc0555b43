package com.dorrirel.business.ui.module.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.module.im.OrderMessageActivity;
import com.dorrirel.business.utils.SPUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the order, purchase and contract tests share: a signed-in user as LoginActivity leaves it, screens
 * opened and waited on while their network answers come back, the pop-ups they show.
 */
public class OrderScreens {

    /** The buyer and the sellers of the seed file seed/order.json. */
    public static final String BUYER = "1201";
    public static final String SELLER = "1202";

    /** Puts the user into SPUtils the way LoginActivity does after a successful login. */
    public static void login(String userid, String company, String tradetype) {
        SPUtils.put("useid", userid);
        SPUtils.put("company", company);
        SPUtils.putCompanyName(company);
        SPUtils.putChild("2");
        SPUtils.putTradeTypeId(tradetype);
        SPUtils.putIDType(tradetype);
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /** The screen the given one started last, opened with the Intent it sent. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(screen.getName()));
        return open(screen, intent);
    }

    /** Runs the main looper until the condition holds (network answers come back on it); 15 s at most. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** Lets pending answers arrive: the main looper run for a while. */
    public static void settle() {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the toast with this text was shown. */
    public static void waitForToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast(text);
            }
        });
    }

    public static PopupWindow popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no pop-up shown", popup);
        return popup;
    }

    /** Clicks a view of the latest pop-up. */
    public static void clickInPopup(int id) {
        View view = popup().getContentView().findViewById(id);
        assertNotNull("no such view in the pop-up", view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The signed-in user opens the order messages and taps the newest, which the sender's step made; gives the
     * Intent of the screen it opens, which must be the given one.
     */
    public static Intent newestMessage(String sender, Class<? extends Activity> opens) throws Exception {
        Activity messages = open(OrderMessageActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderMessageActivity.class));
        final ListView rows = ((PullToRefreshListView) messages.findViewById(R.id.listview)).getRefreshableView();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows.getAdapter() != null && rows.getAdapter().getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount();
            }
        });
        java.util.List<String> row = texts(rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows));
        assertTrue(row.toString(), row.contains(sender));
        rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
        Intent next = shadowOf(messages).getNextStartedActivity();
        assertNotNull("no screen started from the message", next);
        assertEquals(opens.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Every text a view shows (a list row, a screen), in layout order. */
    public static java.util.List<String> texts(View view) {
        return com.dorrirel.business.AppStart.texts(view);
    }

    /** The first descendant of the given class, or null. */
    public static <V extends View> V find(View root, Class<V> cls) {
        if (cls.isInstance(root)) {
            return cls.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
