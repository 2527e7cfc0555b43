/*
 * Stand-in server (see StandInServer) for the paths of company pages, company info, notices, qualifications, products, collections and certification.
 * A company is its user record (collection users): the edit calls write their fields on it. From the seed:
 * companyNews (id, companyid, type 1 news / 2 technology, title, hits, addname, addtime, content),
 * honors (qualifications: id, companyid, zsname, agency, startdate, enddate, ...), needs (a company's
 * purchase needs: id, userid, title, ...), productCategories (id, companyid, catname), companyProducts
 * (id, companyid, categoryid, title, images, price, ...).
 * Certification requests go to certs (userid, verifytype 3 person / 1 or 2 company, type 1 under review,
 * 2 passed, 3 refused; status 0 waiting, 1 passed, 2 failed): only the operators' side reviews them.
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

/**
 * Answers the company paths; any path not listed in the switch gives null.
 */
class CompanyApi implements StandInServer.Api {

    /** The identity numbers of a user's tradetype, as the company page names them. */
    private static final String[] TRADE_TYPES = {"", "供应商", "采购商", "双身份", "服务商"};
    /** The codes of api/user/edit_company's companytype. */
    private static final String[] COMPANY_TYPES = {"", "企业单位", "事业单位或者社会团体", "个体经营", "其他"};

    /**
     * Used to keep uploaded files through keep and give back the value stored for each.
     */
    private final StandInServer server;
    private final Store store;

    CompanyApi(StandInServer server) {
        this.server = server;
        this.store = server.store;
    }

    @Override
    public Object answer(String path, Request req) {
        switch (path) {
            case "api/company/info":
                return info(req.userid("userid"), req.userid("myid"));
            case "api/user/edit_company":
                return editCompany(req);
            case "api/user/edit_company_contact":
                return editContact(req);
            case "api/user/edit_company_info":
                return editIntro(req);
            case "api/user/edit_company_logo":
                return editLogo(req);
            case "api/basic/companyNewsList":
                return newsList(req);
            case "api/basic/companyNewsDetail":
                return newsDetail(req.field("type"), req.field("typeid"));
            case "api/basic/honorList":
                // Size 0 makes page return every match, so honors and product categories are never
                // split into pages; needs are matched on their userid field against the companyid
                // sent.
                return ok("", list("honors", "companyid", req.field("companyid"), 0, 0));
            case "api/basic/honorDetail":
                return detail("honors", req.field("honorid"), "该资质不存在");
            case "api/basic/needList":
                return ok("", list("needs", "userid", req.field("companyid"), page(req), size(req)));
            case "api/basic/needDetail":
                return detail("needs", req.field("id"), "该需求不存在");
            case "api/basic/userCategoryList":
                return ok("", list("productCategories", "companyid", req.field("companyid"), 0, 0));
            case "api/basic/goodsList":
                return goodsList(req);
            case "api/basic/customList":
                return customList(req.userid("userid"));
            case "api/company/person_cert":
                return personCert(req.userid("userid"), req.field("username"), req.field("idcards"));
            case "api/company/company_cert":
                return companyCert(req);
            case "api/company/cert_speed":
                return certSpeed(req.userid("userid"));
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- company info

    /**
     * The company page of a user, as CompanyInfo reads it; myid is the user who looks.
     */
    private Object info(String userid, String myid) {
        // Builds the page from the user record itself, since a company is stored as its user.
        JsonObject user = store.find("users", "userid", userid);
        if (user == null) {
            return fail("该企业不存在");
        }
        JsonObject view = new JsonObject();
        for (String key : new String[]{"companyname", "username", "contactname", "telephone", "companytype",
                "address", "detail_address", "companysize", "regyear", "regmoney", "business", "cateid",
                "companyinfo", "bannertype", "legal", "regunit", "companymod", "annualturnover", "homepage",
                "fax", "kftelephone", "cont_url", "ischina", "parentspecialid"}) {
            // Each listed key is copied through str, whether or not the edit calls have ever set
            // it.
            view.addProperty(key, str(user, key));
        }
        // A user never edited by editContact shows "all".
        view.addProperty("look", user.has("look") ? str(user, "look") : "all");
        // The numeric tradetype becomes its name: "2" gives TRADE_TYPES[2]; "0", "5" or a
        // non-number give an empty string.
        view.addProperty("tradeType", name(TRADE_TYPES, str(user, "tradetype")));
        view.addProperty("factoryType", number(user, "factoryType"));
        view.addProperty("factoryMemberlever", number(user, "factoryMemberlever"));
        JsonObject cert = store.find("certs", "userid", userid);
        // 1 only when the certification record has type "2" (passed); under review, refused or
        // none give 0.
        view.addProperty("verifyresult", cert != null && "2".equals(str(cert, "type")) ? 1 : 0);
        // Coordinates appear only when both were stored, as editCompany stores them together.
        if (user.has("lat") && user.has("lng")) {
            view.add("lat", user.get("lat"));
            view.add("lng", user.get("lng"));
        }
        view.add("companylogo", array(user, "companyLogo"));
        view.add("bannerurl", array(user, "bannerurl"));
        view.add("bgimage", array(user, "bgimage"));
        view.add("videourl", array(user, "videourl"));
        // Sent as the text "true" or "false".
        view.addProperty("isFriend", String.valueOf(isFriend(userid, myid)));
        return ok("", view);
    }

    /**
     * Business friends: a friends record between the two users that has been accepted (status "1").
     */
    private boolean isFriend(String a, String b) {
        // The pair matches in either direction, but a record whose status is not "1" (a pending
        // request) never counts.
        for (JsonObject f : store.all("friends")) {
            boolean pair = str(f, "userid").equals(a) && str(f, "fuserid").equals(b)
                    || str(f, "userid").equals(b) && str(f, "fuserid").equals(a);
            if (pair && "1".equals(str(f, "status"))) {
                return true;
            }
        }
        return false;
    }

    private Object editCompany(Request req) {
        JsonObject user = store.find("users", "userid", req.userid("userid"));
        if (user == null) {
            return fail("用户不存在");
        }
        String type = req.field("companytype");
        // A code "1" to "4" is stored as its name from COMPANY_TYPES; anything else is stored as
        // sent, e.g. "3" gives COMPANY_TYPES[3] but "5" stays "5".
        user.addProperty("companytype", type.matches("[1-4]") ? COMPANY_TYPES[Integer.parseInt(type)] : type);
        user.addProperty("address", req.field("address"));
        user.addProperty("detail_address", req.field("detail_address"));
        user.addProperty("companysize", req.field("companysize"));
        // The registered capital arrives in the field reg_moner and is stored as regmoney, the key
        // info reads.
        user.addProperty("regmoney", req.field("reg_moner"));
        user.addProperty("regyear", req.field("regyear"));
        user.addProperty("business", req.field("business"));
        user.addProperty("cateid", req.field("cateid"));
        // Both coordinates must be present; a value that is not a number makes Double.parseDouble
        // throw.
        if (req.has("lat") && req.has("lng")) {
            user.addProperty("lat", Double.parseDouble(req.field("lat")));
            user.addProperty("lng", Double.parseDouble(req.field("lng")));
        }
        return ok("企业信息修改成功", null);
    }

    private Object editContact(Request req) {
        JsonObject user = store.find("users", "userid", req.userid("userid"));
        if (user == null) {
            return fail("用户不存在");
        }
        user.addProperty("contactname", req.field("contactname"));
        user.addProperty("telephone", req.field("telephone"));
        user.addProperty("address", req.field("address"));
        user.addProperty("detail_address", req.field("detail_address"));
        // Any value other than "friend" is stored as "all".
        user.addProperty("look", "friend".equals(req.field("look")) ? "friend" : "all");
        return ok("联系方式修改成功", null);
    }

    /**
     * The intro text and its picture style; pictures (bannertype 1) or videos (4) sent with it take the
     * place of the old ones.
     */
    private Object editIntro(Request req) {
        JsonObject user = store.find("users", "userid", req.userid("userid"));
        if (user == null) {
            return fail("用户不存在");
        }
        // Text and bannertype are always overwritten, even when empty.
        user.addProperty("companyinfo", req.field("companyinfo"));
        user.addProperty("bannertype", req.field("bannertype"));
        JsonArray urls = new JsonArray();
        for (Request.Part p : req.files) {
            urls.add(server.keep(p));
        }
        // With no files sent the old media stay; bannertype "4" puts the new urls in videourl, any
        // other type in bannerurl, e.g. bannertype "1" with two pictures gives a bannerurl of two.
        if (urls.size() > 0) {
            user.add("4".equals(req.field("bannertype")) ? "videourl" : "bannerurl", urls);
        }
        return ok("企业风采修改成功", null);
    }

    private Object editLogo(Request req) {
        JsonObject user = store.find("users", "userid", req.userid("userid"));
        if (user == null) {
            return fail("用户不存在");
        }
        if (req.files.isEmpty()) {
            return fail("请选择图片");
        }
        // A part named logourl replaces companyLogo, any other part replaces bgimage, each as a
        // one-element array; of several parts under one name the last wins.
        for (Request.Part p : req.files) {
            JsonArray url = new JsonArray();
            url.add(server.keep(p));
            user.add("logourl".equals(p.name) ? "companyLogo" : "bgimage", url);
        }
        return ok("上传成功", null);
    }

    // ---------------------------------------------------------------- lists

    private Object newsList(Request req) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject o : store.all("companyNews")) {
            // News is matched on both company and type (1 news, 2 technology) before paging.
            if (str(o, "companyid").equals(req.field("companyid")) && str(o, "type").equals(req.field("type"))) {
                out.add(o);
            }
        }
        return ok("", page(out, page(req), size(req)));
    }

    /**
     * A notice or technology document; reading it counts a hit.
     */
    private Object newsDetail(String type, String id) {
        JsonObject news = store.find("companyNews", "id", id);
        // The type must match too, so asking for a technology id as news fails.
        if (news == null || !str(news, "type").equals(type)) {
            return fail("该文章不存在");
        }
        // number gives 0 for a missing or non-numeric hits, so the first read stores 1; "7"
        // becomes 8, stored as a number.
        news.addProperty("hits", number(news, "hits") + 1);
        return ok("", news);
    }

    private Object goodsList(Request req) {
        String catid = req.field("catid");
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject o : store.all("companyProducts")) {
            // An empty catid lists the company's products of every category.
            if (str(o, "companyid").equals(req.field("companyid"))
                    && (catid.isEmpty() || str(o, "categoryid").equals(catid))) {
                out.add(o);
            }
        }
        return ok("", page(out, page(req), size(req)));
    }

    /**
     * The company's child accounts, the people a visitor may talk to.
     */
    private Object customList(String companyid) {
        JsonArray out = new JsonArray();
        for (JsonObject c : store.all("childUsers")) {
            if (str(c, "companyId").equals(companyid)) {
                JsonObject o = new JsonObject();
                // userid in each entry is the company's id, and cuserid the child account's own
                // id.
                o.addProperty("userid", companyid);
                o.addProperty("cuserid", str(c, "id"));
                o.addProperty("nickname", str(c, "cName"));
                o.addProperty("picurl", str(c, "picurl"));
                out.add(o);
            }
        }
        return ok("", out);
    }

    private JsonArray list(String collection, String field, String value, int page, int size) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject o : store.all(collection)) {
            if (str(o, field).equals(value)) {
                out.add(o);
            }
        }
        return page(out, page, size);
    }

    private Object detail(String collection, String id, String missing) {
        JsonObject o = store.find(collection, "id", id);
        return o == null ? fail(missing) : ok("", o);
    }

    /**
     * Page page (from 1) of size records; size 0: all of them.
     */
    private static JsonArray page(List<JsonObject> records, int page, int size) {
        JsonArray out = new JsonArray();
        // Page 0 or below counts as page 1; e.g. 25 records, size 10: page 3 gives records 20 to
        // 24, and page 4 starts at 30, past the end, so it is empty.
        int from = size > 0 ? (Math.max(page, 1) - 1) * size : 0;
        int to = size > 0 ? Math.min(records.size(), from + size) : records.size();
        for (int i = from; i < to; i++) {
            out.add(records.get(i));
        }
        return out;
    }

    private static int page(Request req) {
        // A missing or non-numeric page counts as 1, and pageSize as 10.
        return toInt(req.field("page"), 1);
    }

    private static int size(Request req) {
        return toInt(req.field("pageSize"), 10);
    }

    // ---------------------------------------------------------------- certification

    private Object personCert(String userid, String name, String idcard) {
        // Order of checks: the user exists, name and ID number are given, then no request is open.
        if (store.find("users", "userid", userid) == null) {
            return fail("用户不存在");
        }
        if (name.isEmpty() || idcard.isEmpty()) {
            return fail("姓名和身份证号不能为空");
        }
        JsonObject cert = openCert(userid);
        if (cert == null) {
            return fail("您的认证正在审核或已通过，不能再次提交");
        }
        // verifytype 3 marks a personal request; other fields of a refused earlier request, such
        // as companyResources, stay on the record.
        cert.addProperty("verifytype", 3);
        cert.addProperty("name", name);
        cert.addProperty("idcard", idcard);
        return ok("个人认证资料已提交，请等待审核", null);
    }

    /**
     * verifytype 1: the five certificates apart; 2: the combined licence; both with the ID card's two sides.
     */
    private Object companyCert(Request req) {
        String userid = req.userid("userid");
        if (store.find("users", "userid", userid) == null) {
            return fail("用户不存在");
        }
        if (req.files.isEmpty()) {
            return fail("请上传认证资料");
        }
        JsonObject cert = openCert(userid);
        if (cert == null) {
            return fail("您的认证正在审核或已通过，不能再次提交");
        }
        // A missing or non-numeric verifytype is stored as 2.
        cert.addProperty("verifytype", toInt(req.field("verifytype"), 2));
        JsonObject resources = new JsonObject();
        for (Request.Part p : req.files) {
            // Each file is keyed by its part name without "[]", e.g. a part named front[] is
            // stored under front; parts sharing a name keep only the last.
            resources.addProperty(p.name.replace("[]", ""), server.keep(p));
        }
        cert.add("companyResources", resources);
        return ok("企业认证资料已提交，请等待审核", null);
    }

    /**
     * The user's certification request, new or refused before, set to "under review"; null when one is
     * under review or has passed.
     */
    private JsonObject openCert(String userid) {
        // A request under review (type "1") or passed ("2") blocks a new one; a refused one ("3")
        // is reopened in place.
        JsonObject cert = store.find("certs", "userid", userid);
        if (cert != null && ("1".equals(str(cert, "type")) || "2".equals(str(cert, "type")))) {
            return null;
        }
        if (cert == null) {
            cert = new JsonObject();
            cert.addProperty("userid", userid);
            // A first request is stored with verifyid as its id field.
            store.add("certs", "verifyid", cert);
        }
        // Every submission resets the record to under review, waiting status, no review note and
        // the current time.
        cert.addProperty("type", 1);
        cert.addProperty("status", 0);
        cert.addProperty("content", "");
        cert.addProperty("time", store.now());
        return cert;
    }

    /**
     * The progress of the user's certification, as CertData reads it: no request yet is type 0, status 3.
     */
    private Object certSpeed(String userid) {
        // number gives 0 for any of the four keys that is missing or non-numeric.
        JsonObject cert = store.find("certs", "userid", userid);
        JsonObject data = new JsonObject();
        if (cert == null) {
            data.addProperty("type", 0);
            data.addProperty("status", 3);
            data.addProperty("verifytype", 0);
        } else {
            for (String key : new String[]{"verifyid", "type", "status", "verifytype"}) {
                data.addProperty(key, number(cert, key));
            }
            data.addProperty("name", str(cert, "name"));
            data.addProperty("idcard", str(cert, "idcard"));
            data.addProperty("content", str(cert, "content"));
        }
        JsonObject answer = ok("", data);
        // companyResources goes at the top level of the answer, beside data rather than inside it,
        // and is an empty object when no company files were sent.
        answer.add("companyResources", cert != null && cert.has("companyResources")
                ? cert.get("companyResources") : new JsonObject());
        return answer;
    }

    // ---------------------------------------------------------------- helpers

    private static String name(String[] names, String code) {
        // Code 0, a negative or too large code, or a non-number gives an empty string, so index 0
        // of each table is never returned.
        int i = toInt(code, 0);
        return i > 0 && i < names.length ? names[i] : "";
    }

    private static int number(JsonObject o, String key) {
        return toInt(str(o, key), 0);
    }

    /**
     * Surrounding spaces are ignored; any text that is not an int, including a value too large for
     * int such as "99999999999", gives otherwise.
     */
    private static int toInt(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /**
     * A missing key, or a value that is not an array such as a plain string, gives an empty array.
     */
    private static JsonElement array(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonArray() ? e : new JsonArray();
    }
}
