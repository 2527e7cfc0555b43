/*
 * Drives the rush purchase screens with AppStart.serve running, reading their grids out of the
 * pull-to-refresh wrappers. The first test goes through the SMS check on the list screen, while
 * the other two put the checked mobile into SPUtils themselves and skip that check. Screens are
 * followed one to the next through the Intents they start; where a screen starts its next one only
 * after a server answer, waitForNext waits for that Intent first. Requests and SMS codes are read
 * back through StandInServer.
 */
package com.dorrirel.business.ui.module.rushpurchase;

import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.dorrirel.business.AppStart;
import com.dorrirel.business.R;
import com.dorrirel.business.utils.SPUtils;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import stubs.server.StandInServer;

import static com.dorrirel.business.ui.module.finance.MoneyScreens.BUYER_MOBILE;
import static com.dorrirel.business.ui.module.finance.MoneyScreens.click;
import static com.dorrirel.business.ui.module.finance.MoneyScreens.clickInPopup;
import static com.dorrirel.business.ui.module.finance.MoneyScreens.finishing;
import static com.dorrirel.business.ui.module.finance.MoneyScreens.intent;
import static com.dorrirel.business.ui.module.finance.MoneyScreens.loginBuyer;
import static com.dorrirel.business.ui.module.finance.MoneyScreens.next;
import static com.dorrirel.business.ui.module.finance.MoneyScreens.open;
import static com.dorrirel.business.ui.module.finance.MoneyScreens.row;
import static com.dorrirel.business.ui.module.finance.MoneyScreens.rows;
import static com.dorrirel.business.ui.module.finance.MoneyScreens.tapRow;
import static com.dorrirel.business.ui.module.finance.MoneyScreens.text;
import static com.dorrirel.business.ui.module.finance.MoneyScreens.texts;
import static com.dorrirel.business.ui.module.finance.MoneyScreens.typeInPopup;
import static com.dorrirel.business.ui.module.finance.MoneyScreens.waitFor;
import static com.dorrirel.business.ui.module.finance.MoneyScreens.waitForText;
import static com.dorrirel.business.ui.module.finance.MoneyScreens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rush purchase jobs through the program's own screens against the stand-in server: the mobile
 * check, the goods and their details, the confirmation with Alipay (its billing stand-in answers unpaid) or
 * WeChat (not installed here), the orders with their details, the delivery address and the receipt.
 */
@RunWith(RobolectricTestRunner.class)
public class RushPurchaseJobsTest {

    @Before
    public void setUp() throws Exception {
        AppStart.serve();
    }

    @After
    public void tearDown() {
        AppStart.stop();
    }

    /**
     * The goods grid and the orders grid both sit inside a PullToRefreshGridView with this id.
     */
    private static GridView grid(View root) {
        return ((PullToRefreshGridView) root.findViewById(R.id.pull_gridview)).getRefreshableView();
    }

    /** The mobile is checked by SMS code, then a goods' details lead to the confirmation; Alipay answers unpaid. */
    @Test
    public void checkedMobileBuysWithAlipayAndStaysUnpaid() throws Exception {
        loginBuyer();
        RushPurchaseListActivity list = open(RushPurchaseListActivity.class, intent(RushPurchaseListActivity.class));
        // Window focus is given by hand, and the verification popup must be showing before the
        // code button inside it is pressed.
        list.onWindowFocusChanged(true);
        clickInPopup(R.id.tv_get_auth_code);
        // The code is read from StandInServer once it has recorded one for the buyer's mobile, and
        // is then typed into the popup.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return StandInServer.smsCode(BUYER_MOBILE) != null;
            }
        });
        typeInPopup(R.id.et_auth_code, StandInServer.smsCode(BUYER_MOBILE));
        clickInPopup(R.id.tv_confirm);
        waitForToast("验证成功");
        // A passed check leaves the mobile in the rush info, which the other tests write directly
        // instead.
        assertEquals(BUYER_MOBILE, SPUtils.getRushInfo("rush_mobile"));

        // The goods grid is looked up inside the view pager.
        GridView goods = grid(list.findViewById(R.id.viewPager));
        waitFor(rows(goods, 2));
        assertTrue(texts(row(goods, 0)).contains("东明西瓜 5kg"));
        tapRow(goods, 0);
        RushGoodsDetailActivity detail = next(list, RushGoodsDetailActivity.class);
        assertEquals("每人限购：3", text(detail, R.id.tv_limit_num));
        click(detail, R.id.tv_go_buy);
        OrderConfirmActivity confirm = next(detail, OrderConfirmActivity.class);
        // One press takes the count from 1 to 2, the amount sent below, so 39.80 is twice the unit
        // price.
        click(confirm, R.id.iv_plus);
        assertEquals("合计：￥39.80", text(confirm, R.id.tv_total_price));
        click(confirm, R.id.tv_goto_pay);
        // The pay screen starts only after createOrder answers, so its Intent is awaited first.
        final RushAliPayActivity ali = waitForNext(confirm, RushAliPayActivity.class);
        waitForToast("支付取消!");
        waitFor(finishing(ali));
        JsonObject sent = StandInServer.lastRequest("api/activity/createOrder");
        // mallid 1401 goes with the order, and the mobile is sent inside a nested userid object.
        assertEquals("1401", sent.get("mallid").getAsString());
        assertEquals("2", sent.get("amount").getAsString());
        assertEquals(BUYER_MOBILE, sent.getAsJsonObject("userid").get("usermobile").getAsString());
    }

    /**
     * An order paid with WeChat (not installed: the request goes nowhere) shows in the orders unpaid; its
     * details ask for the delivery address. The seeded shipped order is confirmed as received.
     */
    @Test
    public void ordersTakeAnAddressAndAShippedOneIsConfirmedReceived() throws Exception {
        loginBuyer();
        // The checked mobile is put in directly, so no SMS popup is expected.
        SPUtils.putRushInfo("rush_mobile", BUYER_MOBILE);
        RushPurchaseListActivity list = open(RushPurchaseListActivity.class, intent(RushPurchaseListActivity.class));
        GridView goods = grid(list.findViewById(R.id.viewPager));
        waitFor(rows(goods, 2));
        // The row's own buy button goes straight to the confirmation and skips the details.
        click(row(goods, 1), R.id.tv_go_buy);
        OrderConfirmActivity confirm = next(list, OrderConfirmActivity.class);
        // This goods line starts at a count of 2.
        assertEquals("2", text(confirm, R.id.tv_count));
        click(confirm, R.id.rl_wx_pay);
        click(confirm, R.id.tv_goto_pay);
        RushWxPayActivity wx = waitForNext(confirm, RushWxPayActivity.class);
        // With no WeChat installed the screen finishes at once, though it has already saved its
        // source in SPUtils.
        assertTrue(wx.isFinishing());
        assertEquals("rushpurchase", SPUtils.get("wx_pay_source", ""));

        // A new list screen is opened; its third tab holds the orders, in the fragment at index 1.
        list = open(RushPurchaseListActivity.class, intent(RushPurchaseListActivity.class));
        click(list, R.id.ll_identification_three);
        final GridView orders = grid(list.getSupportFragmentManager().getFragments().get(1).getView());
        waitFor(rows(orders, 2));
        // Row 0 is the order just made, and row 1 is the seeded shipped one.
        assertTrue(texts(row(orders, 0)).containsAll(java.util.Arrays.asList("花生油 5L", "订单已创建")));
        assertTrue(texts(row(orders, 1)).contains("已发货"));

        tapRow(orders, 0);
        final RushOrderDetailActivity fresh = next(list, RushOrderDetailActivity.class);
        // the address pop-up comes with the order's details
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                return shown != null && shown.getContentView().findViewById(R.id.et_receiver) != null;
            }
        });
        typeInPopup(R.id.et_mobile, BUYER_MOBILE);
        typeInPopup(R.id.et_invoice, "东明钢材采购有限公司");
        typeInPopup(R.id.et_receiver, "李采购");
        typeInPopup(R.id.et_addr, "山东省菏泽市东明县黄河路8号");
        typeInPopup(R.id.et_postcode, "274500");
        clickInPopup(R.id.tv_confirm);
        waitForToast("收货地址已保存");
        waitForText(fresh, R.id.name_tv, "收货人：李采购");
        // The receipt button stays hidden for this order, which has not shipped.
        assertEquals(View.GONE, fresh.findViewById(R.id.sure_tv).getVisibility());

        tapRow(orders, 1);
        final RushOrderDetailActivity shipped = next(list, RushOrderDetailActivity.class);
        // For the shipped order the receipt button shows once its details load; pressing it and
        // confirming the popup hides it again.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shipped.findViewById(R.id.sure_tv).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("东明大米 10kg", text(shipped, R.id.product_name_tv));
        click(shipped, R.id.sure_tv);
        clickInPopup(R.id.bt_confirm);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shipped.findViewById(R.id.sure_tv).getVisibility() == View.GONE;
            }
        });
        // The receipt confirmation is sent with the shipped order's id.
        assertEquals("1401", StandInServer.lastRequest("api/activity/affirmOrder").get("orderid").getAsString());
    }

    /** The limits of the confirmation: the per-person limit, and a 大猫 pay code, of which none is valid here. */
    @Test
    public void limitAndInvalidPayCode() throws Exception {
        loginBuyer();
        SPUtils.putRushInfo("rush_mobile", BUYER_MOBILE);
        RushPurchaseListActivity list = open(RushPurchaseListActivity.class, intent(RushPurchaseListActivity.class));
        GridView goods = grid(list.findViewById(R.id.viewPager));
        waitFor(rows(goods, 2));
        click(row(goods, 0), R.id.tv_go_buy);
        OrderConfirmActivity confirm = next(list, OrderConfirmActivity.class);
        // Three presses from 1: to 2, to 3, then the third press is refused by the limit of 3.
        click(confirm, R.id.iv_plus);
        click(confirm, R.id.iv_plus);
        click(confirm, R.id.iv_plus);
        waitForToast("购买数不能大于单人限购数");
        assertEquals("3", text(confirm, R.id.tv_count));

        // With this method chosen, the pay button asks for a pay code in a popup instead of
        // starting a pay screen.
        click(confirm, R.id.rl_dorrirel_pay);
        click(confirm, R.id.tv_goto_pay);
        typeInPopup(R.id.content_edt, "DM123456");
        clickInPopup(R.id.tv_confirm);
        waitForToast("大猫支付码无效");
        // The code typed into the popup reaches createOrder as tradingcode.
        assertEquals("DM123456", StandInServer.lastRequest("api/activity/createOrder").get("tradingcode").getAsString());
    }

    /** The screen started from the given one once its answer has come back. */
    private static <T extends android.app.Activity> T waitForNext(final android.app.Activity from, Class<T> screen) throws Exception {
        // peekNextStartedActivity leaves the Intent on the queue, so next can still take it
        // afterwards.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return org.robolectric.Shadows.shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        return next(from, screen);
    }
}
