package com.dorrirel.business.ui.module.order;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.activity.ImagePagerDelTwoActivity;
import com.dorrirel.business.ui.view.pickerview.LoopView;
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

import com.dorrirel.business.AppStart;

import static com.dorrirel.business.ui.module.order.OrderScreens.BUYER;
import static com.dorrirel.business.ui.module.order.OrderScreens.SELLER;
import static com.dorrirel.business.ui.module.order.OrderScreens.click;
import static com.dorrirel.business.ui.module.order.OrderScreens.clickInPopup;
import static com.dorrirel.business.ui.module.order.OrderScreens.find;
import static com.dorrirel.business.ui.module.order.OrderScreens.login;
import static com.dorrirel.business.ui.module.order.OrderScreens.next;
import static com.dorrirel.business.ui.module.order.OrderScreens.open;
import static com.dorrirel.business.ui.module.order.OrderScreens.popup;
import static com.dorrirel.business.ui.module.order.OrderScreens.text;
import static com.dorrirel.business.ui.module.order.OrderScreens.type;
import static com.dorrirel.business.ui.module.order.OrderScreens.waitFor;
import static com.dorrirel.business.ui.module.order.OrderScreens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The order jobs through the program's own screens against the stand-in server: receiver
 * addresses, making an order, the order list with its date filter and the
 * status steps on the order's details.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    @Before
    public void setUp() throws Exception {
        AppStart.serve();
    }

    @After
    public void tearDown() {
        AppStart.stop();
    }

    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** Add an address (area from the picker), make it the default, delete the old one. */
    @Test
    public void receiverAddressesAddSetDefaultDelete() throws Exception {
        login(BUYER, "东明采购有限公司", "2");
        // the work screen opens the list with type 1 (edit mode)
        final ReceiverAddressActivity list = open(ReceiverAddressActivity.class, intent(ReceiverAddressActivity.class).putExtra("type", 1));
        final PullToRefreshSwipeMenuListView rows = (PullToRefreshSwipeMenuListView) list.findViewById(R.id.swipeMenuListView);
        waitFor(count(rows, 1));

        click(list, R.id.tv_add_address);
        Intent request = shadowOf(list).peekNextStartedActivityForResult().intent;
        final AddOrEditAddrActivity add = next(list, AddOrEditAddrActivity.class);
        type(add, R.id.people_edt, "赵收货");
        type(add, R.id.phone_edt, "13900001234");
        type(add, R.id.good_addr_edt, "中华路88号");
        click(add, R.id.rl_select_addr);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
            }
        });
        clickInPopup(R.id.addr_pop_ok);
        final String area = text(add, R.id.addr_tv);
        assertTrue(area.length() > 0);
        click(add, R.id.tv_save_address);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return add.isFinishing();
            }
        });
        assertEquals(103, shadowOf(add).getResultCode());
        JsonObject sent = StandInServer.lastRequest("api/order/update_address");
        assertEquals("赵收货", sent.get("receiver").getAsString());
        assertEquals(area, sent.get("area").getAsString());

        shadowOf(list).receiveResult(request, 103, null);
        waitFor(count(rows, 2));
        // the new address is the second row: tick it as the default
        View second = row(rows, 1);
        assertTrue(OrderScreens.texts(second).contains("赵收货"));
        find(second, CheckBox.class).performClick();
        waitFor(firstRowShows(rows, "赵收货"));

        // swipe menu "删除" on the old address, now the second row
        View old = row(rows, 1);
        assertTrue(OrderScreens.texts(old).contains("王采购"));
        ((android.view.ViewGroup) find(old, SwipeMenuView.class)).getChildAt(0).performClick();
        waitFor(count(rows, 1));
        assertTrue(OrderScreens.texts(row(rows, 0)).contains("赵收货"));
    }

    /**
     * A buyer orders from a business friend (the Intent the make-order screen's friend list sends):
     * the end date comes from the date picker, the default address is taken; the new order opens in
     * its details as not sent yet, and "发送订单" sends it to the seller.
     */
    @Test
    public void makeOrderPicksDateAndSendsIt() throws Exception {
        login(BUYER, "东明采购有限公司", "2");
        final MakeOrderNewActivity form = open(MakeOrderNewActivity.class, intent(MakeOrderNewActivity.class)
                .putExtra("friendId", SELLER).putExtra("companyname", "东明供应有限公司").putExtra("imgUrl", "").putExtra("type", "2"));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(form, R.id.make_addr_tv).contains("黄河路1号");
            }
        });
        type(form, R.id.order_name_edt, "工字钢 I20 5吨");
        type(form, R.id.order_project_edt, "东明仓库扩建");
        type(form, R.id.make_content_edt, "周末送货");

        // the date picker: 2031-03-08
        click(form, R.id.rl_end_timer);
        pickDate(2031, 3, 8);
        assertEquals("2031-03-08", text(form, R.id.tv_end_timer));

        click(form, R.id.sure_tv);
        waitFor(started(form));
        final NewOrderDetailActivity detail = next(form, NewOrderDetailActivity.class);
        JsonObject sent = StandInServer.lastRequest("api/order/createOrder");
        assertEquals(BUYER, sent.getAsJsonObject("userId").get("userid").getAsString());
        assertEquals(SELLER, sent.getAsJsonObject("sellUser").get("userid").getAsString());
        assertEquals("工字钢 I20 5吨", sent.get("orderTitle").getAsString());
        assertEquals(com.dorrirel.business.utils.TimeUtils.getDateStamp("2031-03-08"), sent.get("receiveTime").getAsString());
        assertEquals("371728|王采购|13800001201|黄河路1号", sent.get("address").getAsString());
        assertEquals("未发送", text(detail, R.id.order_detail_type));
        assertEquals("发送订单", text(detail, R.id.order_detail_sure_tv));

        click(detail, R.id.order_detail_sure_tv);
        clickInPopup(R.id.bt_confirm);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(detail, R.id.order_detail_type).equals("待卖方报价");
            }
        });
        assertEquals("1", StandInServer.lastRequest("api/order/buyOrderStatus").get("status").getAsString());
    }

    /**
     * Ordering on a contract: the make-order screen lists the contracts both sides confirmed; the picked
     * one fills the form, "下一步" leads to the contract's goods, and the order goes out with them.
     */
    @Test
    public void makeOrderOnContractWithItsGoods() throws Exception {
        login(BUYER, "东明采购有限公司", "2");
        final MakeOrderWayActivity way = open(MakeOrderWayActivity.class, intent(MakeOrderWayActivity.class));
        final ListView contracts = ((com.handmark.pulltorefresh.library.PullToRefreshListView)
                way.findViewById(R.id.contract_list_view)).getRefreshableView();
        waitFor(count(contracts, 1));
        assertEquals("3", StandInServer.lastRequest("api/bargain/bargainList").get("status").getAsString());
        contracts.performItemClick(row(contracts, 0), contracts.getHeaderViewsCount(), 0);
        waitFor(started(way));
        final MakeOrderNewActivity form = next(way, MakeOrderNewActivity.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(form, R.id.sure_tv).equals("下一步") && text(form, R.id.make_addr_tv).contains("黄河路1号");
            }
        });
        assertEquals("东明仓库扩建", text(form, R.id.order_project_edt));
        type(form, R.id.order_name_edt, "角钢第一批");
        click(form, R.id.rl_end_timer);
        pickDate(2031, 1, 15);
        click(form, R.id.sure_tv);

        final MakeOrderGoodsActivity goods = next(form, MakeOrderGoodsActivity.class);
        final ListView goodsList = (ListView) goods.findViewById(R.id.listView);
        waitFor(count(goodsList, 1));
        assertTrue(OrderScreens.texts(row(goodsList, 0)).toString().contains("角钢 50x5"));
        click(goods, R.id.sure_tv);
        waitFor(started(goods));
        final NewOrderDetailActivity detail = next(goods, NewOrderDetailActivity.class);
        JsonObject sent = StandInServer.lastRequest("api/order/createOrder");
        assertEquals("1201", sent.get("barId").getAsString());
        assertEquals("1_3", sent.get("goodsHash").getAsString());
        assertTrue(text(detail, R.id.order_detail_order_name_tv).contains("角钢第一批"));
        waitFor(count((ListView) detail.findViewById(R.id.order_detail_list_view), 1));
    }

    /**
     * The order list shows the buyer's orders; picking a start and an end date (the date picker) lands
     * them in the filter labels and reloads the list with only the orders made in that range.
     */
    @Test
    public void orderListFiltersByPickedDates() throws Exception {
        login(BUYER, "东明采购有限公司", "2");
        final NewOrderListActivity screen = open(NewOrderListActivity.class, intent(NewOrderListActivity.class));
        final ListView rows = listOf(screen);
        waitFor(count(rows, 4));
        assertEquals("2", StandInServer.lastRequest("api/order/getOrderList").get("type").getAsString());

        // orders 1201 and 1202 were made in November 2023, 1203 and 1204 before
        click(screen, R.id.start_time_tv);
        pickDate(2023, 11, 1);
        click(screen, R.id.stop_time_tv);
        pickDate(2023, 11, 30);
        assertEquals("2023-11-01", text(screen, R.id.start_time_tv));
        assertEquals("2023-11-30", text(screen, R.id.stop_time_tv));
        waitFor(count(rows, 2));
        JsonObject sent = StandInServer.lastRequest("api/order/getOrderList");
        assertEquals(com.dorrirel.business.utils.TimeUtils.getDateStamp("2023-11-01"), sent.get("startTime").getAsString());
        assertEquals(com.dorrirel.business.utils.TimeUtils.getDateStamp("2023-11-30"), sent.get("endTime").getAsString());
        assertTrue(OrderScreens.texts(row(rows, 1)).contains("螺纹钢 HRB400 10吨"));
    }

    /**
     * Status steps on the details: the seller quotes a price (status 1 to 2), the buyer confirms it
     * (2 to 4, 待发货); a seller without a price is refused by the screen.
     */
    @Test
    public void sellerQuotesAndBuyerConfirmsOrder() throws Exception {
        login(SELLER, "东明供应有限公司", "1");
        final NewOrderDetailActivity seller = open(NewOrderDetailActivity.class, intent(NewOrderDetailActivity.class)
                .putExtra(NewOrderDetailActivity.ID, "1201"));
        waitFor(shows(seller, "待卖方报价"));
        click(seller, R.id.order_detail_sure_tv);
        clickInPopup(R.id.bt_confirm);
        waitForToast("请输入价格");
        type(seller, R.id.order_detail_price_edt, "42000");
        click(seller, R.id.order_detail_sure_tv);
        clickInPopup(R.id.bt_confirm);
        waitFor(shows(seller, "待买方确认"));
        assertEquals("42000", StandInServer.lastRequest("api/order/sellOrderStatus").get("orderamount").getAsString());

        login(BUYER, "东明采购有限公司", "2");
        final NewOrderDetailActivity buyer = open(NewOrderDetailActivity.class, intent(NewOrderDetailActivity.class)
                .putExtra(NewOrderDetailActivity.ID, "1201"));
        waitFor(shows(buyer, "待买方确认"));
        click(buyer, R.id.order_detail_sure_tv);
        clickInPopup(R.id.bt_confirm);
        waitFor(shows(buyer, "待发货"));
        assertEquals("4", StandInServer.lastRequest("api/order/buyOrderStatus").get("status").getAsString());
    }

    /**
     * Picking the address on the map: the location stand-in reports no fix and nothing was searched,
     * so the map screen asks for the current address and hands no coordinate back.
     */
    @Test
    public void addressMapWithoutFixGivesNoCoordinate() throws Exception {
        login(BUYER, "东明采购有限公司", "2");
        AddOrEditAddrActivity form = open(AddOrEditAddrActivity.class, intent(AddOrEditAddrActivity.class));
        click(form, R.id.rl_select_gps);
        AddressLocationActivity map = next(form, AddressLocationActivity.class);
        click(map, R.id.create_way_bill_tv);
        assertTrue(OrderScreens.texts(popup().getContentView()).contains("请输入当前地址"));
        assertTrue(!map.isFinishing());
        assertEquals(android.app.Activity.RESULT_CANCELED, shadowOf(map).getResultCode());
    }

    /** The buyer edits an order not sent yet (its details reload with the change), then cancels it. */
    @Test
    public void buyerEditsThenCancelsUnsentOrder() throws Exception {
        login(BUYER, "东明采购有限公司", "2");
        final NewOrderDetailActivity detail = open(NewOrderDetailActivity.class, intent(NewOrderDetailActivity.class)
                .putExtra(NewOrderDetailActivity.ID, "1204"));
        waitFor(shows(detail, "未发送"));
        assertEquals("编辑订单", text(detail, R.id.order_detail_cancel_tv));
        click(detail, R.id.order_detail_cancel_tv);
        final MakeOrderNewActivity form = next(detail, MakeOrderNewActivity.class);
        assertEquals("槽钢 10# 2吨", text(form, R.id.order_name_edt));
        type(form, R.id.order_name_edt, "槽钢 10# 3吨");
        // the first of the two pictures is deleted in the pager, which is left with the system back key
        ((android.widget.AdapterView<?>) form.findViewById(R.id.horizontalListView)).performItemClick(null, 0, 0);
        ImagePagerDelTwoActivity pager = next(form, ImagePagerDelTwoActivity.class);
        click(pager, R.id.del_tv);
        pager.onBackPressed();
        assertEquals(ImagePagerDelTwoActivity.imgResult, shadowOf(pager).getResultCode());
        shadowOf(form).receiveResult(pager.getIntent(), shadowOf(pager).getResultCode(), shadowOf(pager).getResultIntent());
        click(form, R.id.sure_tv);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return form.isFinishing() && text(detail, R.id.order_detail_order_name_tv).contains("槽钢 10# 3吨");
            }
        });
        assertEquals("1204", StandInServer.lastRequest("api/order/editOrder").get("orderId").getAsString());
        assertEquals("12042", StandInServer.lastRequest("api/order/editOrder").get("imgFid").getAsString());

        assertEquals("取消订单", text(detail, R.id.title_msg_tx_tv));
        click(detail, R.id.title_msg_tx_tv);
        ((android.widget.TextView) popup().getContentView().findViewById(R.id.content_edt)).setText("规格有误");
        clickInPopup(R.id.bt_confirm);
        waitFor(shows(detail, "已驳回"));
        JsonObject sent = StandInServer.lastRequest("api/order/buyOrderStatus");
        assertEquals("10", sent.get("status").getAsString());
        assertEquals("规格有误", sent.get("remarks").getAsString());
    }

    // ---------------------------------------------------------------- helpers

    /** Turns the wheels of the shown date picker to the date and presses "确定". */
    public static void pickDate(int year, int month, int day) {
        View content = popup().getContentView();
        ((LoopView) content.findViewById(R.id.pop_birth_year)).setCurrentItem(year - 1950);
        ((LoopView) content.findViewById(R.id.pop_birth_month)).setCurrentItem(month - 1);
        ((LoopView) content.findViewById(R.id.pop_birth_day)).setCurrentItem(day - 1);
        clickInPopup(R.id.pop_birth_ok);
    }

    static ListView listOf(NewOrderListActivity screen) {
        return ((com.handmark.pulltorefresh.library.PullToRefreshListView) screen.findViewById(R.id.contract_list_view)).getRefreshableView();
    }

    static Callable<Boolean> count(final ListView rows, final int n) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows.getAdapter() != null && dataRows(rows) == n;
            }
        };
    }

    /** The view of the list's n-th data row (after the pull-to-refresh header). */
    static View row(ListView rows, int n) {
        return rows.getAdapter().getView(n + rows.getHeaderViewsCount(), null, rows);
    }

    /** Rows of the list's own data (without the pull-to-refresh header and footer). */
    static int dataRows(ListView rows) {
        return rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount();
    }

    private static Callable<Boolean> firstRowShows(final ListView rows, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return OrderScreens.texts(row(rows, 0)).contains(text);
            }
        };
    }

    private static Callable<Boolean> shows(final NewOrderDetailActivity screen, final String status) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(screen, R.id.order_detail_type).equals(status);
            }
        };
    }

    private static Callable<Boolean> started(final android.app.Activity from) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        };
    }
}
