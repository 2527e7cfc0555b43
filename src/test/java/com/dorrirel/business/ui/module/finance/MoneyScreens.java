package com.dorrirel.business.ui.module.finance;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrirel.business.AppStart;
import com.dorrirel.business.ui.module.order.OrderScreens;
import com.dorrirel.business.utils.SPUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the money tests (bills, service packages, rush purchase) share: the users of seed/money.json signed in
 * as LoginActivity leaves them, screens opened as their callers open them and waited on while the answers of
 * the stand-in server come back, list rows and pop-ups.
 */
public class MoneyScreens {

    /** The buyer and the seller of seed/money.json. */
    public static final String BUYER = "1401";
    public static final String BUYER_MOBILE = "13800001401";
    public static final String SELLER = "1402";

    /** Puts the user into SPUtils the way LoginActivity does after a successful login. */
    public static void login(String userid, String company, String mobile, String contact) {
        SPUtils.put("useid", userid);
        SPUtils.put("company", company);
        SPUtils.put("mobile", mobile);
        SPUtils.put("contactname", contact);
        SPUtils.putCompanyName(company);
        SPUtils.putChild("2");
        SPUtils.putTradeTypeId("2");
        SPUtils.putIDType("2");
    }

    public static void loginBuyer() {
        login(BUYER, "东明钢材采购有限公司", BUYER_MOBILE, "李采购");
    }

    public static void loginSeller() {
        login(SELLER, "东明钢铁贸易有限公司", "13800001402", "周销售");
    }

    public static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /** The screen the given one started last, opened with the Intent it sent. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    /** Runs the main looper until the condition holds (answers come back on it); 15 s at most. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        OrderScreens.waitFor(condition);
    }

    public static void settle() {
        OrderScreens.settle();
    }

    public static void waitForToast(final String text) throws Exception {
        OrderScreens.waitForToast(text);
    }

    public static void waitForText(final Activity activity, final int id, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(activity, id).equals(text);
            }
        });
    }

    public static Callable<Boolean> finishing(final Activity activity) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        };
    }

    /** The number of rows the list's own adapter holds (header rows left out). */
    public static Callable<Boolean> rows(final AbsListView list, final int count) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // a list without an adapter has had no answer yet
                return adapter(list) != null && adapter(list).getCount() == count;
            }
        };
    }

    public static Adapter adapter(AbsListView list) {
        Adapter a = list.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /** Row i of a list as its adapter draws it (its own click listeners included). */
    public static View row(AbsListView list, int i) {
        return adapter(list).getView(i, null, list);
    }

    /** A tap on row i of a list (header rows counted in, as the list does). */
    public static void tapRow(AbsListView list, int i) {
        int headers = list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
        list.performItemClick(null, headers + i, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static PopupWindow popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no pop-up shown", popup);
        return popup;
    }

    /** Picks item i of the list in the latest pop-up. */
    public static void pickInPopup(int listId, int i) {
        ListView list = (ListView) popup().getContentView().findViewById(listId);
        list.performItemClick(null, i, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void clickInPopup(int id) {
        popup().getContentView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void typeInPopup(int id, String text) {
        ((TextView) popup().getContentView().findViewById(id)).setText(text);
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

    public static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static List<String> texts(View view) {
        return AppStart.texts(view);
    }
}
