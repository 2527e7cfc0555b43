package com.dorrirel.business.ui.module.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrirel.business.AppStart;
import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.MainActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.model.UserData;
import com.dorrirel.business.ui.fragment.model.entity.NewWorkData;
import com.dorrirel.business.ui.module.login.wechat.DataSupplementActivity;
import com.dorrirel.business.ui.module.mine.AboutActivity;
import com.dorrirel.business.ui.module.mine.AccountSecurityActivity;
import com.dorrirel.business.ui.module.mine.EditPwdActivity;
import com.dorrirel.business.ui.module.mine.FeedBackActivity;
import com.dorrirel.business.ui.module.mine.FindPwdActivity;
import com.dorrirel.business.ui.module.mine.FindPwdOneActivity;
import com.dorrirel.business.ui.module.mine.FindPwdTwoActivity;
import com.dorrirel.business.ui.module.registor.InviteCodeRegistorActivity;
import com.dorrirel.business.ui.module.registor.RegistorOneActivtiy;
import com.dorrirel.business.ui.module.registor.RegistorOneNewActivtiy;
import com.dorrirel.business.ui.module.registor.RegistorTwoActivity;
import com.dorrirel.business.ui.module.registor.RegistorTwoNewActivity;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.SPUtils;
import com.google.gson.JsonObject;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account jobs (log in, child-account log in, register, invite code, find and change password, WeChat
 * sign-in, about, feedback), through the app's own screens against the stand-in server; users from
 * seed/accounts.json.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Before
    public void setUp() throws Exception {
        // Only the server is started here. Unlike the message tests, no user is signed in.
        AppStart.serve();
    }

    @After
    public void tearDown() {
        AppStart.stop();
    }

    // ------------------------------------------------------------------ helpers

    /** Runs the main looper (answers come back on it) until the condition holds. */
    static void await(Callable<Boolean> condition) throws Exception {
        // Polls for up to 20 s. Each round advances the looper clock by 100 ms, so delayed posts
        // run, then sleeps 20 ms so background network threads can answer. On timeout it does not
        // fail by itself; callers assert afterwards.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // One more idle runs anything posted after the condition turned true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void awaitToast(final String text) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Compares only the latest toast. If a later toast replaces the wanted one before
                // this runs, the wait ends in a failed assert.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    static void awaitSmsCode(final String phone) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return StandInServer.smsCode(phone) != null;
            }
        });
        assertNotNull(StandInServer.smsCode(phone));
    }

    /** A click as the user makes it: ButterKnife lets the next click through only once the looper has run. */
    static void click(Activity a, int id) {
        // No idle runs before the click, only after, so handlers the click posted have run before
        // the next step reads the screen or clicks again.
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Picks an entry of the SelectView popup that the screen has just shown. */
    static void pick(int position) {
        // The content view of the latest popup holds the ll_identity list. performItemClick passes
        // a null view and uses the position as the id.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView().findViewById(R.id.ll_identity);
        list.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user as LoginActivity keeps it after a successful login. */
    static void signedIn(String userid, String company) {
        // The key "useid" is written as it stands. Company is stored both under the "company" key
        // and through putCompanyName. Child flag "2" is the value that
        // changePasswordRulesForMainAndChildAccounts replaces with "1" to act as a child account.
        SPUtils.put("useid", userid);
        SPUtils.put("company", company);
        SPUtils.putCompanyName(company);
        SPUtils.putChild("2");
    }

    /** A login through the app's own Retrofit service, as LoginActivity sends it. */
    static int login(String mobile, String password) {
        // The body carries username, password and create_time in whole seconds since the epoch.
        // AES2.getToken turns the JSON string into the login token.
        JsonObject json = new JsonObject();
        json.addProperty("username", mobile);
        json.addProperty("password", password);
        json.addProperty("create_time", String.valueOf(System.currentTimeMillis() / 1000));
        // toBlocking().first() waits on the test thread for the single answer.
        UserData answer = BaseActivity.sAuthApi.login(AES2.getToken(json.toString())).toBlocking().first();
        return answer.code;
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void loginKeepsUserAndOpensMainScreenWrongPasswordIsRefused() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_login);
        // This toast is read right after the click, with no await, so the empty-field check runs
        // before any request is made.
        assertEquals("手机号不能为空！", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_mobile, "13800080001");
        click(login, R.id.tv_login);
        assertEquals("密码不能为空!", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_pwd, "abc124");
        click(login, R.id.tv_login);
        awaitToast("账号或密码错误");
        // After the refused password no screen may have been started.
        assertNull(shadowOf(login).peekNextStartedActivity());

        type(login, R.id.et_pwd, "abc123");
        click(login, R.id.tv_login);
        Activity screen = AppStart.runUntil(login, MainActivity.class);
        assertTrue(screen instanceof MainActivity);
        // The stored user id is the company's 8001, and the account is not a child account.
        assertEquals("8001", SPUtils.getUserid());
        assertEquals("鼎盛钢铁贸易有限公司", SPUtils.getCompanyName());
        assertFalse(SPUtils.getIsChild());
    }

    @Test
    public void childAccountPicksCompanyThenSignsIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.iv_son_login);
        Activity son = AppStart.runUntil(login, SonLoginActivity.class);
        click(son, R.id.next_tv);
        assertEquals("请选择企业", ShadowToast.getTextOfLatestToast());

        click(son, R.id.company_name_tv);
        // Tapping the company field starts SearchCompanyActivity for a result, and the test builds
        // that screen from the recorded Intent.
        ShadowActivity.IntentForResult forResult = shadowOf(son).getNextStartedActivityForResult();
        final SearchCompanyActivity search = Robolectric.buildActivity(SearchCompanyActivity.class, forResult.intent).setup().get();
        type(search, R.id.company_name_edt, "鼎盛钢铁");
        final RecyclerView list = (RecyclerView) search.findViewById(R.id.search_list_view);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for a bound view holder as well as a row, since itemView can only be
                // clicked once position 0 has been laid out.
                return list.getAdapter().getItemCount() > 0 && list.findViewHolderForAdapterPosition(0) != null;
            }
        });
        assertEquals(1, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(search.isFinishing());
        // Hands the search screen's result code and data back to the child-login screen, which
        // then shows the chosen company's name.
        shadowOf(son).receiveResult(forResult.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals("鼎盛钢铁贸易有限公司", text(son, R.id.company_name_tv));

        click(son, R.id.next_tv);
        final Activity son2 = AppStart.runUntil(son, SonLogin2Activity.class);
        type(son2, R.id.id_edt, "caigou01");
        type(son2, R.id.password_edt, "child124");
        click(son2, R.id.login_tv);
        awaitToast("账号密码错误");

        type(son2, R.id.password_edt, "child123");
        click(son2, R.id.login_tv);
        // A successful child login finishes SonLogin2Activity. The destroy call follows, before
        // runUntil looks for MainActivity.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return son2.isFinishing();
            }
        });
        // a device destroys the screen once it has finished
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(son2);
        assertTrue(AppStart.runUntil(son2, MainActivity.class) instanceof MainActivity);
        assertEquals("8001", SPUtils.getUserid());
        // The user id stays the company's 8001, while the child's own id 8101 is stored
        // separately.
        assertEquals("8101", SPUtils.getCUserId());
        assertTrue(SPUtils.getIsChild());
    }

    @Test
    public void registerWithSmsCodeFromServerSignsInNewUser() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_registor);
        Activity one = AppStart.runUntil(login, RegistorOneNewActivtiy.class);
        type(one, R.id.et_mobile, "13900089001");
        click(one, R.id.tv_get_auth_code);
        awaitSmsCode("13900089001");
        // The code typed is the one the server generated for this phone.
        type(one, R.id.et_auth_code, StandInServer.smsCode("13900089001"));
        click(one, R.id.tv_next);

        Activity two = AppStart.runUntil(one, RegistorTwoNewActivity.class);
        type(two, R.id.et_company, "新华五金有限公司");
        click(two, R.id.iv_select_identity);
        // Entry 0 shows both identities. The register request later carries tradetype "3".
        pick(0);
        assertEquals("采购商,供应商", text(two, R.id.tv_identity_show));
        type(two, R.id.et_pwd, "new123");
        type(two, R.id.et_pwd_confirm, "new123");
        click(two, R.id.tv_confirm);
        // the rights are stored as log-in stores them, before any work tab asks (one built on empty rights keeps its grid)
        final Activity registering = two;
        // Waits until the second step has started its next screen, then checks the rights before
        // the main screen is built.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(registering).peekNextStartedActivity() != null;
            }
        });
        assertFalse(SPUtils.getMainLimit().getMyInformation().isEmpty());

        Activity main = AppStart.runUntil(two, MainActivity.class);
        assertTrue(main instanceof MainActivity);
        assertEquals("新华五金有限公司", SPUtils.getCompanyName());
        // the work tab takes the new user's rights from the server at once (the tabs come with the news types)
        AppStart.waitForTabs(main);
        click(main, R.id.hx_main_tab_2);
        final Activity shown = main;
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // More than one grid item means the rights have arrived. Item 3 must be "我的认证".
                GridView grid = (GridView) shown.findViewById(R.id.work_dynamic_grid);
                return grid != null && grid.getAdapter() != null && grid.getAdapter().getCount() > 1;
            }
        });
        GridView grid = (GridView) main.findViewById(R.id.work_dynamic_grid);
        assertEquals("我的认证", ((NewWorkData) grid.getAdapter().getItem(3)).getName());
        assertEquals("3", StandInServer.lastRequest("api/user/register").getAsJsonObject("token").get("tradetype").getAsString());
        // The new account accepts its password and refuses a different one.
        assertEquals(200, login("13900089001", "new123"));
        assertEquals(400, login("13900089001", "new124"));
    }

    @Test
    public void registrationRefusesWrongCodeAndRegisteredPhone() throws Exception {
        RegistorOneNewActivtiy one = Robolectric.buildActivity(RegistorOneNewActivtiy.class).setup().get();
        type(one, R.id.et_mobile, "13800080001");
        click(one, R.id.tv_get_auth_code);
        // A phone that is already registered gets a toast, and no code is generated for it.
        awaitToast("该手机号已注册");
        assertNull(StandInServer.smsCode("13800080001"));

        type(one, R.id.et_mobile, "13900089002");
        type(one, R.id.et_auth_code, "000000");
        // With the made-up code "000000" the first step still moves on, and the code is refused
        // only when the second step submits.
        click(one, R.id.tv_next);
        Activity two = AppStart.runUntil(one, RegistorTwoNewActivity.class);
        type(two, R.id.et_company, "新华五金有限公司");
        click(two, R.id.iv_select_identity);
        pick(1);
        type(two, R.id.et_pwd, "new123");
        type(two, R.id.et_pwd_confirm, "new124");
        click(two, R.id.tv_confirm);
        // The password mismatch is caught on the screen itself, with no wait for the server.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(two, R.id.et_pwd_confirm, "new123");
        click(two, R.id.tv_confirm);
        awaitToast("验证码错误");
        // Login with the new phone is refused, so no account was created.
        assertEquals(400, login("13900089002", "new123"));
    }

    @Test
    public void inviteCodeIsCheckedAndCarriedIntoRegistration() throws Exception {
        InviteCodeRegistorActivity invite = Robolectric.buildActivity(InviteCodeRegistorActivity.class).setup().get();
        type(invite, R.id.et_invite_code, "DM9999");
        click(invite, R.id.tv_check);
        awaitToast("邀请码无效");
        type(invite, R.id.et_invite_code, "DM0001");
        click(invite, R.id.tv_check);
        // A valid invite code leads to the registration screen with the code passed along as the
        // "invite_code" extra.
        Activity next = AppStart.runUntil(invite, RegistorOneNewActivtiy.class);
        assertEquals("DM0001", next.getIntent().getStringExtra("invite_code"));

        // the older two-step registration takes the code along to its second step
        Intent start = new Intent(RuntimeEnvironment.getApplication(), RegistorOneActivtiy.class).putExtra("invite_code", "DM0001");
        // This older first step takes the password together with the phone and code.
        Activity one = Robolectric.buildActivity(RegistorOneActivtiy.class, start).setup().get();
        type(one, R.id.et_mobile, "13900089003");
        click(one, R.id.tv_get_auth_code);
        awaitSmsCode("13900089003");
        type(one, R.id.et_auth_code, StandInServer.smsCode("13900089003"));
        type(one, R.id.et_pwd, "inv123");
        click(one, R.id.tv_next);
        Activity two = AppStart.runUntil(one, RegistorTwoActivity.class);
        type(two, R.id.et_company, "邀请贸易有限公司");
        click(two, R.id.iv_select_identity);
        pick(1);
        click(two, R.id.tv_confirm);
        assertTrue(AppStart.runUntil(two, MainActivity.class) instanceof MainActivity);
        JsonObject sent = StandInServer.lastRequest("api/user/register").getAsJsonObject("token");
        // pick(1) here gives tradetype "2", and the register token carries inviteCode "DM0001".
        assertEquals("DM0001", sent.get("inviteCode").getAsString());
        assertEquals("2", sent.get("tradetype").getAsString());
    }

    @Test
    public void findPasswordWithSmsCodeSetsNewPassword() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_find_pwd);
        Activity one = AppStart.runUntil(login, FindPwdOneActivity.class);
        type(one, R.id.et_mobile, "13800080002");
        click(one, R.id.tv_get_auth_code);
        awaitSmsCode("13800080002");
        type(one, R.id.et_auth_code, StandInServer.smsCode("13800080002"));
        click(one, R.id.tv_next);

        Activity two = AppStart.runUntil(one, FindPwdTwoActivity.class);
        type(two, R.id.et_pwd, "reset1");
        type(two, R.id.et_pwd_confirm, "reset1");
        click(two, R.id.tv_confirm);
        // After the reset the flow returns to LoginActivity.
        assertTrue(AppStart.runUntil(two, LoginActivity.class) instanceof LoginActivity);
        // (the code request's own toast may come later)
        assertTrue(ShadowToast.showedToast("密码重置成功"));
        assertEquals(200, login("13800080002", "reset1"));
        // The new password is accepted, and an unrelated one is refused.
        assertEquals(400, login("13800080002", "xyz789"));
    }

    @Test
    public void accountSecurityResetsAndChangesPassword() throws Exception {
        signedIn("8002", "鼎新物流有限公司");
        AccountSecurityActivity security = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        // Opened from account security, FindPwdActivity hides its welcome text and takes the
        // phone, code and new password on one screen.
        click(security, R.id.rl_find_pwd);
        Activity find = AppStart.runUntil(security, FindPwdActivity.class);
        assertEquals(View.GONE, find.findViewById(R.id.welcome_tv).getVisibility());
        type(find, R.id.et_mobile, "13800080002");
        click(find, R.id.tv_get_auth_code);
        awaitSmsCode("13800080002");
        type(find, R.id.et_auth_code, StandInServer.smsCode("13800080002"));
        type(find, R.id.et_pwd, "reset2");
        click(find, R.id.tv_next);
        assertTrue(AppStart.runUntil(find, LoginActivity.class) instanceof LoginActivity);
        assertEquals(200, login("13800080002", "reset2"));

        // The security screen is still open, so its change-password row can be tapped. "reset2",
        // set just above, is now the old password.
        click(security, R.id.rl_edit_pwd);
        Activity edit = AppStart.runUntil(security, EditPwdActivity.class);
        type(edit, R.id.et_old_pwd, "reset2");
        type(edit, R.id.et_new_pwd, "chg123");
        type(edit, R.id.et_new_pwd1, "chg123");
        click(edit, R.id.tv_confirm);
        awaitToast("密码修改成功");
        assertTrue(edit.isFinishing());
        assertEquals(200, login("13800080002", "chg123"));
    }

    @Test
    public void changePasswordRulesForMainAndChildAccounts() throws Exception {
        signedIn("8001", "鼎盛钢铁贸易有限公司");
        EditPwdActivity edit = Robolectric.buildActivity(EditPwdActivity.class).setup().get();
        type(edit, R.id.et_old_pwd, "abc123");
        type(edit, R.id.et_new_pwd, "chg123");
        type(edit, R.id.et_new_pwd1, "chg124");
        click(edit, R.id.tv_confirm);
        assertEquals("两次新密码输入不一致", ShadowToast.getTextOfLatestToast());
        // Only the old password and the confirmation are retyped; the new password is still
        // "chg123". The server refuses the wrong old password, and the screen stays open.
        type(edit, R.id.et_old_pwd, "abc999");
        type(edit, R.id.et_new_pwd1, "chg123");
        click(edit, R.id.tv_confirm);
        awaitToast("原密码错误");
        assertFalse(edit.isFinishing());

        // a child account changes its own password, and sees no password reset
        SPUtils.putChild("1");
        SPUtils.putCUserId("8101");
        AccountSecurityActivity security = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        // With the child flag set to "1", the security screen hides the password-reset row.
        assertEquals(View.GONE, security.findViewById(R.id.rl_find_pwd).getVisibility());
        EditPwdActivity child = Robolectric.buildActivity(EditPwdActivity.class).setup().get();
        type(child, R.id.et_old_pwd, "child123");
        type(child, R.id.et_new_pwd, "child456");
        type(child, R.id.et_new_pwd1, "child456");
        click(child, R.id.tv_confirm);
        awaitToast("密码修改成功");
        // The child change is sent to updateChildPass with cuserid 8101.
        assertEquals("8101", StandInServer.lastRequest("api/basic/updateChildPass").getAsJsonObject("token").get("cuserid").getAsString());
        // The main account's login with "chg123" is refused, so neither attempt changed its
        // password.
        assertEquals(400, login("13800080001", "chg123"));
    }

    @Test
    public void weChatSignInWithoutWeChatAsksToInstallItAndBindingNeedsItsAuthorisation() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.iv_wexin_login);
        // With WeChat not installed the app shows a toast and sends no wxLogin request.
        assertEquals("请安装微信！", ShadowToast.getTextOfLatestToast());
        assertNull(StandInServer.lastRequest("api/Invite/wxLogin"));

        // WeChat's callback screens, opened with no answer from WeChat: the sign-in one waits, the share one closes
        Activity entry = Robolectric.buildActivity(com.dorrirel.business.wxapi.WXEntryActivity.class).setup().get();
        // Opened with no WeChat answer, the sign-in callback screen stays open and sends nothing.
        // The share callback screen finishes at once.
        assertFalse(entry.isFinishing());
        assertNull(StandInServer.lastRequest("api/Invite/wxLogin"));
        assertTrue(Robolectric.buildActivity(com.dorrirel.business.thirdparty.wxapi.WXEntryActivity.class).setup().get().isFinishing());

        // the data supplement screen: a new phone asks for company and name; without WeChat's
        // authorisation the binding is refused
        Activity data = Robolectric.buildActivity(DataSupplementActivity.class).setup().get();
        // The company and name section stays hidden until the code request for the new phone has
        // been answered.
        assertEquals(View.GONE, data.findViewById(R.id.ll_data_supply).getVisibility());
        type(data, R.id.et_mobile, "13900089004");
        click(data, R.id.tv_get_auth_code);
        awaitSmsCode("13900089004");
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return data.findViewById(R.id.ll_data_supply).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.VISIBLE, data.findViewById(R.id.ll_data_supply).getVisibility());
        type(data, R.id.et_auth_code, StandInServer.smsCode("13900089004"));
        click(data, R.id.tv_complete);
        // Completing without a company name gives a toast. With company and name filled in, the
        // binding is refused because there is no WeChat authorisation, and the screen stays open.
        assertTrue(ShadowToast.showedToast("请填写公司名称"));
        type(data, R.id.et_companyname, "微信贸易有限公司");
        type(data, R.id.et_name, "赵六");
        click(data, R.id.tv_complete);
        awaitToast("微信授权或手机号缺失");
        assertFalse(data.isFinishing());
    }

    @Test
    public void aboutShowsVersionAndDials() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The version label's text is compared exactly, including the double space after the
        // colon.
        assertEquals("当前版本:  4.2.7", text(about, R.id.tv_version_name));
        click(about, R.id.rl_about_tel);
        // The phone row starts a dial Intent with a tel: URI rather than placing a call.
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel", dial.getData().getScheme());
    }

    @Test
    public void feedbackIsSentAndStored() throws Exception {
        signedIn("8001", "鼎盛钢铁贸易有限公司");
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        click(feedback, R.id.tv_confirm);
        assertEquals("内容不能为空！", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.et_content, "希望增加发票下载功能");
        // The counter shows characters typed out of 300. The 10-character sentence gives "10/300".
        assertEquals("10/300", text(feedback, R.id.tv_remainSize));
        click(feedback, R.id.tv_confirm);
        awaitToast("反馈成功，我们会尽快处理!");
        assertTrue(feedback.isFinishing());
        JsonObject sent = StandInServer.lastRequest("api/user/userFeedback");
        // The userid field of the request is a string holding JSON text, so it is checked for the
        // embedded "userid":"8001" pair.
        assertTrue(sent.get("userid").getAsString().contains("\"userid\":\"8001\""));
        assertEquals("希望增加发票下载功能", sent.get("content").getAsString());
    }
}
