package com.dorrirel.business.ui.module.homemore;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.dorrirel.business.AppStart;
import com.dorrirel.business.MainActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.ui.module.login.LoginActivity;
import com.dorrirel.business.ui.module.bbs.*;
import com.dorrirel.business.ui.module.anyi.*;
import com.dorrirel.business.ui.module.sharedfactory.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoreSmokeTmpTest {
    @Before public void setUp() throws Exception { AppStart.serve(); }
    @After public void tearDown() { StandInServer.stop(); }

    static Activity login(String mobile, String pwd) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_mobile)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(pwd);
        login.findViewById(R.id.tv_login).performClick();
        return AppStart.runUntil(login, MainActivity.class);
    }

    static void open(Class<? extends Activity> c, Intent i) throws Exception {
        try {
            Intent in = i == null ? new Intent(RuntimeEnvironment.getApplication(), c) : i.setClass(RuntimeEnvironment.getApplication(), c);
            Activity a = Robolectric.buildActivity(c, in).setup().get();
            for (int k = 0; k < 20; k++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
            System.out.println("OK " + c.getSimpleName() + " " + AppStart.texts(a.getWindow().getDecorView()));
        } catch (Throwable t) {
            System.out.println("FAIL " + c.getSimpleName() + " " + t);
            t.printStackTrace(System.out);
        }
    }

    @Test public void smoke() throws Exception {
        Activity main = login("13800086001", "more601");
        System.out.println("login -> " + main);
        open(NewsNoticeMoreActivity.class, null);
        open(ProductRecommandMoreActivity.class, null);
        open(PurchaseMoreActivity.class, null);
        open(NewPurchaseMoreActivity.class, null);
        open(AgentListActivity.class, null);
        open(HotBrandListActivity.class, null);
        open(FindMoneyListActivity.class, null);
        open(FindMoneyDetailActivity.class, new Intent().putExtra("id", "1"));
        open(FindMoneyApplyforActivity.class, new Intent().putExtra("id", "1"));
        open(BBSActivity.class, null);
        open(BBSSendForumActivity.class, null);
        open(AYMainActivity.class, null);
        open(AYCompanyActivity.class, new Intent().putExtra("cType", 1));
        open(AYProjectActivity.class, null);
        open(ShareFactoryListActivity.class, null);
        open(MemberCentreActivity.class, null);
        open(FactoryApplyForActivity.class, null);
        open(PrePayActivity.class, new Intent().putExtra("id", "1"));
    }
}
