package com.dorrirel.business.ui.module.authentication;

import android.app.Activity;
import android.widget.EditText;

import com.dorrirel.business.AppStart;
import com.dorrirel.business.R;
import com.dorrirel.business.ui.module.company.MyCompanyActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;

import static com.dorrirel.business.ui.module.company.CompanyJobsTest.idle;
import static com.dorrirel.business.ui.module.company.CompanyJobsTest.next;
import static com.dorrirel.business.ui.module.company.CompanyJobsTest.open;
import static com.dorrirel.business.ui.module.company.CompanyJobsTest.signIn;
import static com.dorrirel.business.ui.module.company.CompanyJobsTest.waitForText;
import static com.dorrirel.business.ui.module.company.CompanyJobsTest.waitUntilFinishing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The certification jobs: a person's certification sent and followed on the progress screens.
 */
@RunWith(RobolectricTestRunner.class)
public class IdentificationJobsTest {

    @Before
    public void setUp() throws Exception {
        AppStart.serve();
        signIn("901", "13800000901", "华立机械制造有限公司", "1");
    }

    @After
    public void tearDown() {
        AppStart.stop();
    }

    @Test
    public void personCertificationFromMyCompanyGoesUnderReview() throws Exception {
        Activity myCompany = open(MyCompanyActivity.class, null);
        myCompany.findViewById(R.id.ll_identification_manage).performClick();
        // The identification entry asks the server first, so the next screen only starts after the
        // answer; nextWhenStarted polls for it.
        Activity mine = nextWhenStarted(myCompany);
        assertTrue(mine instanceof MyIdentificationActivity);
        mine.findViewById(R.id.ll_person_identification).performClick();
        Activity person = next(mine);
        idle();
        ((EditText) person.findViewById(R.id.et_name)).setText("赵立华");
        ((EditText) person.findViewById(R.id.et_identity_card)).setText("32050119800101123X");
        person.findViewById(R.id.tv_commit).performClick();
        // The person screen closes only after the server accepts the form, so the request below
        // has surely been recorded.
        waitUntilFinishing(person);

        JsonObject sent = StandInServer.lastRequest("api/company/person_cert");
        assertEquals("赵立华", sent.get("username").getAsString());
        assertEquals("32050119800101123X", sent.get("idcards").getAsString());

        // sent once, my company leads to the progress, and the form comes back filled in and locked
        myCompany.findViewById(R.id.ll_identification_manage).performClick();
        Activity progress = nextWhenStarted(myCompany);
        waitForText(progress, "您正在进行个人认证，请耐心等待大猫将在一个工作日内审核");
        Activity again = open(PersonIdentificationActivity.class, null);
        waitForText(again, "赵立华");
        // A locked form leaves the commit button not clickable, which keeps the certification from
        // being sent twice.
        assertFalse(again.findViewById(R.id.tv_commit).isClickable());
    }

    /** The screen the given one starts once the server has answered. */
    private static Activity nextWhenStarted(Activity from) throws Exception {
        // The deadline is 10 s of wall time. Each round runs the queued looper tasks, and next is
        // called after the loop whether or not an intent arrived.
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(from).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            idle();
        }
        return next(from);
    }

    /** Nothing is sent before the form holds a valid ID number or the licences; unsent shows "not certified". */
    @Test
    public void incompleteCertificationsAreNotSent() throws Exception {
        waitForText(open(ProgressQueryActivity.class, null), "您还未认证，请认证");

        Activity person = open(PersonIdentificationActivity.class, null);
        idle();
        ((EditText) person.findViewById(R.id.et_name)).setText("赵立华");
        ((EditText) person.findViewById(R.id.et_identity_card)).setText("3205011980");
        person.findViewById(R.id.tv_commit).performClick();
        idle();
        assertEquals("身份证号不合法！", ShadowToast.getTextOfLatestToast());

        Activity company = open(NewCompanyIdentificationActivity.class, null);
        idle();
        company.findViewById(R.id.tv_upload_confirm).performClick();
        idle();
        // Both requests are still null because the server is fresh for each test and neither form
        // got past its checks.
        assertNull(StandInServer.lastRequest("api/company/person_cert"));
        assertNull(StandInServer.lastRequest("api/company/company_cert"));
        assertFalse(company.isFinishing());
    }
}
