/*
 * Stand-in server (see StandInServer) for the shop app's com.dorrirel.business.network.SonLoginApi: the login
 * of a company's child accounts (collection childUsers: id, companyId, cName, cPassword, cUserAuth, picurl),
 * and the search for the company to log in to (the stored users, by company name).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static stubs.server.Request.str;
import static stubs.server.StandInServer.fail;
import static stubs.server.StandInServer.ok;

class SonLoginApi implements StandInServer.Api {

    private final Store store;

    SonLoginApi(StandInServer server) {
        this.store = server.store;
    }

    @Override
    public Object answer(String path, Request req) {
        if ("api/basic/childUserLogin".equals(path)) {
            return childLogin(req.token("token"));
        }
        if ("api/basic/getLikeCompany".equals(path)) {
            return likeCompany(req.field("companyName"), req.field("page"), req.field("pageSize"));
        }
        return null;
    }

    /**
     * The companies whose name holds the text, one page of them (page counted from 1): id and companyname.
     */
    private Object likeCompany(String name, String page, String pageSize) {
        int size = pageSize.isEmpty() ? 25 : Integer.parseInt(pageSize);
        int from = (page.isEmpty() ? 0 : Integer.parseInt(page) - 1) * size;
        JsonArray list = new JsonArray();
        int found = 0;
        for (JsonObject user : store.all("users")) {
            String companyname = str(user, "companyname");
            if (companyname.isEmpty() || !companyname.contains(name.trim())) {
                continue;
            }
            if (found >= from && list.size() < size) {
                JsonObject company = new JsonObject();
                company.addProperty("id", str(user, "userid"));
                company.addProperty("companyname", companyname);
                list.add(company);
            }
            found++;
        }
        return ok("", list);
    }

    private Object childLogin(JsonObject token) {
        JsonObject company = store.find("users", "userid", str(token, "companyId"));
        JsonObject child = null;
        for (JsonObject c : store.all("childUsers")) {
            if (str(c, "companyId").equals(str(token, "companyId")) && str(c, "cName").equals(str(token, "cName"))) {
                child = c;
            }
        }
        if (company == null || child == null || !str(child, "cPassword").equals(str(token, "cPassword"))) {
            return fail("账号或密码错误");
        }
        JsonObject session = new JsonObject();
        session.addProperty("userid", str(company, "userid"));
        session.addProperty("cuserid", str(child, "id"));
        session.addProperty("time", store.now());
        store.add("sessions", "id", session);

        JsonObject data = new JsonObject();
        data.addProperty("userid", str(company, "userid"));
        data.addProperty("cuserid", str(child, "id"));
        data.addProperty("companyName", str(company, "companyname"));
        data.add("companyLogo", company.has("companyLogo") ? company.get("companyLogo") : new JsonArray());
        data.addProperty("cUserName", str(child, "cName"));
        data.addProperty("tradeType", str(company, "tradetype"));
        data.add("cUserAuth", child.has("cUserAuth") ? child.get("cUserAuth") : new JsonArray());
        data.addProperty("picurl", str(child, "picurl"));
        return ok("登录成功", data);
    }
}
