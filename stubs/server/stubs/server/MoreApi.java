/*
 * Stand-in server (see StandInServer) for the paths of the home page's more screens, the forum, the Anyi alliance and the shared factory.
 * From the seed (operators' data): news and newsTypes (see HomeApi), recommendGoods (id, tagid, title, images,
 * price, pricetype, priceunit, unit, type), needTypes (id, typename), needAreas (id, name), finances (productid,
 * name, logo_url, subdesc and the page: userid, companyname, companylogo, desc, title, intro, images, certList),
 * forums (see HomeApi) and forumComments (forumid, level, ...), anyiCategories (bid, bname, data [cid, cname]),
 * anyiCompanies (id, userid, companyname, ..., businessid, catid, ctype, recommend), anyiProducts (id, title,
 * thumbimgs, ..., businessid, catid, recommend), factories (userid, company_name, companylogo, address, area, lng,
 * lat), memberPackages (id, title, content, price, imgUrl). Made here: sign-ups (activityApplies,
 * leagueApplies, financeApplies, anyiApplies, factoryApplies), posts and comments, factoryOrders.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static stubs.server.HomeApi.match;
import static stubs.server.HomeApi.newest;
import static stubs.server.Request.number;
import static stubs.server.Request.str;
import static stubs.server.StandInServer.fail;
import static stubs.server.StandInServer.ok;

class MoreApi implements StandInServer.Api {

    private final StandInServer server;
    private final Store store;

    MoreApi(StandInServer server) {
        this.server = server;
        this.store = server.store;
    }

    @Override
    public Object answer(String path, Request req) {
        switch (path) {
            case "api/shop/newslist":
                return ok("", req.page(views(newest(match(store.all("news"), "typeid", req.field("type")), "addtime"))));
            case "api/shop/mallTagList":
                return ok("", req.page(views(match(store.all("recommendGoods"), "tagid", req.field("tagId")))));
            case "api/basic/getNeedType":
                return ok("", views(store.all("needTypes")));
            case "api/basic/getNeedArea":
                return ok("", views(store.all("needAreas")));
            case "api/home/getFinanceList":
                return ok("", req.page(views(search(store.all("finances"), req.field("content"), "name", "subdesc"))));
            case "api/home/getFinanceInfo":
                return financeInfo(req.field("id"));
            case "api/home/applyFinance":
                return applyFinance(req);
            case "api/home/activityApply":
                return signUp(req, "homeActivities", "activity_id", "activityApplies", "该活动不存在", "报名成功");
            case "api/home/leagueApply":
                return signUp(req, "leagues", "league_id", "leagueApplies", "该代理不存在", "申请成功");
            case "api/forum/forumList":
                return ok("", req.page(forumViews(newest(store.all("forums"), "create_time"))));
            case "api/forum/forumInfo":
                return forumInfo(req.field("forumid"));
            case "api/forum/commentList":
                return ok("", req.page(views(match(store.all("forumComments"), "forumid", req.field("forumid")))));
            case "api/forum/sendForum":
                return sendForum(req);
            case "api/forum/sendComment":
                return sendComment(req);
            case "api/forum/uploadImages":
                return uploadImage(req);
            case "api/anyi/categoryList":
                return ok("", views(store.all("anyiCategories")));
            case "api/anyi/companyList":
                return ok("", req.page(views(match(anyi("anyiCompanies", req), "ctype", req.field("ctype")))));
            case "api/anyi/mallList":
                return ok("", req.page(views(anyi("anyiProducts", req))));
            case "api/anyi/applyLeague":
                return applyLeague(req);
            case "api/factory/companyList":
                return factories(req);
            case "api/factory/apply":
                return factoryApply(req);
            case "api/factory/checkApply":
                return checkApply(req.userid("userid"));
            case "api/factory/memberList":
                return memberList(req.userid("userid"));
            case "api/factory/createOrder":
                return createOrder(req);
            case "api/factory/valideVipPayResult":
                return payResult(req.userid("userid"), req.field("orderno"));
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- home more

    private Object financeInfo(String productid) {
        JsonObject finance = store.find("finances", "productid", productid);
        if (finance == null) {
            return fail("该融资项目不存在");
        }
        JsonObject view = views(Collections.singletonList(finance)).get(0).getAsJsonObject();
        JsonArray images = new JsonArray();
        for (JsonElement e : array(finance, "images")) {
            images.add(server.resolve(e.getAsString()));
        }
        view.add("images", images);
        JsonArray certs = new JsonArray();
        for (JsonElement e : array(finance, "certList")) {
            JsonObject cert = e.getAsJsonObject().deepCopy();
            cert.addProperty("img", server.resolve(str(cert, "img")));
            certs.add(cert);
        }
        view.add("certList", certs);
        return ok("", view);
    }

    private Object applyFinance(Request req) {
        if (store.find("finances", "productid", req.field("mallid")) == null) {
            return fail("该融资项目不存在");
        }
        JsonObject apply = new JsonObject();
        for (String key : new String[]{"mallid", "companyname", "phone", "contactname", "address", "trade"}) {
            apply.addProperty(key, req.field(key));
        }
        apply.addProperty("addtime", store.now());
        store.add("financeApplies", "id", apply);
        return ok("申请已提交", null);
    }

    /**
     * A sign-up of the user (token in userid) for an activity or a league.
     */
    private Object signUp(Request req, String targets, String idField, String applies, String missing, String done) {
        if (store.find(targets, "id", req.field(idField)) == null) {
            return fail(missing);
        }
        String userid = req.userid("userid");
        if (store.find("users", "userid", userid) == null) {
            return fail("请先登录");
        }
        JsonObject apply = new JsonObject();
        apply.addProperty(idField, req.field(idField));
        apply.addProperty("userid", userid);
        for (String key : new String[]{"company_name", "phone", "username", "area", "industry", "desc"}) {
            apply.addProperty(key, req.field(key));
        }
        apply.addProperty("addtime", store.now());
        store.add(applies, "id", apply);
        return ok(done, null);
    }

    // ---------------------------------------------------------------- forum

    private Object forumInfo(String forumid) {
        JsonObject forum = store.find("forums", "id", forumid);
        if (forum == null) {
            return fail("该帖子不存在");
        }
        forum.addProperty("browse_count", String.valueOf(number(str(forum, "browse_count")) + 1));
        return ok("", forumViews(Collections.singletonList(forum)).get(0));
    }

    private Object sendForum(Request req) {
        JsonObject user = store.find("users", "userid", req.userid("userid"));
        if (user == null) {
            return fail("请先登录");
        }
        if (req.field("title").isEmpty() || req.field("content").isEmpty()) {
            return fail("标题和内容不能为空");
        }
        JsonObject forum = new JsonObject();
        forum.addProperty("userid", str(user, "userid"));
        forum.addProperty("title", req.field("title"));
        forum.addProperty("content", req.field("content"));
        forum.addProperty("is_anonymity", req.field("is_anonymity"));
        forum.addProperty("companyname", "0".equals(req.field("is_anonymity")) ? "匿名" : str(user, "companyname"));
        JsonArray logos = array(user, "companyLogo");
        forum.addProperty("companylogo", logos.size() > 0 && !"0".equals(req.field("is_anonymity")) ? logos.get(0).getAsString() : "");
        forum.addProperty("create_time", Long.parseLong(store.now()));
        forum.addProperty("browse_count", "0");
        forum.addProperty("url", uploadFolder());
        forum.add("img", names(req.field("images")));
        store.add("forums", "id", forum);
        return ok("发送成功", null);
    }

    private Object sendComment(Request req) {
        JsonObject user = store.find("users", "userid", req.userid("userid"));
        if (user == null) {
            return fail("请先登录");
        }
        String forumid = req.field("forumid");
        if (store.find("forums", "id", forumid) == null) {
            return fail("该帖子不存在");
        }
        if (req.field("content").isEmpty()) {
            return fail("评论内容不能为空");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("forumid", forumid);
        comment.addProperty("userid", str(user, "userid"));
        comment.addProperty("is_anonymity", "0".equals(req.field("is_anonymity")) ? 0 : 1);
        comment.addProperty("companyname", str(user, "companyname"));
        comment.addProperty("create_time", Long.parseLong(store.now()));
        comment.addProperty("level", match(store.all("forumComments"), "forumid", forumid).size() + 1);
        comment.addProperty("content", req.field("content"));
        comment.addProperty("url", uploadFolder());
        comment.add("img", names(req.field("images")));
        store.add("forumComments", "id", comment);
        return ok("发送成功", null);
    }

    /**
     * Keeps the file; answers its folder (path) and its name under that folder (url).
     */
    private Object uploadImage(Request req) {
        if (req.files.isEmpty()) {
            return fail("请选择图片");
        }
        String address = server.keep(req.files.get(0));
        JsonObject data = new JsonObject();
        data.addProperty("path", uploadFolder());
        data.addProperty("url", address.substring(uploadFolder().length()));
        return ok("上传成功", data);
    }

    private String uploadFolder() {
        return server.resolve("/upload/");
    }

    private static JsonArray names(String images) {
        JsonArray out = new JsonArray();
        for (String name : images.split(",")) {
            if (!name.trim().isEmpty()) {
                out.add(name.trim());
            }
        }
        return out;
    }

    /**
     * Forums with their seed logo address made one of this server, no logo (anonymous, or a company without one)
     * the default picture; img never missing.
     */
    private JsonArray forumViews(List<JsonObject> forums) {
        JsonArray out = views(forums);
        for (JsonElement e : out) {
            JsonObject forum = e.getAsJsonObject();
            if (!forum.has("img")) {
                forum.add("img", new JsonArray());
            }
            if (str(forum, "companylogo").isEmpty()) {
                forum.addProperty("companylogo", server.resolve("/img/nologo.png"));
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- Anyi

    /**
     * The records of the category (businessid) and sub-category (catid), 0 meaning all; type 1 asks
     * for the ones the main page recommends, 2 for all.
     */
    private List<JsonObject> anyi(String collection, Request req) {
        List<JsonObject> out = match(match(store.all(collection), "businessid", req.field("businessid")), "catid", req.field("catid"));
        return "1".equals(req.field("type")) ? match(out, "recommend", "1") : out;
    }

    /**
     * squserid: the applicant, userid: the company applied to, both tokens of userid, username, companyname.
     */
    private Object applyLeague(Request req) {
        JsonObject applicant = store.find("users", "userid", req.userid("squserid"));
        if (applicant == null) {
            return fail("请先登录");
        }
        JsonObject company = store.find("anyiCompanies", "userid", req.userid("userid"));
        if (company == null) {
            return fail("该企业不存在");
        }
        if (req.field("name").isEmpty() || req.field("telephone").isEmpty() || req.field("files").isEmpty()) {
            return fail("请填写完整的申请信息");
        }
        JsonObject apply = new JsonObject();
        apply.addProperty("squserid", str(applicant, "userid"));
        apply.addProperty("userid", str(company, "userid"));
        for (String key : new String[]{"name", "telephone", "notes"}) {
            apply.addProperty(key, req.field(key));
        }
        apply.add("files", names(req.field("files")));
        apply.addProperty("addtime", store.now());
        store.add("anyiApplies", "id", apply);
        return ok("申请已提交", null);
    }

    // ---------------------------------------------------------------- shared factory

    /**
     * The factories of an area (its name; "" or 全部: all) whose name holds company_name, nearest
     * first when the request gives a position.
     */
    private Object factories(Request req) {
        String area = req.field("area");
        List<JsonObject> out = search(store.all("factories"), req.field("company_name"), "company_name");
        if (!area.isEmpty() && !"全部".equals(area)) {
            List<JsonObject> inArea = new ArrayList<JsonObject>();
            for (JsonObject f : out) {
                if (str(f, "area").contains(area) || area.contains(str(f, "area"))) {
                    inArea.add(f);
                }
            }
            out = inArea;
        }
        final double lng = decimal(req.field("lng"));
        final double lat = decimal(req.field("lat"));
        boolean located = lng != 0 || lat != 0;
        JsonArray views = views(out);
        List<JsonObject> sorted = new ArrayList<JsonObject>();
        for (JsonElement e : views) {
            JsonObject f = e.getAsJsonObject();
            f.addProperty("distance", distance(req, f));
            sorted.add(f);
        }
        if (located) {
            Collections.sort(sorted, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    return Double.compare(km(lat, lng, decimal(str(a, "lat")), decimal(str(a, "lng"))),
                            km(lat, lng, decimal(str(b, "lat")), decimal(str(b, "lng"))));
                }
            });
        }
        JsonArray all = new JsonArray();
        for (JsonObject f : sorted) {
            all.add(f);
        }
        return ok("", req.page(all));
    }

    private Object factoryApply(Request req) {
        String userid = req.userid("userid");
        if (store.find("users", "userid", userid) == null) {
            return fail("请先登录");
        }
        for (JsonObject apply : store.all("factoryApplies")) {
            if (str(apply, "userid").equals(userid) && !"2".equals(str(apply, "status"))) {
                return fail("您已提交过申请");
            }
        }
        if (req.field("company_name").isEmpty() || req.field("mobile").isEmpty() || req.field("areaid").isEmpty()) {
            return fail("请填写完整的申请信息");
        }
        JsonObject apply = new JsonObject();
        apply.addProperty("userid", userid);
        for (String key : new String[]{"company_name", "username", "mobile", "address", "areaid"}) {
            apply.addProperty(key, req.field(key));
        }
        apply.addProperty("status", 0);
        apply.addProperty("rank", 0);
        apply.addProperty("addtime", store.now());
        store.add("factoryApplies", "id", apply);
        return ok("申请已提交，请等待审核", null);
    }

    /**
     * The user's applications, newest first, each its status (0 pending, 1 approved, 2 rejected) and rank.
     */
    private Object checkApply(String userid) {
        JsonArray out = new JsonArray();
        List<JsonObject> applies = match(store.all("factoryApplies"), "userid", userid);
        for (int i = applies.size() - 1; i >= 0; i--) {
            JsonObject view = new JsonObject();
            view.addProperty("status", (int) number(str(applies.get(i), "status")));
            view.addProperty("rank", (int) number(str(applies.get(i), "rank")));
            out.add(view);
        }
        return ok("", out);
    }

    /**
     * The member packages, each marked paid (is_pay 1) when the user holds a paid order for it.
     */
    private Object memberList(String userid) {
        JsonArray out = new JsonArray();
        for (JsonObject pack : store.all("memberPackages")) {
            JsonObject view = pack.deepCopy();
            view.addProperty("imgUrl", server.resolve(str(pack, "imgUrl")));
            boolean paid = false;
            for (JsonObject order : store.all("factoryOrders")) {
                paid |= str(order, "userid").equals(userid) && str(order, "package_id").equals(str(pack, "id"))
                        && "1".equals(str(order, "status"));
            }
            view.addProperty("is_pay", paid ? 1 : 0);
            out.add(view);
        }
        return ok("", out);
    }

    /**
     * An unpaid order for a package; pay_type 1: WeChat, 2: Alipay, with what that SDK needs.
     */
    private Object createOrder(Request req) {
        JsonObject token = req.token("userid");
        JsonObject user = store.find("users", "userid", str(token, "userid"));
        if (user == null) {
            return fail("请先登录");
        }
        JsonObject pack = store.find("memberPackages", "id", req.field("package_id"));
        if (pack == null) {
            return fail("该会员套餐不存在");
        }
        String payType = req.field("pay_type");
        if (!"1".equals(payType) && !"2".equals(payType)) {
            return fail("请选择支付方式");
        }
        JsonObject order = new JsonObject();
        order.addProperty("orderno", "VIP" + store.now() + store.randomCode(4));
        order.addProperty("userid", str(user, "userid"));
        order.addProperty("package_id", str(pack, "id"));
        order.addProperty("pay_type", payType);
        order.addProperty("price", str(pack, "price"));
        order.addProperty("status", "0");
        order.addProperty("addtime", store.now());
        store.add("factoryOrders", "orderid", order);

        JsonObject payInfo = new JsonObject();
        payInfo.addProperty("payType", payType);
        payInfo.addProperty("orderno", str(order, "orderno"));
        payInfo.addProperty("extData", "factoryshared");
        if ("2".equals(payType)) {
            // Alipay's app SDK takes an order string signed with the merchant's key, with fields
            // such as app_id, method and sign, and with out_trade_no, total_amount and subject
            // inside biz_content, so this unsigned string of plain pairs cannot open a real Alipay
            // payment.
            payInfo.addProperty("alipayParameter", "out_trade_no=" + str(order, "orderno") + "&total_amount=" + str(pack, "price")
                    + "&subject=" + str(pack, "title"));
        } else {
            JsonObject wx = store.setting("wxConfig");
            payInfo.addProperty("appid", str(wx, "wxAppId"));
            // WeChat Pay checks sign against the merchant key over appid, partnerid, prepayid,
            // noncestr, timestamp and package, so in this stub a fixed partnerid, a prepayid made
            // from the order number and a random sign with no package never pass WeChat's check,
            // unlike a prepay answer from WeChat's order API.
            payInfo.addProperty("partnerid", "0000000000");
            payInfo.addProperty("prepayid", "wx" + str(order, "orderno"));
            payInfo.addProperty("noncestr", store.randomCode(16));
            payInfo.addProperty("timestamp", store.now());
            payInfo.addProperty("sign", store.randomCode(32));
        }
        JsonArray infos = new JsonArray();
        infos.add(payInfo);
        JsonObject payment = new JsonObject();
        payment.addProperty("orderid", str(order, "orderid"));
        payment.add("payInfo", infos);
        JsonArray data = new JsonArray();
        data.add(payment);
        return ok("", data);
    }

    private Object payResult(String userid, String orderno) {
        JsonObject order = store.find("factoryOrders", "orderno", orderno);
        if (order == null || !str(order, "userid").equals(userid)) {
            return fail("该订单不存在");
        }
        return "1".equals(str(order, "status")) ? ok("支付成功", null) : fail("订单未支付");
    }

    // ---------------------------------------------------------------- helpers

    /**
     * The records one of whose fields holds the word; all for no word.
     */
    private static List<JsonObject> search(List<JsonObject> records, String word, String... fields) {
        if (word.trim().isEmpty()) {
            return records;
        }
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject o : records) {
            for (String field : fields) {
                if (str(o, field).contains(word.trim())) {
                    out.add(o);
                    break;
                }
            }
        }
        return out;
    }

    static JsonArray array(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /**
     * Copies of the records with their seed addresses ("/...") made addresses of this server.
     */
    private JsonArray views(List<JsonObject> records) {
        JsonArray out = new JsonArray();
        for (JsonObject o : records) {
            JsonObject view = o.deepCopy();
            for (String key : new String[]{"img", "images", "companylogo", "logo_url", "thumbimgs", "url"}) {
                if (view.has(key) && view.get(key).isJsonPrimitive()) {
                    view.addProperty(key, server.resolve(str(view, key)));
                }
            }
            out.add(view);
        }
        return out;
    }

    static double decimal(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The distance in km from the request's lat and lng to the record's, as the lists show it; "0", which
     * the lists leave out, when either is not known.
     */
    static String distance(Request req, JsonObject at) {
        double lat = decimal(req.field("lat"));
        double lng = decimal(req.field("lng"));
        if ((lat == 0 && lng == 0) || at == null || !at.has("lat")) {
            return "0";
        }
        return String.format("%.1f", km(lat, lng, decimal(str(at, "lat")), decimal(str(at, "lng"))));
    }

    /**
     * Distance in km between two points (haversine).
     */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
