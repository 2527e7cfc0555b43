package com.dorrirel.business.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrirel.business.AppStart;
import com.dorrirel.business.MainActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.broadcast.MyReceiver;
import com.dorrirel.business.model.NewsType;
import com.dorrirel.business.ui.fragment.model.entity.NewWorkData;
import com.dorrirel.business.ui.module.homemore.model.entity.RecommandCategory;
import com.dorrirel.business.ui.module.login.LoginActivity;
import com.dorrirel.business.ui.module.login.SonLogin2Activity;
import com.dorrirel.business.ui.module.login.SonLoginActivity;
import com.dorrirel.business.ui.module.login.entity.SearchCompanyData;
import com.dorrirel.business.ui.module.shopping.entity.data.BuySellBannerData;
import com.dorrirel.business.ui.view.NoScrollViewPager;
import com.dorrirel.business.utils.RxBus;
import com.dorrirel.business.utils.SPUtils;
import com.dorrirel.business.widget.mydraggrid.DynamicGridView;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen and its tabs: the home tab's data from the server, the tabs, the work
 * tab's entries, red counts, drag-to-reorder, the my tab, the quick-profile dialog and the news list.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {

    /**
     * Work-tab entries, in grid order, that the full-rights accounts show on the seller side; they
     * are compared with equals against the whole adapter list, so both the order and the count
     * must match.
     */
    private static final List<String> SELLER_ENTRIES = Arrays.asList("消息", "商友", "地址管理", "我的认证",
            "我的合同", "我的订单", "我的发货单", "我的应收", "跟货猫");

    @Before
    public void setUp() throws Exception {
        // Paired with AppStart.stop in tearDown; without the stop, the next test would see the
        // requests and saved state left by this one.
        AppStart.serve();
    }

    @After
    public void tearDown() {
        AppStart.stop();
    }

    @Test
    public void homeTabShowsServerDataAndOpensMoreScreens() throws Exception {
        // No login happens first, so the home tab loads the data a guest sees.
        final Activity main = AppStart.launch();
        // each part of the home page has its own request: wait for every part (the headline flippers hold every
        // activity and every news item)
        waitFor(new Check() {
            @Override
            public boolean done() {
                // The fragment is looked up in the fragment manager and is null until the pager
                // has attached it, which is why it is checked before its fields are read.
                NewHomepageFragment home = tab(main, NewHomepageFragment.class);
                // The flippers show one child at a time, so their headlines are collected with
                // allTexts, which walks every child whether it is shown or not.
                return home != null && AppStart.texts(main.getWindow().getDecorView()).containsAll(Arrays.asList("建材行情交流",
                        "求购不锈钢合页", "恒通五金华南总代理", "汇丰建材加盟", "五金出口退税怎么办理？"))
                        && allTexts(main.findViewById(R.id.viewFlipper)).contains("五金采购节报名开始")
                        && allTexts(main.findViewById(R.id.viewFlipper_news)).contains("钢材价格本周小幅上涨")
                        && MainActivity.newsTypeList.size() > 1 && MainActivity.recommandCategoryList.size() > 2
                        && !"".equals(ReflectionHelpers.getField(home, "company_id"))
                        && !((List<?>) ReflectionHelpers.getField(home, "buySellBannerDataList")).isEmpty();
            }
        });
        List<String> texts = AppStart.texts(main.getWindow().getDecorView());

        assertFalse("only recommended agents on the home page", texts.contains("钢材区域经销"));
        // a news type without news is left out; the category tags come in their list order
        List<String> types = new ArrayList<>();
        for (NewsType type : MainActivity.newsTypeList) {
            types.add(type.typename);
        }
        assertTrue(types.toString(), types.containsAll(Arrays.asList("行业资讯", "政策法规")) && !types.contains("展会信息"));
        List<String> tags = new ArrayList<>();
        for (RecommandCategory tag : MainActivity.recommandCategoryList) {
            tags.add(tag.name);
        }
        assertTrue(tags.toString(), tags.indexOf("钢材") < tags.indexOf("五金工具") && tags.indexOf("五金工具") < tags.indexOf("建材"));
        // Read after the wait, when the purchase-needs request has surely been made; lastRequest
        // gives the fields of the most recent call to that path.
        assertEquals("15", StandInServer.lastRequest("api/basic/getNeed").get("pageSize").getAsString());

        // Each click runs the looper, then nextStarted pops the intent it started, so each
        // assertion sees only the intent from its own click.
        click(main.findViewById(R.id.tv_agent_more));
        assertEquals("com.dorrirel.business.ui.module.homemore.AgentListActivity", nextStarted(main));
        click(main.findViewById(R.id.tv_bbs_more));
        assertEquals("com.dorrirel.business.ui.module.bbs.BBSActivity", nextStarted(main));
        click(main.findViewById(R.id.iv_hot_brand));
        // For the hot-brand click only the extra is checked, not the target screen.
        Intent brand = shadowOf(main).getNextStartedActivity();
        assertEquals("7001", brand.getStringExtra("friendId"));
        click(main.findViewById(R.id.tv_purchase_more));
        assertEquals("com.dorrirel.business.ui.module.homemore.NewPurchaseMoreActivity", nextStarted(main));
        click(main.findViewById(R.id.ll_find_money));
        assertEquals("com.dorrirel.business.ui.module.homemore.FindMoneyListActivity", nextStarted(main));
        // the goods banners open the goods of their category, the driver banner the drivers' login
        click(main.findViewById(R.id.goods_ll1));
        Intent goods = shadowOf(main).getNextStartedActivity();
        assertEquals("com.dorrirel.business.ui.module.shopping.FindGoodsActivity", goods.getComponent().getClassName());
        // The first goods banner passes its banner data as a serializable extra, and the title
        // identifies which category was opened.
        assertEquals("钢材专区", ((BuySellBannerData) goods.getSerializableExtra("data")).getTitle());
        click(main.findViewById(R.id.iv_driver));
        assertEquals("com.dorrirel.business.ui.module.driver.LoginDriverActivity", nextStarted(main));
    }

    @Test
    public void tabsSwitchPagesAndWorkTabAsksGuestToLogIn() throws Exception {
        Activity main = AppStart.launch();
        // waitForTabs returns the pager once the tabs are ready; the clicks below would find no
        // views before that.
        NoScrollViewPager pager = AppStart.waitForTabs(main);

        // For a guest, the work tab starts the login screen instead, and the pager stays on page
        // 0.
        click(main.findViewById(R.id.hx_main_tab_2));
        assertEquals(LoginActivity.class.getName(), nextStarted(main));
        assertEquals(0, pager.getCurrentItem());

        // Tab buttons map to pages counting from zero: tab_2 is page 1 (see openWorkTab) and tab_3
        // is page 2.
        click(main.findViewById(R.id.hx_main_tab_3));
        assertEquals(2, pager.getCurrentItem());
        // a swipe does not turn the page
        for (int x = 20, action = MotionEvent.ACTION_DOWN; x <= 320; x += 60, action = MotionEvent.ACTION_MOVE) {
            touch(pager, action, x, 200);
        }
        touch(pager, MotionEvent.ACTION_UP, 320, 200);
        // Runs any settle scroll the swipe queued before the page is read.
        idle();
        assertEquals(2, pager.getCurrentItem());
        // The my tab uses the company-name field for the not-logged-in notice when there is no
        // user.
        assertEquals("您当前未登录", ((TextView) myTab(main).findViewById(R.id.tv_company_name)).getText().toString());
    }

    @Test
    public void workTabShowsEntriesOfUserRightsWithUnreadCountAndOpensThem() throws Exception {
        // This account's rights give the full seller entry list.
        Activity main = logIn("13800070001", "home7001");
        DynamicGridView grid = openWorkTab(main);

        assertEquals(SELLER_ENTRIES, entryNames(grid));
        // two unread messages for this user on the server
        waitForText(main, "2");
        // Cell 0 is 消息, the entry that carries the unread count.
        TextView red = (TextView) grid.getChildAt(0).findViewById(R.id.tv_red);
        assertEquals(View.VISIBLE, red.getVisibility());
        assertEquals("2", red.getText().toString());
        // a push makes the main screen's red dot show
        RxBus.getDefault().post(MyReceiver.MYRECEICER_ALL, "");
        idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_circle_img).getVisibility());

        // Positions follow SELLER_ENTRIES: 0 is 消息, 5 is 我的订单 and 3 is 我的认证. The ids come from the
        // adapter, as a real tap would pass them.
        grid.performItemClick(grid.getChildAt(0), 0, grid.getAdapter().getItemId(0));
        assertEquals("com.dorrirel.business.ui.module.im.MessageListActivity", nextStarted(main));
        grid.performItemClick(grid.getChildAt(5), 5, grid.getAdapter().getItemId(5));
        assertEquals("com.dorrirel.business.ui.module.order.NewOrderListActivity", nextStarted(main));
        // 我的认证 asks the server first: not certified yet, so the certification screen opens
        grid.performItemClick(grid.getChildAt(3), 3, grid.getAdapter().getItemId(3));
        // The screen starts only after the server's answer, so nextStarted would still see null
        // here; waitForStarted polls for the intent instead.
        assertEquals("com.dorrirel.business.ui.module.authentication.MyIdentificationActivity", waitForStarted(main));
    }

    @Test
    public void childAccountSeesOnlyTheEntriesOfItsRights() throws Exception {
        // The company the child account belongs to, built as the earlier child-login step would
        // pass it under SonLoginActivity.DATA.
        SearchCompanyData company = new Gson().fromJson("{\"id\":\"7001\",\"companyname\":\"恒通五金制品有限公司\"}",
                SearchCompanyData.class);
        SonLogin2Activity login = Robolectric.buildActivity(SonLogin2Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), SonLogin2Activity.class).putExtra(SonLoginActivity.DATA, company))
                .setup().get();
        ((EditText) login.findViewById(R.id.id_edt)).setText("xiaoshou01");
        ((EditText) login.findViewById(R.id.password_edt)).setText("child7201");
        click(login.findViewById(R.id.login_tv));
        // Runs the login screen until it starts the main screen, and returns that screen.
        Activity main = AppStart.runUntil(login, MainActivity.class);

        // This child account's rights keep only three of the nine entries, in their usual order.
        assertEquals(Arrays.asList("消息", "我的订单", "我的应收"), entryNames(openWorkTab(main)));
    }

    @Test
    public void draggingAWorkEntryReordersAndTheOrderIsKept() throws Exception {
        Activity main = logIn("13800070001", "home7001");
        DynamicGridView grid = openWorkTab(main);
        // the unread count comes on its own answer and lays the cells out anew: let it come first
        waitForText(main, "2");

        // long press on 消息, drag it onto the third cell (地址管理), lift
        View from = grid.getChildAt(0);
        View to = grid.getChildAt(2);
        // Cell centres are computed as left + width / 2; for example, a cell at left 160 that is
        // 160 wide gives x0 = 240. The same is done for y.
        float x0 = from.getLeft() + from.getWidth() / 2f;
        float y0 = from.getTop() + from.getHeight() / 2f;
        float x1 = to.getLeft() + to.getWidth() / 2f;
        float y1 = to.getTop() + to.getHeight() / 2f;
        touch(grid, MotionEvent.ACTION_DOWN, x0, y0);
        // Advances the looper clock past the long-press timeout, with 200 ms to spare, so the grid
        // enters drag mode before the move arrives.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        // A single MOVE straight to the target centre, then an UP at the same spot, drops the
        // dragged cell there.
        touch(grid, MotionEvent.ACTION_MOVE, x1, y1);
        touch(grid, MotionEvent.ACTION_UP, x1, y1);
        idle();

        // Moving item 0 to index 2 shifts 商友 and 地址管理 up by one, puts 消息 at index 2 and leaves the
        // other six where they were.
        List<String> moved = Arrays.asList("商友", "地址管理", "消息", "我的认证",
                "我的合同", "我的订单", "我的发货单", "我的应收", "跟货猫");
        assertEquals(moved, entryNames(grid));
        List<String> kept = new ArrayList<>();
        // The order saved in preferences must match the grid, or the next launch would rebuild the
        // old order.
        for (NewWorkData data : SPUtils.getInitialLimit()) {
            kept.add(data.getName());
        }
        assertEquals(moved, kept);

        // the next time the main screen opens, the work tab keeps that order
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(moved, entryNames(openWorkTab(again)));
    }

    @Test
    public void dualIdentityUserSwitchesBetweenSupplierAndBuyerEntries() throws Exception {
        // This account holds both identities and starts on the supplier side.
        Activity main = logIn("13800070002", "home7002");
        DynamicGridView grid = openWorkTab(main);
        assertEquals(SELLER_ENTRIES, entryNames(grid));

        // id_tv2 switches to the buyer identity: the stored identity type becomes "2", and 我的发货单
        // and 我的应收 turn into 我的收货单 and 我的应付 in the same grid positions.
        click(main.findViewById(R.id.id_tv2));
        assertEquals("2", SPUtils.getIDType());
        assertEquals(Arrays.asList("消息", "商友", "地址管理", "我的认证", "我的合同", "我的订单", "我的收货单", "我的应付", "跟货猫"),
                entryNames(grid));
    }

    @Test
    public void myTabShowsTheCompanyAndOpensItsEntries() throws Exception {
        Activity main = logIn("13800070001", "home7001");
        // Waits for the tabs before the tab click; otherwise the click finds no view.
        AppStart.waitForTabs(main);
        click(main.findViewById(R.id.hx_main_tab_3));

        assertEquals("恒通五金制品有限公司", ((TextView) myTab(main).findViewById(R.id.tv_company_name)).getText().toString());
        assertEquals(View.VISIBLE, myTab(main).findViewById(R.id.rl_exit_login).getVisibility());
        // myTab looks the fragment's view up again on each call instead of holding on to it.
        click(myTab(main).findViewById(R.id.rl_account_security));
        assertEquals("com.dorrirel.business.ui.module.mine.AccountSecurityActivity", nextStarted(main));
        click(myTab(main).findViewById(R.id.ll_top));
        assertEquals("com.dorrirel.business.ui.module.company.NewCompanyInfoActivity", nextStarted(main));

        // log out: confirmed, the user is forgotten and the main screen opens again on the home tab
        click(myTab(main).findViewById(R.id.rl_exit_login));
        // The logout confirmation is the latest popup window, and its confirm button does the
        // logout.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.bt_confirm));
        assertEquals("", SPUtils.getUserid());
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // The default of -1 makes a missing curPage extra fail the check instead of passing as 0.
        assertEquals(0, restart.getIntExtra("curPage", -1));
        assertTrue(main.isFinishing());
    }

    @Test
    public void userWithoutCompanyIsAskedForItOnTheMainScreen() throws Exception {
        // This account has no company, which makes the main screen ask for one.
        Activity main = logIn("13800070003", "home7003");
        AppStart.waitForTabs(main);
        // Called directly so the screen's focus handling runs; the prompt then shows as the latest
        // popup window.
        main.onWindowFocusChanged(true);
        PopupWindow dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(dialog);
        View content = dialog.getContentView();
        ((EditText) content.findViewById(R.id.content_edt_company)).setText("新兴电子有限公司");
        ((EditText) content.findViewById(R.id.content_edt_name)).setText("郑先生");
        click(content.findViewById(R.id.bt_confirm));
        // The name is saved only after the server answers, so the test polls until it is there.
        waitFor(new Check() {
            @Override
            public boolean done() {
                return "新兴电子有限公司".equals(SPUtils.getCompanyName());
            }
        });

        assertEquals("郑先生", StandInServer.lastRequest("api/Invite/suppleUserInfo").get("realname").getAsString());
        assertEquals("新兴电子有限公司", SPUtils.get("company", "").toString());
        // asked once only
        main.onWindowFocusChanged(true);
        // A second focus change opens no new popup, so the latest one is still the first dialog.
        assertEquals(dialog, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void newsFragmentListsTheNewsOfItsType() throws Exception {
        MainActivity main = (MainActivity) AppStart.launch();
        AppStart.waitForTabs(main);
        // Given the shared news list and type "1", the fragment should show only that type's news.
        // commitNow attaches it synchronously so its view exists before it is read.
        NewsFragment news = NewsFragment.newInstance(MainActivity.newsListList, "1");
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, news).commitNow();
        idle();

        List<String> texts = AppStart.texts(news.getView());
        assertTrue(texts.toString(), texts.contains("中小企业增值税减免政策解读"));
        assertFalse(texts.contains("钢材价格本周小幅上涨"));
    }

    // ---------------------------------------------------------------- helpers

    private interface Check {
        /**
         * Polled by waitFor until it returns true.
         */
        boolean done();
    }

    /** Clicks, then runs the looper (ButterKnife's click listener takes no second click until it has run). */
    private static void click(View view) {
        view.performClick();
        idle();
    }

    private static void idle() {
        // Runs the tasks already queued on the paused main looper without moving its clock
        // forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(Check check) throws InterruptedException {
        // The deadline is 15 s of wall time. Each round moves the looper clock 100 ms and sleeps
        // 50 ms of real time so the server threads can answer. The final assertion checks once
        // more, so a condition met right at the deadline still passes.
        long end = System.currentTimeMillis() + 15000;
        while (!check.done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue("timed out", check.done());
    }

    private static List<String> waitForText(final Activity screen, final String text) throws InterruptedException {
        waitFor(new Check() {
            @Override
            public boolean done() {
                return AppStart.texts(screen.getWindow().getDecorView()).contains(text);
            }
        });
        // Returns the screen texts as they are after the wait; the callers here ignore it.
        return AppStart.texts(screen.getWindow().getDecorView());
    }

    private static String waitForStarted(final Activity screen) throws InterruptedException {
        waitFor(new Check() {
            @Override
            public boolean done() {
                return shadowOf(screen).peekNextStartedActivity() != null;
            }
        });
        // Pops the intent that the wait saw queued, so a later nextStarted does not see it again.
        return nextStarted(screen);
    }

    /** Logs in through the login screen, which then opens the main screen. */
    private static Activity logIn(String mobile, String password) throws InterruptedException {
        // The login screen is built and taken through its lifecycle to resumed, so its fields and
        // button are ready.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_mobile)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(password);
        click(login.findViewById(R.id.tv_login));
        Activity main = AppStart.runUntil(login, MainActivity.class);
        // Guards the casts to MainActivity that tab and the tests make later.
        assertTrue(main instanceof MainActivity);
        return main;
    }

    private static DynamicGridView openWorkTab(Activity main) throws InterruptedException {
        NoScrollViewPager pager = AppStart.waitForTabs(main);
        click(main.findViewById(R.id.hx_main_tab_2));
        // Fails early if the tab click did not turn the pager to the work page.
        assertEquals(1, pager.getCurrentItem());
        DynamicGridView grid = (DynamicGridView) main.findViewById(R.id.work_dynamic_grid);
        // Measured and laid out exactly at 480×800 so getChildAt returns cells with real
        // positions, which the item clicks and drag coordinates depend on.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        return grid;
    }

    private static View myTab(Activity main) {
        return tab(main, MyFragment.class).getView();
    }

    private static <T> T tab(Activity main, Class<T> type) {
        // Returns the first attached fragment of the type, or null when none is attached; a screen
        // that is not a MainActivity fails the cast.
        for (android.support.v4.app.Fragment f : ((MainActivity) main).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** Every text under the view, shown or not. */
    private static List<String> allTexts(View view) {
        // Depth-first, with each view's own text before its children's; a flipper with two
        // TextView children gives both texts, the hidden one included.
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                out.addAll(allTexts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private static List<String> entryNames(DynamicGridView grid) {
        List<String> names = new ArrayList<>();
        // Reads the adapter's items rather than the child views, so entries that are not laid out
        // are counted too.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add(((NewWorkData) grid.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same, with a single pointer and no meta state. The
        // event is recycled right after dispatch, so nothing may keep it.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static String nextStarted(Activity screen) {
        Intent next = shadowOf(screen).getNextStartedActivity();
        // Gives null when nothing was started, so the caller's assertEquals fails with a message
        // instead of a null pointer.
        return next == null ? null : next.getComponent().getClassName();
    }
}
