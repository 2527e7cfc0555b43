/*
 * Stand-in server (see StandInServer) for the shop app's com.dorrirel.business.network.SharedApi, the calls
 * of the start path and of accounts: device information uploads, invitations by SMS, password changes of
 * users and child accounts, feedback. (Its api/Invite/sendSmsCode is answered by AuthApi.)
 */
package stubs.server;

import com.google.gson.JsonObject;

import java.util.Map;

import static stubs.server.Request.str;
import static stubs.server.StandInServer.fail;
import static stubs.server.StandInServer.ok;

class SharedApi implements StandInServer.Api {

    private final Store store;

    SharedApi(StandInServer server) {
        this.store = server.store;
    }

    @Override
    public Object answer(String path, Request req) {
        switch (path) {
            case "api/user/phone_details":
                return deviceInfo(req);
            case "api/Invite/smsInvite":
                return smsInvite(req.token("token"));
            case "api/user/updatePassword":
                return updatePassword(req.token("token"));
            case "api/basic/updateChildPass":
                return updateChildPass(req.token("token"));
            case "api/user/userFeedback":
                return feedback(req.userid("userid"), req.field("content"));
            default:
                return null;
        }
    }

    private Object deviceInfo(Request req) {
        JsonObject device = new JsonObject();
        for (Map.Entry<String, String> e : req.fields.entrySet()) {
            device.addProperty(e.getKey(), e.getValue());
        }
        device.addProperty("time", store.now());
        store.add("devices", "id", device);
        return ok("上传成功", null);
    }

    /**
     * Sends the inviting user's invite code (made on the first invitation) to each phone of "mobiles":
     * phones, or "name|phone" entries, separated by commas.
     */
    private Object smsInvite(JsonObject token) {
        JsonObject user = store.find("users", "userid", str(token, "userid"));
        if (user == null) {
            return fail("用户不存在");
        }
        JsonObject invite = store.find("inviteCodes", "userid", str(user, "userid"));
        if (invite == null) {
            invite = new JsonObject();
            invite.addProperty("code", store.randomCode(6));
            invite.addProperty("userid", str(user, "userid"));
            store.add("inviteCodes", "id", invite);
        }
        int sent = 0;
        for (String entry : str(token, "mobiles").split(",")) {
            String phone = entry.substring(entry.indexOf('|') + 1).trim();
            if (!phone.isEmpty()) {
                store.sms(phone, str(user, "companyname") + " 邀请您加入，注册时请填写邀请码 " + str(invite, "code"));
                sent++;
            }
        }
        return sent == 0 ? fail("请选择联系人") : ok("邀请码发送成功", null);
    }

    private Object updatePassword(JsonObject token) {
        JsonObject user = store.find("users", "userid", str(token, "userid"));
        if (user == null) {
            return fail("用户不存在");
        }
        return changePassword(user, "password", str(token, "old_pwd"), str(token, "new_pwd"));
    }

    private Object updateChildPass(JsonObject token) {
        JsonObject child = store.find("childUsers", "id", str(token, "cuserid"));
        if (child == null || !str(child, "companyId").equals(str(token, "userid"))) {
            return fail("子账号不存在");
        }
        return changePassword(child, "cPassword", str(token, "oldPwd"), str(token, "newPwd"));
    }

    private Object changePassword(JsonObject account, String field, String oldPwd, String newPwd) {
        if (!str(account, field).equals(oldPwd)) {
            return fail("原密码错误");
        }
        if (newPwd.isEmpty()) {
            return fail("新密码不能为空");
        }
        account.addProperty(field, newPwd);
        return ok("密码修改成功", null);
    }

    private Object feedback(String userid, String content) {
        if (store.find("users", "userid", userid) == null) {
            return fail("用户不存在");
        }
        if (content.trim().isEmpty()) {
            return fail("内容不能为空");
        }
        JsonObject record = new JsonObject();
        record.addProperty("userid", userid);
        record.addProperty("content", content);
        record.addProperty("time", store.now());
        store.add("feedback", "id", record);
        return ok("反馈成功", null);
    }
}
