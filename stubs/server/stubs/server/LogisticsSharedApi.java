/*
 * Stand-in server (see StandInServer) for the logistics app's com.drarilin.business.network.SharedApi, the
 * calls of the start path and of accounts: login by phone and SMS code (a new phone makes a new logistics
 * account), completing the account (regist), binding it to shop accounts, the waybills in transport and
 * their track points. Its api/user/getversion is answered by AuthApi from the same version record.
 * Collections: logisticsUsers (id, tel, username, idcode, company, master, status, dmUsers), waybills,
 * coords. Its login and getauthcode share their paths with the shop API: they are taken here only when
 * they carry the logistics fields (a token holding "tel").
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubs.server.Request.str;
import static stubs.server.StandInServer.fail;
import static stubs.server.StandInServer.ok;

class LogisticsSharedApi implements StandInServer.Api {

    private final Store store;

    LogisticsSharedApi(StandInServer server) {
        this.store = server.store;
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
