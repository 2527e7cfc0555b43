package com.dorrirel.business.ui.module.anyi;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dorrirel.business.AppStart;
import com.dorrirel.business.R;
import com.dorrirel.business.ui.component.Bimp;
import com.google.gson.JsonObject;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StandInServer;

import static com.dorrirel.business.ui.module.homemore.MoreScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The Anyi alliance: its main page with the recommended products, suppliers, companies and finance
 * providers, the full company and project lists, and the application to join a supplier.
 */
@RunWith(RobolectricTestRunner.class)
public class AnyiJobsTest {

    @Before
    public void setUp() throws Exception {
        AppStart.serve();
        // the pictures picked so far are static; a fresh start of the app has none
        Bimp.clear();
    }

    @After
    public void tearDown() {
        AppStart.stop();
    }

    @Test
    public void mainPageAndItsCompanyAndProjectLists() throws Exception {
        login("13800086001", "more601");
        Activity main = open(AYMainActivity.class, null);
        // the companies and the products come on answers of their own
        assertTrue(waitForText(main, "安义小贷有限公司"));
        assertTrue(waitForText(main, "6063门窗铝型材"));
        assertTrue(waitForText(main, "安义铝业有限公司"));
        assertTrue(waitForText(main, "安义门窗有限公司"));
        assertFalse(AppStart.texts(main.getWindow().getDecorView()).contains("五条筋花纹铝板"));

        main.findViewById(R.id.tv_company_more).performClick();
        Activity companies = next(main, AYCompanyActivity.class);
        assertTrue(waitForText(companies, "安义门窗有限公司"));
        assertEquals("4", StandInServer.lastRequest("api/anyi/companyList").get("ctype").getAsString());
        assertFalse(AppStart.texts(companies.getWindow().getDecorView()).contains("安义铝业有限公司"));

        idle(100);
        main.findViewById(R.id.tv_product_more).performClick();
        Activity projects = next(main, AYProjectActivity.class);
        assertTrue(waitForText(projects, "6063门窗铝型材"));
        assertTrue(waitForText(projects, "门窗型材"));
        JsonObject sent = StandInServer.lastRequest("api/anyi/mallList");
        assertEquals("2", sent.get("type").getAsString());
        assertEquals("1", sent.get("businessid").getAsString());
        assertEquals("1", sent.get("page").getAsString());

        // pulling up asks for the page after the one shown
        ((AYProjectActivity) projects).onPullUpToRefresh(null);
        idle(300);
        assertEquals("2", StandInServer.lastRequest("api/anyi/mallList").get("page").getAsString());

        // the second sub-category, then another category: its first sub-category is shown and asked for
        projects.findViewById(R.id.textView2).performClick();
        idle(300);
        assertEquals("12", StandInServer.lastRequest("api/anyi/mallList").get("catid").getAsString());
        clickText(projects.getWindow().getDecorView(), "铝板");
        idle(300);
        sent = StandInServer.lastRequest("api/anyi/mallList");
        assertEquals("2", sent.get("businessid").getAsString());
        assertEquals("21", sent.get("catid").getAsString());
    }

    @Test
    public void applyToJoinASupplierWithAFile() throws Exception {
        login("13800086001", "more601");
        Activity main = open(AYMainActivity.class, null);
        assertTrue(waitForText(main, "安义铝业有限公司"));
        ListView suppliers = (ListView) main.findViewById(R.id.myListView_supplier);
        View row = suppliers.getAdapter().getView(0, null, suppliers);
        row.findViewById(R.id.tv_to_apply).performClick();
        Activity apply = next(main, ApplyJoinActivity.class);
        assertTrue(AppStart.texts(apply.getWindow().getDecorView()).contains("安义铝业有限公司"));

        type(apply, R.id.et_contact_person, "赵经理");
        type(apply, R.id.et_contact_way, "13800086001");
        type(apply, R.id.et_apply_explain, "申请成为华东区域经销商。");
        apply.findViewById(R.id.tv_confirm).performClick();
        idle(200);
        assertEquals(null, StandInServer.lastRequest("api/anyi/applyLeague"));

        takePicture(apply);
        apply.findViewById(R.id.tv_confirm).performClick();
        assertTrue(waitFor(finished(apply)));
        JsonObject sent = StandInServer.lastRequest("api/anyi/applyLeague");
        assertEquals("8601", sent.getAsJsonObject("squserid").get("userid").getAsString());
        assertEquals("8602", sent.getAsJsonObject("userid").get("userid").getAsString());
        assertEquals("赵经理", sent.get("name").getAsString());
        assertTrue(sent.get("files").getAsString().startsWith("http://127.0.0.1:"));

        // once closed, the screen no longer opens the camera
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(apply);
        assertFalse(AppStart.hears(new Intent("refresh"), ApplyJoinActivity.RefreshBroadcast.class));

        // a picture that can't be read when sending (its card is out): the upload fails, the screen stays ready to send again
        Activity again = open(ApplyJoinActivity.class, apply.getIntent());
        type(again, R.id.et_contact_person, "赵经理");
        type(again, R.id.et_contact_way, "13800086001");
        type(again, R.id.et_apply_explain, "申请成为华东区域经销商。");
        takePicture(again).delete();
        again.findViewById(R.id.tv_confirm).performClick();
        idle(500);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(again.isFinishing());
    }
}
