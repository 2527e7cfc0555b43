/*
 * Stand-in server (see StandInServer) for the paths of orders, purchase lists and contracts:
 * the shop app's com.dorrirel.business.network.OrderApi (api/order/...) and ContractApi (api/cart/...,
 * api/bargain/...). Receiver addresses, orders and their status steps, the purchase carts and the
 * contracts with their status steps, all kept in the store: collections "addresses", "orders", "cart"
 * (one record a cart line: userid, type "0" goods / "1" service, goodsid, hash, title, images, attr,
 * price, pricetype, count, selluserid) and "contracts"; the area tree is the collection "areas".
 * Uploaded order and contract files are kept and served back by the server.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static stubs.server.Request.str;
import static stubs.server.StandInServer.fail;
import static stubs.server.StandInServer.ok;

class OrderApi implements StandInServer.Api {

    /** Order status steps: status -> (action code -> new status); "=" marks a reminder. */
    private static final Map<String, Map<String, String>> BUYER_STEPS = new HashMap<String, Map<String, String>>();
    private static final Map<String, Map<String, String>> SELLER_STEPS = new HashMap<String, Map<String, String>>();
    /** Contract status steps, the same way. */
    private static final Map<String, Map<String, String>> BUYER_BARGAIN = new HashMap<String, Map<String, String>>();
    private static final Map<String, Map<String, String>> SELLER_BARGAIN = new HashMap<String, Map<String, String>>();

    static {
        // orders: 0 未发送, 1 待卖方报价, 2 待买方确认, 3 待卖方确认, 4 待发货, 5 待买方确认完成,
        // 6 待卖方确认完成, 9 已完成, 10 已驳回
        step(BUYER_STEPS, "0", "1", "1", "10", "10");
        step(BUYER_STEPS, "1", "2", "=");
        step(BUYER_STEPS, "2", "4", "4", "3", "3", "10", "10");
        step(BUYER_STEPS, "3", "2", "=");
        step(BUYER_STEPS, "4", "5", "=", "6", "6");
        step(BUYER_STEPS, "5", "9", "9", "8", "4");
        step(BUYER_STEPS, "6", "7", "=");
        step(SELLER_STEPS, "1", "1", "2", "10", "10");
        step(SELLER_STEPS, "2", "2", "=");
        step(SELLER_STEPS, "3", "1", "2", "10", "10");
        step(SELLER_STEPS, "4", "3", "5");
        step(SELLER_STEPS, "5", "4", "=");
        step(SELLER_STEPS, "6", "9", "9", "8", "4");
        // contracts: unsend; seller / buyer: waiting for that side to confirm; confirmed;
        // sellerfinish / buyerfinish: waiting for that side to agree to the end; finish
        step(BUYER_BARGAIN, "unsend", "1", "seller");
        step(BUYER_BARGAIN, "seller", "2", "=");
        step(BUYER_BARGAIN, "buyer", "3", "confirmed");
        step(BUYER_BARGAIN, "confirmed", "4", "sellerfinish");
        step(BUYER_BARGAIN, "sellerfinish", "5", "=");
        step(BUYER_BARGAIN, "buyerfinish", "6", "finish", "7", "confirmed");
        step(SELLER_BARGAIN, "seller", "1", "confirmed");
        step(SELLER_BARGAIN, "buyer", "2", "=");
        step(SELLER_BARGAIN, "confirmed", "4", "buyerfinish");
        step(SELLER_BARGAIN, "sellerfinish", "5", "finish", "6", "confirmed");
        step(SELLER_BARGAIN, "buyerfinish", "7", "=");
    }

    private static void step(Map<String, Map<String, String>> steps, String status, String... pairs) {
        Map<String, String> m = new HashMap<String, String>();
        for (int i = 0; i < pairs.length; i += 2) {
            m.put(pairs[i], pairs[i + 1]);
        }
        steps.put(status, m);
    }

    private final StandInServer server;
    private final Store store;

    OrderApi(StandInServer server) {
        this.server = server;
        this.store = server.store;
    }

    @Override
    public Object answer(String path, Request req) {
        switch (path) {
            // receiver addresses
            case "api/order/address_info":
                return addresses(req.userid("userid"));
            case "api/order/update_address":
                return saveAddress(req);
            case "api/order/delete_address":
                return deleteAddress(req.userid("userid"), req.field("id"));
            case "api/order/set_defalt":
                return setDefault(req.userid("userid"), req.field("id"));
            case "api/order/area_list":
                return areaList();
            // orders
            case "api/order/createOrder":
            case "api/order/create_order":
                return createOrder(req);
            case "api/order/editOrder":
                return editOrder(req);
            case "api/order/getOrderList":
                return orderList(req);
            case "api/order/info":
                return oldOrderList(req);
            case "api/order/getOrderDetail":
            case "api/order/detail":
                return orderDetail(req.userid("userid"), req.field("orderid"));
            case "api/order/buyOrderStatus":
                return orderStep(req, true);
            case "api/order/sellOrderStatus":
                return orderStep(req, false);
            case "api/order/cancle_order":
                return simpleOrderStep(req.userid("userid"), req.field("orderid"), "10");
            case "api/order/confirm_order":
                return simpleOrderStep(req.userid("userid"), req.field("orderid"), "9");
            // purchase carts
            case "api/cart/get_cart_list":
                return cartList(req.userid("userid"), req.has("type") ? req.field("type") : "0");
            case "api/cart/set_goods_count":
                return setCount(req);
            case "api/cart/remove_goods":
                return removeGoods(req.userid("userid"), req.field("id"), req.field("keys"));
            case "api/cart/betchRemoveGoods":
                return removeSeller(req.userid("userid"), req.userid("sellid"));
            // contracts
            case "api/bargain/bargainList":
                return contractList(req);
            case "api/bargain/bargainInfo":
                return contractInfo(req.userid("userid"), req.field("barid"));
            case "api/bargain/bargainPayType":
                return payTypes();
            case "api/bargain/bargainSave":
                return saveContract(req, null);
            case "api/bargain/bargainEdit":
                return saveContract(req, store.find("contracts", "barid", req.field("barid")));
            case "api/bargain/buyBargainStatus":
                return contractStep(req, true);
            case "api/bargain/sellBargainStatus":
                return contractStep(req, false);
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- receiver addresses

    /** The user's addresses, the default one first (the list labels its first row as the default). */
    private Object addresses(String userid) {
        JsonArray list = new JsonArray();
        for (JsonObject a : store.all("addresses")) {
            if (str(a, "userid").equals(userid) && "1".equals(str(a, "is_default"))) {
                list.add(addressView(a));
            }
        }
        for (JsonObject a : store.all("addresses")) {
            if (str(a, "userid").equals(userid) && !"1".equals(str(a, "is_default"))) {
                list.add(addressView(a));
            }
        }
        return ok("", list);
    }

    private static JsonObject addressView(JsonObject a) {
        JsonObject v = new JsonObject();
        for (String key : new String[]{"id", "receiver", "receivetel", "address", "area", "area_id", "is_default", "coord"}) {
            v.addProperty(key, str(a, key));
        }
        return v;
    }

    /** With an id: edits that address of the user; without: a new one (the user's first is the default). */
    private Object saveAddress(Request req) {
        String userid = req.userid("userid");
        if (store.find("users", "userid", userid) == null) {
            return fail("用户不存在");
        }
        if (req.field("receiver").isEmpty() || req.field("receivetel").isEmpty() || req.field("area_id").isEmpty()
                || req.field("address").isEmpty()) {
            return fail("收货人、电话、地区和详细地址不能为空");
        }
        JsonObject a;
        if (req.has("id")) {
            a = ownAddress(userid, req.field("id"));
            if (a == null) {
                return fail("地址不存在");
            }
        } else {
            a = new JsonObject();
            a.addProperty("userid", userid);
            a.addProperty("is_default", countAddresses(userid) == 0 ? "1" : "0");
        }
        for (String key : new String[]{"receiver", "receivetel", "area", "area_id", "address"}) {
            a.addProperty(key, req.field(key));
        }
        if (!req.field("coord").isEmpty() || !a.has("coord")) {
            a.addProperty("coord", req.field("coord"));
        }
        if (!req.has("id")) {
            store.add("addresses", "id", a);
            return ok("添加成功", addressView(a));
        }
        return ok("修改成功", addressView(a));
    }

    private int countAddresses(String userid) {
        int n = 0;
        for (JsonObject a : store.all("addresses")) {
            if (str(a, "userid").equals(userid)) {
                n++;
            }
        }
        return n;
    }

    private JsonObject ownAddress(String userid, String id) {
        JsonObject a = store.find("addresses", "id", id);
        return a != null && str(a, "userid").equals(userid) ? a : null;
    }

    private Object deleteAddress(String userid, String id) {
        JsonObject a = ownAddress(userid, id);
        if (a == null) {
            return fail("地址不存在");
        }
        store.all("addresses").remove(a);
        return ok("删除成功", null);
    }

    private Object setDefault(String userid, String id) {
        JsonObject a = ownAddress(userid, id);
        if (a == null) {
            return fail("地址不存在");
        }
        for (JsonObject o : store.all("addresses")) {
            if (str(o, "userid").equals(userid)) {
                o.addProperty("is_default", o == a ? "1" : "0");
            }
        }
        return ok("设置成功", null);
    }

    /** The area tree as a bare array, as the app's area_list reads it. */
    private Object areaList() {
        JsonArray list = new JsonArray();
        for (JsonObject area : store.all("areas")) {
            list.add(area);
        }
        return list;
    }

    /** Names of an area and the areas above it, e.g. "江苏省苏州市工业园区"; "" when the id is unknown. */
    private String areaName(String id) {
        List<String> names = new ArrayList<String>();
        for (JsonObject area : store.all("areas")) {
            if (areaPath(area, id, names)) {
                StringBuilder sb = new StringBuilder();
                for (String n : names) {
                    sb.append(n);
                }
                return sb.toString();
            }
        }
        return "";
    }

    private static boolean areaPath(JsonObject area, String id, List<String> names) {
        names.add(str(area, "name"));
        if (str(area, "id").equals(id)) {
            return true;
        }
        if (area.has("data") && area.get("data").isJsonArray()) {
            for (JsonElement e : area.getAsJsonArray("data")) {
                if (areaPath(e.getAsJsonObject(), id, names)) {
                    return true;
                }
            }
        }
        names.remove(names.size() - 1);
        return false;
    }

    // ---------------------------------------------------------------- orders

    /**
     * A new order from the buyer (userId) to the seller (sellUser), status 0 (未发送). The address comes
     * as "areaId|receiver|tel|street". Answers the address of the new order's details.
     */
    private Object createOrder(Request req) {
        String buyer = str(req.token(req.has("userId") ? "userId" : "userid"), "userid");
        String seller = str(req.token(req.has("sellUser") ? "sellUser" : "selluser"), "userid");
        if (store.find("users", "userid", buyer) == null) {
            return fail("用户不存在");
        }
        if (store.find("users", "userid", seller) == null) {
            return fail("卖家不存在");
        }
        if (buyer.equals(seller)) {
            return fail("不能向自己下单");
        }
        JsonObject order = new JsonObject();
        order.addProperty("buyuserid", buyer);
        order.addProperty("selluserid", seller);
        order.addProperty("ordercode", "DD" + store.now() + store.randomCode(4));
        order.addProperty("actionstatus", "0");
        order.addProperty("createtime", store.now());
        order.addProperty("confirmtime", "");
        order.addProperty("orderamount", "");
        order.add("imgUrl", new JsonArray());
        order.add("fileUrl", new JsonArray());
        String error = fillOrder(order, req);
        if (error != null) {
            return fail(error);
        }
        store.add("orders", "orderid", order);
        return ok("下单成功", new JsonPrimitive(server.resolve("/api/order/getOrderDetail?orderid="
                + str(order, "orderid") + "&userid=" + buyer)));
    }

    /** The buyer edits an order that is not sent yet; kept images and file by their ids. */
    private Object editOrder(Request req) {
        String buyer = str(req.token("userId"), "userid");
        JsonObject order = store.find("orders", "orderid", req.field("orderId"));
        if (order == null || !str(order, "buyuserid").equals(buyer)) {
            return fail("订单不存在");
        }
        if (!"0".equals(str(order, "actionstatus"))) {
            return fail("订单已发送，不能修改");
        }
        List<String> keepImages = ids(req.field("imgFid"));
        JsonArray images = new JsonArray();
        for (JsonElement e : order.getAsJsonArray("imgUrl")) {
            if (keepImages.contains(str(e.getAsJsonObject(), "fileid"))) {
                images.add(e);
            }
        }
        order.add("imgUrl", images);
        JsonArray files = new JsonArray();
        for (JsonElement e : order.getAsJsonArray("fileUrl")) {
            if (!req.field("fileFid").isEmpty() && req.field("fileFid").equals(str(e.getAsJsonObject(), "fileid"))) {
                files.add(e);
            }
        }
        order.add("fileUrl", files);
        String error = fillOrder(order, req);
        if (error != null) {
            return fail(error);
        }
        return ok("修改成功", new JsonPrimitive(server.resolve("/api/order/getOrderDetail?orderid="
                + str(order, "orderid") + "&userid=" + buyer)));
    }

    private static List<String> ids(String joined) {
        List<String> list = new ArrayList<String>();
        for (String s : joined.split(",")) {
            if (!s.trim().isEmpty()) {
                list.add(s.trim());
            }
        }
        return list;
    }

    /** The fields of the create and edit forms (new names, or the old create_order's). */
    private String fillOrder(JsonObject order, Request req) {
        String title = first(req, "orderTitle", "ordertitle");
        String receiveTime = first(req, "receiveTime", "receivetime");
        if (title.isEmpty()) {
            return "订单名称不能为空";
        }
        if (!receiveTime.matches("\\d+")) {
            return "请选择收货日期";
        }
        String[] addr = first(req, "address", "address").split("\\|", -1);
        if (addr.length < 4) {
            return "请选择收货地址";
        }
        order.addProperty("ordertitle", title);
        order.addProperty("receivetime", receiveTime);
        order.addProperty("projectname", first(req, "projectName", "projectname"));
        order.addProperty("shipplan", first(req, "shipPlan", "shipplan"));
        order.addProperty("ordernote", first(req, "orderNote", "ordernote"));
        order.addProperty("lv3areaid", addr[0]);
        order.addProperty("receiver", addr[1]);
        order.addProperty("receivertel", addr[2]);
        order.addProperty("address", addr[3]);
        order.addProperty("areaAddress", req.field("area").isEmpty() ? areaName(addr[0]) : req.field("area"));
        String barid = first(req, "barId", "barid");
        order.addProperty("barid", barid.isEmpty() ? "0" : barid);
        order.add("goodsList", orderGoods(barid, req.field("goodsHash")));
        for (Request.Part p : req.files) {
            JsonObject f = new JsonObject();
            f.addProperty("fileid", String.valueOf(nextFileId()));
            f.addProperty("downurl", server.keep(p));
            if (p.name.startsWith("imgUrl")) {
                f.addProperty("filemame", p.filename);
                f.addProperty("fileType", extension(p.filename));
                order.getAsJsonArray("imgUrl").add(f);
            } else {
                f.addProperty("filename", p.filename);
                order.getAsJsonArray("fileUrl").add(f);
            }
        }
        return null;
    }

    private static String first(Request req, String name, String other) {
        return req.has(name) ? req.field(name) : req.field(other);
    }

    private long fileIds;

    private long nextFileId() {
        return ++fileIds;
    }

    private static String extension(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /** The goods of the contract chosen by "recid_count,recid_count", each with its count. */
    private JsonArray orderGoods(String barid, String goodsHash) {
        JsonArray goods = new JsonArray();
        JsonObject contract = store.find("contracts", "barid", barid);
        if (contract == null || goodsHash.isEmpty() || !contract.has("goodsList")) {
            return goods;
        }
        for (String pair : goodsHash.split(",")) {
            String[] rc = pair.split("_");
            for (JsonElement e : contract.getAsJsonArray("goodsList")) {
                JsonObject g = e.getAsJsonObject();
                if (str(g, "recid").equals(rc[0])) {
                    JsonObject copy = g.deepCopy();
                    copy.addProperty("goodscount", rc.length > 1 ? parseInt(rc[1]) : 1);
                    goods.add(copy);
                }
            }
        }
        return goods;
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The user's orders: type "1" as seller, "2" as buyer, else both; status "0" all, "3" running, "9"
     * finished; barid: those of one contract; startTime/endTime (seconds) bound the creation day; paged.
     */
    private Object orderList(Request req) {
        String userid = req.userid("userid");
        String type = req.field("type");
        String status = req.field("status");
        String barid = req.field("barid");
        long start = seconds(req.field("startTime"), 0);
        long end = seconds(req.field("endTime"), Long.MAX_VALUE - 86400) + 86400;
        List<JsonObject> found = new ArrayList<JsonObject>();
        List<JsonObject> all = store.all("orders");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject o = all.get(i);
            boolean buyer = str(o, "buyuserid").equals(userid);
            boolean seller = str(o, "selluserid").equals(userid);
            if (!("1".equals(type) ? seller : "2".equals(type) ? buyer : buyer || seller)) {
                continue;
            }
            String s = str(o, "actionstatus");
            if ("3".equals(status) && (s.equals("9") || s.equals("10")) || "9".equals(status) && !s.equals("9")) {
                continue;
            }
            if (!barid.isEmpty() && !barid.equals(str(o, "barid"))) {
                continue;
            }
            long created = seconds(str(o, "createtime"), 0);
            if (created < start || created >= end) {
                continue;
            }
            found.add(o);
        }
        JsonArray page = new JsonArray();
        for (JsonObject o : page(found, req.field("page"), req.field("pageSize"))) {
            page.add(orderRow(o, userid));
        }
        return ok("", page);
    }

    /** The old order list (api/order/info): the user's orders with one status ("" or "0": all). */
    private Object oldOrderList(Request req) {
        String userid = req.userid("userid");
        String status = req.field("status");
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject o : store.all("orders")) {
            if ((str(o, "buyuserid").equals(userid) || str(o, "selluserid").equals(userid))
                    && (status.isEmpty() || status.equals("0") || status.equals(str(o, "actionstatus")))) {
                found.add(o);
            }
        }
        JsonArray page = new JsonArray();
        for (JsonObject o : page(found, req.field("page"), req.field("pageSize"))) {
            page.add(orderRow(o, userid));
        }
        return ok("", page);
    }

    private static long seconds(String s, long otherwise) {
        try {
            return s.isEmpty() ? otherwise : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static List<JsonObject> page(List<JsonObject> list, String page, String pageSize) {
        int p = Math.max(1, parseInt(page));
        int size = parseInt(pageSize) > 0 ? parseInt(pageSize) : 10;
        int from = Math.min(list.size(), (p - 1) * size);
        return list.subList(from, Math.min(list.size(), from + size));
    }

    /** A list row as NewOrderListData reads it: type "0" when the user is the buyer, "1" the seller. */
    private JsonObject orderRow(JsonObject o, String userid) {
        boolean buyer = str(o, "buyuserid").equals(userid);
        JsonObject v = new JsonObject();
        for (String key : new String[]{"orderid", "ordercode", "buyuserid", "selluserid", "ordertitle", "actionstatus",
                "receivetime", "createtime", "orderamount", "barid"}) {
            v.addProperty(key, str(o, key));
        }
        v.addProperty("buyername", companyName(str(o, "buyuserid")));
        v.addProperty("sellername", companyName(str(o, "selluserid")));
        v.addProperty("companylogo", logo(buyer ? str(o, "selluserid") : str(o, "buyuserid")));
        v.addProperty("type", buyer ? "0" : "1");
        return v;
    }

    private String companyName(String userid) {
        return str(store.find("users", "userid", userid), "companyname");
    }

    private String logo(String userid) {
        JsonObject user = store.find("users", "userid", userid);
        JsonElement logos = user == null ? null : user.get("companyLogo");
        if (logos != null && logos.isJsonArray() && logos.getAsJsonArray().size() > 0) {
            return server.resolve(logos.getAsJsonArray().get(0).getAsString());
        }
        return null; // no logo: the screens show their placeholder
    }

    private Object orderDetail(String userid, String orderid) {
        JsonObject o = store.find("orders", "orderid", orderid);
        if (o == null || !str(o, "buyuserid").equals(userid) && !str(o, "selluserid").equals(userid)) {
            return fail("订单不存在");
        }
        JsonObject v = orderRow(o, userid);
        boolean buyer = str(o, "buyuserid").equals(userid);
        v.addProperty("buername", companyName(str(o, "buyuserid")));
        v.addProperty("companyname", companyName(buyer ? str(o, "selluserid") : str(o, "buyuserid")));
        v.addProperty("projectname", str(o, "projectname"));
        v.addProperty("confirmtime", str(o, "confirmtime"));
        v.addProperty("buycuserid", "0");
        v.addProperty("deliveryAmount", str(o, "deliveryAmount"));
        JsonObject ext = new JsonObject();
        for (String key : new String[]{"shipplan", "address", "addrnote", "ordernote", "receiver", "receivertel",
                "lv3areaid", "areaAddress"}) {
            ext.addProperty(key, str(o, key));
        }
        v.add("orderExtends", ext);
        v.add("goodsList", o.has("goodsList") ? o.get("goodsList") : new JsonArray());
        v.add("imgUrl", o.has("imgUrl") ? o.get("imgUrl") : new JsonArray());
        v.add("fileUrl", o.has("fileUrl") ? o.get("fileUrl") : new JsonArray());
        return ok("", v);
    }

    /** A buyer's or seller's action on an order (the codes the detail screen sends). */
    private Object orderStep(Request req, boolean asBuyer) {
        String userid = req.userid("userid");
        JsonObject o = store.find("orders", "orderid", req.field("orderid"));
        if (o == null || !str(o, asBuyer ? "buyuserid" : "selluserid").equals(userid)) {
            return fail("订单不存在");
        }
        Map<String, String> steps = (asBuyer ? BUYER_STEPS : SELLER_STEPS).get(str(o, "actionstatus"));
        String next = steps == null ? null : steps.get(req.field("status"));
        if (next == null) {
            return fail("订单状态已改变，请刷新");
        }
        if ("=".equals(next)) {
            store.sms(str(store.find("users", "userid", str(o, asBuyer ? "selluserid" : "buyuserid")), "mobile"),
                    "订单 " + str(o, "ordercode") + " 等待您处理。");
            return ok("已提醒对方", null);
        }
        if (!asBuyer && "2".equals(next)) {
            String amount = req.field("orderamount").trim();
            if (!amount.matches("\\d+(\\.\\d{1,2})?")) {
                return fail("请输入正确的价格");
            }
            o.addProperty("orderamount", amount);
        }
        if ("4".equals(next) && asBuyer) {
            o.addProperty("confirmtime", store.now());
        }
        o.addProperty("actionstatus", next);
        o.addProperty("remarks", req.field("remarks"));
        MessageApi.notice(store, str(o, asBuyer ? "selluserid" : "buyuserid"), userid, "2")
                .addProperty("contentid", str(o, "orderid"));
        return ok("操作成功", null);
    }

    private Object simpleOrderStep(String userid, String orderid, String status) {
        JsonObject o = store.find("orders", "orderid", orderid);
        if (o == null || !str(o, "buyuserid").equals(userid) && !str(o, "selluserid").equals(userid)) {
            return fail("订单不存在");
        }
        String s = str(o, "actionstatus");
        if (s.equals("9") || s.equals("10")) {
            return fail("订单已结束");
        }
        o.addProperty("actionstatus", status);
        return ok("操作成功", null);
    }

    // ---------------------------------------------------------------- purchase carts

    /** The user's cart lines of one type, grouped by seller, with the goods' names and pictures. */
    private Object cartList(String userid, String type) {
        JsonArray groups = new JsonArray();
        JsonArray names = new JsonArray();
        Map<String, JsonObject> bySeller = new HashMap<String, JsonObject>();
        List<String> named = new ArrayList<String>();
        for (JsonObject line : store.all("cart")) {
            if (!str(line, "userid").equals(userid) || !str(line, "type").equals(type)) {
                continue;
            }
            String seller = str(line, "selluserid");
            JsonObject group = bySeller.get(seller);
            if (group == null) {
                group = new JsonObject();
                group.addProperty("selluserid", seller);
                group.addProperty("sellername", companyName(seller));
                // the contract form loads imageAddress + companyLogo: the logo relative to this server
                String logo = logo(seller);
                group.addProperty("companyLogo", logo != null && logo.startsWith(server.resolve("/"))
                        ? logo.substring(server.resolve("/").length()) : logo);
                group.add("goods", new JsonArray());
                bySeller.put(seller, group);
                groups.add(group);
            }
            JsonObject g = new JsonObject();
            for (String key : new String[]{"goodsid", "hash", "price", "count", "pricetype"}) {
                g.addProperty(key, str(line, key));
            }
            g.add("attr", line.has("attr") ? line.get("attr") : new JsonArray());
            group.getAsJsonArray("goods").add(g);
            group.addProperty("goodscount", String.valueOf(group.getAsJsonArray("goods").size()));
            if (!named.contains(str(line, "goodsid"))) {
                named.add(str(line, "goodsid"));
                JsonObject values = new JsonObject();
                values.addProperty("title", str(line, "title"));
                JsonArray images = new JsonArray();
                if (line.has("images")) {
                    for (JsonElement i : line.getAsJsonArray("images")) {
                        images.add(server.resolve(i.getAsString()));
                    }
                }
                values.add("images", images);
                JsonObject n = new JsonObject();
                n.addProperty("keys", str(line, "goodsid"));
                n.add("values", values);
                names.add(n);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("imageAddress", server.resolve("/"));
        data.add("goods_names", names);
        data.add("goods_list", groups);
        return ok("", data);
    }

    private JsonObject cartLine(String userid, String goodsid, String hash) {
        for (JsonObject line : store.all("cart")) {
            if (str(line, "userid").equals(userid) && str(line, "goodsid").equals(goodsid) && str(line, "hash").equals(hash)) {
                return line;
            }
        }
        return null;
    }

    private Object setCount(Request req) {
        JsonObject line = cartLine(req.userid("userid"), req.field("id"), req.field("keys"));
        if (line == null) {
            return fail("商品不在采购单中");
        }
        int count = parseInt(req.field("goodsCount"));
        if (count < 1 || count > 99999) {
            return fail("数量应在1到99999之间");
        }
        line.addProperty("count", String.valueOf(count));
        return ok("修改成功", null);
    }

    private Object removeGoods(String userid, String goodsid, String hash) {
        JsonObject line = cartLine(userid, goodsid, hash);
        if (line == null) {
            return fail("商品不在采购单中");
        }
        store.all("cart").remove(line);
        return ok("删除成功", null);
    }

    private Object removeSeller(String userid, String sellerid) {
        List<JsonObject> gone = new ArrayList<JsonObject>();
        for (JsonObject line : store.all("cart")) {
            if (str(line, "userid").equals(userid) && str(line, "selluserid").equals(sellerid)) {
                gone.add(line);
            }
        }
        if (gone.isEmpty()) {
            return fail("没有该商家的商品");
        }
        store.all("cart").removeAll(gone);
        return ok("删除成功", null);
    }

    // ---------------------------------------------------------------- contracts

    /**
     * The user's contracts (as buyer or seller), newest first: status "0" all, "1" running, "2" finished,
     * "3" confirmed by both sides; startTime/endTime (seconds) bound the creation day; paged.
     */
    private Object contractList(Request req) {
        String userid = req.userid("userid");
        String status = req.field("status");
        long start = seconds(req.field("startTime"), 0);
        long end = seconds(req.field("endTime"), Long.MAX_VALUE - 86400) + 86400;
        List<JsonObject> found = new ArrayList<JsonObject>();
        List<JsonObject> all = store.all("contracts");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject c = all.get(i);
            if (!str(c, "buyuserid").equals(userid) && !str(c, "selluserid").equals(userid)) {
                continue;
            }
            String s = str(c, "confirmstatus");
            if ("1".equals(status) && s.equals("finish") || "2".equals(status) && !s.equals("finish")
                    || "3".equals(status) && !s.equals("confirmed")) {
                continue;
            }
            long created = seconds(str(c, "createtime"), 0);
            if (created < start || created >= end) {
                continue;
            }
            found.add(c);
        }
        JsonArray page = new JsonArray();
        for (JsonObject c : page(found, req.field("page"), req.field("pageSize"))) {
            boolean buyer = str(c, "buyuserid").equals(userid);
            JsonObject v = new JsonObject();
            for (String key : new String[]{"barid", "barcode", "bartitle", "starttime", "endtime", "confirmstatus"}) {
                v.addProperty(key, str(c, key));
            }
            v.addProperty("buyername", companyName(str(c, "buyuserid")));
            v.addProperty("sellername", companyName(str(c, "selluserid")));
            v.addProperty("companylogo", logo(buyer ? str(c, "selluserid") : str(c, "buyuserid")));
            v.addProperty("type", buyer ? "1" : "2");
            page.add(v);
        }
        return ok("", page);
    }

    /** One contract, as ContractData (data.data) and BarDetailData read it; type "1" for its buyer. */
    private Object contractInfo(String userid, String barid) {
        JsonObject c = store.find("contracts", "barid", barid);
        if (c == null || !str(c, "buyuserid").equals(userid) && !str(c, "selluserid").equals(userid)) {
            return fail("合同不存在");
        }
        JsonObject v = c.deepCopy();
        v.addProperty("type", str(c, "buyuserid").equals(userid) ? "1" : "2");
        v.addProperty("buyername", companyName(str(c, "buyuserid")));
        v.addProperty("sellername", companyName(str(c, "selluserid")));
        v.addProperty("buyCompanyLogo", logo(str(c, "buyuserid")));
        v.addProperty("sellCompanyLogo", logo(str(c, "selluserid")));
        // the details read the end as a day ("2024-12-24"), the list as seconds
        v.addProperty("endtime", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(seconds(str(c, "endtime"), 0) * 1000)));
        for (String list : new String[]{"goodsList", "attaList", "mainAtta", "cartList"}) {
            if (!v.has(list)) {
                v.add(list, new JsonArray());
            }
        }
        if (!v.has("address")) {
            v.add("address", new JsonObject());
        }
        JsonObject data = new JsonObject();
        data.add("data", v);
        return ok("", data);
    }

    private Object payTypes() {
        JsonObject setting = store.setting("bargainPayTypes");
        JsonArray types = setting != null && setting.has("types") ? setting.getAsJsonArray("types") : new JsonArray();
        return ok("", types);
    }

    /**
     * A new contract from the buyer (status unsend) or an edit of one (it then waits for the other side).
     * The goods come from the buyer's cart lines named by hashKeys ("goodsid_hash,..."), which leave the
     * cart; the address as "areaId|contacts|telephone"; the files: imgurl[] the contract itself,
     * fileurl[] attachments, deliveryurl[] delivery papers. Answers the address of the contract's details.
     */
    private Object saveContract(Request req, JsonObject old) {
        String userid = str(req.token("userid"), "userid");
        String seller = str(req.token("selluserid"), "userid");
        if (store.find("users", "userid", userid) == null) {
            return fail("用户不存在");
        }
        if (old != null && !str(old, "buyuserid").equals(userid) && !str(old, "selluserid").equals(userid)) {
            return fail("合同不存在");
        }
        if (old == null && (seller.isEmpty() || seller.equals(userid) || store.find("users", "userid", seller) == null)) {
            return fail("请选择卖家");
        }
        if (req.field("bartitle").isEmpty() || req.field("projectname").isEmpty()) {
            return fail("合同标题和项目名称不能为空");
        }
        if (!req.field("endtime").matches("\\d+")) {
            return fail("请选择合同有效期");
        }
        JsonObject c = old != null ? old : new JsonObject();
        if (old == null) {
            c.addProperty("buyuserid", userid);
            c.addProperty("selluserid", seller);
            c.addProperty("barcode", "HT" + store.now() + store.randomCode(4));
            c.addProperty("createtime", store.now());
            c.addProperty("starttime", store.now());
            c.addProperty("confirmstatus", "unsend");
            // type 1: goods of the purchase list (source 0, the order goes through its goods); else 1
            c.addProperty("bargainSource", "1".equals(req.field("type")) ? 0 : 1);
            c.addProperty("isBartp", 0);
            c.add("goodsList", contractGoods(userid, req.field("hashKeys")));
            c.add("mainAtta", new JsonArray());
            c.add("attaList", new JsonArray());
            c.add("cartList", new JsonArray());
            c.addProperty("bartype", req.field("type"));
        } else {
            c.addProperty("confirmstatus", str(c, "buyuserid").equals(userid) ? "seller" : "buyer");
            c.addProperty("lastchangetime", store.now());
            keepFiles(c, "mainAtta", ids(req.field("imgfid")));
            keepFiles(c, "attaList", ids(req.field("filefid")));
            keepFiles(c, "cartList", ids(req.field("deliveryFid")));
        }
        for (String key : new String[]{"bartitle", "projectname", "endtime", "order_count", "earnest_time", "earnest_max",
                "earnest", "notes", "earnest_type", "goodsrecordscount"}) {
            c.addProperty(key, req.field(key));
        }
        String[] addr = req.field("address").split("\\|", -1);
        JsonObject address = new JsonObject();
        address.addProperty("address", addr[0]);
        address.addProperty("area", areaName(addr[0]));
        address.addProperty("contacts", addr.length > 1 ? addr[1] : "");
        address.addProperty("telephone", addr.length > 2 ? addr[2] : "");
        c.add("address", address);
        for (Request.Part p : req.files) {
            String list = p.name.startsWith("imgurl") ? "mainAtta" : p.name.startsWith("deliveryurl") ? "cartList" : "attaList";
            JsonObject f = new JsonObject();
            f.addProperty("fileid", String.valueOf(nextFileId()));
            f.addProperty("attid", str(f, "fileid"));
            f.addProperty("filename", p.filename);
            f.addProperty("fileext", extension(p.filename));
            f.addProperty("filesize", String.valueOf(p.bytes.length));
            f.addProperty("fileurl", server.keep(p));
            f.addProperty("addtime", store.now());
            c.getAsJsonArray(list).add(f);
        }
        if (old == null) {
            store.add("contracts", "barid", c);
        }
        return ok(old == null ? "合同创建成功" : "合同修改成功", new JsonPrimitive(server.resolve(
                "/api/bargain/bargainInfo?barid=" + str(c, "barid") + "&userid=" + userid)));
    }

    /** On an edit: the files of a list that the app names as kept stay (new uploads are added after). */
    private static void keepFiles(JsonObject c, String list, List<String> kept) {
        JsonArray now = new JsonArray();
        if (c.has(list)) {
            for (JsonElement e : c.getAsJsonArray(list)) {
                if (kept.contains(str(e.getAsJsonObject(), "fileid"))) {
                    now.add(e);
                }
            }
        }
        c.add(list, now);
    }

    private JsonArray contractGoods(String userid, String hashKeys) {
        JsonArray goods = new JsonArray();
        int recid = 0;
        for (String key : ids(hashKeys)) {
            int cut = key.indexOf('_');
            if (cut < 0) {
                continue;
            }
            JsonObject line = cartLine(userid, key.substring(0, cut), key.substring(cut + 1));
            if (line == null) {
                continue;
            }
            JsonObject g = new JsonObject();
            g.addProperty("recid", String.valueOf(++recid));
            g.addProperty("goodsid", str(line, "goodsid"));
            g.addProperty("title", str(line, "title"));
            g.addProperty("price", str(line, "price"));
            g.addProperty("pricetype", str(line, "pricetype"));
            g.addProperty("goodscount", str(line, "count"));
            g.addProperty("imageAddress", server.resolve("/"));
            JsonArray images = new JsonArray();
            if (line.has("images")) {
                for (JsonElement i : line.getAsJsonArray("images")) {
                    images.add(server.resolve(i.getAsString()));
                }
            }
            JsonArray thumbs = new JsonArray();
            thumbs.add(images);
            g.add("thumbimgs", thumbs);
            g.add("goodsnorms", line.has("attr") ? line.get("attr") : new JsonArray());
            goods.add(g);
            store.all("cart").remove(line);
        }
        return goods;
    }

    /** A buyer's or seller's action on a contract (the codes the details screen sends). */
    private Object contractStep(Request req, boolean asBuyer) {
        String userid = req.userid("userid");
        JsonObject c = store.find("contracts", "barid", req.field("barid"));
        if (c == null || !str(c, asBuyer ? "buyuserid" : "selluserid").equals(userid)) {
            return fail("合同不存在");
        }
        Map<String, String> steps = (asBuyer ? BUYER_BARGAIN : SELLER_BARGAIN).get(str(c, "confirmstatus"));
        String next = steps == null ? null : steps.get(req.field("type"));
        if (next == null) {
            return fail("合同状态已改变，请刷新");
        }
        if ("=".equals(next)) {
            store.sms(str(store.find("users", "userid", str(c, asBuyer ? "selluserid" : "buyuserid")), "mobile"),
                    "合同 " + str(c, "barcode") + " 等待您处理。");
            return ok("已提醒对方", null);
        }
        c.addProperty("confirmstatus", next);
        c.addProperty("lastchangetime", store.now());
        MessageApi.notice(store, str(c, asBuyer ? "selluserid" : "buyuserid"), userid, "3")
                .addProperty("contentid", str(c, "barid"));
        return ok("操作成功", null);
    }
}
