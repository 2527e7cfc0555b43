/*
 * Drives the service package screens end to end under Robolectric, with AppStart.serve started
 * before each test and stopped after it, and checks both what the screens show and what the
 * requests recorded by StandInServer carry. Each test signs the buyer in, opens a screen by its
 * Intent, then follows the screens it starts with next, waiting on the main looper for rows,
 * texts, toasts and finishing screens. Two tests open PrePaymentActivity straight with the
 * Membership built by packageOnOffer instead of going through the package list. A test that sets
 * an answer on PayTask relies on tearDown to clear it again.
 */
package com.dorrirel.business.ui.module.pay;

import android.view.View;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.dorrirel.business.AppStart;
import com.dorrirel.business.R;
import com.dorrirel.business.ui.module.finance.MoneyScreens;
import com.dorrirel.business.utils.SPUtils;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import stubs.server.StandInServer;

import static com.dorrirel.business.ui.module.finance.MoneyScreens.click;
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
import static com.dorrirel.business.ui.module.finance.MoneyScreens.type;
import static com.dorrirel.business.ui.module.finance.MoneyScreens.waitFor;
import static com.dorrirel.business.ui.module.finance.MoneyScreens.waitForText;
import static com.dorrirel.business.ui.module.finance.MoneyScreens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The service package jobs through the program's own screens against the stand-in server: the
 * package list, the prepay screen, paying with Alipay (its billing stand-in answers unpaid) or WeChat (not
 * installed here), the payment records with their details, renewal and the invoice application.
 */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {

    @Before
    public void setUp() throws Exception {
        // Started before each test so that the first requests the screens make have something to
        // answer them; tearDown stops it again.
        AppStart.serve();
    }

    @After
    public void tearDown() {
        // Clears the failure answer that renewingAnUnpaidRecordAsksTheServerWhichSaysUnpaid hands
        // to PayTask, so that it does not reach the Alipay screens of later tests.
        PayTask.setAnswerForTests(null);
        AppStart.stop();
    }

    /** Choose a package, pay with Alipay: the billing stand-in answers unpaid, so the record stays unpaid. */
    @Test
    public void packageBoughtWithAlipayStaysUnpaid() throws Exception {
        // The prepay screen later expects this buyer's name and mobile to be filled in already.
        loginBuyer();
        MembershipServiceActivity packages = open(MembershipServiceActivity.class, intent(MembershipServiceActivity.class));
        ListView list = (ListView) packages.findViewById(R.id.listView);
        // Both packages must have loaded before row 0 is read, and the default-package label is
        // awaited too because it may fill in after the rows.
        waitFor(rows(list, 2));
        waitForText(packages, R.id.tv_default_package, "基础套餐");
        // Row 0 is built from the adapter, and its price line is checked before its open button is
        // pressed.
        View standard = row(list, 0);
        assertTrue(texts(standard).contains("￥ 1980.0/365天"));
        click(standard, R.id.tv_open_up);

        // next takes the Intent that the package list started, so the prepay screen gets whatever
        // the list put on it.
        PrePaymentActivity prepay = next(packages, PrePaymentActivity.class);
        assertEquals("李采购", text(prepay, R.id.et_name));
        assertEquals("13800001401", text(prepay, R.id.et_mobile));
        click(prepay, R.id.tv_goto_pay);
        // No answer has been set on PayTask in this test, so the toast awaited is the cancel one
        // rather than the failure one of the renewal test.
        AliPayActivity ali = next(prepay, AliPayActivity.class);
        waitForToast("支付取消!");
        waitFor(finishing(ali));
        // spid 2 is the package of row 0, and payType 2 marks Alipay, against 1 for WeChat in the
        // WeChat test.
        JsonObject sent = StandInServer.lastRequest("api/servicePackage/applyServicePackage");
        assertEquals("2", sent.get("spid").getAsString());
        assertEquals("2", sent.get("payType").getAsString());
        // The success block stays hidden because the payment never went through.
        assertEquals(View.GONE, ali.findViewById(R.id.ll_pay_successed).getVisibility());

        // the records list the new application first, unpaid; the seeded one from last year is paid
        click(packages, R.id.hx_id_header_right);
        // The records screen is started from the package list, which is still open below the
        // finished Alipay screen.
        PaymentRecordActivity records = next(packages, PaymentRecordActivity.class);
        ListView recordList = ((PullToRefreshListView) records.findViewById(R.id.pull_listview)).getRefreshableView();
        // Two rows are awaited: the application just made, which is listed first, and the seeded
        // paid one.
        waitFor(rows(recordList, 2));
        assertTrue(texts(row(recordList, 0)).contains("未支付"));
        assertTrue(texts(row(recordList, 1)).contains("已支付"));
    }

    /** An unpaid record is renewed; Alipay reports a failure (not a cancel), so the server is asked, and it says unpaid. */
    @Test
    public void renewingAnUnpaidRecordAsksTheServerWhichSaysUnpaid() throws Exception {
        loginBuyer();
        // An answer with a failure status, unlike the default cancel, makes the Alipay screen ask
        // the server to validate the payment.
        Map<String, String> failed = new HashMap<>();
        failed.put("resultStatus", "4000");
        failed.put("result", "");
        failed.put("memo", "订单支付失败");
        PayTask.setAnswerForTests(failed);
        // The package is passed as the membership extra, so the package list is skipped.
        PrePaymentActivity prepay = open(PrePaymentActivity.class, intent(PrePaymentActivity.class)
                .putExtra("membership", packageOnOffer()));
        click(prepay, R.id.tv_goto_pay);
        next(prepay, AliPayActivity.class);
        waitForToast("支付失败!");
        // The order number of this first validation is held in a final local so that the callable
        // below can compare against it, and it is expected to begin with SP.
        final String orderno = StandInServer.lastRequest("api/servicePackage/validatePayResult").get("orderno").getAsString();
        assertTrue(orderno.startsWith("SP"));

        PaymentRecordActivity records = open(PaymentRecordActivity.class, intent(PaymentRecordActivity.class));
        ListView recordList = ((PullToRefreshListView) records.findViewById(R.id.pull_listview)).getRefreshableView();
        waitFor(rows(recordList, 2));
        // Row 0 is the unpaid application just made, which is why its details offer renewal and
        // hide the invoice button.
        tapRow(recordList, 0);
        PaymentDetailsActivity details = next(records, PaymentDetailsActivity.class);
        assertEquals(View.VISIBLE, details.findViewById(R.id.tv_renew_fees).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.tv_apply_invoice).getVisibility());
        click(details, R.id.tv_renew_fees);
        AliPayActivity renew = next(details, AliPayActivity.class);
        // lastRequest gives the most recent validation, so a different order number means the
        // renewal's own payment has reached validation.
        waitFor(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !orderno.equals(StandInServer.lastRequest("api/servicePackage/validatePayResult").get("orderno").getAsString());
            }
        });
        // The renewal asks againPackagePay with the record id that the details screen put on the
        // Alipay Intent.
        assertEquals(StandInServer.lastRequest("api/servicePackage/againPackagePay").get("serviceApplyId").getAsString(),
                renew.getIntent().getStringExtra("serviceApplyId"));
        assertEquals(View.GONE, renew.findViewById(R.id.ll_pay_successed).getVisibility());
    }

    /**
     * WeChat pay: the application is made and the request handed to the SDK, which finds no WeChat here; the
     * screen closes.
     */
    @Test
    public void packageBoughtWithWechatLeavesItToTheAbsentWechat() throws Exception {
        loginBuyer();
        PrePaymentActivity prepay = open(PrePaymentActivity.class, intent(PrePaymentActivity.class)
                .putExtra("membership", packageOnOffer()));
        // WeChat has to be chosen before the pay button is pressed; otherwise the pay button leads
        // to the Alipay screen.
        click(prepay, R.id.rl_wx_pay);
        click(prepay, R.id.tv_goto_pay);
        WxPayActivity wx = next(prepay, WxPayActivity.class);
        waitFor(finishing(wx));
        assertEquals("1", StandInServer.lastRequest("api/servicePackage/applyServicePackage").get("payType").getAsString());
        // The WeChat screen leaves its source and the order number in SPUtils, where the result
        // screen opened below reads the order number back.
        assertEquals("servicebox", SPUtils.get("wx_pay_source", ""));
        assertTrue(SPUtils.get("wx_orderno", "").toString().startsWith("SP"));

        // had WeChat been there and reported a failure, its pay screen asks the server, which says unpaid
        com.tencent.mm.opensdk.modelpay.PayResp failed = new com.tencent.mm.opensdk.modelpay.PayResp();
        // A failed PayResp is turned into the extras that WXPayEntryActivity reads, along with the
        // message fields the WeChat SDK checks on an incoming response; the checksum is computed
        // from the same content, version and package given in those extras.
        failed.errCode = com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode.ERR_COMM;
        android.os.Bundle reply = new android.os.Bundle();
        failed.toBundle(reply);
        String content = "weixin://sendresp";
        android.content.Intent fromWechat = intent(com.dorrirel.business.wxapi.WXPayEntryActivity.class).putExtras(reply)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 0x27000D00)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 0x27000D00, "com.tencent.mm"));
        // Opening the screen delivers the failure, which makes it validate with the server the
        // order number saved in SPUtils.
        com.dorrirel.business.wxapi.WXPayEntryActivity result = open(com.dorrirel.business.wxapi.WXPayEntryActivity.class, fromWechat);
        waitForToast("支付失败!");
        assertEquals(SPUtils.get("wx_orderno", ""), StandInServer.lastRequest("api/servicePackage/validatePayResult").get("orderno").getAsString());
        assertEquals(View.GONE, result.findViewById(R.id.ll_pay_successed).getVisibility());

        // a package the server does not know: its refusal is shown and the screen closes
        WxPayActivity refused = open(WxPayActivity.class, intent(WxPayActivity.class).putExtra("spid", "9")
                .putExtra("mobile", "13800001401").putExtra("name", "李采购"));
        waitForToast("服务套餐不存在");
        waitFor(finishing(refused));
    }

    /** The paid record of last year: its details offer an invoice; the application goes to the default address. */
    @Test
    public void invoiceForAPaidRecord() throws Exception {
        loginBuyer();
        PaymentRecordActivity records = open(PaymentRecordActivity.class, intent(PaymentRecordActivity.class));
        ListView recordList = ((PullToRefreshListView) records.findViewById(R.id.pull_listview)).getRefreshableView();
        // Only the seeded record exists for this test, paid with Alipay, so row 0 is that record.
        waitFor(rows(recordList, 1));
        tapRow(recordList, 0);
        PaymentDetailsActivity details = next(records, PaymentDetailsActivity.class);
        assertEquals("支付宝", text(details, R.id.tv_payment_type));
        click(details, R.id.tv_apply_invoice);
        final InvoiceApplyforActivity invoice = next(details, InvoiceApplyforActivity.class);
        waitForText(invoice, R.id.tv_name, "李采购");
        // After the first press the address block is showing; the title and tax number are then
        // typed and the button is pressed again to submit.
        click(invoice, R.id.tv_complete);
        assertEquals(View.VISIBLE, invoice.findViewById(R.id.ll_show_addr).getVisibility());
        type(invoice, R.id.et_company_name, "东明钢材采购有限公司");
        type(invoice, R.id.et_taxpayer_num, "91371728MA3C000001");
        click(invoice, R.id.tv_complete);
        waitForToast("发票申请已提交");
        waitFor(finishing(invoice));
        // No address was typed, so the receiver phone that is sent is the buyer's mobile taken
        // from the default address.
        assertEquals("13800001401", StandInServer.lastRequest("api/servicePackage/getInvoice").get("receivetel").getAsString());

        // the details still open below offer the invoice again: the server refuses, the screen keeps what was entered
        click(details, R.id.tv_apply_invoice);
        final InvoiceApplyforActivity again = next(details, InvoiceApplyforActivity.class);
        waitForText(again, R.id.tv_name, "李采购");
        type(again, R.id.et_company_name, "东明钢材采购有限公司");
        type(again, R.id.et_taxpayer_num, "91371728MA3C000001");
        click(again, R.id.tv_complete);
        waitForToast("该记录已申请过发票");
        // A refusal leaves the screen open, so what was typed is kept for another try.
        assertFalse(again.isFinishing());

        // the record now shows the invoice; a second application is refused
        records = open(PaymentRecordActivity.class, intent(PaymentRecordActivity.class));
        recordList = ((PullToRefreshListView) records.findViewById(R.id.pull_listview)).getRefreshableView();
        waitFor(rows(recordList, 1));
        tapRow(recordList, 0);
        details = next(records, PaymentDetailsActivity.class);
        assertEquals("91371728MA3C000001", text(details, R.id.tv_taxpayer_num));
        assertEquals(View.GONE, details.findViewById(R.id.tv_apply_invoice).getVisibility());
    }

    /**
     * Builds the package handed to PrePaymentActivity as its membership extra: spid 3 at 3980.0
     * for 365 days, with endTime left empty.
     */
    private static com.dorrirel.business.ui.module.pay.model.entity.Membership packageOnOffer() {
        com.dorrirel.business.ui.module.pay.model.entity.Membership m = new com.dorrirel.business.ui.module.pay.model.entity.Membership();
        m.spid = "3";
        m.spname = "高级套餐";
        m.suitdesc = "标准套餐全部功能，另有物流、仓储、子账号";
        m.price = 3980.0;
        m.servdays = "365";
        m.endTime = "";
        return m;
    }
}
