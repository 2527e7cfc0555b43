package com.dorrirel.business.ui.module.finance;

import android.view.View;
import android.widget.ListView;

import com.dorrirel.business.AppStart;
import com.dorrirel.business.R;
import com.dorrirel.business.utils.SPUtils;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.StandInServer;

import static com.dorrirel.business.ui.module.finance.MoneyScreens.click;
import static com.dorrirel.business.ui.module.finance.MoneyScreens.finishing;
import static com.dorrirel.business.ui.module.finance.MoneyScreens.intent;
import static com.dorrirel.business.ui.module.finance.MoneyScreens.loginBuyer;
import static com.dorrirel.business.ui.module.finance.MoneyScreens.loginSeller;
import static com.dorrirel.business.ui.module.finance.MoneyScreens.next;
import static com.dorrirel.business.ui.module.finance.MoneyScreens.open;
import static com.dorrirel.business.ui.module.finance.MoneyScreens.pickInPopup;
import static com.dorrirel.business.ui.module.finance.MoneyScreens.row;
import static com.dorrirel.business.ui.module.finance.MoneyScreens.rows;
import static com.dorrirel.business.ui.module.finance.MoneyScreens.tapRow;
import static com.dorrirel.business.ui.module.finance.MoneyScreens.text;
import static com.dorrirel.business.ui.module.finance.MoneyScreens.texts;
import static com.dorrirel.business.ui.module.finance.MoneyScreens.type;
import static com.dorrirel.business.ui.module.finance.MoneyScreens.waitFor;
import static com.dorrirel.business.ui.module.finance.MoneyScreens.waitForText;
import static com.dorrirel.business.ui.module.finance.MoneyScreens.waitForToast;
import static com.dorrirel.business.ui.module.order.OrderScreens.newestMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The bill jobs through the program's own screens against the stand-in server: the receivable and
 * payable lists, a payment notice made by the seller on an order, the buyer's transfer notice and the seller's
 * confirmation on the bill's details, the service fee bills; each step's order message to the other side.
 */
@RunWith(RobolectricTestRunner.class)
public class FinanceJobsTest {

    @Before
    public void setUp() throws Exception {
        AppStart.serve();
    }

    @After
    public void tearDown() {
        AppStart.stop();
    }

    /** The seller makes a payment notice on an order picked from its documents; it lands in the receivable list. */
    @Test
    public void sellerCreatesPaymentNoticeOnAnOrder() throws Exception {
        loginSeller();
        // The extra tradetype 2 opens the receivable list and 1 opens the payable one, as shown by
        // the header title check and the message checks below.
        FinanceListActivity list = open(FinanceListActivity.class, intent(FinanceListActivity.class).putExtra("tradetype", "2"));
        final ListView bills = ((PullToRefreshListView) list.findViewById(R.id.refresh_lv)).getRefreshableView();
        waitFor(rows(bills, 1));
        assertEquals("我的应收", text(list, R.id.tv_header_title));
        // The starting receivable total is 12000.00, from the one existing bill.
        waitForText(list, R.id.tv_total_bill, "12000.00");

        click(list, R.id.tv_create_finance);
        FinanceCreateActivity create = next(list, FinanceCreateActivity.class);
        click(create, R.id.rl_select_type);
        // Picks the second entry of the type popup, which sets the type label shown in the
        // assertion.
        pickInPopup(R.id.ll_identity, 1);
        assertEquals("应付款", text(create, R.id.tv_type));
        click(create, R.id.rl_select_documents);
        // Peeks at the for-result intent, without taking it, before the chooser is opened. The
        // same intent is needed later so receiveResult can match it to the request.
        android.content.Intent pick = shadowOf(create).peekNextStartedActivityForResult().intent;
        SelectDocumentsActivity documents = next(create, SelectDocumentsActivity.class);
        final ListView docs = (ListView) documents.findViewById(R.id.listView);
        waitFor(rows(docs, 1));
        assertTrue(texts(row(docs, 0)).contains("订单编号：DD1706000000C001"));
        tapRow(docs, 0);
        click(documents, R.id.tv_confirm);
        assertTrue(documents.isFinishing());
        // Brings the chosen document back into the create screen, which then shows its order code.
        shadowOf(create).receiveResult(pick, shadowOf(documents).getResultCode(), shadowOf(documents).getResultIntent());
        assertEquals("DD1706000000C001", text(create, R.id.tv_documents_code));

        type(create, R.id.et_amount, "8000");
        click(create, R.id.tv_confirm);
        waitFor(finishing(create));
        JsonObject sent = StandInServer.lastRequest("api/bill/sellCreatePay");
        // The create request sends type 2 and the picked order's id, 1401.
        assertEquals("2", sent.get("type").getAsString());
        assertEquals("1401", sent.get("orderid").getAsString());

        // the new bill sits beside the old one under the same order, and the totals count it
        list = open(FinanceListActivity.class, intent(FinanceListActivity.class).putExtra("tradetype", "2"));
        // The new total is 12000 plus 8000, which makes 20000.00.
        waitForText(list, R.id.tv_total_bill, "20000.00");
        ListView again = ((PullToRefreshListView) list.findViewById(R.id.refresh_lv)).getRefreshableView();
        waitFor(rows(again, 1));
        View order = row(again, 0);
        assertTrue(texts(order).toString(), texts(order).contains("￥ 20000.0"));
        // The order row's inner list holds both the old bill and the new one.
        assertEquals(2, ((ListView) order.findViewById(R.id.myListView)).getAdapter().getCount());

        // the buyer has it as an order message, which opens the bill as payable
        loginBuyer();
        // From the buyer's side, the same bill's message opens the details screen with tradetype
        // 1, the payable side.
        assertEquals("1", newestMessage("东明钢铁贸易有限公司", FinanceDetailsActivity.class).getStringExtra("tradetype"));
    }

    /**
     * The buyer opens the payable bill, tells of a bank transfer; the seller confirms it on the same bill, which
     * is then settled; the record's check screen shows its references.
     */
    @Test
    public void buyerTellsOfTransferAndSellerConfirmsIt() throws Exception {
        loginBuyer();
        FinanceListActivity list = open(FinanceListActivity.class, intent(FinanceListActivity.class).putExtra("tradetype", "1"));
        ListView bills = ((PullToRefreshListView) list.findViewById(R.id.refresh_lv)).getRefreshableView();
        waitFor(rows(bills, 1));
        // Each outer row is an order, and its nested myListView holds that order's bills. The test
        // takes the first bill of the first order.
        View inner = row(((ListView) row(bills, 0).findViewById(R.id.myListView)), 0);
        assertTrue(texts(inner).contains("等待买家付款"));
        click(inner, R.id.ll_all);
        final FinanceDetailsActivity details = next(list, FinanceDetailsActivity.class);
        waitForText(details, R.id.tv_should_amount, "12000.00");
        // The pay section is visible on an unpaid payable bill, and its amount matches the goods
        // total.
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_go_pay).getVisibility());
        assertEquals("发货单金额累积：￥ 12000.0", details.tv_dispatch_amount.getText().toString());
        waitForText(details, R.id.tv_realtime, "实时支付");

        click(details, R.id.tv_realtime);
        // The first popup entry opens PayActivity for a result.
        pickInPopup(R.id.ll_identity, 0);
        android.content.Intent payIntent = shadowOf(details).peekNextStartedActivityForResult().intent;
        PayActivity pay = next(details, PayActivity.class);
        type(pay, R.id.et_amount, "12000");
        type(pay, R.id.et_serialnum, "LS20240301001");
        click(pay, R.id.tv_submit);
        waitFor(finishing(pay));
        // The transfer notice sends type 1 inside its userid object.
        assertEquals("1", StandInServer.lastRequest("api/bill/buyBillNotice").getAsJsonObject("userid").get("type").getAsString());
        // Hands back only the result code; the details screen then reloads its payment records.
        shadowOf(details).receiveResult(payIntent, shadowOf(pay).getResultCode(), null);
        final ListView records = (ListView) details.findViewById(R.id.myListView);
        waitFor(rows(records, 1));
        assertTrue(texts(row(records, 0)).toString(), texts(row(records, 0)).contains("支付方式：银行转账"));

        loginSeller();
        // the seller has the notice as an order message, which opens the bill as receivable
        assertEquals("2", newestMessage("东明钢材采购有限公司", FinanceDetailsActivity.class).getStringExtra("tradetype"));
        // Opens the seller's view of bill 1401 directly with the extras a list tap would pass.
        // status is an int extra here, while the others are strings.
        final FinanceDetailsActivity sellerSide = open(FinanceDetailsActivity.class, intent(FinanceDetailsActivity.class)
                .putExtra("billid", "1401").putExtra("ectypeid", "1401").putExtra("tradetype", "2").putExtra("status", 1)
                .putExtra("createuserid", "1402"));
        final ListView sellerRecords = (ListView) sellerSide.findViewById(R.id.myListView);
        waitFor(rows(sellerRecords, 1));
        View record = row(sellerRecords, 0);
        assertTrue(texts(record).contains("待确认"));
        click(record, R.id.tv_confirm);
        // The toast comes first, and then the paid amount updates to the full 12000.00.
        waitForToast("已确认收款");
        waitFor(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return sellerSide.tv_paid_amount.getText().toString().equals("12000.00");
            }
        });
        // The record's own state changes from waiting to confirmed.
        assertTrue(texts(row(sellerRecords, 0)).contains("已确认"));

        tapRow(sellerRecords, 0);
        // Tapping the record opens its check screen, which shows the payment code and the serial
        // number the buyer typed.
        BillCheckActivity check = next(sellerSide, BillCheckActivity.class);
        assertEquals("付款单号：FK1706300000001", text(check, R.id.tv_code));
        assertEquals("流水号：LS20240301001", text(check, R.id.tv_serialnum));

        // settled: the status filter "已结算" finds it, "未结算" does not
        final FinanceListActivity receivable = open(FinanceListActivity.class, intent(FinanceListActivity.class).putExtra("tradetype", "2"));
        final ListView sold = ((PullToRefreshListView) receivable.findViewById(R.id.refresh_lv)).getRefreshableView();
        waitFor(rows(sold, 1));
        click(receivable, R.id.change_ll);
        // The unsettled filter gives zero rows, and the empty-state view is shown.
        MoneyScreens.clickInPopup(R.id.runing_tv);
        waitFor(rows(sold, 0));
        waitFor(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return receivable.findViewById(R.id.ll_show_no_content).getVisibility() == View.VISIBLE;
            }
        });
        click(receivable, R.id.change_ll);
        MoneyScreens.clickInPopup(R.id.finish_tv);
        // The settled filter brings the bill back, marked as paid.
        waitFor(rows(sold, 1));
        assertTrue(texts(row((ListView) row(sold, 0).findViewById(R.id.myListView), 0)).contains("已付款"));

        // the buyer hears of the confirmation: an order message that opens the bill as payable
        loginBuyer();
        // The confirmation message points to bill 1401 on the payable side.
        android.content.Intent confirmed = newestMessage("东明钢铁贸易有限公司", FinanceDetailsActivity.class);
        assertEquals("1401", confirmed.getStringExtra("billid"));
        assertEquals("1", confirmed.getStringExtra("tradetype"));
        // opened from the message (no status extra), the settled bill offers no payment
        FinanceDetailsActivity settled = open(FinanceDetailsActivity.class, confirmed);
        waitForText(settled, R.id.tv_should_amount, "12000.00");
        // A settled bill hides the pay section even on the payer's side.
        assertEquals(View.GONE, settled.findViewById(R.id.ll_go_pay).getVisibility());
    }

    /**
     * Service fee bills: the buyer's pay page is a stand-in channel and leaves the bill unpaid; the service's
     * seller confirms the transfer the buyer told of, which settles the bill.
     */
    @Test
    public void serviceFeeBillPaidOfflineAndConfirmedBySeller() throws Exception {
        loginBuyer();
        FinanceListActivity list = open(FinanceListActivity.class, intent(FinanceListActivity.class).putExtra("tradetype", "1"));
        // the goods totals first: both tabs write them into the same labels
        waitForText(list, R.id.tv_total_bill, "12000.00");
        // Switches to the service-fee tab, which has its own list view.
        click(list, R.id.ll_service_type);
        ListView services = ((PullToRefreshListView) list.findViewById(R.id.refresh_lv_service)).getRefreshableView();
        waitFor(rows(services, 1));
        // The same total label now shows the service bill's 800.00.
        waitForText(list, R.id.tv_total_bill, "800.00");
        View bill = row(services, 0);
        // Fails with the row's texts as the message if the service name, the unpaid status or the
        // counterparty is missing.
        assertTrue(texts(bill).toString(), texts(bill).containsAll(java.util.Arrays.asList("钢材质量检测服务", "待支付", "东明钢铁贸易有限公司")));
        click(bill, R.id.ll_all);
        final ServiceFinanceDetailsActivity details = next(list, ServiceFinanceDetailsActivity.class);
        waitForText(details, R.id.tv_amount, "￥ 800.00");
        // the pay types come on an answer of their own
        waitFor(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !((java.util.List<?>) ReflectionHelpers.getField(details, "payTypeList2")).isEmpty();
            }
        });
        assertEquals(View.VISIBLE, details.findViewById(R.id.tv_goto_pay).getVisibility());
        click(details, R.id.tv_goto_pay);
        pickInPopup(R.id.ll_identity, 0);
        PayActivity pay = next(details, PayActivity.class);
        // The pay page reports that the channel is unavailable, so the bill stays unpaid even
        // though the pay request for bill 1401 was sent and the web view is showing.
        waitForToast("支付通道暂不可用，账单未支付");
        assertEquals("1401", StandInServer.lastRequest("api/bill/buyToServicePay").get("billid").getAsString());
        assertEquals(View.VISIBLE, pay.findViewById(R.id.webView).getVisibility());

        loginSeller();
        // The stored trade type is changed before the seller's details open, so the screen reads
        // the service-provider role.
        SPUtils.put("tradetype", "服务商");
        final ServiceFinanceDetailsActivity sellerSide = open(ServiceFinanceDetailsActivity.class, intent(ServiceFinanceDetailsActivity.class)
                .putExtra("billid", "1401").putExtra("tradetype", "2").putExtra("billfinished", "0"));
        final ListView logs = (ListView) sellerSide.findViewById(R.id.myListView);
        waitFor(rows(logs, 1));
        View log = row(logs, 0);
        assertTrue(texts(log).contains("待确认"));
        click(log, R.id.tv_confirm);
        waitForToast("已确认收款");
        waitFor(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for the first log row to show the confirmed state once the list has
                // reloaded.
                return texts(row(logs, 0)).contains("已确认");
            }
        });

        FinanceListActivity receivable = open(FinanceListActivity.class, intent(FinanceListActivity.class).putExtra("tradetype", "2"));
        // Waits for the goods totals first, so the later 800.00 check reads the service tab's
        // value and not a goods answer that arrives late.
        waitForText(receivable, R.id.tv_total_bill, "12000.00");
        click(receivable, R.id.ll_service_type);
        ListView sold = ((PullToRefreshListView) receivable.findViewById(R.id.refresh_lv_service)).getRefreshableView();
        waitFor(rows(sold, 1));
        // The service bill now shows payment complete, and the paid total shows 800.00.
        assertTrue(texts(row(sold, 0)).contains("支付完成"));
        waitForText(receivable, R.id.tv_pay_bill, "800.00");

        // the buyer hears of it: a pay message that opens the service bill
        loginBuyer();
        // The buyer's newest message from the seller opens the service bill's details, which load
        // its 800.00 amount.
        ServiceFinanceDetailsActivity paid = open(ServiceFinanceDetailsActivity.class,
                newestMessage("东明钢铁贸易有限公司", ServiceFinanceDetailsActivity.class));
        waitForText(paid, R.id.tv_amount, "￥ 800.00");
    }
}
