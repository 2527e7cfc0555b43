package com.dorrirel.business.ui.module.company;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.dorrirel.business.AppStart;
import com.dorrirel.business.MainActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.ui.module.login.LoginActivity;
import com.dorrirel.business.ui.module.authentication.*;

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
public class CompanySmokeTest {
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
        long t0 = System.currentTimeMillis();
        Activity main = login("13800000901", "abc901");
        System.out.println("login -> " + main + " in " + (System.currentTimeMillis() - t0));
        open(NewCompanyInfoActivity.class, null);
        open(NewCompanyInfoActivity.class, new Intent().putExtra("friendId", "902"));
        open(MyCompanyActivity.class, null);
        open(CompanyInfoEditActivity.class, null);
        open(CompanyIntroEditActivity.class, new Intent().putExtra("intro", "abc"));
        open(ContactWayEditActivity.class, null);
        open(AddressSearchActivity.class, null);
        open(CompanyNoticeActivity.class, new Intent().putExtra("id", "901"));
        open(CompanyNoticeMoreActivity.class, new Intent().putExtra("id", "901").putExtra("type", "1"));
        open(CompanyNoticeDetailsActivity.class, new Intent().putExtra("id", "1").putExtra("type", "1"));
        open(RelevantQualificationListActivity.class, new Intent().putExtra(RelevantQualificationListActivity.ID, "901"));
        open(RelevantQualificationDetailsActivity.class, new Intent().putExtra("id", "1"));
        open(CompanyCollectDetailsActvitity.class, new Intent().putExtra("id", "1"));
        open(PreviewActivity.class, null);
        open(PreviewVideoActivity.class, null);
        open(MyIdentificationActivity.class, null);
        open(PersonIdentificationActivity.class, null);
        open(CompanyIdentificationActivity.class, null);
        open(NewCompanyIdentificationActivity.class, null);
        open(ShowIdentificationActivity.class, null);
        open(ProgressQueryActivity.class, null);
        open(ProgressQueryNewActivity.class, null);
        System.out.println("total " + (System.currentTimeMillis() - t0));
    }
}
