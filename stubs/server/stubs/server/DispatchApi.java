/*
 * Stand-in server (see StandInServer) for the paths of delivery notes and drivers: the shop app's
 * com.dorrirel.business.network.DispatchApi (api/delivery/*, api/track/* of the seller and buyer) and the
 * driver's calls in SharedApi (api/track/sendMobileCode, driverLogin, carrDeliveryList, carrDeliveryDetail,
 * deliveryLoadCar, getDriverPosition, the QR scan by URL).
 *
 * A delivery note ("deliveries") is made by the seller for an order ("dispatchOrders", from the seed) and
 * then moves through its statuses: 0 waiting for the buyer, 1 confirmed by the buyer, 2 cancelled,
 * 17 packing, 15 packed (QR code shown), 21 a driver scanned it, 3 on the way, 4 in the buyer's warehouse,
 * 5 pickup asked for, 6 received. Warehouses ("warehouses") come from the seed file.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static stubs.server.Request.str;
import static stubs.server.StandInServer.fail;
import static stubs.server.StandInServer.ok;

class DispatchApi implements StandInServer.Api {

    private static final String NO_DEPOT = "不选择";

    private final StandInServer server;
    private final Store store;

    DispatchApi(StandInServer server) {
        this.server = server;
        this.store = server.store;
    }

    @Override
    public Object answer(String path, Request req) {
        switch (path) {
            case "api/delivery/delivery_list":
                return list(req.token("userid"), req);
            case "api/delivery/delivery_info":
                return detail(req);
            case "api/delivery/file":
                return fileInfo(req.field("fileid"));
            case "api/delivery/myorder_list":
                return myOrders(req.token("userid"));
            case "api/delivery/warehoust_list_new":
                return warehouses(req.userid("userid"));
            case "api/delivery/save_delivery":
                return save(req);
            case "api/delivery/cancel_delivery":
                return cancel(req.userid("userid"), req.field("deliveryid"), req.field("remarks"));
            case "api/delivery/buy_operation_delivery":
                return buyOperation(req.userid("userid"), req);
            case "api/delivery/sell_notice_delivery":
                return sellNotice(req.userid("userid"), req.field("deliveryid"), req.field("type"));
            case "api/track/uploadVideo":
                return uploadVideo(req);
            case "api/track/deliveryPack":
                return pack(req.token("userinfo"), req.field("videoPath"));
            case "api/track/listenQR":
                return listenQR(req.token("userinfo"));
            case "api/track/refuseDriver":
                return refuseDriver(req.token("token"));
            case "api/track/scanQR":
                return scanQR(req.field("token"), req.field("mobile"));
            case "api/track/sendMobileCode":
                return sendMobileCode(str(req.token("token"), "mobile"));
            case "api/track/driverLogin":
                return driverLogin(req.token("userinfo"));
            case "api/track/carrDeliveryList":
                return waybills(str(req.token("token"), "mobile"), req.field("type"));
            case "api/track/carrDeliveryDetail":
                return waybill(req.token("token"));
            case "api/track/deliveryLoadCar":
                return loadCar(req.token("token"), req.field("videoPath"));
            case "api/track/getDriverPosition":
                return driverPosition(req.token("token"));
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- seller and buyer

    /**
     * type "1": the notes the user sells, "2": the ones the user buys, else both; newest first.
     */
    private Object list(JsonObject token, Request req) {
        String userid = str(token, "userid");
        if (store.find("users", "userid", userid) == null) {
            return fail("请先登录");
        }
        String type = req.field("type");
        String orderid = req.field("orderid");
        List<JsonObject> mine = new ArrayList<JsonObject>();
        List<JsonObject> all = store.all("deliveries");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject d = all.get(i);
            boolean seller = userid.equals(str(d, "selluserid"));
            boolean buyer = userid.equals(str(d, "buyuserid"));
            if (("1".equals(type) && !seller) || ("2".equals(type) && !buyer) || (!seller && !buyer)) {
                continue;
            }
            if (!orderid.isEmpty() && !orderid.equals(str(d, "orderid"))) {
                continue;
            }
            mine.add(d);
        }
        JsonArray data = new JsonArray();
        for (JsonObject d : page(mine, req.field("page"), req.field("pageSize"))) {
            data.add(listView(d, userid));
        }
        return ok("", data);
    }

    /**
     * By the token's deliveryid (POST), or by the fields of the address that save_delivery gave (GET).
     */
    private Object detail(Request req) {
        JsonObject token = req.token("userid");
        String userid = token.has("userid") ? str(token, "userid") : req.field("userid");
        String deliveryid = token.has("deliveryid") ? str(token, "deliveryid") : req.field("deliveryid");
        JsonObject d = store.find("deliveries", "deliveryid", deliveryid);
        if (d == null || (!userid.equals(str(d, "selluserid")) && !userid.equals(str(d, "buyuserid")))) {
            return fail("发货单不存在");
        }
        JsonArray data = new JsonArray();
        data.add(detailView(d, userid));
        return ok("", data);
    }

    /**
     * The descriptor of an attached file, which the app reads before it fetches the file.
     */
    private Object fileInfo(String fileid) {
        JsonObject file = store.find("deliveryFiles", "fileid", fileid);
        if (file == null) {
            return fail("文件不存在");
        }
        JsonObject o = new JsonObject();
        o.addProperty("fileurl", str(file, "url"));
        return o;
    }

    /**
     * The orders a delivery note may be made for: those the user sells (buys, for identity "2").
     */
    private Object myOrders(JsonObject token) {
        String userid = str(token, "userid");
        String side = "2".equals(str(token, "identity")) ? "buyuserid" : "selluserid";
        JsonArray data = new JsonArray();
        for (JsonObject o : store.all("dispatchOrders")) {
            if (!userid.equals(str(o, side))) {
                continue;
            }
            JsonObject view = o.deepCopy();
            JsonObject other = store.find("users", "userid",
                    str(o, side.equals("selluserid") ? "buyuserid" : "selluserid"));
            view.addProperty("companyname", str(other, "companyname"));
            putLogo(view, other);
            data.add(view);
        }
        return ok("", data);
    }

    private Object warehouses(String userid) {
        JsonArray data = new JsonArray();
        for (JsonObject w : store.all("warehouses")) {
            if (userid.equals(str(w, "userid"))) {
                JsonObject o = new JsonObject();
                o.addProperty("name", str(w, "name"));
                o.addProperty("type", str(w, "id"));
                data.add(o);
            }
        }
        return ok("", data);
    }

    /**
     * A new note, status "0"; the answer is the address of its details.
     */
    private Object save(Request req) {
        String userid = req.userid("userid");
        JsonObject order = store.find("dispatchOrders", "orderid", req.field("orderid"));
        if (order == null) {
            return fail("订单不存在");
        }
        if (!userid.equals(str(order, "selluserid"))) {
            return fail("只有卖家可以填写发货单");
        }
        String mode = req.field("deliverymode");
        if (!"1".equals(mode) && !"2".equals(mode)) {
            return fail("请选择配送方式");
        }
        JsonObject buyDepot = depot(req.field("depotid"));
        JsonObject d = new JsonObject();
        d.addProperty("deliverynum", "FH" + System.currentTimeMillis() / 1000 + store.randomCode(4));
        d.addProperty("orderid", str(order, "orderid"));
        d.addProperty("ordertitle", str(order, "ordertitle"));
        d.addProperty("buyuserid", str(order, "buyuserid"));
        d.addProperty("selluserid", str(order, "selluserid"));
        d.addProperty("depotid", buyDepot == null ? "0" : str(buyDepot, "id"));
        d.addProperty("delstoreid", depot(req.field("delstoreid")) == null ? "0" : req.field("delstoreid"));
        d.addProperty("depottype", buyDepot == null ? "0" : str(buyDepot, "depottype"));
        d.addProperty("isBuyStore", buyDepot == null ? "0" : str(buyDepot, "isBuyStore"));
        d.addProperty("deliverymode", mode);
        d.addProperty("deliverycontent", req.field("deliverycontent"));
        d.addProperty("amount", req.field("amount"));
        d.addProperty("bdelivery", req.field("bdelivery"));
        d.addProperty("sdelivery", req.field("sdelivery"));
        d.addProperty("sredelivery", req.field("sredelivery"));
        d.addProperty("receivetime", req.field("receivetime"));
        d.addProperty("createtime", store.now());
        d.addProperty("status", "0");
        d.addProperty("takename", "");
        d.addProperty("taketel", "");
        d.addProperty("carrier_mobile", "");
        JsonArray images = new JsonArray();
        JsonArray files = new JsonArray();
        for (Request.Part p : req.files) {
            JsonObject f = new JsonObject();
            f.addProperty("filename", p.filename);
            f.addProperty("url", server.keep(p));
            store.add("deliveryFiles", "fileid", f);
            (p.name.startsWith("fileurl") ? files : images).add(str(f, "fileid"));
        }
        d.add("imgurl", images);
        d.add("fileurl", files);
        d.add("pack_video", new JsonArray());
        d.add("load_car_video", new JsonArray());
        d.add("positionall", new JsonArray());
        store.add("deliveries", "deliveryid", d);
        MessageApi.tellOther(store, d, userid, "6", "deliveryid");
        return ok("发货单已提交", new JsonPrimitive(server.resolve("/api/delivery/delivery_info?userid=" + userid
                + "&deliveryid=" + str(d, "deliveryid"))));
    }

    private Object cancel(String userid, String deliveryid, String remarks) {
        JsonObject d = store.find("deliveries", "deliveryid", deliveryid);
        if (d == null || (!userid.equals(str(d, "buyuserid")) && !userid.equals(str(d, "selluserid")))) {
            return fail("发货单不存在");
        }
        if (!"0".equals(str(d, "status"))) {
            return fail("买家确认后不能取消");
        }
        if (remarks.isEmpty()) {
            return fail("请填写取消原因");
        }
        d.addProperty("status", "2");
        d.addProperty("remarks", remarks);
        MessageApi.tellOther(store, d, userid, "6", "deliveryid");
        return ok("已取消", null);
    }

    /**
     * type 1: the buyer confirms the note (0 to 1); 2: asks to pick the goods up from the warehouse with
     * a name and phone (4 to 5); 3: confirms receipt (3, 4 or 5 to 6).
     */
    private Object buyOperation(String userid, Request req) {
        JsonObject d = store.find("deliveries", "deliveryid", req.field("deliveryid"));
        if (d == null || !userid.equals(str(d, "buyuserid"))) {
            return fail("发货单不存在");
        }
        String status = str(d, "status");
        String type = req.field("type");
        if ("1".equals(type) && "0".equals(status)) {
            d.addProperty("status", "1");
        } else if ("2".equals(type) && "4".equals(status)) {
            if (req.field("takename").isEmpty() || req.field("taketel").isEmpty()) {
                return fail("请填写提货人和电话");
            }
            d.addProperty("takename", req.field("takename"));
            d.addProperty("taketel", req.field("taketel"));
            d.addProperty("status", "5");
        } else if ("3".equals(type) && ("3".equals(status) || "4".equals(status) || "5".equals(status))) {
            d.addProperty("status", "6");
        } else {
            return fail("当前状态不能进行此操作");
        }
        MessageApi.tellOther(store, d, userid, "6", "deliveryid");
        return ok("操作成功", null);
    }

    /**
     * type 1 and 2 remind the buyer (to confirm, to pick up); type 3 ships a confirmed note: packing
     * first when the seller's own truck takes it, into the buyer's warehouse when one was chosen, else
     * on the way.
     */
    private Object sellNotice(String userid, String deliveryid, String type) {
        JsonObject d = store.find("deliveries", "deliveryid", deliveryid);
        if (d == null || !userid.equals(str(d, "selluserid"))) {
            return fail("发货单不存在");
        }
        String status = str(d, "status");
        if (("1".equals(type) && "0".equals(status)) || ("2".equals(type) && "4".equals(status))) {
            MessageApi.tellOther(store, d, userid, "6", "deliveryid");
            return ok("已提醒买家", null);
        }
        if (!"3".equals(type) || !"1".equals(status)) {
            return fail("当前状态不能进行此操作");
        }
        if ("0".equals(str(d, "depottype")) && "1".equals(str(d, "deliverymode"))) {
            d.addProperty("status", "17");
        } else if (!"0".equals(str(d, "depotid"))) {
            d.addProperty("status", "4");
        } else {
            d.addProperty("status", "3");
        }
        MessageApi.tellOther(store, d, userid, "6", "deliveryid");
        return ok("已发货", null);
    }

    private Object uploadVideo(Request req) {
        for (Request.Part p : req.files) {
            JsonObject data = new JsonObject();
            data.addProperty("url", server.keep(p));
            return ok("上传成功", data);
        }
        return fail("请选择视频");
    }

    /**
     * Packing done (17 to 15): the videos are kept and the note gets the token of its QR code.
     */
    private Object pack(JsonObject token, String videoPath) {
        JsonObject d = store.find("deliveries", "deliveryid", str(token, "deliveryid"));
        if (d == null || !str(token, "userid").equals(str(d, "selluserid"))) {
            return fail("发货单不存在");
        }
        if (!"17".equals(str(d, "status"))) {
            return fail("当前状态不能打包");
        }
        d.add("pack_video", split(videoPath));
        d.addProperty("token", store.randomCode(16));
        d.addProperty("status", "15");
        return ok("打包完成", null);
    }

    /**
     * status "0" once a driver has scanned the note's QR code, else "1".
     */
    private Object listenQR(JsonObject token) {
        JsonObject d = store.find("deliveries", "deliverynum", str(token, "deliverynum"));
        if (d == null || !str(token, "userid").equals(str(d, "selluserid"))) {
            return fail("发货单不存在");
        }
        JsonObject data = new JsonObject();
        data.addProperty("status", "15".equals(str(d, "status")) ? "1" : "0");
        return ok("", data);
    }

    /**
     * The seller turns the driver who scanned away (21 back to 15); the QR code waits for another.
     */
    private Object refuseDriver(JsonObject token) {
        JsonObject d = store.find("deliveries", "deliveryid", str(token, "deliveryid"));
        if (d == null || !str(token, "userid").equals(str(d, "selluserid"))) {
            return fail("发货单不存在");
        }
        if (!"21".equals(str(d, "status")) || !str(token, "mobile").equals(str(d, "carrier_mobile"))) {
            return fail("没有待确认的司机");
        }
        d.addProperty("carrier_mobile", "");
        d.addProperty("status", "15");
        return ok("已拒绝司机", null);
    }

    // ---------------------------------------------------------------- driver

    /**
     * The driver scans a packed note's QR code and takes it (15 to 21).
     */
    private Object scanQR(String qrToken, String mobile) {
        JsonObject d = qrToken.isEmpty() ? null : store.find("deliveries", "token", qrToken);
        if (d == null) {
            return fail("无效的二维码");
        }
        if (store.find("drivers", "mobile", mobile) == null) {
            return fail("请先登录");
        }
        if (!"15".equals(str(d, "status"))) {
            return fail("该发货单已有司机承运");
        }
        d.addProperty("carrier_mobile", mobile);
        d.addProperty("status", "21");
        return ok("承运成功", null);
    }

    private Object sendMobileCode(String mobile) {
        if (!mobile.matches("1\\d{10}")) {
            return fail("手机号格式不正确");
        }
        JsonObject data = new JsonObject();
        data.addProperty("code", store.newSmsCode(mobile));
        return ok("验证码已发送", data);
    }

    private Object driverLogin(JsonObject info) {
        String mobile = str(info, "mobile");
        if (!store.useSmsCode(mobile, str(info, "code"))) {
            return fail("验证码错误");
        }
        if (store.find("drivers", "mobile", mobile) == null) {
            JsonObject driver = new JsonObject();
            driver.addProperty("mobile", mobile);
            driver.addProperty("regtime", store.now());
            store.add("drivers", "id", driver);
        }
        JsonObject data = new JsonObject();
        data.addProperty("mobile", mobile);
        return ok("登录成功", data);
    }

    /**
     * The driver's notes; type "1": the received ones only.
     */
    private Object waybills(String mobile, String type) {
        if (mobile.isEmpty() || store.find("drivers", "mobile", mobile) == null) {
            return fail("请先登录");
        }
        JsonArray data = new JsonArray();
        List<JsonObject> all = store.all("deliveries");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject d = all.get(i);
            if (mobile.equals(str(d, "carrier_mobile")) && (!"1".equals(type) || "6".equals(str(d, "status")))) {
                data.add(waybillView(d));
            }
        }
        return ok("", data);
    }

    private Object waybill(JsonObject token) {
        JsonObject d = driversDelivery(token);
        if (d == null) {
            return fail("运单不存在");
        }
        JsonArray data = new JsonArray();
        data.add(waybillView(d));
        return ok("", data);
    }

    /**
     * Loaded (21 to 3): the loading videos are kept and the goods are on the way.
     */
    private Object loadCar(JsonObject token, String videoPath) {
        JsonObject d = driversDelivery(token);
        if (d == null) {
            return fail("运单不存在");
        }
        if (!"21".equals(str(d, "status"))) {
            return fail("当前状态不能装车");
        }
        d.add("load_car_video", split(videoPath));
        d.addProperty("status", "3");
        return ok("装车完成，货物在途", null);
    }

    /**
     * The driver's position, added to the track of each of the driver's notes on the way.
     */
    private Object driverPosition(JsonObject token) {
        String mobile = str(token, "mobile");
        String lat = str(token, "lat");
        String lng = str(token, "lng");
        if (store.find("drivers", "mobile", mobile) == null) {
            return fail("请先登录");
        }
        if (lat.isEmpty() || lng.isEmpty()) {
            return fail("没有位置");
        }
        for (JsonObject d : store.all("deliveries")) {
            if (mobile.equals(str(d, "carrier_mobile")) && "3".equals(str(d, "status"))) {
                JsonObject position = new JsonObject();
                position.addProperty("lat", lat);
                position.addProperty("lng", lng);
                d.add("position", position);
                JsonArray track = d.getAsJsonArray("positionall");
                if (track.size() == 0) {
                    track.add(new JsonArray());
                }
                JsonObject coord = new JsonObject();
                coord.addProperty("coord", lat + "," + lng);
                coord.addProperty("time", store.now());
                track.get(track.size() - 1).getAsJsonArray().add(coord);
            }
        }
        return ok("", null);
    }

    private JsonObject driversDelivery(JsonObject token) {
        JsonObject d = store.find("deliveries", "deliveryid", str(token, "deliveryid"));
        String mobile = str(token, "mobile");
        return d == null || mobile.isEmpty() || !mobile.equals(str(d, "carrier_mobile")) ? null : d;
    }

    // ---------------------------------------------------------------- views

    private JsonObject listView(JsonObject d, String userid) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"deliveryid", "deliverynum", "orderid", "buyuserid", "selluserid",
                "deliverymode", "createtime", "status", "receivetime", "ordertitle", "isBuyStore", "depottype",
                "carrier_mobile"}) {
            o.addProperty(key, str(d, key));
        }
        o.addProperty("depotid", depotName(str(d, "depotid")));
        dates(o);
        JsonObject other = store.find("users", "userid",
                str(d, userid.equals(str(d, "buyuserid")) ? "selluserid" : "buyuserid"));
        o.addProperty("companyname", str(other, "companyname"));
        putLogo(o, other);
        return o;
    }

    private JsonObject detailView(JsonObject d, String userid) {
        JsonObject o = listView(d, userid);
        for (String key : new String[]{"deliverycontent", "amount", "bdelivery", "sdelivery", "sredelivery",
                "takename", "taketel", "token"}) {
            o.addProperty(key, str(d, key));
        }
        o.addProperty("identity", userid.equals(str(d, "buyuserid")) ? "0" : "1");
        o.addProperty("sellDepotid", depotName(str(d, "delstoreid")));
        o.add("depotCoord", coord(depot(str(d, "depotid"))));
        o.add("sellDepotCoord", coord(depot(str(d, "delstoreid"))));
        JsonArray images = new JsonArray();
        for (JsonElement id : d.getAsJsonArray("imgurl")) {
            JsonObject f = store.find("deliveryFiles", "fileid", id.getAsString());
            JsonObject img = new JsonObject();
            img.addProperty("fileid", str(f, "fileid"));
            img.addProperty("downurl", str(f, "url"));
            img.addProperty("filemame", str(f, "filename"));
            images.add(img);
        }
        o.add("imgurl", images);
        JsonArray files = new JsonArray();
        for (JsonElement id : d.getAsJsonArray("fileurl")) {
            JsonObject f = store.find("deliveryFiles", "fileid", id.getAsString());
            JsonObject file = new JsonObject();
            file.addProperty("fileid", str(f, "fileid"));
            file.addProperty("downurl", server.resolve("/api/delivery/file?fileid=" + str(f, "fileid")));
            file.addProperty("filename", str(f, "filename"));
            files.add(file);
        }
        o.add("fileurl", files);
        o.add("pack_video", d.get("pack_video"));
        o.add("load_car_video", d.get("load_car_video"));
        o.add("positionall", d.get("positionall"));
        if (d.has("position")) {
            o.add("position", d.get("position"));
        }
        return o;
    }

    /**
     * A note as the driver's DriverWayBill reads it: the seller's company, numbers where it has ints.
     */
    private JsonObject waybillView(JsonObject d) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"deliveryid", "deliverynum", "ordertitle", "deliverycontent", "takename",
                "taketel", "receivetime", "createtime", "bdelivery", "sdelivery", "sredelivery", "selluserid",
                "buyuserid", "isBuyStore", "carrier_mobile", "amount", "orderid"}) {
            o.addProperty(key, str(d, key));
        }
        o.addProperty("depotid", depotName(str(d, "depotid")));
        dates(o);
        o.addProperty("status", Integer.parseInt(str(d, "status")));
        o.addProperty("deliverymode", Integer.parseInt(str(d, "deliverymode")));
        JsonObject seller = store.find("users", "userid", str(d, "selluserid"));
        o.addProperty("companyname", str(seller, "companyname"));
        putLogo(o, seller);
        o.add("pack_video", d.get("pack_video"));
        o.add("load_car_video", d.get("load_car_video"));
        return o;
    }

    // ---------------------------------------------------------------- helpers

    private JsonObject depot(String id) {
        return id.isEmpty() || "0".equals(id) ? null : store.find("warehouses", "id", id);
    }

    private String depotName(String id) {
        JsonObject w = depot(id);
        return w == null ? NO_DEPOT : str(w, "name");
    }

    private static JsonObject coord(JsonObject depot) {
        JsonObject o = new JsonObject();
        o.addProperty("lat", str(depot, "lat"));
        o.addProperty("lng", str(depot, "lng"));
        return o;
    }

    /**
     * The company's first logo; a company without one has no companylogo (null to the app).
     */
    private void putLogo(JsonObject view, JsonObject user) {
        JsonArray logos = user != null && user.has("companyLogo") ? user.getAsJsonArray("companyLogo") : new JsonArray();
        if (logos.size() > 0) {
            view.addProperty("companylogo", server.resolve(logos.get(0).getAsString()));
        }
    }

    /**
     * The times are kept as seconds and shown as dates.
     */
    private static void dates(JsonObject view) {
        view.addProperty("receivetime", format(str(view, "receivetime"), "yyyy-MM-dd"));
        view.addProperty("createtime", format(str(view, "createtime"), "yyyy-MM-dd HH:mm"));
    }

    static String format(String seconds, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(Long.parseLong(seconds) * 1000));
        } catch (NumberFormatException e) {
            return seconds;
        }
    }

    private static JsonArray split(String list) {
        JsonArray a = new JsonArray();
        for (String s : list.split(",")) {
            if (!s.trim().isEmpty()) {
                a.add(s.trim());
            }
        }
        return a;
    }

    private static List<JsonObject> page(List<JsonObject> all, String page, String pageSize) {
        int p = parse(page, 1);
        int size = parse(pageSize, 10);
        int from = Math.max(0, (p - 1) * size);
        return from >= all.size() ? new ArrayList<JsonObject>() : all.subList(from, Math.min(all.size(), from + size));
    }

    private static int parse(String s, int otherwise) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
