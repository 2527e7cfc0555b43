/*
 * Stand-in server (see StandInServer) for the paths of the main screen and its home, work and my tabs, and news.
 * From the seed (operators' data): newsTypes (id, typename), news (id, typeid, img, title, desc, addtime),
 * categoryTags (id, name, listorder), banners (id, type, img, title, link, partid, catid), homeActivities
 * (id, title, img, content), brands (id, company_id, img), leagues (id, title, img, content, recommend "1":
 * shown on the home page), forums (as the app's Forum reads them). Purchase needs are the needs collection
 * (see CompanyApi). Unread counts: messages (userid, readed) and chats (touserid, readed) not read yet.
 * A user's rights are those of the user's package (packages, by the user's spid).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static stubs.server.Request.number;
import static stubs.server.Request.str;
import static stubs.server.StandInServer.fail;
import static stubs.server.StandInServer.ok;

class HomeApi implements StandInServer.Api {

    private final StandInServer server;
    private final Store store;

    HomeApi(StandInServer server) {
        this.server = server;
        this.store = server.store;
    }

    @Override
    public Object answer(String path, Request req) {
        switch (path) {
            case "api/shop/news_types":
                return newsTypes(req);
            case "api/shop/getNewsList":
                return ok("", views(newest(store.all("news"), "addtime")));
            case "api/shop/categoryTagList":
                return categoryTags();
            case "api/home/adverList":
                return ok("", views(match(store.all("banners"), "type", req.field("type"))));
            case "api/home/activityList":
                return ok("", views(store.all("homeActivities")));
            case "api/home/brandList":
                return ok("", req.page(views(store.all("brands"))));
            case "api/home/leagueList":
                return leagues(req);
            case "api/basic/getNeed":
                return needs(req);
            case "api/forum/homeForum":
                return ok("", views(first(newest(store.all("forums"), "create_time"), 5)));
            case "api/message/getUnreadMessage":
                return unread(req.userid("userid"));
            case "api/basic/getUserServiceAuth":
                return serviceAuth(req.userid("userid"));
            default:
                return null;
        }
    }

    /**
     * The news types of the page, each with its news, newest first.
     */
    private Object newsTypes(Request req) {
        JsonArray types = new JsonArray();
        for (JsonObject type : store.all("newsTypes")) {
            JsonObject view = type.deepCopy();
            view.add("data", views(newest(match(store.all("news"), "typeid", str(type, "id")), "addtime")));
            types.add(view);
        }
        return ok("", req.page(types));
    }

    /**
     * The tags in their list order.
     */
    private Object categoryTags() {
        List<JsonObject> tags = new ArrayList<JsonObject>(store.all("categoryTags"));
        Collections.sort(tags, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(number(str(a, "listorder")), number(str(b, "listorder")));
            }
        });
        return ok("", views(tags));
    }

    /**
     * type 0: the ones the home page recommends; else all. content: a word of the title or text.
     */
    private Object leagues(Request req) {
        String content = req.field("content");
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject league : store.all("leagues")) {
            if ("0".equals(req.field("type")) && !"1".equals(str(league, "recommend"))) {
                continue;
            }
            if (!content.isEmpty() && !str(league, "title").contains(content) && !str(league, "content").contains(content)) {
                continue;
            }
            out.add(league);
        }
        return ok("", req.page(views(out)));
    }

    /**
     * Every company's purchase needs, newest first; type (infotype) and areaid "0" mean all.
     */
    private Object needs(Request req) {
        List<JsonObject> out = match(match(store.all("needs"), "infotype", req.field("type")), "areaid", req.field("areaid"));
        return ok("", req.page(views(newest(out, "addtime"))));
    }

    private Object unread(String userid) {
        // a guest (userid "") asks too: nothing is unread for a guest
        if (!userid.isEmpty() && store.find("users", "userid", userid) == null) {
            return fail("用户不存在");
        }
        int push = 0;
        for (JsonObject m : store.all("messages")) {
            if (str(m, "userid").equals(userid) && !"1".equals(str(m, "readed"))) {
                push++;
            }
        }
        int im = 0;
        for (JsonObject m : store.all("chats")) {
            if (str(m, "touserid").equals(userid) && !"1".equals(str(m, "readed"))) {
                im++;
            }
        }
        JsonObject count = new JsonObject();
        count.addProperty("pushCount", String.valueOf(push));
        count.addProperty("imCount", String.valueOf(im));
        JsonArray data = new JsonArray();
        data.add(count);
        return ok("", data);
    }

    /**
     * The user's package with its rights lists (JurisdictionMainData / ServiceAuth).
     */
    private Object serviceAuth(String userid) {
        JsonObject user = store.find("users", "userid", userid);
        if (user == null) {
            return fail("用户不存在");
        }
        return ok("", AuthApi.userView(store, user).getAsJsonObject("packageInfo"));
    }

    // ---------------------------------------------------------------- helpers

    /**
     * The records whose field has the value; an empty value or "0" asks for all.
     */
    static List<JsonObject> match(List<JsonObject> records, String field, String value) {
        if (value.isEmpty() || "0".equals(value)) {
            return records;
        }
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject o : records) {
            if (str(o, field).equals(value)) {
                out.add(o);
            }
        }
        return out;
    }

    static List<JsonObject> newest(List<JsonObject> records, final String timeField) {
        List<JsonObject> out = new ArrayList<JsonObject>(records);
        Collections.sort(out, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return str(b, timeField).compareTo(str(a, timeField));
            }
        });
        return out;
    }

    private static List<JsonObject> first(List<JsonObject> records, int count) {
        return records.size() > count ? records.subList(0, count) : records;
    }

    /**
     * Copies of the records with their seed addresses ("/...") made addresses of this server.
     */
    private JsonArray views(List<JsonObject> records) {
        JsonArray out = new JsonArray();
        for (JsonObject o : records) {
            JsonObject view = o.deepCopy();
            for (String key : new String[]{"img", "companylogo"}) {
                if (view.has(key) && view.get(key).isJsonPrimitive()) {
                    view.addProperty(key, server.resolve(str(view, key)));
                }
            }
            out.add(view);
        }
        return out;
    }
}
