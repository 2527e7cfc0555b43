/*
 * Stand-in server (see StandInServer) for the paths of money: bills and finance, service packages and payment records, invoices and rush purchase.
 * The shop app's FinanceApi (api/bill/..., api/service/getServiceBill..., api/service/sellBillNotice), PayApi
 * (api/servicePackage/...) and RushPurchaseApi (api/activity/...), with SharedApi's api/activity/checkUser.
 * Goods bills ("financeBills") are made by the seller on a contract ("contracts") or an order ("orders") of
 * OrderApi; the buyer tells of a transfer ("billPayLogs") and the seller confirms or refuses it. Service bills
 * are ShopApi's "serviceBills" (userid: the buyer), with their logs ("serviceBillLogs"). Service packages
 * ("servicePackages", seed) are applied for ("packageApplies"); rush goods ("rushGoods", seed) are ordered
 * ("rushOrders") by a checked mobile. The payment channels (Alipay, WeChat, the 大猫 pay code) are stand-ins:
 * no payment is ever made here, so every check of a payment answers unpaid.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubs.server.Request.number;
import static stubs.server.Request.str;
import static stubs.server.StandInServer.fail;
import static stubs.server.StandInServer.ok;

class MoneyApi implements StandInServer.Api {

    private final StandInServer server;
    private final Store store;

    MoneyApi(StandInServer server) {
        this.server = server;
        this.store = server.store;
    }

    @Override
    public Object answer(String path, Request req) {
        switch (path.trim()) {
            // goods bills
            case "api/bill/getProject":
                return billTotals(req.userid("userid"), req.field("type"));
            case "api/bill/getBuyBillList":
                return billList(req, "buyuserid");
            case "api/bill/getSellBillList":
                return billList(req, "selluserid");
            case "api/bill/getBillInfo":
                return billInfo(req.userid("userid"), req.field("billid"));
            case "api/bill/getPayMode":
                return ok("", copies(store.all("financePayModes")));
            case "api/bill/sellPaymentList":
                return documents(req.userid("userid"), req.field("type"));
            case "api/bill/sellCreatePay":
                return createBill(req);
            case "api/bill/buyBillNotice":
                return buyBillNotice(req.token("userid"));
            case "api/bill/sellBillNotice":
                return sellBillNotice(req.userid("userid"), req.field("type"), req.field("billid"), req.field("logid"));
            // service bills
            case "api/bill/getServiceMode":
                return serviceMode();
            case "api/service/getServiceBillList":
                return serviceBillList(req);
            case "api/service/getServiceBillMoney":
                return serviceBillMoney(req.userid("userid"), req.field("type"));
            case "api/service/getServiceBillInfo":
                return serviceBillInfo(req.userid("userid"), req.field("billid"));
            case "api/service/sellBillNotice":
                return serviceBillNotice(req.userid("userid"), req.field("type"), req.field("logid"));
            // service packages
            case "api/servicePackage/getServicePackageList":
                return packageList(req);
            case "api/servicePackage/applyServicePackage":
                return applyPackage(req);
            case "api/servicePackage/againPackagePay":
                return againPackagePay(req.userid("userid"), req.field("serviceApplyId"));
            case "api/servicePackage/getPackageBuyRecord":
                return packageRecords(req);
            case "api/servicePackage/getInvoice":
                return invoice(req);
            case "api/servicePackage/validatePayResult":
                return validatePackagePay(req.userid("userid"), req.field("orderno"));
            // rush purchase
            case "api/activity/checkUser":
                return checkUser(req);
            case "api/activity/goodsList":
                return rushGoods(req);
            case "api/activity/createOrder":
                return rushCreateOrder(req);
            case "api/activity/orderList":
                return rushOrderList(req);
            case "api/activity/orderDetail":
                return rushOrderDetail(req.field("id"));
            case "api/activity/saveAddress":
                return rushSaveAddress(req);
            case "api/activity/affirmOrder":
                return rushAffirm(rushMobile(req), req.field("orderid"));
            case "api/activity/validatePayResult":
                return rushValidatePay(rushMobile(req), req.field("orderno"));
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- goods bills

    /**
     * The user's side of the bills: type 1 the buyer's (payable), 2 the seller's (receivable).
     */
    private static String side(String type) {
        return "2".equals(type) ? "selluserid" : "buyuserid";
    }

    private Object billTotals(String userid, String type) {
        double amount = 0;
        double paid = 0;
        for (JsonObject bill : match(store.all("financeBills"), side(type), userid)) {
            amount += money(str(bill, "should_amount"));
            paid += money(str(bill, "actual_amount"));
        }
        JsonObject billMoney = new JsonObject();
        billMoney.addProperty("billamount", format(amount));
        billMoney.addProperty("billpay", format(paid));
        JsonObject data = new JsonObject();
        data.add("billMoney", billMoney);
        return ok("", data);
    }

    /**
     * The user's bills grouped by their contract or order, newest group first; status "" all, "1" not
     * settled, "2" settled; starttime/endtime (seconds) bound the bills' createtime; paged by the groups.
     */
    private Object billList(Request req, String sideField) {
        String userid = req.userid("userid");
        String status = req.field("status");
        long start = number(req.field("starttime"));
        long end = number(req.field("endtime"));
        String project = req.field("projectname");
        Map<String, JsonObject> groups = new LinkedHashMap<String, JsonObject>();
        List<JsonObject> bills = new ArrayList<JsonObject>(match(store.all("financeBills"), sideField, userid));
        Collections.reverse(bills);
        for (JsonObject bill : bills) {
            boolean settled = number(str(bill, "status")) == 2;
            if ("1".equals(status) && settled || "2".equals(status) && !settled) {
                continue;
            }
            long time = number(str(bill, "createtime"));
            if (start > 0 && time < start || end > 0 && time > end + 86399) {
                continue;
            }
            if (!project.isEmpty() && !str(bill, "projectname").contains(project)) {
                continue;
            }
            String key = str(bill, "barid") + "/" + str(bill, "orderid");
            JsonObject group = groups.get(key);
            if (group == null) {
                group = new JsonObject();
                JsonObject info = new JsonObject();
                for (String k : new String[]{"barcode", "ordercode", "buyuserid", "selluserid", "projectname"}) {
                    info.addProperty(k, str(bill, k));
                }
                group.add("contentInfo", info);
                group.add("billEctypeList", new JsonArray());
                groups.put(key, group);
            }
            group.getAsJsonArray("billEctypeList").add(billView(bill));
        }
        JsonArray all = new JsonArray();
        for (JsonObject group : groups.values()) {
            all.add(group);
        }
        return ok("", req.page(all));
    }

    private static JsonObject billView(JsonObject bill) {
        JsonObject view = new JsonObject();
        for (String k : new String[]{"billid", "barid", "billcode", "ectypeid", "should_amount", "actual_amount",
                "type", "createuserid", "createcuserid", "ordercode", "orderid", "amount", "createtime"}) {
            view.addProperty(k, str(bill, k));
        }
        view.addProperty("status", number(str(bill, "status")));
        return view;
    }

    private Object billInfo(String userid, String billid) {
        JsonObject bill = store.find("financeBills", "billid", billid);
        if (bill == null || !(str(bill, "buyuserid").equals(userid) || str(bill, "selluserid").equals(userid))) {
            return fail("账单不存在");
        }
        JsonObject data = billView(bill);
        data.addProperty("type", number(str(bill, "type")));
        data.addProperty("buyername", companyName(str(bill, "buyuserid")));
        data.addProperty("sellername", companyName(str(bill, "selluserid")));
        // the deliveries of the bill's order, numbered in batches
        JsonArray dispatches = new JsonArray();
        if (!"0".equals(str(bill, "orderid")) && !str(bill, "orderid").isEmpty()) {
            int batch = 0;
            for (JsonObject d : match(store.all("deliveries"), "orderid", str(bill, "orderid"))) {
                JsonObject v = new JsonObject();
                v.addProperty("createtime", str(d, "createtime"));
                v.addProperty("deliveryid", str(d, "deliveryid"));
                v.addProperty("deliverynum", str(d, "deliverynum"));
                v.addProperty("amount", str(d, "amount"));
                v.addProperty("batchnum", String.valueOf(++batch));
                dispatches.add(v);
            }
        }
        data.add("billEctypeData", dispatches);
        JsonArray logs = new JsonArray();
        for (JsonObject log : match(store.all("billPayLogs"), "billid", billid)) {
            JsonObject v = log.deepCopy();
            v.addProperty("status", number(str(log, "status")));
            v.addProperty("billcode", str(bill, "billcode"));
            logs.add(v);
        }
        data.add("billPayLogs", logs);
        return ok("", data);
    }

    /**
     * The seller's contracts (type 1) or orders (type 2) that a bill can be made on.
     */
    private Object documents(String userid, String type) {
        JsonArray out = new JsonArray();
        if ("1".equals(type)) {
            for (JsonObject c : match(store.all("contracts"), "selluserid", userid)) {
                if ("unsend".equals(str(c, "confirmstatus"))) {
                    continue;
                }
                out.add(document(c, str(c, "barid"), "0", str(c, "barcode"), ""));
            }
        } else {
            for (JsonObject o : match(store.all("orders"), "selluserid", userid)) {
                if ("0".equals(str(o, "actionstatus")) || "10".equals(str(o, "actionstatus"))) {
                    continue;
                }
                out.add(document(o, "0", str(o, "orderid"), "", str(o, "ordercode")));
            }
        }
        return ok("", out);
    }

    private JsonObject document(JsonObject source, String barid, String orderid, String barcode, String ordercode) {
        JsonObject d = new JsonObject();
        d.addProperty("barid", barid);
        d.addProperty("orderid", orderid);
        d.addProperty("barcode", barcode);
        d.addProperty("ordercode", ordercode);
        d.addProperty("projectname", str(source, "projectname"));
        List<JsonObject> deliveries = "0".equals(orderid) ? new ArrayList<JsonObject>()
                : match(store.all("deliveries"), "orderid", orderid);
        d.addProperty("ectypeid", deliveries.isEmpty() ? "0" : str(deliveries.get(deliveries.size() - 1), "deliveryid"));
        d.addProperty("createtime", date(str(source, "createtime")));
        return d;
    }

    /**
     * The seller asks the buyer to pay: type 1 a contract deposit (barid), 2 an order's amount (orderid).
     */
    private Object createBill(Request req) {
        String userid = req.userid("userid");
        String type = req.field("type");
        String amount = req.field("amount");
        JsonObject source = "1".equals(type) ? store.find("contracts", "barid", req.field("barid"))
                : store.find("orders", "orderid", req.field("orderid"));
        if (source == null || !str(source, "selluserid").equals(userid)) {
            return fail("单据不存在");
        }
        if (money(amount) <= 0) {
            return fail("请输入正确的金额");
        }
        JsonObject bill = new JsonObject();
        bill.addProperty("billcode", "FK" + System.currentTimeMillis());
        bill.addProperty("type", "1".equals(type) ? "1" : "2");
        bill.addProperty("barid", "1".equals(type) ? str(source, "barid") : "0");
        bill.addProperty("barcode", "1".equals(type) ? str(source, "barcode") : "");
        bill.addProperty("orderid", "1".equals(type) ? "0" : str(source, "orderid"));
        bill.addProperty("ordercode", "1".equals(type) ? "" : str(source, "ordercode"));
        bill.addProperty("projectname", str(source, "projectname"));
        bill.addProperty("ectypeid", req.field("ectypeid"));
        bill.addProperty("buyuserid", str(source, "buyuserid"));
        bill.addProperty("selluserid", userid);
        bill.addProperty("createuserid", userid);
        bill.addProperty("createcuserid", str(req.token("userid"), "cuserid").isEmpty() ? "0" : str(req.token("userid"), "cuserid"));
        bill.addProperty("amount", format(money(amount)));
        bill.addProperty("should_amount", format(money(amount)));
        bill.addProperty("actual_amount", "0.00");
        bill.addProperty("status", "0");
        bill.addProperty("createtime", store.now());
        store.add("financeBills", "billid", bill);
        billNotice("9", str(bill, "buyuserid"), userid, bill, "1");
        return ok("账单已创建", null);
    }

    /**
     * The buyer tells the seller of a transfer: a pay log waiting for the seller (status 0), and the bill waits
     * for the seller's confirmation (status 1).
     */
    private Object buyBillNotice(JsonObject token) {
        JsonObject bill = store.find("financeBills", "billid", str(token, "billid"));
        if (bill == null || !str(bill, "buyuserid").equals(str(token, "userid"))) {
            return fail("账单不存在");
        }
        if (number(str(bill, "status")) == 2) {
            return fail("账单已结清");
        }
        if (money(str(token, "amount")) <= 0) {
            return fail("请填写正确的付款金额");
        }
        JsonObject payType = null;
        for (JsonObject mode : store.all("financePayModes")) {
            for (JsonElement t : mode.getAsJsonArray("payType")) {
                if (str(t.getAsJsonObject(), "key").equals(str(token, "type"))) {
                    payType = t.getAsJsonObject();
                }
            }
        }
        if (payType == null) {
            return fail("不支持的支付方式");
        }
        JsonObject log = new JsonObject();
        log.addProperty("billid", str(bill, "billid"));
        log.addProperty("pay_time", store.now());
        log.addProperty("status", "0");
        log.addProperty("amount", format(money(str(token, "amount"))));
        log.addProperty("paytitle", str(payType, "value"));
        log.addProperty("serialnum", str(token, "serialnum"));
        store.add("billPayLogs", "logid", log);
        bill.addProperty("status", "1");
        billNotice("9", str(bill, "selluserid"), str(bill, "buyuserid"), bill, "2");
        return ok("已通知卖方确认收款", null);
    }

    /**
     * The other side's message of a bill (type 9) or a service bill (10); tradetype 1 for the buyer (payable), 2 for
     * the seller (receivable).
     */
    private void billNotice(String type, String userid, String senderid, JsonObject bill, String tradetype) {
        JsonObject m = MessageApi.notice(store, userid, senderid, type);
        m.addProperty("billid", str(bill, "billid"));
        m.addProperty("ectypeid", str(bill, "ectypeid"));
        m.addProperty("status", tradetype);
    }

    /**
     * The seller confirms (type 2) or refuses (type 3) a transfer the buyer told of.
     */
    private Object sellBillNotice(String userid, String type, String billid, String logid) {
        JsonObject bill = store.find("financeBills", "billid", billid);
        JsonObject log = store.find("billPayLogs", "logid", logid);
        if (bill == null || log == null || !str(log, "billid").equals(billid) || !str(bill, "selluserid").equals(userid)) {
            return fail("付款记录不存在");
        }
        if (!"0".equals(str(log, "status"))) {
            return fail("该付款记录已处理");
        }
        if ("2".equals(type)) {
            log.addProperty("status", "1");
            double paid = money(str(bill, "actual_amount")) + money(str(log, "amount"));
            bill.addProperty("actual_amount", format(paid));
            bill.addProperty("status", paid >= money(str(bill, "should_amount")) ? "2" : "0");
            billNotice("9", str(bill, "buyuserid"), userid, bill, "1");
            return ok("已确认收款", null);
        }
        if ("3".equals(type)) {
            log.addProperty("status", "2");
            bill.addProperty("status", "0");
            billNotice("9", str(bill, "buyuserid"), userid, bill, "1");
            return ok("已拒绝该付款", null);
        }
        return fail("操作类型有误");
    }

    // ---------------------------------------------------------------- service bills

    private Object serviceMode() {
        JsonObject data = new JsonObject();
        data.add("payType", copies(store.all("payTypes")));
        return ok("", data);
    }

    /**
     * A service bill's buyer (it pays) and seller, from its service order where there is one.
     */
    private String serviceBuyer(JsonObject bill) {
        return str(bill, "userid");
    }

    private String serviceSeller(JsonObject bill) {
        JsonObject order = store.find("serviceOrders", "orderid", str(bill, "orderid"));
        return order != null ? str(order, "selluserid") : str(bill, "selluserid");
    }

    private List<JsonObject> serviceBills(String userid, String type) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject bill : store.all("serviceBills")) {
            String who = "2".equals(type) ? serviceSeller(bill) : serviceBuyer(bill);
            if (who.equals(userid)) {
                out.add(bill);
            }
        }
        return out;
    }

    private JsonObject serviceView(JsonObject bill) {
        JsonObject order = store.find("serviceOrders", "orderid", str(bill, "orderid"));
        JsonObject v = new JsonObject();
        v.addProperty("billid", str(bill, "billid"));
        v.addProperty("orderid", str(bill, "orderid"));
        String goodsname = str(bill, "goodsname");
        if (order != null && order.has("goodsList") && order.getAsJsonArray("goodsList").size() > 0) {
            goodsname = str(order.getAsJsonArray("goodsList").get(0).getAsJsonObject(), "title");
        }
        v.addProperty("ordercode", order != null ? str(order, "ordercode") : str(bill, "ordercode"));
        v.addProperty("ordertype", order != null ? str(order, "ordertype") : str(bill, "ordertype"));
        v.addProperty("goodsname", goodsname);
        v.addProperty("billamount", format(money(str(bill, "amount"))));
        v.addProperty("billpay", format(money(str(bill, "paid"))));
        v.addProperty("billfinished", "1".equals(str(bill, "status")) ? "1" : "0");
        v.addProperty("status", str(bill, "status"));
        String buyer = serviceBuyer(bill);
        String seller = serviceSeller(bill);
        v.addProperty("fromuserid", buyer);
        v.addProperty("touserid", seller);
        v.addProperty("fromcuserid", "0");
        v.addProperty("buyername", companyName(buyer));
        v.addProperty("sellername", companyName(seller));
        v.addProperty("buycompanylogo", logo(buyer));
        v.addProperty("sellcompanylogo", logo(seller));
        v.addProperty("createtime", order != null ? str(order, "createtime") : str(bill, "createtime"));
        v.addProperty("duetime", str(bill, "duetime"));
        v.addProperty("finishtime", str(bill, "finishtime"));
        return v;
    }

    /**
     * type 1: the bills the user pays, 2: the bills paid to the user; orderType and payStatus ("0" open,
     * "1" paid) filter when given; newest first, paged.
     */
    private Object serviceBillList(Request req) {
        List<JsonObject> bills = serviceBills(req.userid("userid"), req.field("type"));
        Collections.reverse(bills);
        JsonArray out = new JsonArray();
        for (JsonObject bill : bills) {
            JsonObject v = serviceView(bill);
            if (!req.field("orderType").isEmpty() && !req.field("orderType").equals(str(v, "ordertype"))
                    || !req.field("payStatus").isEmpty() && !req.field("payStatus").equals(str(v, "billfinished"))) {
                continue;
            }
            out.add(v);
        }
        return ok("", req.page(out));
    }

    private Object serviceBillMoney(String userid, String type) {
        double amount = 0;
        double paid = 0;
        for (JsonObject bill : serviceBills(userid, type)) {
            amount += money(str(bill, "amount"));
            paid += money(str(bill, "paid"));
        }
        JsonObject data = new JsonObject();
        data.addProperty("billamount", format(amount));
        data.addProperty("billpay", format(paid));
        return ok("", data);
    }

    private Object serviceBillInfo(String userid, String billid) {
        JsonObject bill = store.find("serviceBills", "billid", billid);
        if (bill == null || !(serviceBuyer(bill).equals(userid) || serviceSeller(bill).equals(userid))) {
            return fail("账单不存在");
        }
        JsonObject data = new JsonObject();
        data.add("billInfo", serviceView(bill));
        data.add("billLogList", copies(match(store.all("serviceBillLogs"), "billid", billid)));
        return ok("", data);
    }

    /**
     * The service's seller confirms (type 1) or refuses (type 2) a payment the buyer told of (log status
     * "1" waiting, "2" confirmed, "3" refused).
     */
    private Object serviceBillNotice(String userid, String type, String logid) {
        JsonObject log = store.find("serviceBillLogs", "logid", logid);
        JsonObject bill = log == null ? null : store.find("serviceBills", "billid", str(log, "billid"));
        if (bill == null || !serviceSeller(bill).equals(userid)) {
            return fail("付款记录不存在");
        }
        if (!"1".equals(str(log, "status"))) {
            return fail("该付款记录已处理");
        }
        if ("1".equals(type)) {
            log.addProperty("status", "2");
            double paid = money(str(bill, "paid")) + money(str(log, "amount"));
            bill.addProperty("paid", format(paid));
            if (paid >= money(str(bill, "amount"))) {
                bill.addProperty("status", "1");
                bill.addProperty("finishtime", store.now());
            }
            billNotice("10", serviceBuyer(bill), userid, bill, "1");
            return ok("已确认收款", null);
        }
        if ("2".equals(type)) {
            log.addProperty("status", "3");
            billNotice("10", serviceBuyer(bill), userid, bill, "1");
            return ok("已拒绝该付款", null);
        }
        return fail("操作类型有误");
    }

    // ---------------------------------------------------------------- service packages

    /**
     * The packages on offer, each with the day it would run to if bought today.
     */
    private Object packageList(Request req) {
        JsonArray out = new JsonArray();
        for (JsonObject p : store.all("servicePackages")) {
            JsonObject v = p.deepCopy();
            long days = number(str(p, "servdays"));
            v.addProperty("endTime", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
                    .format(new Date(System.currentTimeMillis() + days * 86400000L)));
            out.add(v);
        }
        return ok("", req.page(out));
    }

    private Object applyPackage(Request req) {
        String userid = req.userid("userid");
        if (store.find("users", "userid", userid) == null) {
            return fail("请先登录");
        }
        JsonObject pack = store.find("servicePackages", "spid", req.field("spid"));
        if (pack == null) {
            return fail("服务套餐不存在");
        }
        String payType = req.field("payType");
        if (!"1".equals(payType) && !"2".equals(payType)) {
            return fail("不支持的支付方式");
        }
        if (req.field("mobile").isEmpty() || req.field("contacts").isEmpty()) {
            return fail("请填写联系人和手机号");
        }
        JsonObject apply = new JsonObject();
        apply.addProperty("userid", userid);
        apply.addProperty("spid", str(pack, "spid"));
        apply.addProperty("spname", str(pack, "spname"));
        apply.addProperty("suitdesc", str(pack, "suitdesc"));
        apply.addProperty("servdays", str(pack, "servdays"));
        apply.add("price", pack.get("price"));
        apply.add("cost", pack.get("price"));
        apply.addProperty("mobile", req.field("mobile"));
        apply.addProperty("contacts", req.field("contacts"));
        apply.addProperty("createtime", store.now());
        apply.addProperty("paystatus", 0);
        apply.addProperty("paytype", Integer.parseInt(payType));
        apply.addProperty("isapply", 0);
        store.add("packageApplies", "id", apply);
        return ok("", packagePayment(apply));
    }

    /**
     * A new payment for an application not paid yet: 15007 when there is none, 15011 when it is paid.
     */
    private Object againPackagePay(String userid, String id) {
        JsonObject apply = store.find("packageApplies", "id", id);
        if (apply == null || !str(apply, "userid").equals(userid)) {
            JsonObject answer = fail("未发现支付记录");
            answer.addProperty("code", 15007);
            return answer;
        }
        if (number(str(apply, "paystatus")) == 1) {
            JsonObject answer = fail("此申请记录已支付成功");
            answer.addProperty("code", 15011);
            return answer;
        }
        return ok("", packagePayment(apply));
    }

    /**
     * The parameters the pay SDK of a channel (1 WeChat, 2 Alipay) takes for an order number and amount.
     * Neither channel is reachable from here, so nothing is paid by them.
     */
    private JsonObject payment(String orderno, String payType, double amount, String subject) {
        JsonObject pay = new JsonObject();
        pay.addProperty("payType", payType);
        pay.addProperty("orderno", orderno);
        if ("1".equals(payType)) {
            JsonObject wx = store.setting("wxConfig");
            pay.addProperty("appid", str(wx, "wxAppId"));
            // The partner id is one fixed value for every order. WeChat Pay's APP payment instead
            // takes the merchant id that WeChat issued to the merchant, and its SDK checks it
            // against the prepay order.
            pay.addProperty("partnerid", "1900000000");
            // The prepay id here is only "wx" plus the order number. In WeChat Pay, the prepay id
            // is issued by WeChat's unified order call, so the WeChat client does not recognise an
            // id built this way.
            pay.addProperty("prepayid", "wx" + orderno);
            pay.addProperty("noncestr", store.randomCode(16));
            pay.addProperty("timestamp", store.now());
            // The sign is a random code, not a signature. WeChat Pay checks sign as a signature
            // computed with the merchant key over the other parameters (appid, partnerid,
            // prepayid, noncestr, timestamp and the package), so this request is refused before
            // any payment screen.
            pay.addProperty("sign", store.randomCode(32));
            pay.addProperty("extData", "app data");
        } else {
            // Alipay's app payment takes an order string that carries app_id, method, charset,
            // sign_type, timestamp and a sign, with out_trade_no, total_amount and subject inside
            // biz_content. This string has only those three fields at top level, no signature, and
            // the subject is not URL-encoded, so the Alipay SDK cannot start a payment from it.
            pay.addProperty("alipayParameter", "out_trade_no=" + orderno + "&total_amount=" + format(amount)
                    + "&subject=" + subject);
        }
        return pay;
    }

    /** A new order number for each payment of an application. */
    private JsonObject packagePayment(JsonObject apply) {
        String orderno = "SP" + System.currentTimeMillis() + store.randomCode(4);
        apply.addProperty("num", orderno);
        return payment(orderno, str(apply, "paytype"), money(str(apply, "price")), str(apply, "spname"));
    }

    /**
     * The user's applications, newest first; status "0" or "" all, else that pay status.
     */
    private Object packageRecords(Request req) {
        String status = req.field("status");
        List<JsonObject> records = new ArrayList<JsonObject>(match(store.all("packageApplies"), "userid", req.userid("userid")));
        Collections.reverse(records);
        JsonArray out = new JsonArray();
        for (JsonObject r : records) {
            if (!status.isEmpty() && !"0".equals(status) && !status.equals(str(r, "paystatus"))) {
                continue;
            }
            out.add(r.deepCopy());
        }
        return ok("", req.page(out));
    }

    /**
     * An invoice for a paid application, once.
     */
    private Object invoice(Request req) {
        JsonObject apply = store.find("packageApplies", "id", req.field("serviceApplyId"));
        if (apply == null || !str(apply, "userid").equals(req.userid("userid"))) {
            return fail("未发现支付记录");
        }
        if (number(str(apply, "paystatus")) != 1) {
            return fail("该记录尚未支付，不能申请发票");
        }
        if (number(str(apply, "isapply")) != 0) {
            return fail("该记录已申请过发票");
        }
        for (String k : new String[]{"invoiceHeader", "taxpayer", "receiver", "receivetel", "address"}) {
            if (req.field(k).isEmpty()) {
                return fail("发票信息不完整");
            }
        }
        JsonObject info = new JsonObject();
        for (String k : new String[]{"invoiceHeader", "taxpayer", "receiver", "receivetel", "address"}) {
            info.addProperty(k, req.field(k));
        }
        apply.add("invoiceinfo", info);
        apply.addProperty("isapply", 1);
        return ok("发票申请已提交", null);
    }

    private Object validatePackagePay(String userid, String orderno) {
        JsonObject apply = orderno.isEmpty() ? null : store.find("packageApplies", "num", orderno);
        if (apply == null || !str(apply, "userid").equals(userid)) {
            return fail("未发现支付记录");
        }
        if (number(str(apply, "paystatus")) != 1) {
            return fail("未支付");
        }
        JsonObject data = new JsonObject();
        data.addProperty("serviceApplyId", str(apply, "id"));
        return ok("支付成功", data);
    }

    // ---------------------------------------------------------------- rush purchase

    /**
     * The mobile a rush request comes from: the token in "userid" holds usermobile (or mobile).
     */
    private static String rushMobile(Request req) {
        JsonObject token = req.token("userid");
        return str(token, "usermobile").isEmpty() ? str(token, "mobile") : str(token, "usermobile");
    }

    /**
     * Checks a mobile with the SMS code sent to it; a mobile no user has needs company and name.
     */
    private Object checkUser(Request req) {
        String mobile = req.field("mobile");
        if (mobile.isEmpty()) {
            return fail("请填写手机号");
        }
        boolean known = store.find("users", "mobile", mobile) != null || store.find("rushUsers", "mobile", mobile) != null;
        if (!known && (req.field("companyname").isEmpty() || req.field("contacts").isEmpty())) {
            return fail("请填写公司名称和姓名");
        }
        if (!store.useSmsCode(mobile, req.field("code"))) {
            return fail("验证码错误");
        }
        if (!known) {
            JsonObject user = new JsonObject();
            user.addProperty("mobile", mobile);
            user.addProperty("companyname", req.field("companyname"));
            user.addProperty("contacts", req.field("contacts"));
            store.add("rushUsers", "id", user);
        }
        return ok("验证成功", null);
    }

    private boolean rushChecked(String mobile) {
        return !mobile.isEmpty() && (store.find("users", "mobile", mobile) != null
                || store.find("rushUsers", "mobile", mobile) != null);
    }

    private Object rushGoods(Request req) {
        JsonArray out = new JsonArray();
        for (JsonObject g : store.all("rushGoods")) {
            if ("1".equals(str(g, "isputaway"))) {
                JsonObject v = g.deepCopy();
                v.addProperty("thumbimgs", server.resolve(str(g, "thumbimgs")));
                out.add(v);
            }
        }
        return ok("", req.page(out));
    }

    /**
     * An order of a checked mobile for rush goods, within stock and the per-person limits; payType 1 WeChat,
     * 2 Alipay, 3 a 大猫 pay code (none is valid here).
     */
    private Object rushCreateOrder(Request req) {
        String mobile = rushMobile(req);
        if (!rushChecked(mobile)) {
            return fail("请先验证手机号");
        }
        JsonObject g = store.find("rushGoods", "id", req.field("mallid"));
        if (g == null || !"1".equals(str(g, "isputaway"))) {
            return fail("该商品已下架");
        }
        long count = number(req.field("amount"));
        long bought = 0;
        for (JsonObject o : match(store.all("rushOrders"), "usermobile", mobile)) {
            if (str(o, "mallid").equals(str(g, "id")) && number(str(o, "status")) >= 0) {
                bought += number(str(o, "num"));
            }
        }
        if (count < Math.max(1, number(str(g, "minbuyamount")))) {
            return fail("购买数不能小于起购数量");
        }
        if (count > number(str(g, "amount"))) {
            return fail("购买数不能大于库存数");
        }
        if (bought + count > number(str(g, "buyamount"))) {
            JsonObject answer = fail("已超过单人限购数");
            answer.addProperty("code", 16002);
            return answer;
        }
        String payType = req.field("payType");
        if ("3".equals(payType)) {
            // the 大猫 pay codes are a payment channel too: this stand-in has issued none
            JsonObject answer = fail("大猫支付码无效");
            answer.addProperty("code", 16002);
            return answer;
        } else if (!"1".equals(payType) && !"2".equals(payType)) {
            return fail("不支持的支付方式");
        }
        JsonObject order = new JsonObject();
        order.addProperty("ordercode", "QG" + System.currentTimeMillis());
        order.addProperty("mallid", str(g, "id"));
        order.addProperty("num", String.valueOf(count));
        order.addProperty("orderamount", money(str(g, "sellprice")) * count);
        order.addProperty("status", 0);
        order.addProperty("title", str(g, "title"));
        order.addProperty("thumbimgs", str(g, "thumbimgs"));
        order.add("markprice", g.get("markprice"));
        order.add("sellprice", g.get("sellprice"));
        order.addProperty("usermobile", mobile);
        order.addProperty("paytype", payType);
        order.addProperty("createtime", store.now());
        for (String k : new String[]{"name", "mobile", "address", "invoice", "postcode", "paycode", "paytime", "paysuccesstime"}) {
            order.addProperty(k, "");
        }
        store.add("rushOrders", "id", order);
        JsonObject payment = new JsonObject();
        payment.addProperty("orderid", str(order, "id"));
        String orderno = "QG" + System.currentTimeMillis() + store.randomCode(4);
        order.addProperty("orderno", orderno);
        JsonArray payInfo = new JsonArray();
        payInfo.add(payment(orderno, payType, money(str(order, "orderamount")), str(order, "title")));
        payment.add("payInfo", payInfo);
        JsonArray data = new JsonArray();
        data.add(payment);
        return ok("下单成功", data);
    }

    private Object rushOrderList(Request req) {
        List<JsonObject> orders = new ArrayList<JsonObject>(match(store.all("rushOrders"), "usermobile", rushMobile(req)));
        Collections.reverse(orders);
        JsonArray out = new JsonArray();
        for (JsonObject o : orders) {
            JsonObject v = new JsonObject();
            for (String k : new String[]{"id", "ordercode", "mallid", "num", "title"}) {
                v.addProperty(k, str(o, k));
            }
            v.addProperty("thumbimgs", server.resolve(str(o, "thumbimgs")));
            for (String k : new String[]{"orderamount", "markprice", "sellprice"}) {
                v.addProperty(k, money(str(o, k)));
            }
            v.addProperty("status", number(str(o, "status")));
            out.add(v);
        }
        return ok("", req.page(out));
    }

    private Object rushOrderDetail(String id) {
        JsonObject o = store.find("rushOrders", "id", id);
        if (o == null) {
            return fail("不存在该订单或订单异常");
        }
        JsonObject v = new JsonObject();
        for (String k : new String[]{"status", "ordercode", "title", "num", "name", "mobile", "address",
                "paycode", "createtime", "paytime", "paysuccesstime"}) {
            v.addProperty(k, str(o, k));
        }
        for (String k : new String[]{"sellprice", "markprice", "orderamount"}) {
            v.addProperty(k, String.valueOf(money(str(o, k))));
        }
        v.addProperty("thumbimgs", server.resolve(str(o, "thumbimgs")));
        return ok("", v);
    }

    private Object rushSaveAddress(Request req) {
        JsonObject o = store.find("rushOrders", "id", req.field("orderid"));
        if (o == null || !str(o, "usermobile").equals(rushMobile(req))) {
            return fail("不存在该订单或订单异常");
        }
        if (req.field("name").isEmpty() || req.field("mobile").isEmpty() || req.field("address").isEmpty()) {
            return fail("请填写收货人、电话和地址");
        }
        for (String k : new String[]{"name", "mobile", "address", "invoice", "postcode"}) {
            o.addProperty(k, req.field(k));
        }
        return ok("收货地址已保存", null);
    }

    /**
     * The buyer confirms receipt of a shipped order (status 2 to 3).
     */
    private Object rushAffirm(String mobile, String id) {
        JsonObject o = store.find("rushOrders", "id", id);
        if (o == null || !str(o, "usermobile").equals(mobile)) {
            return fail("不存在该订单或订单异常");
        }
        if (number(str(o, "status")) != 2) {
            return fail("订单未发货，不能确认收货");
        }
        o.addProperty("status", 3);
        return ok("已确认收货", null);
    }

    private Object rushValidatePay(String mobile, String orderno) {
        JsonObject o = orderno.isEmpty() ? null : store.find("rushOrders", "orderno", orderno);
        if (o == null || !str(o, "usermobile").equals(mobile)) {
            return fail("未发现支付记录");
        }
        if (str(o, "paysuccesstime").isEmpty()) {
            return fail("未支付");
        }
        JsonObject data = new JsonObject();
        data.addProperty("orderId", str(o, "id"));
        return ok("支付成功", data);
    }

    // ---------------------------------------------------------------- helpers

    private String companyName(String userid) {
        JsonObject user = store.find("users", "userid", userid);
        return user == null ? "" : str(user, "companyname");
    }

    private String logo(String userid) {
        JsonObject user = store.find("users", "userid", userid);
        if (user == null || !user.has("companyLogo") || !user.get("companyLogo").isJsonArray()
                || user.getAsJsonArray("companyLogo").size() == 0) {
            return "";
        }
        JsonElement first = user.getAsJsonArray("companyLogo").get(0);
        return first.isJsonPrimitive() ? first.getAsString() : str(first.getAsJsonObject(), "url");
    }

    private static List<JsonObject> match(List<JsonObject> records, String field, String value) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject o : records) {
            if (str(o, field).equals(value)) {
                out.add(o);
            }
        }
        return out;
    }

    private static JsonArray copies(List<JsonObject> records) {
        JsonArray out = new JsonArray();
        for (JsonObject o : records) {
            out.add(o.deepCopy());
        }
        return out;
    }

    private static double money(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String format(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }

    /** Seconds to the day, as the document picker shows it. */
    private static String date(String seconds) {
        long s = number(seconds);
        return s == 0 ? seconds : new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(s * 1000));
    }
}
