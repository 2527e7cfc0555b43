/*
 * Robolectric tests for the contract screens, run against the local server from AppStart and
 * driven through the shared OrderScreens helpers for login, open, click, type and waitFor. Each
 * test follows contracts through buyer and seller steps, switching user with login inside one
 * test, and checks the type or status codes posted to the bargain APIs. The helpers here build
 * waitFor conditions: count compares a list's rows without its header and footer views, label
 * compares a view's text, and sentStatus compares the status last sent for the list.
 */
package com.dorrirel.business.ui.module.contract;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.dorrirel.business.AppStart;
import com.dorrirel.business.R;
import com.dorrirel.business.ui.module.order.OrderJobsTest;
import com.dorrirel.business.ui.component.Bimp;
import com.dorrirel.business.ui.module.purchase.PurchaseOrderActivity;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import stubs.server.StandInServer;

import static com.dorrirel.business.ui.module.order.OrderScreens.BUYER;
import static com.dorrirel.business.ui.module.order.OrderScreens.SELLER;
import static com.dorrirel.business.ui.module.order.OrderScreens.click;
import static com.dorrirel.business.ui.module.order.OrderScreens.clickInPopup;
import static com.dorrirel.business.ui.module.order.OrderScreens.login;
import static com.dorrirel.business.ui.module.order.OrderScreens.next;
import static com.dorrirel.business.ui.module.order.OrderScreens.open;
import static com.dorrirel.business.ui.module.order.OrderScreens.text;
import static com.dorrirel.business.ui.module.order.OrderScreens.texts;
import static com.dorrirel.business.ui.module.order.OrderScreens.type;
import static org.robolectric.Shadows.shadowOf;
import static com.dorrirel.business.ui.module.order.OrderScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The contract jobs: the contract list by status, the details, and the buyer's and seller's
 * status steps on them.
 */
@RunWith(RobolectricTestRunner.class)
public class ContractJobsTest {

    @Before
    public void setUp() throws Exception {
        AppStart.serve();
    }

    @After
    public void tearDown() {
        AppStart.stop();
    }

    /**
     * The buyer opens a confirmed contract from the list and ends it ("合同执行结束"); the seller agrees,
     * and the contract is finished: the list's "已完成" filter then shows just that one.
     */
    @Test
    public void buyerEndsContractSellerAgrees() throws Exception {
        login(BUYER, "东明采购有限公司", "2");
        final ConTractListActivity list = open(ConTractListActivity.class, intent(ConTractListActivity.class));
        // The rows live in the refreshable view of the pull-to-refresh list, so counts and clicks
        // go there.
        final ListView rows = ((PullToRefreshListView) list.findViewById(R.id.list_view)).getRefreshableView();
        // Exactly two contract rows must show before any row is read.
        waitFor(count(rows, 2));
        // newest first: the one waiting for its seller, then the confirmed one
        assertTrue(texts(row(rows, 0)).toString().contains("五金配件供货合同"));
        // The position adds the header count, so index 1 is the second contract; the view passed
        // is built fresh by row.
        rows.performItemClick(row(rows, 1), 1 + rows.getHeaderViewsCount(), 0);
        final ContractDetailsActivity buyer = next(list, ContractDetailsActivity.class);
        waitFor(label(buyer, R.id.tv_contract_two, "合同执行结束"));
        // the button the buyer taps says what it does
        assertEquals("[合同执行结束]", AppStart.texts(buyer.findViewById(R.id.ll_edit_contract_two)).toString());
        assertEquals("东明供应有限公司", text(buyer, R.id.tv_company_name));
        assertEquals("2024-12-24止", text(buyer, R.id.tv_end_time));
        click(buyer, R.id.ll_edit_contract_two);
        // Confirming the dialog posts type "4" to the buyer status API. The details then relabel
        // the first button to remind the seller.
        clickInPopup(R.id.bt_confirm);
        waitFor(label(buyer, R.id.tv_contract_one, "提醒卖家完成合同"));
        assertEquals("4", StandInServer.lastRequest("api/bargain/buyBargainStatus").get("type").getAsString());

        // Logging in as the seller inside the same test replaces the stored user; the details then
        // open contract 1201 by its contractId extra.
        login(SELLER, "东明供应有限公司", "1");
        final ContractDetailsActivity seller = open(ContractDetailsActivity.class,
                intent(ContractDetailsActivity.class).putExtra("contractId", "1201"));
        waitFor(label(seller, R.id.tv_contract_one, "同意"));
        click(seller, R.id.ll_edit_contract_one);
        clickInPopup(R.id.bt_confirm);
        // After the seller agrees, both action buttons are GONE, which is how the details show a
        // finished contract.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return seller.findViewById(R.id.ll_edit_contract_one).getVisibility() == View.GONE
                        && seller.findViewById(R.id.ll_edit_contract_two).getVisibility() == View.GONE;
            }
        });
        assertEquals("5", StandInServer.lastRequest("api/bargain/sellBargainStatus").get("type").getAsString());

        final ConTractListActivity finished = open(ConTractListActivity.class, intent(ConTractListActivity.class));
        final ListView finishedRows = ((PullToRefreshListView) finished.findViewById(R.id.list_view)).getRefreshableView();
        // The seller's unfiltered list shows one contract; switching the filter must change what
        // is requested and shown.
        waitFor(count(finishedRows, 1));
        click(finished, R.id.status_tv);
        clickInPopup(R.id.runing_tv);
        // Waiting for the sent status before the count ties the checked rows to that filter's
        // answer, not to the earlier list.
        waitFor(sentStatus("1"));
        waitFor(count(finishedRows, 0));
        click(finished, R.id.status_tv);
        clickInPopup(R.id.finish_tv);
        waitFor(sentStatus("2"));
        waitFor(count(finishedRows, 1));
        assertTrue(texts(row(finishedRows, 0)).toString().contains("2024年度钢材采购合同"));
    }

    /** The seller confirms a contract that waits for him: both sides have then confirmed it. */
    @Test
    public void sellerConfirmsContractWaitingForHim() throws Exception {
        // Seller 1203 opens contract 1202. After confirming, the same button changes to the
        // end-contract label, and the request carries type "1".
        login("1203", "菏泽五金有限公司", "1");
        final ContractDetailsActivity seller = open(ContractDetailsActivity.class,
                intent(ContractDetailsActivity.class).putExtra("contractId", "1202"));
        waitFor(label(seller, R.id.tv_contract_two, "确认合同"));
        click(seller, R.id.ll_edit_contract_two);
        clickInPopup(R.id.bt_confirm);
        waitFor(label(seller, R.id.tv_contract_two, "合同执行结束"));
        assertEquals("1", StandInServer.lastRequest("api/bargain/sellBargainStatus").get("type").getAsString());
    }

    /**
     * Making a contract in three steps from the goods ticked in the purchase list: step one takes the
     * title and the purchase-list photo, step two the photo of the contract, step three the terms and the
     * end date from the date picker; the new contract opens in its details, not sent yet, and its goods
     * have left the purchase list.
     */
    @Test
    public void makeContractInThreeStepsFromCart() throws Exception {
        login(BUYER, "东明采购有限公司", "2");
        PurchaseOrderActivity cart = open(PurchaseOrderActivity.class, intent(PurchaseOrderActivity.class));
        final ExpandableListView groups = (ExpandableListView) cart.findViewById(R.id.expandable_list_view);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Two seller groups must be loaded; only group 0's checkbox is ticked, so only
                // that seller's goods go into the contract.
                return groups.getExpandableListAdapter() != null && groups.getExpandableListAdapter().getGroupCount() == 2;
            }
        });
        groups.getExpandableListAdapter().getGroupView(0, true, null, groups).findViewById(R.id.checkbox).performClick();
        click(cart, R.id.commit_tv);

        final MakeContractOneActivity one = next(cart, MakeContractOneActivity.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(one, R.id.tv_name).equals("王采购");
            }
        });
        assertEquals("东明供应有限公司", text(one, R.id.tv_friend_name));
        type(one, R.id.et_bartitle, "钢材采购合同（第二期）");
        // Adding the path to Bimp.drr is how the first step gets its purchase-list photo before
        // next is tapped.
        Bimp.drr.add(photo("purchase.jpg")); // what the photo picker hands back
        click(one, R.id.tv_next);

        final MakeContractTwoActivity two = next(one, MakeContractTwoActivity.class);
        // Message 102 carries the contract photo path to the second step's handler. settle runs
        // the looper so the message is handled before the tap.
        two.handler.sendMessage(two.handler.obtainMessage(102, photo("contract.jpg"))); // the saved contract photo
        com.dorrirel.business.ui.module.order.OrderScreens.settle();
        click(two, R.id.tv_next);

        final MakeContractThreeActivity three = next(two, MakeContractThreeActivity.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Either the pay type already shows or the pay-type list has been requested; both
                // mean the step has loaded enough to be filled in.
                return "银行转账".equals(text(three, R.id.tv_pay_type)) || StandInServer.lastRequest("api/bargain/bargainPayType") != null;
            }
        });
        type(three, R.id.et_project_name, "东明仓库二期");
        type(three, R.id.et_amount, "250000");
        type(three, R.id.tv_pay_type, "银行转账");
        type(three, R.id.et_earnest, "5000");
        type(three, R.id.et_earnest_max, "10000");
        type(three, R.id.et_earnest_time, "20");
        click(three, R.id.rl_select_date);
        // pickDate drives the date picker the tap opened; the end-time field must then show the
        // chosen date with a padded month.
        OrderJobsTest.pickDate(2031, 6, 30);
        assertEquals("2031-06-30", text(three, R.id.tv_end_time));
        click(three, R.id.tv_complete);
        // The save answer comes back later, so the test waits for the started details screen
        // before building it.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(three).peekNextStartedActivity() != null;
            }
        });
        final ContractDetailsActivity details = next(three, ContractDetailsActivity.class);
        waitFor(label(details, R.id.tv_contract_two, "发送合同"));
        assertEquals("东明仓库二期", text(details, R.id.tv_project_name));
        assertEquals("2031-06-30止", text(details, R.id.tv_end_time));
        assertEquals("contract.jpg", text(details, R.id.tv_extension_name));
        // The save request names the seller under selluserid, and hashKeys joins one id_key pair
        // per ticked goods item with commas.
        JsonObject sent = StandInServer.lastRequest("api/bargain/bargainSave");
        assertEquals(SELLER, sent.getAsJsonObject("selluserid").get("userid").getAsString());
        assertEquals("1201_h1201a,1202_h1202a", sent.get("hashKeys").getAsString());
        // made of purchase-list goods: an order on it goes through its goods
        com.dorrirel.business.ui.module.order.MakeOrderNewActivity order = open(com.dorrirel.business.ui.module.order.MakeOrderNewActivity.class,
                intent(com.dorrirel.business.ui.module.order.MakeOrderNewActivity.class).putExtra("type", "1")
                        .putExtra("barId", details.getIntent().getStringExtra("contractId")));
        // An order screen with type "1" and the new contract's id as barId must reach its
        // next-step label, showing an order can start from this contract.
        waitFor(label(order, R.id.sure_tv, "下一步"));

        // the goods have left the purchase list: only the other seller is left
        PurchaseOrderActivity after = open(PurchaseOrderActivity.class, intent(PurchaseOrderActivity.class));
        final ExpandableListView left = (ExpandableListView) after.findViewById(R.id.expandable_list_view);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // One group instead of two shows that the ticked seller's goods were removed from
                // the purchase list.
                return left.getExpandableListAdapter() != null && left.getExpandableListAdapter().getGroupCount() == 1;
            }
        });
    }

    // ---------------------------------------------------------------- helpers

    /** A small JPEG in the app's files, as the photo picker or the camera leaves one. */
    private static String photo(String name) throws Exception {
        // An 8 by 8 bitmap is compressed to JPEG at quality 90 in the app's files directory, and
        // the absolute path is returned for Bimp or the handler.
        java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        java.io.FileOutputStream out = new java.io.FileOutputStream(file);
        bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return file.getAbsolutePath();
    }

    private static Callable<Boolean> sentStatus(final String status) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The status is compared as a string, so "1" and "2" must match the filter values
                // exactly.
                return status.equals(StandInServer.lastRequest("api/bargain/bargainList").get("status").getAsString());
            }
        };
    }

    static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    static View row(ListView rows, int n) {
        // n counts from the first real row, and the header count is added. getView builds a new
        // view with no recycled one.
        return rows.getAdapter().getView(n + rows.getHeaderViewsCount(), null, rows);
    }

    static Callable<Boolean> count(final ListView rows, final int n) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A missing adapter counts as not loaded yet, so the condition returns false
                // instead of throwing.
                return rows.getAdapter() != null
                        && rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == n;
            }
        };
    }

    static Callable<Boolean> label(final android.app.Activity screen, final int id, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(screen, id).equals(text);
            }
        };
    }
}
