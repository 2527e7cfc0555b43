/*
 * Stand-in server (see StandInServer) for the paths of messages, chat and business friends:
 * the workbench messages of a user (collection "messages": type, contentid, billid, ectypeid, status,
 * sendername, createtime, readed; made by what the other side does, see notice: type 1 a friend request,
 * counted as unread but listed by business_news, 2 an order, 3 a contract, 6 a delivery note, 7 a service
 * order, 9 a bill or a pay notice, 10 a service bill), marking them read,
 * the chat history (collection "chats": userid, cuserid,
 * touserid, tcuserid, message, type, createTime, readed, file) and business friends (collection "friends":
 * a request from userid to fuserid with its message; status 0 pending, 1 agreed, 2 refused).
 * The IM socket (NetTransportWorker) speaks no HTTP: ImServer answers it and stores its messages in "chats".
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import static stubs.server.Request.number;
import static stubs.server.Request.str;
import static stubs.server.StandInServer.fail;
import static stubs.server.StandInServer.ok;

class MessageApi implements StandInServer.Api {

    private final Store store;

    MessageApi(StandInServer server) {
        this.store = server.store;
    }

    @Override
    public Object answer(String path, Request req) {
        switch (path) {
            case "api/workbench/newsInfo":
                return messages(req.userid("userid"), req);
            case "api/message/setMessageReaded":
                return setReaded(req.userid("userid"));
            case "api/message/getHistoryList":
                return history(str(req.token("userid"), "userId"), str(req.token("touserid"), "userId"), req);
            case "api/user/business_news":
                return businessNews(req.userid("userid"), req);
            case "api/user/friendinfo":
                return friends(req.userid("userid"), req.field("name"));
            case "api/user/search_friend":
                return searchFriend(req.userid("userid"), req.field("companyname"), req.field("page"));
            case "api/user/add_friend":
                return addFriend(req.userid("userid"), req.userid("fuserid"), req.field("message"));
            case "api/user/accept_friend":
                return acceptFriend(req.userid("userid"), req.userid("fuserid"), req.field("check"));
            case "api/user/delete_friend":
                return deleteFriend(req.userid("userid"), req.userid("fuserid"));
            default:
                return null;
        }
    }

    /**
     * The user's workbench messages, newest first, paged by page and pageSize.
     */
    private Object messages(String userid, Request req) {
        if (store.find("users", "userid", userid) == null) {
            return fail("用户不存在");
        }
        List<JsonObject> mine = new ArrayList<JsonObject>();
        for (JsonObject m : store.all("messages")) {
            if (str(m, "userid").equals(userid) && !"1".equals(str(m, "type"))) {
                mine.add(m);
            }
        }
        JsonArray data = new JsonArray();
        for (JsonObject m : page(newest(mine, "createtime"), req.field("page"), req.field("pageSize"))) {
            data.add(m.deepCopy());
        }
        return ok("", data);
    }

    /**
     * Marks every workbench message and chat message sent to the user as read.
     */
    private Object setReaded(String userid) {
        if (store.find("users", "userid", userid) == null) {
            return fail("用户不存在");
        }
        for (JsonObject m : store.all("messages")) {
            if (str(m, "userid").equals(userid)) {
                m.addProperty("readed", "1");
            }
        }
        for (JsonObject m : store.all("chats")) {
            if (str(m, "touserid").equals(userid)) {
                m.addProperty("readed", "1");
            }
        }
        return ok("已读", null);
    }

    /**
     * The chat between two users, newest first: pageSize messages older than createTime ("0": the newest).
     */
    private Object history(String userid, String touserid, Request req) {
        if (store.find("users", "userid", userid) == null) {
            return fail("用户不存在");
        }
        long before = number(req.field("createTime"));
        List<JsonObject> chat = new ArrayList<JsonObject>();
        for (JsonObject m : store.all("chats")) {
            boolean pair = str(m, "userid").equals(userid) && str(m, "touserid").equals(touserid)
                    || str(m, "userid").equals(touserid) && str(m, "touserid").equals(userid);
            if (pair && (before <= 0 || number(str(m, "createTime")) < before)) {
                chat.add(m);
            }
        }
        JsonArray data = new JsonArray();
        for (JsonObject m : page(newest(chat, "createTime"), "1", req.field("pageSize"))) {
            data.add(chatView(store, m));
        }
        return ok("", data);
    }

    /**
     * A chat message as the app reads it (history, and the IM server's pushes and offline lists).
     */
    static JsonObject chatView(Store store, JsonObject m) {
        JsonObject sender = store.find("users", "userid", str(m, "userid"));
        JsonObject view = new JsonObject();
        view.addProperty("message", str(m, "message"));
        view.addProperty("fUserId", str(m, "userid"));
        view.addProperty("fcUserId", zero(str(m, "cuserid")));
        view.addProperty("tUserId", str(m, "touserid"));
        view.addProperty("tcUserId", zero(str(m, "tcuserid")));
        view.addProperty("companyname", str(sender, "companyname"));
        view.addProperty("type", (int) number(str(m, "type")));
        view.addProperty("clogo", "");
        view.addProperty("cnickname", "");
        view.addProperty("companylogo", firstLogo(sender));
        view.addProperty("createTime", number(str(m, "createTime")));
        if (m.has("file")) {
            view.add("file", m.get("file"));
        }
        return view;
    }

    /**
     * Friend requests sent to the user, newest first, paged.
     */
    private Object businessNews(String userid, Request req) {
        if (store.find("users", "userid", userid) == null) {
            return fail("用户不存在");
        }
        List<JsonObject> requests = new ArrayList<JsonObject>();
        for (JsonObject f : store.all("friends")) {
            if (str(f, "fuserid").equals(userid)) {
                requests.add(f);
            }
        }
        Collections.reverse(requests);
        JsonArray data = new JsonArray();
        for (JsonObject f : page(requests, req.field("page"), req.field("pageSize"))) {
            JsonObject sender = store.find("users", "userid", str(f, "userid"));
            JsonObject view = new JsonObject();
            view.addProperty("senderid", str(f, "userid"));
            view.addProperty("companyname", str(sender, "companyname"));
            view.addProperty("newsremarks", str(f, "message"));
            view.add("companylogo", logos(sender));
            view.addProperty("check", (int) number(str(f, "status")));
            data.add(view);
        }
        return ok("", data);
    }

    /**
     * The user's business friends (agreed requests either way), those whose company name holds name.
     */
    private Object friends(String userid, String name) {
        if (store.find("users", "userid", userid) == null) {
            return fail("用户不存在");
        }
        JsonArray data = new JsonArray();
        for (JsonObject f : store.all("friends")) {
            if (!"1".equals(str(f, "status"))) {
                continue;
            }
            String other = str(f, "userid").equals(userid) ? str(f, "fuserid")
                    : str(f, "fuserid").equals(userid) ? str(f, "userid") : null;
            JsonObject user = other == null ? null : store.find("users", "userid", other);
            if (user != null && str(user, "companyname").contains(name)) {
                data.add(friendView(user, true));
            }
        }
        return ok("", data);
    }

    /**
     * Companies whose name holds the text, ten a page, each telling whether it is a friend already.
     */
    private Object searchFriend(String userid, String companyname, String page) {
        if (store.find("users", "userid", userid) == null) {
            return fail("用户不存在");
        }
        if (companyname.trim().isEmpty()) {
            return fail("请输入公司名称");
        }
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject user : store.all("users")) {
            if (str(user, "companyname").contains(companyname.trim())) {
                found.add(user);
            }
        }
        JsonArray data = new JsonArray();
        for (JsonObject user : page(found, page, "10")) {
            data.add(friendView(user, friendship(userid, str(user, "userid"), "1") != null));
        }
        return ok("", data);
    }

    private Object addFriend(String userid, String fuserid, String message) {
        if (store.find("users", "userid", userid) == null || store.find("users", "userid", fuserid) == null) {
            return fail("用户不存在");
        }
        if (userid.equals(fuserid)) {
            return fail("不能添加自己为好友");
        }
        if (friendship(userid, fuserid, "1") != null) {
            return fail("你们已经是好友了");
        }
        JsonObject request = friendship(userid, fuserid, "0");
        if (request == null) {
            request = new JsonObject();
            request.addProperty("userid", userid);
            request.addProperty("fuserid", fuserid);
            request.addProperty("status", "0");
            store.add("friends", "id", request);
        }
        request.addProperty("message", message);
        request.addProperty("addtime", store.now());
        notice(store, fuserid, userid, "1").addProperty("contentid", str(request, "id"));
        return ok("好友申请已发送", null);
    }

    /**
     * A new unread workbench message for userid about what senderid did; the caller adds the ids that
     * its type's screen opens with (contentid; for a bill billid, ectypeid and status, the tradetype).
     */
    static JsonObject notice(Store store, String userid, String senderid, String type) {
        JsonObject m = new JsonObject();
        m.addProperty("userid", userid);
        m.addProperty("type", type);
        m.addProperty("status", "1");
        m.addProperty("sendername", str(store.find("users", "userid", senderid), "companyname"));
        m.addProperty("createtime", store.now());
        m.addProperty("readed", "0");
        return store.add("messages", "id", m);
    }

    /**
     * The other side's message (type) of a record between a buyer and a seller (buyuserid, selluserid) that userid
     * acted on; contentid is the record's id (idField), which its screen opens with.
     */
    static void tellOther(Store store, JsonObject record, String userid, String type, String idField) {
        notice(store, str(record, userid.equals(str(record, "selluserid")) ? "buyuserid" : "selluserid"), userid, type)
                .addProperty("contentid", str(record, idField));
    }

    /**
     * The user answers the request that fuserid sent: check 1 agrees, 2 refuses.
     */
    private Object acceptFriend(String userid, String fuserid, String check) {
        if (!"1".equals(check) && !"2".equals(check)) {
            return fail("参数错误");
        }
        for (JsonObject f : store.all("friends")) {
            if (str(f, "userid").equals(fuserid) && str(f, "fuserid").equals(userid) && "0".equals(str(f, "status"))) {
                f.addProperty("status", check);
                return ok("1".equals(check) ? "已同意" : "已拒绝", null);
            }
        }
        return fail("没有这条好友申请");
    }

    private Object deleteFriend(String userid, String fuserid) {
        JsonObject f = friendship(userid, fuserid, "1");
        if (f == null) {
            return fail("该用户不是您的好友");
        }
        for (Iterator<JsonObject> it = store.all("friends").iterator(); it.hasNext(); ) {
            if (it.next() == f) {
                it.remove();
            }
        }
        return ok("删除成功", null);
    }

    /**
     * The friends record between two users (either way round) with the status, or null.
     */
    private JsonObject friendship(String a, String b, String status) {
        for (JsonObject f : store.all("friends")) {
            boolean pair = str(f, "userid").equals(a) && str(f, "fuserid").equals(b)
                    || str(f, "userid").equals(b) && str(f, "fuserid").equals(a);
            if (pair && status.equals(str(f, "status"))) {
                return f;
            }
        }
        return null;
    }

    private static JsonObject friendView(JsonObject user, boolean isFriend) {
        JsonObject view = new JsonObject();
        view.addProperty("userid", str(user, "userid"));
        view.addProperty("typeid", str(user, "tradetype"));
        view.addProperty("username", str(user, "contactname"));
        view.addProperty("mobile", str(user, "mobile"));
        view.add("companylogo", logos(user));
        view.addProperty("isFriend", isFriend);
        view.addProperty("companyname", str(user, "companyname"));
        return view;
    }

    private static JsonArray logos(JsonObject user) {
        return user != null && user.has("companyLogo") && user.get("companyLogo").isJsonArray()
                ? user.getAsJsonArray("companyLogo") : new JsonArray();
    }

    private static String firstLogo(JsonObject user) {
        JsonArray logos = logos(user);
        return logos.size() > 0 ? logos.get(0).getAsString() : "";
    }

    static String zero(String id) {
        return id.isEmpty() ? "0" : id;
    }

    private static List<JsonObject> newest(List<JsonObject> records, final String timeField) {
        List<JsonObject> out = new ArrayList<JsonObject>(records);
        Collections.sort(out, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(number(str(b, timeField)), number(str(a, timeField)));
            }
        });
        return out;
    }

    /**
     * One page of the records (page from 1); all of them when pageSize is no number above 0.
     */
    private static List<JsonObject> page(List<JsonObject> records, String page, String pageSize) {
        long p = Math.max(1, number(page));
        long size = number(pageSize);
        if (size <= 0) {
            return records;
        }
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (long i = (p - 1) * size; i < Math.min(records.size(), p * size); i++) {
            out.add(records.get((int) i));
        }
        return out;
    }
}
