/*
 * Stand-in server (see StandInServer) for the logistics app's com.drarilin.business.network.SharedApi, the
 * calls of the start path and of accounts: login by phone and SMS code (a new phone makes a new logistics
 * account), completing the account (regist), binding it to shop accounts, the waybills in transport and
 * their track points. Its api/user/getversion is answered by AuthApi from the same version record.
 * Collections: logisticsUsers (id, tel, username, idcode, company, master, status, dmUsers), waybills,
 * coords. Its login and getauthcode share their paths with the shop API: they are taken here only when
 * they carry the logistics fields (a token holding "tel"); so is api/order/createOrder (a token holding
 * "sender_address").
 * Also the waybills themselves (list, details, create, take with loading files, transfer, delete, confirm receipt, new-order
 * notes, arrival notice), uploads, the applications to look at another account's waybills and the waybills
 * opened to them (collections applies, openings), and MySelfApi: sub-accounts and the names kept for phones
 * (collection contacts). A waybill's people are known by phone: sender_tel, carrier_tel, getter_tel; each
 * change marks it unread for its other people, and newsList counts the unread ones by status.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubs.server.Request.str;
import static stubs.server.StandInServer.fail;
import static stubs.server.StandInServer.ok;

class LogisticsSharedApi implements StandInServer.Api {

    private final Store store;
    private final StandInServer server;

    LogisticsSharedApi(StandInServer server) {
        this.store = server.store;
        this.server = server;
    }

    @Override
    public Object answer(String path, Request req) {
        JsonObject token = req.token("token");
        switch (path) {
            case "api/user/getauthcode":
                return token.has("tel") ? authCode(str(token, "tel")) : null;
            case "api/user/login":
                return token.has("tel") ? login(token) : null;
            case "api/user/regist":
                return regist(token);
            case "api/order/getTransportOrder":
                return transportOrders(str(token, "userid"));
            case "api/order/addCoord":
                return addCoord(token);
            case "api/user/checkUserBind":
                return checkUserBind(token);
            case "api/user/accountBind":
                return accountBind(token);
            case "api/order/orderList":
                return orderList(token);
            case "api/order/orderDetail":
                return orderDetail(token);
            case "api/order/createOrder":
                return token.has("sender_address") ? createOrder(token) : null;
            case "api/order/uploadFile":
                return uploadFile(req);
            case "api/order/takeOrder":
                return takeOrder(token);
            case "api/order/transferOrder":
                return transferOrder(token);
            case "api/order/delOrder":
                return delOrder(token);
            case "api/order/confirmOrder":
                return confirmOrder(query(req, "token"), query(req, "user_token"));
            case "api/order/newsList":
                return newsList(str(token, "userid"));
            case "api/order/readNewCoord":
                return readNewCoord(str(token, "orderid"));
            case "api/order/sendDeliveryTime":
                return sendDeliveryTime(token);
            case "api/order/applyOrder":
                return applyOrder(token);
            case "api/order/applyList":
                return applyList(str(token, "userid"));
            case "api/order/getOpenOrderList":
                return openOrderList(token);
            case "api/order/operationOrders":
                return operationOrders(token);
            case "api/user/addSubuser":
                return addSubuser(token);
            case "api/user/subuserlist":
                return subuserList(str(token, "masterId"));
            case "api/user/delSubuser":
                return delSubuser(str(token, "userid"));
            case "api/user/checkUserInfoByTel":
                return checkUserInfoByTel(token);
            case "api/user/updateUserInfoByTel":
                return updateUserInfoByTel(token);
            default:
                return null;
        }
    }

    /**
     * The answer lists the code sent, as the app's AuthCodeData reads it.
     */
    private Object authCode(String tel) {
        if (tel.isEmpty()) {
            return fail("手机号不能为空");
        }
        JsonObject code = new JsonObject();
        code.addProperty("code", store.newSmsCode(tel));
        JsonArray data = new JsonArray();
        data.add(code);
        return ok("验证码已发送", data);
    }

    private Object login(JsonObject token) {
        String tel = str(token, "tel");
        if (!store.useSmsCode(tel, str(token, "code"))) {
            return fail("验证码错误");
        }
        JsonObject user = store.find("logisticsUsers", "tel", tel);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("tel", tel);
            user.addProperty("username", "");
            user.addProperty("idcode", "");
            user.addProperty("company", "");
            user.addProperty("master", "");
            user.addProperty("status", 1);
            user.add("dmUsers", new JsonArray());
            store.add("logisticsUsers", "id", user);
        }
        bind(user, str(token, "dm_userid"), str(token, "dm_cuserid"));
        JsonObject session = new JsonObject();
        session.addProperty("logisticsUserid", str(user, "id"));
        session.addProperty("time", store.now());
        store.add("sessions", "id", session);
        return ok("登录成功", list(view(user)));
    }

    private Object regist(JsonObject token) {
        JsonObject user = store.find("logisticsUsers", "id", str(token, "userid"));
        if (user == null) {
            return fail("请先登录");
        }
        for (String key : new String[]{"username", "idcode", "company"}) {
            if (str(token, key).isEmpty()) {
                return fail("请填写完整资料");
            }
        }
        for (String key : new String[]{"username", "idcode", "company"}) {
            user.addProperty(key, str(token, key));
        }
        return ok("注册成功", list(view(user)));
    }

    /**
     * The waybills of a carrier that are in transport.
     */
    private Object transportOrders(String userid) {
        JsonArray data = new JsonArray();
        for (JsonObject bill : store.all("waybills")) {
            if (str(bill, "carrier_id").equals(userid) && "运输中".equals(str(bill, "status"))) {
                JsonObject car = new JsonObject();
                car.addProperty("id", str(bill, "id"));
                car.addProperty("order_no", str(bill, "order_no"));
                data.add(car);
            }
        }
        return ok("", data);
    }

    private Object addCoord(JsonObject token) {
        if (store.find("waybills", "id", str(token, "orderid")) == null) {
            return fail("运单不存在");
        }
        if (str(token, "coord").isEmpty()) {
            return fail("坐标不能为空");
        }
        JsonObject coord = new JsonObject();
        coord.addProperty("orderid", str(token, "orderid"));
        coord.addProperty("coord", str(token, "coord"));
        coord.addProperty("time", str(token, "create_time"));
        store.add("coords", "id", coord);
        return ok("上传成功", null);
    }

    /**
     * The logistics account bound to a shop account (status 1), or status 0 when there is none.
     */
    private Object checkUserBind(JsonObject token) {
        String dmUserid = str(token, "dm_userid");
        String dmCuserid = orZero(str(token, "dm_cuserid"));
        for (JsonObject user : store.all("logisticsUsers")) {
            for (JsonElement b : binds(user)) {
                if (str(b.getAsJsonObject(), "dm_userid").equals(dmUserid)
                        && str(b.getAsJsonObject(), "dm_cuserid").equals(dmCuserid)) {
                    return ok("已绑定", view(user));
                }
            }
        }
        JsonObject none = new JsonObject();
        none.addProperty("status", 0);
        return ok("未绑定", none);
    }

    private Object accountBind(JsonObject token) {
        JsonObject user = store.find("logisticsUsers", "id", str(token, "userid"));
        if (user == null) {
            return fail("物流账号不存在");
        }
        if (!bind(user, str(token, "dm_userid"), str(token, "dm_cuserid"))) {
            return fail("账号不存在");
        }
        return ok("绑定成功", view(user));
    }

    /**
     * Binds a logistics account to a shop account (and child account, "0" for none); false when there is
     * no such shop account.
     */
    private boolean bind(JsonObject user, String dmUserid, String dmCuserid) {
        if (store.find("users", "userid", dmUserid) == null) {
            return false;
        }
        dmCuserid = orZero(dmCuserid);
        JsonArray binds = binds(user);
        for (JsonElement b : binds) {
            if (str(b.getAsJsonObject(), "dm_userid").equals(dmUserid)
                    && str(b.getAsJsonObject(), "dm_cuserid").equals(dmCuserid)) {
                return true;
            }
        }
        JsonObject b = new JsonObject();
        b.addProperty("type", "1");
        b.addProperty("dm_userid", dmUserid);
        b.addProperty("dm_cuserid", dmCuserid);
        binds.add(b);
        return true;
    }

    /**
     * A logistics account as the app's model User reads it: the shop accounts bound to it in dmUserData,
     * and the parent account in masterInfor (the account itself when it has none).
     */
    private JsonObject view(JsonObject user) {
        JsonObject view = new JsonObject();
        for (String key : new String[]{"id", "idcode", "company", "username", "tel", "master"}) {
            view.addProperty(key, str(user, key));
        }
        view.add("status", user.get("status"));
        JsonArray dmUserData = new JsonArray();
        for (JsonElement b : binds(user)) {
            JsonObject shopUser = store.find("users", "userid", str(b.getAsJsonObject(), "dm_userid"));
            if (shopUser != null) {
                JsonObject info = AuthApi.userView(store, shopUser);
                info.remove("packageInfo");
                info.addProperty("company", str(shopUser, "companyname"));
                JsonObject dm = new JsonObject();
                dm.addProperty("type", str(b.getAsJsonObject(), "type"));
                dm.add("userinfo", info);
                dmUserData.add(dm);
            }
        }
        view.add("dmUserData", dmUserData);
        JsonObject master = store.find("logisticsUsers", "id", str(user, "master"));
        if (master == null) {
            master = user;
        }
        JsonObject masterInfor = new JsonObject();
        for (String key : new String[]{"company", "username", "tel"}) {
            masterInfor.addProperty(key, str(master, key));
        }
        view.add("masterInfor", masterInfor);
        return view;
    }

    // ---------------------------------------------------------------- waybills

    /**
     * The waybills the user takes part in (by phone) and those opened to the user, newest first,
     * filtered by status ("" for all) and paged by page/pageSize.
     */
    private Object orderList(JsonObject token) {
        JsonObject user = store.find("logisticsUsers", "id", str(token, "userid"));
        if (user == null) {
            return fail("请先登录");
        }
        String status = str(token, "status");
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject bill : store.all("waybills")) {
            if ((status.isEmpty() || status.equals(str(bill, "status")))
                    && (!identity(bill, str(user, "tel")).isEmpty() || openedTo(bill, str(user, "id")) != null)) {
                found.add(0, bill);
            }
        }
        return ok("", page(found, user, "", token));
    }

    private Object orderDetail(JsonObject token) {
        JsonObject user = store.find("logisticsUsers", "id", str(token, "userid"));
        JsonObject bill = store.find("waybills", "id", str(token, "orderid"));
        if (user == null || bill == null) {
            return fail("运单不存在");
        }
        unread(bill).remove(new com.google.gson.JsonPrimitive(str(user, "tel")));
        return ok("", list(billView(bill, user, "")));
    }

    private Object createOrder(JsonObject token) {
        JsonObject user = store.find("logisticsUsers", "id", str(token, "userid"));
        if (user == null) {
            return fail("请先登录");
        }
        for (String key : new String[]{"title", "sender_address", "getter_address", "getter_tel", "carrier_tel"}) {
            if (str(token, key).isEmpty()) {
                return fail("请填写完整运单信息");
            }
        }
        JsonObject bill = new JsonObject();
        for (String key : new String[]{"title", "comment", "sender_address", "getter_address", "sender_coord",
                "getter_coord", "getter_tel", "carrier_tel", "deliver_time"}) {
            bill.addProperty(key, str(token, key));
        }
        bill.addProperty("sender_id", str(user, "id"));
        bill.addProperty("sender_tel", str(user, "tel"));
        bill.add("deliver_file", files(str(token, "file_id")));
        bill.add("load_file", new JsonArray());
        bill.addProperty("load_time", "0");
        bill.addProperty("receive_time", "0");
        bill.addProperty("status", "待装车");
        bill.addProperty("is_del", "0");
        bill.addProperty("create_time", store.now());
        bill.addProperty("edit_time", store.now());
        store.add("waybills", "id", bill);
        bill.addProperty("order_no", "YD" + store.now() + bill.get("id").getAsString());
        changed(bill, str(user, "tel"));
        JsonObject id = new JsonObject();
        id.addProperty("id", str(bill, "id"));
        return ok("创建成功", id);
    }

    /**
     * Keeps an uploaded file; the answer carries its id as both UploadData and FileData read it.
     */
    private Object uploadFile(Request req) {
        if (req.files.isEmpty()) {
            return fail("请选择文件");
        }
        JsonObject file = new JsonObject();
        file.addProperty("types", req.field("types"));
        file.addProperty("url", server.keep(req.files.get(0)));
        store.add("logisticsFiles", "id", file);
        JsonObject inner = new JsonObject();
        inner.addProperty("id", str(file, "id"));
        JsonObject data = new JsonObject();
        data.addProperty("id", str(file, "id"));
        data.add("data", inner);
        return ok("上传成功", data);
    }

    /**
     * The carrier loads the goods: the waybill goes into transport with the loading files.
     */
    private Object takeOrder(JsonObject token) {
        JsonObject user = store.find("logisticsUsers", "id", str(token, "userid"));
        JsonObject bill = store.find("waybills", "id", str(token, "orderid"));
        if (user == null || bill == null) {
            return fail("运单不存在");
        }
        if (!str(user, "tel").equals(str(bill, "carrier_tel"))) {
            return fail("您不是该运单的承运人");
        }
        if (!"待装车".equals(str(bill, "status"))) {
            return fail("该运单已装车");
        }
        bill.addProperty("status", "运输中");
        bill.addProperty("carrier_id", str(user, "id"));
        bill.addProperty("load_time", store.now());
        bill.add("load_file", files(str(token, "file_id")));
        changed(bill, str(user, "tel"));
        return ok("装车成功", null);
    }

    /**
     * The carrier hands the waybill on to another carrier (name and phone).
     */
    private Object transferOrder(JsonObject token) {
        JsonObject user = store.find("logisticsUsers", "id", str(token, "userid"));
        JsonObject bill = store.find("waybills", "id", str(token, "orderid"));
        if (user == null || bill == null) {
            return fail("运单不存在");
        }
        String tel = str(token, "tel");
        if (tel.isEmpty() || str(token, "username").isEmpty()) {
            return fail("请填写承运人姓名和手机号");
        }
        if (!str(user, "tel").equals(str(bill, "carrier_tel")) || !"待装车".equals(str(bill, "status"))) {
            return fail("该运单不能转派");
        }
        bill.addProperty("carrier_tel", tel);
        keepName(str(user, "id"), tel, str(token, "username"));
        changed(bill, str(user, "tel"));
        return ok("转派成功", null);
    }

    private Object delOrder(JsonObject token) {
        JsonObject user = store.find("logisticsUsers", "id", str(token, "userid"));
        JsonObject bill = store.find("waybills", "id", str(token, "orderid"));
        if (user == null || bill == null) {
            return fail("运单不存在");
        }
        if (!str(user, "tel").equals(str(bill, "sender_tel")) || !"待装车".equals(str(bill, "status"))) {
            return fail("该运单不能删除");
        }
        store.all("waybills").remove(bill);
        return ok("删除成功", null);
    }

    /**
     * The getter confirms that the goods have arrived (token: the waybill's getter; user_token: who confirms).
     */
    private Object confirmOrder(JsonObject token, JsonObject userToken) {
        JsonObject user = store.find("logisticsUsers", "id", str(userToken, "userid"));
        JsonObject bill = store.find("waybills", "id", str(token, "orderid"));
        if (user == null || bill == null) {
            return fail("运单不存在");
        }
        if (!str(user, "id").equals(str(token, "userid")) || !str(user, "tel").equals(str(bill, "getter_tel"))) {
            return fail("您不是该运单的收货人");
        }
        if (!"运输中".equals(str(bill, "status"))) {
            return fail("该运单不在运输中");
        }
        bill.addProperty("status", "已完成");
        bill.addProperty("receive_time", store.now());
        changed(bill, str(user, "tel"));
        return ok("确认收货成功", null);
    }

    /**
     * A token sent in the address itself, unescaped: form decoding has turned its "+" into spaces.
     */
    private static JsonObject query(Request req, String name) {
        JsonObject o = Request.decode(req.field(name).replace(' ', '+'));
        return o == null ? new JsonObject() : o;
    }

    /**
     * The user's unread waybills, counted by status.
     */
    private Object newsList(String userid) {
        JsonObject user = store.find("logisticsUsers", "id", userid);
        JsonArray data = new JsonArray();
        if (user == null) {
            return ok("", data);
        }
        com.google.gson.JsonPrimitive tel = new com.google.gson.JsonPrimitive(str(user, "tel"));
        for (JsonObject bill : store.all("waybills")) {
            if (unread(bill).contains(tel)) {
                JsonObject row = null;
                for (JsonElement e : data) {
                    if (str(e.getAsJsonObject(), "status").equals(str(bill, "status"))) {
                        row = e.getAsJsonObject();
                    }
                }
                if (row == null) {
                    row = new JsonObject();
                    row.addProperty("status", str(bill, "status"));
                    row.addProperty("count", 0);
                    data.add(row);
                }
                row.addProperty("count", row.get("count").getAsInt() + 1);
            }
        }
        return ok("", data);
    }

    /**
     * The track of a waybill (the points addCoord stored), as one list; no points: no list.
     */
    private Object readNewCoord(String orderid) {
        if (store.find("waybills", "id", orderid) == null) {
            return fail("运单不存在");
        }
        JsonArray track = new JsonArray();
        for (JsonObject c : store.all("coords")) {
            if (str(c, "orderid").equals(orderid)) {
                JsonObject point = new JsonObject();
                point.addProperty("coord", str(c, "coord"));
                point.addProperty("time", str(c, "time"));
                track.add(point);
            }
        }
        JsonArray data = new JsonArray();
        if (track.size() > 0) {
            data.add(track);
        }
        return ok("", data);
    }

    /**
     * The carrier reports that the goods will arrive soon: the waybill is marked unread for its people.
     */
    private Object sendDeliveryTime(JsonObject token) {
        JsonObject user = store.find("logisticsUsers", "id", str(token, "userid"));
        JsonObject bill = store.find("waybills", "id", str(token, "orderid"));
        if (user == null || bill == null) {
            return fail("运单不存在");
        }
        bill.addProperty("arrive_notice_time", store.now());
        changed(bill, str(user, "tel"));
        return ok("报送成功", null);
    }

    // ---------------------------------------------------------------- looking at another account's waybills

    private Object applyOrder(JsonObject token) {
        JsonObject user = store.find("logisticsUsers", "id", str(token, "userid"));
        JsonObject target = store.find("logisticsUsers", "tel", str(token, "tel"));
        if (user == null) {
            return fail("请先登录");
        }
        if (target == null || target == user) {
            return fail("该手机号未注册");
        }
        for (JsonObject a : store.all("applies")) {
            if (str(a, "applyUserId").equals(str(user, "id")) && str(a, "applyForUserId").equals(str(target, "id"))) {
                return fail("已申请过");
            }
        }
        JsonObject apply = new JsonObject();
        apply.addProperty("applyUserId", str(user, "id"));
        apply.addProperty("applyForUserId", str(target, "id"));
        apply.addProperty("create_time", store.now());
        store.add("applies", "id", apply);
        return ok("申请成功", null);
    }

    /**
     * Who has asked to look at the user's waybills.
     */
    private Object applyList(String userid) {
        JsonArray data = new JsonArray();
        for (JsonObject a : store.all("applies")) {
            JsonObject applicant = store.find("logisticsUsers", "id", str(a, "applyUserId"));
            if (str(a, "applyForUserId").equals(userid) && applicant != null) {
                JsonObject company = new JsonObject();
                company.addProperty("id", str(applicant, "id"));
                company.addProperty("company", str(applicant, "company"));
                company.addProperty("username", str(applicant, "username"));
                data.add(company);
            }
        }
        return ok("", data);
    }

    /**
     * The user's own waybills, each with isOpen 1 when it is opened to the applicant.
     */
    private Object openOrderList(JsonObject token) {
        JsonObject user = store.find("logisticsUsers", "id", str(token, "userid"));
        if (user == null) {
            return fail("请先登录");
        }
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject bill : store.all("waybills")) {
            if (!identity(bill, str(user, "tel")).isEmpty()) {
                found.add(0, bill);
            }
        }
        return ok("", page(found, user, str(token, "applyUserId"), token));
    }

    /**
     * Type 0 opens a waybill to the applicant, type 1 closes it again.
     */
    private Object operationOrders(JsonObject token) {
        JsonObject user = store.find("logisticsUsers", "id", str(token, "applyForUserId"));
        JsonObject bill = store.find("waybills", "id", str(token, "orderId"));
        if (user == null || bill == null || identity(bill, str(user, "tel")).isEmpty()) {
            return fail("运单不存在");
        }
        String applicant = str(token, "applyUserId");
        JsonObject opening = openedTo(bill, applicant);
        if ("0".equals(str(token, "type"))) {
            if (opening == null) {
                opening = new JsonObject();
                opening.addProperty("orderId", str(bill, "id"));
                opening.addProperty("applyUserId", applicant);
                opening.addProperty("applyForUserId", str(user, "id"));
                store.add("openings", "id", opening);
            }
            return ok("已开放", null);
        }
        store.all("openings").remove(opening);
        return ok("已取消开放", null);
    }

    // ---------------------------------------------------------------- MySelfApi: sub-accounts, names of phones

    private Object addSubuser(JsonObject token) {
        JsonObject master = store.find("logisticsUsers", "id", str(token, "masterId"));
        String tel = str(token, "tel");
        if (master == null) {
            return fail("请先登录");
        }
        if (str(token, "username").isEmpty() || tel.isEmpty()) {
            return fail("请填写姓名和手机号");
        }
        JsonObject user = store.find("logisticsUsers", "tel", tel);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("tel", tel);
            user.addProperty("username", str(token, "username"));
            user.addProperty("idcode", "");
            user.addProperty("company", str(master, "company"));
            user.addProperty("status", 1);
            user.add("dmUsers", new JsonArray());
            store.add("logisticsUsers", "id", user);
        } else if (user == master || !str(user, "master").isEmpty()) {
            return fail("该手机号不能添加为子账号");
        }
        user.addProperty("master", str(master, "id"));
        return ok("添加成功", null);
    }

    private Object subuserList(String masterId) {
        JsonObject master = store.find("logisticsUsers", "id", masterId);
        if (master == null) {
            return fail("请先登录");
        }
        JsonArray data = new JsonArray();
        for (JsonObject user : store.all("logisticsUsers")) {
            if (str(user, "master").equals(masterId)) {
                JsonObject account = new JsonObject();
                for (String key : new String[]{"id", "username", "tel", "idcode"}) {
                    account.addProperty(key, str(user, key));
                }
                account.addProperty("contacts_user", str(master, "username"));
                account.addProperty("contacts_tel", str(master, "tel"));
                data.add(account);
            }
        }
        return ok("", data);
    }

    private Object delSubuser(String userid) {
        JsonObject user = store.find("logisticsUsers", "id", userid);
        if (user == null || str(user, "master").isEmpty()) {
            return fail("子账号不存在");
        }
        user.addProperty("master", "");
        return ok("删除成功", null);
    }

    private Object checkUserInfoByTel(JsonObject token) {
        JsonObject data = new JsonObject();
        data.addProperty("username", nameOf(str(token, "tel")));
        return ok("", data);
    }

    private Object updateUserInfoByTel(JsonObject token) {
        if (str(token, "tel").isEmpty() || str(token, "username").isEmpty()) {
            return fail("请填写姓名和手机号");
        }
        keepName(str(token, "masterId"), str(token, "tel"), str(token, "username"));
        return ok("保存成功", null);
    }

    // ---------------------------------------------------------------- helpers of the waybills

    /**
     * The page (page/pageSize of the request, from 1) of the waybills, as the user sees them.
     */
    private JsonArray page(List<JsonObject> bills, JsonObject user, String applicant, JsonObject token) {
        int page = Math.max(1, toInt(str(token, "page"), 1));
        int size = Math.max(1, toInt(str(token, "pageSize"), 10));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(bills.size(), page * size); i++) {
            data.add(billView(bills.get(i), user, applicant));
        }
        return data;
    }

    /**
     * A waybill as WayBill and WayBill2 read it, for the given user: the user's parts in it (identity), whether it
     * is the user's own, whose it is when it was opened to the user, and isOpen for an applicant.
     */
    private JsonObject billView(JsonObject bill, JsonObject user, String applicant) {
        JsonObject view = new JsonObject();
        for (String key : new String[]{"id", "sender_id", "carrier_id", "title", "order_no", "sender_tel",
                "sender_coord", "sender_address", "getter_tel", "getter_coord", "getter_address", "carrier_tel",
                "load_time", "receive_time", "deliver_time", "comment", "edit_time", "is_del", "status", "create_time"}) {
            // the times kept as seconds are shown as dates ("0": not yet, which the details leave out)
            String value = str(bill, key);
            view.addProperty(key, key.endsWith("_time") && !"0".equals(value) ? DispatchApi.format(value, "yyyy-MM-dd HH:mm") : value);
        }
        JsonObject getter = store.find("logisticsUsers", "tel", str(bill, "getter_tel"));
        view.addProperty("getter_id", getter == null ? "" : str(getter, "id"));
        view.addProperty("sender_name", nameOf(str(bill, "sender_tel")));
        view.addProperty("sender_username", nameOf(str(bill, "sender_tel")));
        view.addProperty("getter_name", nameOf(str(bill, "getter_tel")));
        view.addProperty("getter_username", nameOf(str(bill, "getter_tel")));
        view.addProperty("carrier_username", nameOf(str(bill, "carrier_tel")));
        view.add("load_file", bill.get("load_file"));
        view.add("deliver_file", bill.get("deliver_file"));
        JsonObject orderFiles = new JsonObject();
        orderFiles.add("load", bill.get("load_file"));
        orderFiles.add("deliver", bill.get("deliver_file"));
        view.add("order_files", orderFiles);
        JsonArray identity = new JsonArray();
        for (String part : identity(bill, str(user, "tel"))) {
            identity.add(part);
        }
        view.add("identity", identity);
        view.addProperty("is_my_order", identity.size() > 0);
        JsonObject opening = identity.size() > 0 ? null : openedTo(bill, str(user, "id"));
        JsonObject owner = opening == null ? null : store.find("logisticsUsers", "id", str(opening, "applyForUserId"));
        view.addProperty("is_apply", owner == null ? 0 : 1);
        view.addProperty("apply_for_company", owner == null ? "" : str(owner, "company"));
        view.addProperty("apply_for_username", owner == null ? "" : str(owner, "username"));
        view.addProperty("isOpen", !applicant.isEmpty() && openedTo(bill, applicant) != null ? 1 : 0);
        return view;
    }

    /**
     * The parts (sender, carrier, getter) the phone has in the waybill.
     */
    private static List<String> identity(JsonObject bill, String tel) {
        List<String> parts = new ArrayList<String>();
        for (String part : new String[]{"sender", "carrier", "getter"}) {
            if (!tel.isEmpty() && tel.equals(str(bill, part + "_tel"))) {
                parts.add(part);
            }
        }
        return parts;
    }

    private JsonObject openedTo(JsonObject bill, String applicant) {
        for (JsonObject o : store.all("openings")) {
            if (str(o, "orderId").equals(str(bill, "id")) && str(o, "applyUserId").equals(applicant)) {
                return o;
            }
        }
        return null;
    }

    /**
     * A change by one of the waybill's people marks it unread for the others.
     */
    private void changed(JsonObject bill, String byTel) {
        JsonArray unread = unread(bill);
        for (String part : new String[]{"sender", "carrier", "getter"}) {
            com.google.gson.JsonPrimitive tel = new com.google.gson.JsonPrimitive(str(bill, part + "_tel"));
            if (!tel.getAsString().isEmpty() && !tel.getAsString().equals(byTel) && !unread.contains(tel)) {
                unread.add(tel);
            }
        }
        bill.addProperty("edit_time", store.now());
    }

    private static JsonArray unread(JsonObject bill) {
        if (!bill.has("unread")) {
            bill.add("unread", new JsonArray());
        }
        return bill.getAsJsonArray("unread");
    }

    /**
     * The addresses of the uploaded files named in a list of ids ("12,15,").
     */
    private JsonArray files(String ids) {
        JsonArray urls = new JsonArray();
        for (String id : ids.split(",")) {
            JsonObject file = id.isEmpty() ? null : store.find("logisticsFiles", "id", id);
            if (file != null) {
                urls.add(str(file, "url"));
            }
        }
        return urls;
    }

    /**
     * The name for a phone: the account's own, else the one kept for it.
     */
    private String nameOf(String tel) {
        JsonObject user = store.find("logisticsUsers", "tel", tel);
        if (user != null && !str(user, "username").isEmpty()) {
            return str(user, "username");
        }
        JsonObject contact = store.find("contacts", "tel", tel);
        return contact == null ? "" : str(contact, "username");
    }

    private void keepName(String masterId, String tel, String username) {
        JsonObject contact = store.find("contacts", "tel", tel);
        if (contact == null) {
            contact = new JsonObject();
            contact.addProperty("tel", tel);
            store.add("contacts", "id", contact);
        }
        contact.addProperty("masterId", masterId);
        contact.addProperty("username", username);
    }

    private static int toInt(String s, int orElse) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return orElse;
        }
    }

    private static JsonArray binds(JsonObject user) {
        if (!user.has("dmUsers")) {
            user.add("dmUsers", new JsonArray());
        }
        return user.getAsJsonArray("dmUsers");
    }

    private static JsonArray list(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    private static String orZero(String id) {
        return id.isEmpty() ? "0" : id;
    }
}
