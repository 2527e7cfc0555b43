/*
 * Stand-in server (see StandInServer) for the paths of shopping, service providers and service orders:
 * the shop's search (hot words, goods, companies, industry types, supply scopes), goods details and
 * specifications, samples, the purchase list (add_cart: cart lines as OrderApi keeps them), service banners, the
 * trade board (categories, trade area, find goods, drivers; its adverts are HomeApi's banners), service
 * categories, recommendations and searches, and service orders (create, detail, status changes, bill, pay).
 * Catalogue data comes from the seed file (shop.json); companies are the stored users.
 * The billing side is a stand-in: a bill can't be paid here and stays unpaid.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import static stubs.server.Request.str;
import static stubs.server.StandInServer.fail;
import static stubs.server.StandInServer.ok;

class ShopApi implements StandInServer.Api {

    private final StandInServer server;
    private final Store store;

    ShopApi(StandInServer server) {
        this.server = server;
        this.store = server.store;
    }

    @Override
    public Object answer(String path, Request req) {
        switch (path) {
            case "api/shop/searchhot_list":
                return ok("", copies(store.all("hotWords")));
            case "api/shop/industry_type":
                return ok("", copies(store.all("industryTypes")));
            case "api/shop/supply_scope":
                return supplyScope();
            case "api/home/searchGoods":
                return searchGoods(req);
            case "api/shop/search_company":
                return searchCompany(req);
            case "api/shop/goods_detail":
                return goodsDetail(req.field("id"), req.field("type"));
            case "api/shop/goods_sepcif":
                return goodsSpecif(req.field("id"));
            case "api/cart/add_cart":
                return addCart(req);
            case "api/home/createSample":
                return createSample(req);
            case "api/shop/banner_list":
                return ok("", copies(store.all("shopBanners")));
            case "api/shop/category_info":
                return categories(req.field("type"));
            case "api/shop/trade_area":
                return tradeArea(req);
            case "api/home/findGoods":
                return findGoods(req);
            case "api/home/getDriverList":
                return drivers(req);
            case "api/service/categoryList":
                return ok("", copies(store.all("serviceCategories")));
            case "api/shop/recommend_list":
                return recommendServices(req);
            case "api/service/searchService":
                return searchService(req);
            case "api/service/createOrder":
                return createOrder(req);
            case "api/service/getOrderDetail":
                return orderDetail(req.userid("userId"), req.field("orderId"));
            case "api/service/orderDetail":
                return orderDetail(req.field("userId"), req.field("orderId"));
            case "api/service/sellOrderStatus":
                return sellStatus(req.userid("userId"), req.field("orderId"), req.field("status"), req.field("orderamount"));
            case "api/service/buyOrderStatus":
                return buyStatus(req.userid("userId"), req.field("orderId"), req.field("status"));
            case "api/service/pay":
                return pay(req.userid("userId"), req.field("orderId"));
            case "api/bill/buyToServicePay":
                return payUrl(req.userid("userid"), req.field("billid"), req.field("type"));
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- search

    private Object supplyScope() {
        JsonArray names = new JsonArray();
        for (JsonObject o : store.all("supplyScopes")) {
            names.add(str(o, "name"));
        }
        return ok("", names);
    }

    /**
     * The supply scope an area id names (the index of the scope list, as AreaSelectActivity numbers them);
     * null for all of them (id 0, the whole country, or none).
     */
    private String scope(String areaid) {
        List<JsonObject> scopes = store.all("supplyScopes");
        try {
            int i = Integer.parseInt(areaid);
            return i > 0 && i < scopes.size() ? str(scopes.get(i), "name") : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private Object searchGoods(Request req) {
        String content = req.field("content");
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject g : store.all("shopGoods")) {
            if (!"1".equals(str(g, "service")) && (str(g, "title").contains(content) || str(g, "brand").contains(content))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", str(g, "id"));
                o.addProperty("title", str(g, "title"));
                o.addProperty("type", str(g, "brand"));
                o.addProperty("areaid", str(g, "areaid"));
                o.addProperty("areaname", str(g, "areaname"));
                o.addProperty("price", str(g, "price"));
                o.addProperty("pricetype", number(str(g, "pricetype")));
                o.addProperty("priceunit", str(g, "priceunit"));
                o.addProperty("unit", str(g, "unit"));
                o.addProperty("sample_support", g.has("sample_data") && g.getAsJsonArray("sample_data").size() > 0 ? "1" : "2");
                o.addProperty("thumbimgs", image(g));
                o.add("lat", g.get("lat"));
                o.add("lng", g.get("lng"));
                found.add(o);
            }
        }
        return ok("", page(found, req));
    }

    /**
     * Companies (the stored users): type 1 by name, business or the goods they sell, type 2 by their goods; in the
     * area's supply scope and, with a cateid, selling goods of that industry type.
     */
    private Object searchCompany(Request req) {
        String content = req.field("content");
        String scope = scope(req.field("areaid"));
        String cateid = req.field("cateid");
        boolean byGoods = "2".equals(req.field("type"));
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject u : store.all("users")) {
            if (str(u, "companyname").isEmpty() || (scope != null && !str(u, "address").contains(scope))) {
                continue;
            }
            boolean match = !byGoods && (str(u, "companyname").contains(content) || str(u, "business").contains(content));
            boolean inCate = cateid.isEmpty() || "0".equals(cateid);
            for (JsonObject g : store.all("shopGoods")) {
                if (str(g, "selluserid").equals(str(u, "userid"))) {
                    match |= str(g, "title").contains(content);
                    inCate |= str(g, "cateid").equals(cateid);
                }
            }
            if (match && inCate) {
                JsonObject o = new JsonObject();
                o.addProperty("id", str(u, "userid"));
                o.addProperty("userid", str(u, "userid"));
                o.addProperty("companyname", str(u, "companyname"));
                o.addProperty("companylogo", logo(u));
                o.addProperty("business", str(u, "business"));
                o.addProperty("areaname", str(u, "address"));
                o.addProperty("areaid", str(u, "areaid"));
                o.addProperty("distance", MoreApi.distance(req, u));
                found.add(o);
            }
        }
        return ok("", page(found, req));
    }

    // ---------------------------------------------------------------- goods

    /**
     * type 0: goods of the shop; type 1: a service, with its service packages.
     */
    private Object goodsDetail(String id, String type) {
        JsonObject g = store.find("shopGoods", "id", id);
        if (g == null || !type.equals("1".equals(str(g, "service")) ? "1" : "0")) {
            return fail("商品不存在");
        }
        JsonObject o = new JsonObject();
        // id and companyname: the selling company (GoodsSmallDetailActivity sends this id as the seller)
        o.addProperty("id", str(g, "selluserid"));
        o.addProperty("title", str(g, "title"));
        o.addProperty("companyname", str(g, "companyname"));
        JsonArray images = new JsonArray();
        if (g.has("images")) {
            for (JsonElement e : g.getAsJsonArray("images")) {
                images.add(server.resolve(e.getAsString()));
            }
        }
        o.add("images", images);
        o.add("sample_data", g.has("sample_data") ? g.get("sample_data").deepCopy() : new JsonArray());
        if ("1".equals(type)) {
            o.add("servicebox", g.has("servicebox") ? g.get("servicebox").deepCopy() : new JsonArray());
        }
        return ok("", o);
    }

    private Object goodsSpecif(String id) {
        JsonObject g = store.find("shopGoods", "id", id);
        if (g == null) {
            return fail("商品不存在");
        }
        JsonObject specif = g.has("specif") ? g.getAsJsonObject("specif").deepCopy() : new JsonObject();
        for (String list : new String[]{"relevance", "unrelevance", "specinfoidslist", "specList"}) {
            if (!specif.has(list)) {
                specif.add(list, new JsonArray());
            }
        }
        return ok("", specif);
    }

    /**
     * Puts goods (type 0, extendfields: the chosen specifications, a JSON object) or a service package
     * (type 1, extendfields: the package id) into the user's purchase list: a cart line as OrderApi keeps
     * them; the same choice again adds to its count.
     */
    private Object addCart(Request req) {
        String userid = req.userid("userid");
        JsonObject g = store.find("shopGoods", "id", req.field("id"));
        if (userid.isEmpty() || store.find("users", "userid", userid) == null) {
            return fail("请先登录");
        }
        if (g == null) {
            return fail("商品不存在");
        }
        int count = number(req.field("goodsCount"));
        if (count <= 0) {
            return fail("数量有误");
        }
        String type = "1".equals(req.field("type")) ? "1" : "0";
        String price = str(g, "price");
        JsonArray attr = new JsonArray();
        if ("1".equals(type)) {
            JsonObject box = null;
            if (g.has("servicebox")) {
                for (JsonElement e : g.getAsJsonArray("servicebox")) {
                    if (str(e.getAsJsonObject(), "id").equals(req.field("extendfields"))) {
                        box = e.getAsJsonObject();
                    }
                }
            }
            if (box == null) {
                return fail("请选择服务包");
            }
            price = str(box, "price");
            attr.add(str(box, "servicename"));
        } else {
            // the chosen values (specid: valueid) by name; a chosen value's specification (specList, by its infoid) prices it
            JsonObject chosen = object(req.field("extendfields"));
            JsonObject specif = g.has("specif") ? g.getAsJsonObject("specif") : new JsonObject();
            for (String list : new String[]{"relevance", "unrelevance"}) {
                for (JsonElement spec : MoreApi.array(specif, list)) {
                    for (JsonElement e : spec.getAsJsonObject().getAsJsonArray("specif")) {
                        JsonObject value = e.getAsJsonObject();
                        if (chosen != null && str(value, "valueid").equals(str(chosen, str(value, "specid")))) {
                            attr.add(str(value, "value"));
                            for (JsonElement s : MoreApi.array(specif, "specList")) {
                                if (str(s.getAsJsonObject(), "keys").equals(str(value, "infoid"))) {
                                    price = str(s.getAsJsonObject().getAsJsonObject("values"), "price");
                                }
                            }
                        }
                    }
                }
            }
        }
        for (JsonObject line : store.all("cart")) {
            if (str(line, "userid").equals(userid) && str(line, "goodsid").equals(str(g, "id"))
                    && str(line, "type").equals(type) && str(line, "extendfields").equals(req.field("extendfields"))) {
                line.addProperty("count", String.valueOf(number(str(line, "count")) + count));
                return ok("已加入采购单", null);
            }
        }
        JsonObject line = new JsonObject();
        line.addProperty("userid", userid);
        line.addProperty("type", type);
        line.addProperty("goodsid", str(g, "id"));
        line.addProperty("hash", store.randomCode(8));
        line.addProperty("title", str(g, "title"));
        line.add("images", g.has("images") ? g.get("images").deepCopy() : new JsonArray());
        line.add("attr", attr);
        line.addProperty("extendfields", req.field("extendfields"));
        line.addProperty("price", price);
        line.addProperty("pricetype", "1".equals(type) ? str(g, "pricetype") : req.field("pricetype"));
        line.addProperty("count", String.valueOf(count));
        line.addProperty("selluserid", str(g, "selluserid"));
        store.add("cart", "id", line);
        return ok("已加入采购单", null);
    }

    /**
     * A buyer asks a seller for a sample of goods; address is "areaId|receiver|tel|address".
     */
    private Object createSample(Request req) {
        String userid = req.userid("userid");
        if (userid.isEmpty() || store.find("users", "userid", userid) == null) {
            return fail("请先登录");
        }
        JsonObject sample = null;
        for (JsonObject g : store.all("shopGoods")) {
            if (g.has("sample_data") && str(g, "selluserid").equals(req.userid("selluserid"))) {
                for (JsonElement e : g.getAsJsonArray("sample_data")) {
                    if (str(e.getAsJsonObject(), "goods_id").equals(req.field("goods_id"))) {
                        sample = e.getAsJsonObject();
                    }
                }
            }
        }
        if (sample == null) {
            return fail("该商品不提供样品");
        }
        String[] address = req.field("address").split("\\|", -1);
        if (address.length != 4 || address[1].isEmpty() || address[2].isEmpty() || address[3].isEmpty()) {
            return fail("请填写收货地址");
        }
        JsonObject o = new JsonObject();
        o.addProperty("userid", userid);
        o.addProperty("selluserid", req.userid("selluserid"));
        o.addProperty("goods_id", req.field("goods_id"));
        o.addProperty("number", str(sample, "number"));
        o.addProperty("area_id", address[0]);
        o.addProperty("receiver", address[1]);
        o.addProperty("receivetel", address[2]);
        o.addProperty("address", address[3]);
        o.addProperty("remarks", req.field("remarks"));
        o.addProperty("status", "0");
        o.addProperty("createtime", store.now());
        store.add("samples", "id", o);
        return ok("申请成功", null);
    }

    // ---------------------------------------------------------------- trade board

    /**
     * The first-level categories of a board (type), each with its second-level ones in data.
     */
    private Object categories(String type) {
        JsonArray out = new JsonArray();
        for (JsonObject c : store.all("tradeCategories")) {
            if (str(c, "type").equals(type)) {
                out.add(c.deepCopy());
            }
        }
        return ok("", out);
    }

    /**
     * Companies on the trade board: the board's type (2 supply and demand, 3 companies), first-level
     * category psid and, when given, second-level sid; with the distance in km from the request's lat and
     * lng to the company's, when both are known.
     */
    private Object tradeArea(Request req) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject t : store.all("tradeArea")) {
            if (str(t, "type").equals(req.field("type")) && str(t, "psid").equals(req.field("psid"))
                    && (req.field("sid").isEmpty() || str(t, "sid").equals(req.field("sid")))) {
                JsonObject o = t.deepCopy();
                o.addProperty("distance", MoreApi.distance(req, t));
                found.add(o);
            }
        }
        return ok("", page(found, req));
    }

    /**
     * Goods of the find-goods board: in category psid and, when given, sid.
     */
    private Object findGoods(Request req) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject g : store.all("shopGoods")) {
            if (!"1".equals(str(g, "service")) && str(g, "partid").equals(req.field("psid"))
                    && (req.field("sid").isEmpty() || str(g, "catid").equals(req.field("sid")))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", str(g, "id"));
                o.addProperty("title", str(g, "title"));
                o.addProperty("companyname", str(g, "companyname"));
                o.addProperty("companylogo", image(g));
                found.add(o);
            }
        }
        return ok("", page(found, req));
    }

    private Object drivers(Request req) {
        String content = req.field("content");
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject d : store.all("shopDrivers")) {
            if (str(d, "drivername").contains(content) || str(d, "phone").contains(content) || str(d, "cat_length").contains(content)) {
                found.add(d.deepCopy());
            }
        }
        return ok("", page(found, req));
    }

    // ---------------------------------------------------------------- services

    /**
     * Recommended services, paged with start and limit.
     */
    private Object recommendServices(Request req) {
        List<JsonObject> all = new ArrayList<JsonObject>();
        for (JsonObject g : store.all("shopGoods")) {
            if ("1".equals(str(g, "service")) && "1".equals(str(g, "recommend"))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", str(g, "id"));
                o.addProperty("title", str(g, "title"));
                o.addProperty("images", image(g));
                o.addProperty("type", number(req.field("type")));
                o.addProperty("price", str(g, "price"));
                o.addProperty("pricetype", number(str(g, "pricetype")));
                o.addProperty("unit", str(g, "unit"));
                o.addProperty("priceunit", str(g, "priceunit"));
                all.add(o);
            }
        }
        int start = Math.max(0, number(req.field("start")));
        int limit = number(req.field("limit"));
        JsonArray out = new JsonArray();
        for (int i = start; i < all.size() && (limit <= 0 || i < start + limit); i++) {
            out.add(all.get(i));
        }
        return ok("", out);
    }

    /**
     * type 1: service providers (one row a company), type 2: services (one row a service); by content,
     * supply scope (areaid) and service category (sid).
     */
    private Object searchService(Request req) {
        String content = req.field("content");
        String scope = scope(req.field("areaid"));
        String sid = req.field("sid");
        boolean providers = "1".equals(req.field("type"));
        List<JsonObject> found = new ArrayList<JsonObject>();
        List<String> seen = new ArrayList<String>();
        for (JsonObject g : store.all("shopGoods")) {
            if (!"1".equals(str(g, "service")) || (!sid.isEmpty() && !str(g, "sid").equals(sid))
                    || (scope != null && !str(g, "areaname").contains(scope))
                    || !(str(g, "title").contains(content) || str(g, "companyname").contains(content))
                    || (providers && seen.contains(str(g, "selluserid")))) {
                continue;
            }
            seen.add(str(g, "selluserid"));
            JsonObject user = store.find("users", "userid", str(g, "selluserid"));
            JsonObject o = new JsonObject();
            o.addProperty("id", providers ? str(g, "selluserid") : str(g, "id"));
            o.addProperty("userid", str(g, "selluserid"));
            o.addProperty("goodsid", str(g, "id"));
            o.addProperty("business", providers ? str(user, "business") : str(g, "title"));
            o.addProperty("tradeType", str(user, "tradetype"));
            o.addProperty("parentspecialid", str(g, "sid"));
            o.addProperty("areaid", str(g, "areaid"));
            o.addProperty("areaname", str(g, "areaname"));
            o.addProperty("companyname", str(g, "companyname"));
            o.addProperty("companylogo", image(g));
            o.addProperty("distance", MoreApi.distance(req, user));
            found.add(o);
        }
        return ok("", page(found, req));
    }

    // ---------------------------------------------------------------- service orders

    /*
     * actionstatus: 0 waiting for the seller's price (negotiated price), 1 priced, waiting for the buyer,
     * 3 confirmed, waiting for payment, 4 paid, waiting for the seller, 5 served, waiting for the buyer,
     * 6 confirmed by the buyer, 7 finished by the seller.
     */

    /**
     * A buyer orders a service from the purchase list: goodsHash is goodsid_hash of the list item.
     * The answer is the address of the new order's details.
     */
    private Object createOrder(Request req) {
        JsonObject buyerToken = Request.decode(req.field("userId"));
        JsonObject sellerToken = Request.decode(req.field("sellUser"));
        String buyerId = str(buyerToken, "userid");
        JsonObject buyer = store.find("users", "userid", buyerId);
        if (buyer == null) {
            return fail("请先登录");
        }
        String[] goodsHash = req.field("goodsHash").split("_", 2);
        JsonObject g = store.find("shopGoods", "id", goodsHash[0]);
        if (g == null || !"1".equals(str(g, "service"))) {
            return fail("服务不存在");
        }
        JsonObject item = null;
        for (JsonObject c : store.all("cart")) {
            if (str(c, "userid").equals(buyerId) && str(c, "goodsid").equals(goodsHash[0])
                    && goodsHash.length > 1 && str(c, "hash").equals(goodsHash[1])) {
                item = c;
            }
        }
        if (item == null) {
            return fail("该服务不在采购单中");
        }
        JsonObject goods = new JsonObject();
        goods.addProperty("goodsid", str(g, "id"));
        goods.addProperty("title", str(g, "title"));
        StringBuilder norms = new StringBuilder();
        if (item.has("attr") && item.get("attr").isJsonArray()) {
            for (JsonElement a : item.getAsJsonArray("attr")) {
                norms.append(norms.length() == 0 ? "" : " ").append(a.getAsString());
            }
        }
        goods.addProperty("goodsnorms", norms.toString());
        goods.addProperty("price", str(item, "price"));
        goods.addProperty("pricetype", str(g, "pricetype"));
        goods.addProperty("goodscount", number(str(item, "count")));
        // the picture as the app puts it together: imageAddress + thumbimgs[0][0]
        goods.addProperty("imageAddress", server.resolve("/"));
        JsonArray thumb = new JsonArray();
        thumb.add(g.has("images") && g.getAsJsonArray("images").size() > 0
                ? g.getAsJsonArray("images").get(0).getAsString().replaceFirst("^/", "") : "");
        JsonArray thumbs = new JsonArray();
        thumbs.add(thumb);
        goods.add("thumbimgs", thumbs);
        JsonArray goodsList = new JsonArray();
        goodsList.add(goods);
        JsonArray images = new JsonArray();
        for (Request.Part p : req.files) {
            JsonObject img = new JsonObject();
            img.addProperty("fileid", String.valueOf(images.size() + 1));
            img.addProperty("downurl", server.keep(p));
            img.addProperty("filemame", p.filename);
            img.addProperty("fileType", "1");
            images.add(img);
        }
        JsonObject order = new JsonObject();
        order.addProperty("ordercode", "FW" + System.currentTimeMillis());
        order.addProperty("buyuserid", buyerId);
        order.addProperty("buername", str(buyer, "companyname"));
        order.addProperty("selluserid", str(g, "selluserid"));
        order.addProperty("sellername", str(sellerToken, "username").isEmpty() ? str(g, "companyname") : str(sellerToken, "username"));
        // type 1: the price is negotiated, the seller prices it first; type 2: a fixed price, to be paid
        String ordertype = "1".equals(req.field("orderType")) ? "1" : "2";
        order.addProperty("ordertype", ordertype);
        order.addProperty("actionstatus", "1".equals(ordertype) ? "0" : "3");
        order.addProperty("beoverstatus", "0");
        order.addProperty("createtime", store.now());
        order.addProperty("remarks", req.field("orderNote"));
        order.add("goodsList", goodsList);
        order.add("imgUrl", images);
        store.add("serviceOrders", "orderid", order);
        MessageApi.tellOther(store, order, buyerId, "7", "orderid");
        store.all("cart").remove(item);
        return ok("下单成功", new com.google.gson.JsonPrimitive(
                "api/service/orderDetail?userId=" + buyerId + "&orderId=" + str(order, "orderid")));
    }

    /**
     * The order as its buyer (type 0: the seller's company is shown) or its seller (type 1) sees it.
     */
    private Object orderDetail(String userid, String orderId) {
        JsonObject order = store.find("serviceOrders", "orderid", orderId);
        if (order == null) {
            return fail("订单不存在");
        }
        boolean seller = str(order, "selluserid").equals(userid);
        if (!seller && !str(order, "buyuserid").equals(userid)) {
            return fail("无权查看该订单");
        }
        JsonObject other = store.find("users", "userid", str(order, seller ? "buyuserid" : "selluserid"));
        JsonObject o = order.deepCopy();
        o.addProperty("type", seller ? "1" : "0");
        o.addProperty("companyname", str(order, seller ? "buername" : "sellername"));
        o.addProperty("companylogo", logo(other));
        return ok("", o);
    }

    private Object sellStatus(String userid, String orderId, String status, String orderamount) {
        JsonObject order = store.find("serviceOrders", "orderid", orderId);
        if (order == null || !str(order, "selluserid").equals(userid)) {
            return fail("订单不存在");
        }
        String now = str(order, "actionstatus");
        if ("1".equals(status) && "0".equals(now)) {
            double amount;
            try {
                amount = Double.parseDouble(orderamount);
            } catch (NumberFormatException e) {
                return fail("请输入正确的价格");
            }
            JsonObject goods = order.getAsJsonArray("goodsList").get(0).getAsJsonObject();
            int count = Math.max(1, number(str(goods, "goodscount")));
            goods.addProperty("price", String.valueOf(amount / count));
            order.addProperty("orderamount", String.valueOf(amount));
            order.addProperty("receivetime", store.now());
        } else if ("5".equals(status) && "4".equals(now)) {
            order.addProperty("sellfintime", store.now());
        } else if (!("7".equals(status) && ("5".equals(now) || "6".equals(now)))) {
            return fail("订单状态有误");
        }
        order.addProperty("actionstatus", status);
        MessageApi.tellOther(store, order, userid, "7", "orderid");
        return ok("操作成功", null);
    }

    /**
     * The buyer confirms the price (2: the order then waits for payment) or the service (6).
     */
    private Object buyStatus(String userid, String orderId, String status) {
        JsonObject order = store.find("serviceOrders", "orderid", orderId);
        if (order == null || !str(order, "buyuserid").equals(userid)) {
            return fail("订单不存在");
        }
        String now = str(order, "actionstatus");
        if ("2".equals(status) && "1".equals(now)) {
            order.addProperty("confirmtime", store.now());
            order.addProperty("actionstatus", "3");
        } else if ("6".equals(status) && ("5".equals(now) || "7".equals(now))) {
            order.addProperty("buyfintime", store.now());
            order.addProperty("actionstatus", "7".equals(now) ? "8" : "6");
        } else {
            return fail("订单状态有误");
        }
        MessageApi.tellOther(store, order, userid, "7", "orderid");
        return ok("操作成功", null);
    }

    /**
     * The order's bill (made on the first call) with the ways it can be paid.
     */
    private Object pay(String userid, String orderId) {
        JsonObject order = store.find("serviceOrders", "orderid", orderId);
        if (order == null || !str(order, "buyuserid").equals(userid)) {
            return fail("订单不存在");
        }
        if (!"3".equals(str(order, "actionstatus"))) {
            return fail("订单当前不能支付");
        }
        JsonObject bill = store.find("serviceBills", "orderid", orderId);
        if (bill == null) {
            JsonObject goods = order.getAsJsonArray("goodsList").get(0).getAsJsonObject();
            double amount = Double.parseDouble(str(goods, "price")) * Math.max(1, number(str(goods, "goodscount")));
            bill = new JsonObject();
            bill.addProperty("orderid", orderId);
            bill.addProperty("userid", userid);
            bill.addProperty("amount", String.valueOf(amount));
            bill.addProperty("status", "0");
            store.add("serviceBills", "billid", bill);
        }
        JsonObject data = new JsonObject();
        data.addProperty("payAmount", str(bill, "amount"));
        data.addProperty("billId", str(bill, "billid"));
        JsonObject payWay = new JsonObject();
        payWay.add("payType", copies(store.all("payTypes")));
        data.add("payWay", payWay);
        return ok("", data);
    }

    /**
     * The pay page of a bill: the payment channels are stand-ins, so no page is given and the bill
     * stays unpaid.
     */
    private Object payUrl(String userid, String billid, String type) {
        JsonObject bill = store.find("serviceBills", "billid", billid);
        if (bill == null || !str(bill, "userid").equals(userid)) {
            return fail("账单不存在");
        }
        if (store.find("payTypes", "key", type) == null) {
            return fail("不支持的支付方式");
        }
        return fail("支付通道暂不可用，账单未支付");
    }

    // ---------------------------------------------------------------- helpers

    private JsonArray copies(List<JsonObject> records) {
        JsonArray out = new JsonArray();
        for (JsonObject o : records) {
            out.add(o.deepCopy());
        }
        return out;
    }

    /**
     * The page the request's page and pageSize fields name (page from 1).
     */
    private static JsonArray page(List<JsonObject> all, Request req) {
        int page = Math.max(1, number(req.field("page")));
        int size = number(req.field("pageSize"));
        size = size <= 0 ? 10 : size;
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < all.size() && i < page * size; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    /**
     * The first picture of goods, or null (no picture: the screens show their placeholder).
     */
    private String image(JsonObject g) {
        return g.has("images") && g.getAsJsonArray("images").size() > 0
                ? server.resolve(g.getAsJsonArray("images").get(0).getAsString()) : null;
    }

    /**
     * A company's logo, or null.
     */
    private String logo(JsonObject user) {
        JsonElement logos = user == null ? null : user.get("companyLogo");
        return logos != null && logos.isJsonArray() && logos.getAsJsonArray().size() > 0
                ? server.resolve(logos.getAsJsonArray().get(0).getAsString()) : null;
    }

    private static JsonObject object(String json) {
        try {
            JsonElement e = new JsonParser().parse(json);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
