/*
 * Stand-in server (see StandInServer) for the shop app's com.dorrirel.business.network.AuthApi: accounts.
 * Register, login and password reset against the stored users; SMS codes; invite codes; the WeChat login and
 * binding; the base configuration (WeChat settings) and the version record, both from the seed file.
 * api/Invite/sendSmsCode, which SharedApi also names, is answered here.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static stubs.server.Request.str;
import static stubs.server.StandInServer.fail;
import static stubs.server.StandInServer.ok;

/**
 * Answers the account paths; any path not listed in the switch gives null.
 */
class AuthApi implements StandInServer.Api {

    private final StandInServer server;
    private final Store store;

    AuthApi(StandInServer server) {
        this.server = server;
        this.store = server.store;
    }

    @Override
    public Object answer(String path, Request req) {
        // Some paths read plain form fields, others one JSON object through req.token; sendSmsCode
        // and wxLogin take a single property of that object.
        switch (path) {
            case "api/basic/getBaseConfig":
                return baseConfig();
            case "api/user/getversion":
                return version();
            case "api/user/getauthcode":
                return authCode(req.field("mobile"), req.field("type"));
            case "api/user/login":
                return login(req.token("token"));
            case "api/user/register":
                return register(req.token("token"));
            case "api/user/getInviteCode":
                // Only checks that the code exists in inviteCodes; nothing is recorded or used up.
                return store.find("inviteCodes", "code", req.field("code")) != null
                        ? ok("邀请码有效", null) : fail("邀请码无效");
            case "api/Invite/suppleUserInfo":
                return suppleUserInfo(req.userid("userid"), req.field("companyname"), req.field("realname"));
            case "api/Invite/sendSmsCode":
                return sendSmsCode(str(req.token("token"), "mobile"));
            case "api/Invite/wxLogin":
                return wxLogin(str(req.token("token"), "openid"));
            case "api/Invite/bindUserInfo":
                return bindUserInfo(req);
            case "api/user/resetpassword":
                return resetPassword(req.token("data"));
            default:
                return null;
        }
    }

    private Object baseConfig() {
        JsonObject config = store.setting("wxConfig");
        if (config == null) {
            return fail("没有基础配置");
        }
        // The copy keeps the stored setting unchanged when wxShareAddress is replaced by its
        // resolved form.
        JsonObject data = config.deepCopy();
        data.addProperty("wxShareAddress", server.resolve(str(config, "wxShareAddress")));
        return ok("", data);
    }

    /**
     * The version record sits at the top level of the answer, beside code and msg.
     */
    private Object version() {
        JsonObject version = store.setting("version");
        if (version == null) {
            return fail("没有版本信息");
        }
        // Every property of the stored version record is copied beside the ones ok puts there, so
        // the app reads them at the top level.
        JsonObject answer = ok("", null);
        for (Map.Entry<String, JsonElement> e : version.entrySet()) {
            answer.add(e.getKey(), e.getValue());
        }
        // Added after the loop so the resolved address replaces the raw one copied from the
        // record.
        answer.addProperty("address", server.resolve(str(version, "address")));
        return answer;
    }

    /**
     * type 1: a code to register a new phone; type 2: a code to reset the password of a registered one.
     */
    private Object authCode(String mobile, String type) {
        // Only types "1" and "2" check registration; any other type sends a code whatever the
        // phone's state, e.g. type "3" for a registered phone still answers success.
        if (mobile.isEmpty()) {
            return fail("手机号不能为空");
        }
        boolean registered = store.find("users", "mobile", mobile) != null;
        if ("1".equals(type) && registered) {
            return fail("该手机号已注册");
        }
        if ("2".equals(type) && !registered) {
            return fail("该手机号未注册");
        }
        // The code stored here is later checked by useSmsCode in register, bindUserInfo and
        // resetPassword.
        store.newSmsCode(mobile);
        return ok("验证码已发送", null);
    }

    private Object login(JsonObject token) {
        JsonObject user = store.find("users", "mobile", str(token, "username"));
        // A user whose stored password is empty is always refused, even when the request also
        // sends an empty password.
        if (user == null || str(user, "password").isEmpty() || !str(user, "password").equals(str(token, "password"))) {
            return fail("账号或密码错误");
        }
        // A successful login also records a session through signIn.
        return ok("登录成功", signIn(user));
    }

    private Object register(JsonObject token) {
        String mobile = str(token, "mobile");
        String password = str(token, "password");
        String inviteCode = str(token, "inviteCode");
        // Checks run in this order: required fields, duplicate phone, invite code (optional, but
        // must exist when given), and the SMS code only after all the others have passed.
        if (mobile.isEmpty() || password.isEmpty()) {
            return fail("手机号和密码不能为空");
        }
        if (store.find("users", "mobile", mobile) != null) {
            return fail("该手机号已注册");
        }
        JsonObject invite = inviteCode.isEmpty() ? null : store.find("inviteCodes", "code", inviteCode);
        if (!inviteCode.isEmpty() && invite == null) {
            return fail("邀请码无效");
        }
        if (!store.useSmsCode(mobile, str(token, "auth_code"))) {
            return fail("验证码错误");
        }
        // Registration takes the trade type from the request and leaves the contact name empty; it
        // opens no session and returns no user, so the caller gets only the message.
        JsonObject user = newUser(mobile, str(token, "company"), "", str(token, "tradetype"));
        user.addProperty("password", password);
        // invite is null when no invite code was given, so invitedBy then comes from str on a null
        // record.
        user.addProperty("invitedBy", str(invite, "userid"));
        return ok("注册成功", null);
    }

    /**
     * The user is looked up first, so an unknown userid fails even when the names are missing.
     */
    private Object suppleUserInfo(String userid, String companyname, String realname) {
        JsonObject user = store.find("users", "userid", userid);
        if (user == null) {
            return fail("用户不存在");
        }
        if (companyname.isEmpty() || realname.isEmpty()) {
            return fail("企业名称和姓名不能为空");
        }
        user.addProperty("companyname", companyname);
        // The request's realname is stored as contactname, the key userView and the company page
        // read.
        user.addProperty("contactname", realname);
        return ok("资料提交成功", null);
    }

    /**
     * Sends a code to the phone and tells whether it belongs to a user (userid "0" when not), with what
     * the user has filled in; userinfo comes back with the bind request.
     */
    private Object sendSmsCode(String mobile) {
        if (mobile.isEmpty()) {
            return fail("手机号不能为空");
        }
        // Unlike authCode, a code is sent whether or not the phone belongs to a user.
        store.newSmsCode(mobile);
        JsonObject user = store.find("users", "mobile", mobile);
        JsonObject data = new JsonObject();
        // userid, companyid and userinfo all carry the same user id; for an unknown phone all
        // three are "0" and companyname and name are left out.
        data.addProperty("userid", user == null ? "0" : str(user, "userid"));
        data.addProperty("companyid", user == null ? "0" : str(user, "userid"));
        data.addProperty("userinfo", user == null ? "0" : str(user, "userid"));
        if (user != null) {
            data.addProperty("companyname", str(user, "companyname"));
            data.addProperty("name", str(user, "contactname"));
        }
        return ok("验证码已发送", data);
    }

    /**
     * A WeChat account not bound to a user yet answers with userid "0".
     */
    private Object wxLogin(String openid) {
        if (openid.isEmpty()) {
            return fail("微信授权失败");
        }
        // Users are matched by the openid that bindUserInfo stores.
        JsonObject user = store.find("users", "openid", openid);
        if (user == null) {
            JsonObject data = new JsonObject();
            data.addProperty("userid", "0");
            return ok("请先绑定手机号", data);
        }
        return ok("登录成功", signIn(user));
    }

    /**
     * Binds a WeChat account to the user of the phone, making that user first when there is none.
     */
    private Object bindUserInfo(Request req) {
        String openid = req.field("openid");
        String mobile = req.field("mobile");
        if (openid.isEmpty() || mobile.isEmpty()) {
            return fail("微信授权或手机号缺失");
        }
        // An openid bound to this same phone passes and is simply written again below; bound to
        // another phone, the request fails before any SMS code is checked.
        JsonObject bound = store.find("users", "openid", openid);
        if (bound != null && !str(bound, "mobile").equals(mobile)) {
            return fail("该微信已绑定其他账号");
        }
        JsonObject user = store.find("users", "mobile", mobile);
        // Company name and contact name are needed only when the phone has no user yet; for an
        // existing user they are ignored.
        if (user == null && (req.field("companyname").isEmpty() || req.field("username").isEmpty())) {
            return fail("请填写公司名称和姓名");
        }
        if (!store.useSmsCode(mobile, req.field("code"))) {
            return fail("验证码错误");
        }
        if (user == null) {
            // A user created by binding gets trade type "3", no password, and invitedBy from the
            // inviteinfo field.
            user = newUser(mobile, req.field("companyname"), req.field("username"), "3");
            user.addProperty("invitedBy", req.userid("inviteinfo"));
        }
        // Replaces any openid the phone's user had before, so the earlier WeChat account no longer
        // finds this user in wxLogin.
        user.addProperty("openid", openid);
        return ok("绑定成功", null);
    }

    /**
     * Order of checks: registered phone, non-empty password, then the SMS code.
     */
    private Object resetPassword(JsonObject token) {
        String mobile = str(token, "mobile");
        JsonObject user = store.find("users", "mobile", mobile);
        if (user == null) {
            return fail("该手机号未注册");
        }
        if (str(token, "password").isEmpty()) {
            return fail("密码不能为空");
        }
        if (!store.useSmsCode(mobile, str(token, "auth_code"))) {
            return fail("验证码错误");
        }
        user.addProperty("password", str(token, "password"));
        return ok("密码重置成功", null);
    }

    /**
     * username is set to the phone number; the package is the first one marked isDefaultPackage
     * "1", and its spid links the user to it for userView.
     */
    private JsonObject newUser(String mobile, String companyname, String contactname, String tradetype) {
        JsonObject user = new JsonObject();
        user.addProperty("username", mobile);
        user.addProperty("mobile", mobile);
        user.addProperty("companyname", companyname);
        user.addProperty("contactname", contactname);
        user.addProperty("business", "");
        user.addProperty("address", "");
        user.addProperty("tradetype", tradetype);
        user.addProperty("regtime", store.now());
        user.add("companyLogo", new JsonArray());
        JsonObject pack = store.find("packages", "isDefaultPackage", "1");
        user.addProperty("spid", str(pack, "spid"));
        // store.add is given userid as the name of the new record's id field; its result is what
        // callers go on to change.
        return store.add("users", "userid", user);
    }

    /**
     * Opens a session for the user and gives the user as the app reads it.
     */
    private JsonObject signIn(JsonObject user) {
        // Sessions are only written here; nothing in this class reads them back.
        JsonObject session = new JsonObject();
        session.addProperty("userid", str(user, "userid"));
        session.addProperty("time", store.now());
        store.add("sessions", "id", session);
        return userView(store, user);
    }

    /**
     * A user as the app's model User reads it: no password, no WeChat id; the user's package with its
     * permission lists (packageInfo.auth, never missing).
     */
    static JsonObject userView(Store store, JsonObject user) {
        // Only these nine keys are copied, so password, openid and invitedBy never reach the app.
        JsonObject view = new JsonObject();
        for (String key : new String[]{"userid", "username", "companyname", "contactname", "business",
                "address", "mobile", "tradetype", "regtime"}) {
            view.addProperty(key, str(user, key));
        }
        // Missing companyLogo becomes an empty array, so the app always reads an array.
        view.add("companyLogo", user.has("companyLogo") ? user.get("companyLogo") : new JsonArray());
        JsonObject pack = store.find("packages", "spid", str(user, "spid"));
        // The package is copied so the lists filled in below never change the stored package; a
        // user with no matching package gets a packageInfo holding only auth.
        JsonObject info = pack == null ? new JsonObject() : pack.deepCopy();
        JsonObject auth = info.has("auth") ? info.getAsJsonObject("auth") : new JsonObject();
        // Any of the four lists a package lacks is added as an empty array, e.g. auth
        // {"myOrder":[...]} gains myInformation, myBargain and myBill as [].
        for (String key : new String[]{"myInformation", "myBargain", "myOrder", "myBill"}) {
            if (!auth.has(key)) {
                auth.add(key, new JsonArray());
            }
        }
        info.add("auth", auth);
        view.add("packageInfo", info);
        return view;
    }
}
