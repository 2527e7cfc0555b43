/*
 * Stand-in server (see StandInServer) for the shop app's com.dorrirel.business.network.SonLoginApi: the login
 * of a company's child accounts (collection childUsers: id, companyId, cName, cPassword, cUserAuth, picurl).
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
        return null;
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
