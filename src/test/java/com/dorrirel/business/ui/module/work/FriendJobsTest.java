/*
 * Exercises the business friends screens through the ImScreens helpers: before each test the
 * server starts and the fixed user ME signs in, and each test opens the friends list, waits for a
 * known friend, then clicks, drags or searches. Waits poll the screen's text or the latest toast
 * while the main looper runs, and checks read the last JSON request the server recorded on a path.
 * PhoneBook answers the contacts provider's query with two fixed rows for the invite test.
 * findMenu and rowOf walk the view tree to reach the swipe menu and the list row that holds a
 * given text.
 */
package com.dorrirel.business.ui.module.work;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrirel.business.AppStart;
import com.dorrirel.business.R;
import com.dorrirel.business.ui.module.im.NewBusinessActivity;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshSwipeMenuListView;
import com.handmark.pulltorefresh.library.SwipeMenuView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import stubs.server.StandInServer;

import static com.dorrirel.business.ui.module.im.ImScreens.ME;
import static com.dorrirel.business.ui.module.im.ImScreens.click;
import static com.dorrirel.business.ui.module.im.ImScreens.drag;
import static com.dorrirel.business.ui.module.im.ImScreens.lift;
import static com.dorrirel.business.ui.module.im.ImScreens.pull;
import static com.dorrirel.business.ui.module.im.ImScreens.next;
import static com.dorrirel.business.ui.module.im.ImScreens.open;
import static com.dorrirel.business.ui.module.im.ImScreens.shows;
import static com.dorrirel.business.ui.module.im.ImScreens.signIn;
import static com.dorrirel.business.ui.module.im.ImScreens.waitFor;
import static com.dorrirel.business.ui.module.im.ImScreens.waitForToast;
import static com.dorrirel.business.ui.module.im.ImScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

/**
 * Business friends: the friends list (pull to refresh, swipe menu delete), search and add.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendJobsTest {

    /**
     * The sign-in has to come after the server starts and before any screen is built, since the
     * screens read the signed-in user when they create.
     */
    @Before
    public void setUp() throws Exception {
        AppStart.serve();
        signIn(ME, "1");
    }

    @After
    public void tearDown() {
        AppStart.stop();
    }

    /**
     * Returns the friends list only once a known friend row is showing, so every test starts from
     * a loaded list.
     */
    private static BusinessAreaActivity friends() throws Exception {
        BusinessAreaActivity area = open(BusinessAreaActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BusinessAreaActivity.class));
        waitFor(shows(area, "晨星塑料制品厂"));
        return area;
    }

    /** Pulling the list down reloads it from the server; pulling it up calls the load-more listener. */
    @Test
    public void pullDownReloadsFriendsAndPullUpEndsLoadMore() throws Exception {
        BusinessAreaActivity area = friends();
        // The company whose request is pending must not yet be in the list; the test then shows
        // that a pull brings it in.
        assertFalse(shows(area, "宏达电子科技有限公司").call());

        // 宏达's request is accepted on the new-business screen; the open list learns of it on a pull.
        NewBusinessActivity news = open(NewBusinessActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewBusinessActivity.class));
        waitFor(shows(news, "宏达电子科技有限公司"));
        // Accepting on the new-business screen changes the server's data only; the already open
        // friends list does not update until it reloads.
        click(withText(news.getWindow().getDecorView(), "同意"));
        waitFor(shows(news, "已同意"));

        PullToRefreshSwipeMenuListView list = (PullToRefreshSwipeMenuListView) area.findViewById(R.id.swipeMenuListView);
        // Dragging from 5 to 400 pixels down from the top pulls the list past its refresh
        // threshold, which reloads the friends from the server.
        drag(list, 5, 400);
        waitFor(shows(area, "宏达电子科技有限公司"));

        // Load-more: the screen has no further pages; its listener ends the load at once (else the
        // footer would stay at "正在加载...") and asks the server nothing more.
        JsonObject last = StandInServer.lastRequest("api/user/friendinfo");
        // The pull goes from 5 pixels above the bottom to 400 pixels above it, upward through the
        // footer's load-more threshold.
        pull(list, list.getHeight() - 5, list.getHeight() - 400);
        waitFor(shows(area, "松开载入更多"));
        // Lifting the finger releases the pull, which calls the screen's load-more listener.
        lift(list, list.getHeight() - 400);
        // The footer returns to its idle text only once the listener has ended the load.
        waitFor(shows(area, "上拉加载更多"));
        // assertSame compares object identity, so it fails if the server recorded any friendinfo
        // request after the one kept above.
        assertSame(last, StandInServer.lastRequest("api/user/friendinfo"));
    }

    @Test
    public void swipeMenuDeletesFriend() throws Exception {
        final BusinessAreaActivity area = friends();
        // findMenu returns the first SwipeMenuView found depth first, which belongs to the first
        // friend row; its first child is the delete item.
        click(((ViewGroup) findMenu(area.getWindow().getDecorView())).getChildAt(0));
        waitForToast("删除成功");
        // The deleted friend's id is nested under fuserid in the request.
        assertEquals("1502", StandInServer.lastRequest("api/user/delete_friend").getAsJsonObject("fuserid").get("userid").getAsString());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The no-content view becomes visible only once the list is empty, which shows the
                // deleted friend was removed from the screen as well.
                return area.findViewById(R.id.ll_show_no_content).getVisibility() == View.VISIBLE;
            }
        });
    }

    @Test
    public void searchCompanyAndSendFriendRequest() throws Exception {
        BusinessAreaActivity area = friends();
        // The header's right button opens the company search.
        click(area.findViewById(R.id.hx_id_header_right));
        BusinessFriendSearchActivity search = next(area, BusinessFriendSearchActivity.class);

        EditText box = (EditText) search.findViewById(R.id.et_search_content);
        box.setText("晨");
        // The keyboard's search action sends the typed word to the server.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(shows(search, "晨星塑料制品厂"));
        // a friend already, and oneself: no add button
        assertEquals(View.GONE, rowOf(search, "晨星塑料制品厂").findViewById(R.id.iv_add).getVisibility());
        // The signed-in user's own company also appears in the results, without an add button.
        assertEquals(View.GONE, rowOf(search, "晨光五金有限公司").findViewById(R.id.iv_add).getVisibility());

        box.setText("宏达");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(shows(search, "宏达电子科技有限公司"));
        click(rowOf(search, "宏达电子科技有限公司").findViewById(R.id.iv_add));
        // The add button starts the add-friend screen for that row's company, which shows its
        // name.
        AddFriendActivity add = next(search, AddFriendActivity.class);
        assertEquals("宏达电子科技有限公司", ((TextView) add.findViewById(R.id.tv_company_name)).getText().toString());
        ((EditText) add.findViewById(R.id.et_content)).setText("晨光五金，想采购电子配件");
        // Confirming sends the request with the typed message.
        click(add.findViewById(R.id.iv_confirm));
        waitForToast("好友申请已发送");
        JsonObject sent = StandInServer.lastRequest("api/user/add_friend");
        assertEquals("1503", sent.getAsJsonObject("fuserid").get("userid").getAsString());
        assertEquals("晨光五金，想采购电子配件", sent.get("message").getAsString());

        // 宏达 has it as an unread message: the count on its work tab's 消息
        com.dorrirel.business.ui.module.login.LoginActivity login =
                open(com.dorrirel.business.ui.module.login.LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.et_mobile)).setText("13800001503");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("msg1503");
        // The receiving user logs in through the login screen with a phone and password, so the
        // app loads that user's data itself.
        click(login.findViewById(R.id.tv_login));
        // runUntil runs the app until the main screen has been started from the login screen.
        android.app.Activity main = AppStart.runUntil(login, com.dorrirel.business.MainActivity.class);
        AppStart.waitForTabs(main);
        // hx_main_tab_2 is the work tab, whose grid carries the message count.
        click(main.findViewById(R.id.hx_main_tab_2));
        final android.widget.GridView grid = (android.widget.GridView) main.findViewById(R.id.work_dynamic_grid);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A GridView creates its child views only during layout, so the grid is measured
                // and laid out at a fixed size on every poll to see the newest adapter data.
                grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
                grid.layout(0, 0, 480, 800);
                // The first cell's red badge reads "1" once the unread friend request has been
                // counted.
                return grid.getChildCount() > 0
                        && "1".equals(((TextView) grid.getChildAt(0).findViewById(R.id.tv_red)).getText().toString());
            }
        });
    }

    /** The phone's address book, as the contacts provider answers the screen's query. */
    public static class PhoneBook extends android.content.ContentProvider {
        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection,
                                             String[] args, String sortOrder) {
            // MatrixCursor takes its columns from the projection the screen passes, and addRow
            // throws if a row's length differs from the column count, so each row gives four
            // values in the order that projection names.
            android.database.MatrixCursor c = new android.database.MatrixCursor(projection);
            // The rows are returned in this order, which is the order of the mobiles string
            // checked at the end of the invite test.
            c.addRow(new Object[]{"李四", "li si", "L", "13900002222"});
            c.addRow(new Object[]{"张三", "zhang san", "Z", "13900001111"});
            return c;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded; the other operations do nothing,
            // since only the query is used.
            return true;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void addressBookInvitesSelectedContacts() throws Exception {
        // The provider is registered under the contacts authority, so the address book screen's
        // queries reach PhoneBook.
        org.robolectric.Robolectric.setupContentProvider(PhoneBook.class, "com.android.contacts");
        // Granting the contacts permissions up front lets the screen query without asking.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions("android.permission.WRITE_CONTACTS", "android.permission.READ_CONTACTS");
        BusinessAreaActivity area = friends();
        // msg_ll opens the phone's address book screen.
        click(area.findViewById(R.id.msg_ll));
        com.dorrirel.business.ui.module.work.contactpicker.activity.AdressBookActivity book =
                next(area, com.dorrirel.business.ui.module.work.contactpicker.activity.AdressBookActivity.class);
        waitFor(shows(book, "张三"));

        // Confirming with nothing selected only raises the "choose a contact" toast and sends
        // nothing.
        click(book.findViewById(R.id.hx_id_header_right));
        waitForToast("请选择联系人");

        // After select_img, both contacts are part of the invite, as the mobiles string shows.
        click(book.findViewById(R.id.select_img));
        click(book.findViewById(R.id.hx_id_header_right));
        waitForToast("邀请码发送成功");
        // Each contact is sent as name|number followed by a comma, including the last one.
        assertEquals("李四|13900002222,张三|13900001111,",
                StandInServer.lastRequest("api/Invite/smsInvite").getAsJsonObject("token").get("mobiles").getAsString());
    }

    /**
     * Walks the view tree depth first and returns the first SwipeMenuView, or null if none is
     * found.
     */
    private static View findMenu(View root) {
        if (root instanceof SwipeMenuView) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findMenu(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row that shows the text. */
    private static View rowOf(android.app.Activity screen, String text) {
        // The text view is found anywhere in the window, and the row is the ancestor whose parent
        // is the AbsListView; assertNotNull fails with the text as its message when no view shows
        // it.
        View v = withText(screen.getWindow().getDecorView(), text);
        assertNotNull(text, v);
        while (!(v.getParent() instanceof android.widget.AbsListView)) {
            v = (View) v.getParent();
        }
        return v;
    }
}
