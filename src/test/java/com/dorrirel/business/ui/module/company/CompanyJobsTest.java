/*
 * Robolectric tests that drive the company screens end to end against a local server, which
 * AppStart.serve starts before each test and AppStart.stop ends after it. Each test first seeds a
 * signed-in user through signIn. It then builds a screen with open, or follows the Intent a screen
 * started with next. It polls the main looper with waitForText or waitUntilFinishing until the
 * answers arrive. Assertions check both the texts a screen shows and the last request body
 * StandInServer recorded for an API path. The helpers are public and static so other tests can
 * reuse the same sign-in and polling steps.
 */
package com.dorrirel.business.ui.module.company;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorrirel.business.AppStart;
import com.dorrirel.business.R;
import com.dorrirel.business.utils.DMUtils;
import com.dorrirel.business.utils.SPUtils;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The company jobs: the company page with its tabs and sharing, editing the company's
 * contact ways and info, its notices and qualifications, a company's purchase needs.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyJobsTest {

    @Before
    public void setUp() throws Exception {
        // Started before every test so the screens' requests get answers; tearDown stops it, so no
        // test runs without a fresh serve call.
        AppStart.serve();
    }

    @After
    public void tearDown() {
        AppStart.stop();
    }

    /** Puts a seeded user into SPUtils as LoginActivity does after a successful login. */
    public static void signIn(String userid, String mobile, String companyname, String tradetype) {
        // The company name is written both under the "company" key and through putCompanyName, and
        // the trade type both through DMUtils and as the trade type id, so each place a login
        // fills is set; the child value is "2" for every user seeded here.
        SPUtils.put("mobile", mobile);
        SPUtils.put("useid", userid);
        SPUtils.put("company", companyname);
        SPUtils.putCompanyName(companyname);
        SPUtils.putUserName(mobile);
        DMUtils.saveTradeType(tradetype);
        SPUtils.putChild("2");
        SPUtils.putTradeTypeId(tradetype);
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // A null intent becomes an empty one; either way setClass points it at the requested
        // screen, replacing any component already set. setup then takes the activity through
        // create, start and resume before get returns it.
        Intent i = (intent == null ? new Intent() : intent).setClass(RuntimeEnvironment.getApplication(), screen);
        return Robolectric.buildActivity(screen, i).setup().get();
    }

    /** The screen that the given one started last, launched with the Intent it sent. */
    public static Activity next(Activity from) throws ClassNotFoundException {
        // getNextStartedActivity takes the Intent off the shadow's queue, so two calls of next on
        // the same screen build two different started screens. When nothing was started, the
        // assertion fails the test with the caller's class name.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Runs the main looper (answers come back on it) until the screen shows the text. */
    public static List<String> waitForText(Activity screen, String text) throws InterruptedException {
        // Ten-second deadline: after each idle, every text under the decor view is read again, and
        // the final assertion prints the whole list when the text never appears.
        long end = System.currentTimeMillis() + 10000;
        List<String> texts = AppStart.texts(screen.getWindow().getDecorView());
        while (!texts.contains(text) && System.currentTimeMillis() < end) {
            idle();
            texts = AppStart.texts(screen.getWindow().getDecorView());
        }
        assertTrue(text + " not in " + texts, texts.contains(text));
        return texts;
    }

    public static void waitUntilFinishing(Activity screen) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!screen.isFinishing() && System.currentTimeMillis() < end) {
            idle();
        }
        assertTrue(screen.getClass().getSimpleName() + " still open", screen.isFinishing());
    }

    public static void idle() throws InterruptedException {
        // Idle, sleep 30 ms, idle again: work posted to the main looper during the sleep, such as
        // an answer, is run by the second idle before the caller looks again.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(30);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void companyPageShowsProfileProductsAndShares() throws Exception {
        // User 902 with trade type 2 views company 901 through the friendId extra, so the page
        // shows another company rather than its own.
        signIn("902", "13800000902", "远航包装材料有限公司", "2");
        Activity page = open(NewCompanyInfoActivity.class, new Intent().putExtra("friendId", "901"));

        List<String> texts = waitForText(page, "华立机械制造有限公司");
        assertTrue(texts.contains("供应商"));
        assertTrue(texts.contains("公司地址：江苏省苏州市工业园区星湖街8号"));
        assertTrue(texts.contains("共享工厂"));

        // The third identification tab loads the products; its request must carry the viewed
        // company's id, 901, not the signed-in user's 902.
        page.findViewById(R.id.ll_identification_three).performClick();
        texts = waitForText(page, "CK6140数控车床");
        assertTrue(texts.contains("数控车床"));
        assertTrue(texts.contains("加工中心"));
        assertEquals("901", StandInServer.lastRequest("api/basic/goodsList").get("companyid").getAsString());

        idle();
        page.findViewById(R.id.ll_shared).performClick();
        waitForText(page, "会员等级：2");

        // Sharing opens a popup; tapping its ll_weixin_friend entry is expected to end in the
        // failure toast, whose text starts with a space.
        page.findViewById(R.id.ll_share).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ll_weixin_friend).performClick();
        idle();
        assertEquals(" 分享失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editedContactWayShowsOnCompanyPage() throws Exception {
        // User 901 edits its own contact ways; waiting for the saved contact to load first keeps
        // the later setText calls from being overwritten by the load.
        signIn("901", "13800000901", "华立机械制造有限公司", "1");
        Activity edit = open(ContactWayEditActivity.class, null);
        waitForText(edit, "赵经理");

        ((EditText) edit.findViewById(R.id.et_contact_person)).setText("钱经理");
        ((EditText) edit.findViewById(R.id.et_mobile)).setText("13912345678");
        Spinner spinner = (Spinner) edit.findViewById(R.id.spinner);
        // Spinner item 1 sets who may see the contact; the saved request must then carry "friend"
        // as its look value.
        spinner.setSelection(1);
        idle();
        edit.findViewById(R.id.tv_save).performClick();
        waitUntilFinishing(edit);

        JsonObject sent = StandInServer.lastRequest("api/user/edit_company_contact");
        assertEquals("friend", sent.get("look").getAsString());
        assertEquals("联系方式修改成功", ShadowToast.getTextOfLatestToast());

        // With no friendId the page shows the signed-in company. Its contact-way button starts a
        // screen, and that screen's texts must hold the edited contact and number.
        Activity page = open(NewCompanyInfoActivity.class, null);
        waitForText(page, "华立机械制造有限公司");
        page.findViewById(R.id.tv_contact_way).performClick();
        List<String> texts = AppStart.texts(next(page).getWindow().getDecorView());
        assertTrue(texts.toString(), texts.toString().contains("钱经理"));
        assertTrue(texts.toString(), texts.toString().contains("13912345678"));
    }

    /** Contacts shown only to business friends stay hidden from another company. */
    @Test
    public void contactWayForFriendsOnlyIsHiddenFromOthers() throws Exception {
        signIn("901", "13800000901", "华立机械制造有限公司", "1");
        // User 901 views company 902, whose contact is limited to friends, so the contact-way
        // button is GONE rather than just empty.
        Activity page = open(NewCompanyInfoActivity.class, new Intent().putExtra("friendId", "902"));
        waitForText(page, "远航包装材料有限公司");
        assertEquals(View.GONE, page.findViewById(R.id.tv_contact_way).getVisibility());
        // a buyer has no shared factory and no products tab
        assertFalse(AppStart.texts(page.getWindow().getDecorView()).contains("共享工厂"));
    }

    @Test
    public void editedCompanyInfoIsSentAsTypeCodeAndShownOnPage() throws Exception {
        // The company type shows as a label on screen, but the request carries the code "1". The
        // address, left unchanged, goes as the province-and-city text.
        signIn("901", "13800000901", "华立机械制造有限公司", "1");
        Activity edit = open(CompanyInfoEditActivity.class, null);
        waitForText(edit, "企业单位");
        ((EditText) edit.findViewById(R.id.et_bussiness)).setText("数控机床、加工中心");
        edit.findViewById(R.id.tv_save).performClick();
        waitUntilFinishing(edit);

        JsonObject sent = StandInServer.lastRequest("api/user/edit_company");
        assertEquals("1", sent.get("companytype").getAsString());
        assertEquals("江苏省苏州市", sent.get("address").getAsString());

        Activity page = open(NewCompanyInfoActivity.class, null);
        List<String> texts = waitForText(page, "主营业务：数控机床、加工中心");
        assertTrue(texts.contains("公司类型：企业单位"));
    }

    @Test
    public void introWithPictureIsUploadedAndShown() throws Exception {
        signIn("901", "13800000901", "华立机械制造有限公司", "1");
        // Permissions are granted up front so the picture entry in the upload popup can start the
        // preview screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CompanyIntroEditActivity intro = open(CompanyIntroEditActivity.class,
                new Intent().putExtra("intro", "专业生产数控机床。"));
        intro.findViewById(R.id.iv_upload).performClick();
        idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ll_picture).performClick();
        // The Intent is only peeked, so next can still take it from the queue; keeping it lets
        // receiveResult below match the result to this request.
        Intent toPreview = shadowOf(intro).peekNextStartedActivityForResult().intent;
        Activity preview = next(intro);
        // the picture taken and cropped (camera and crop screen are the device's)
        File picture = File.createTempFile("workshop", ".jpg");
        // A small temp file with a .jpg name is the picture. Its path is added to Bimp.drr, the
        // static list the preview screen reads when its header-right button is tapped.
        Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        com.dorrirel.business.ui.component.Bimp.drr.add(picture.getAbsolutePath());
        preview.findViewById(R.id.hx_id_header_right).performClick();
        assertTrue(preview.isFinishing());
        // Robolectric does not pass results between activities built separately, so the preview's
        // result code and data are handed to the intro screen by hand.
        shadowOf(intro).receiveResult(toPreview, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());

        ((EditText) intro.findViewById(R.id.et_content)).setText("专业生产数控机床，欢迎来厂参观。");
        intro.findViewById(R.id.tv_save).performClick();
        waitUntilFinishing(intro);

        JsonObject sent = StandInServer.lastRequest("api/user/edit_company_info");
        // Only the file name, not the full temp path, is expected in bannerurl[], with bannertype
        // "1".
        assertEquals(picture.getName(), sent.get("bannerurl[]").getAsString());
        assertEquals("1", sent.get("bannertype").getAsString());
        waitForText(open(NewCompanyInfoActivity.class, null), "专业生产数控机床，欢迎来厂参观。");
    }

    @Test
    public void addressPickedFromAreasIsSaved() throws Exception {
        signIn("901", "13800000901", "华立机械制造有限公司", "1");
        Activity edit = open(CompanyInfoEditActivity.class, null);
        waitForText(edit, "企业单位");
        edit.findViewById(R.id.rl_addr).performClick();
        Intent toSearch = shadowOf(edit).peekNextStartedActivityForResult().intent;
        Activity search = next(edit);

        search.findViewById(R.id.rl_distrction).performClick();
        // The area popup appears only once its data has loaded, so the loop idles for up to ten
        // seconds until one exists. On timeout it is still null, and the next line throws.
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() == null && System.currentTimeMillis() < end) {
            idle();
        }
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.addr_pop_ok).performClick();
        // The area is whatever the popup selects by default, so it is read back rather than fixed.
        // It is then checked in the request's address and on the page.
        String area = ((TextView) search.findViewById(R.id.tv_distrction)).getText().toString();
        assertFalse(area.isEmpty());
        ((EditText) search.findViewById(R.id.et_deatils_addr)).setText("东环路100号");
        search.findViewById(R.id.tv_confirm).performClick();
        idle();
        shadowOf(edit).receiveResult(toSearch, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        edit.findViewById(R.id.tv_save).performClick();
        waitUntilFinishing(edit);

        JsonObject sent = StandInServer.lastRequest("api/user/edit_company");
        assertEquals(area, sent.get("address").getAsString());
        assertEquals("东环路100号", sent.get("detail_address").getAsString());
        // The page puts the area and the detail address right after the address label, with no
        // separator between them.
        waitForText(open(NewCompanyInfoActivity.class, null), "公司地址：" + area + "东环路100号");
    }

    /** The older company page, kept in the code beside NewCompanyInfoActivity. */
    @Test
    public void olderCompanyPageShowsOwnCompany() throws Exception {
        signIn("901", "13800000901", "华立机械制造有限公司", "1");
        // The older page, opened with no extras, shows the signed-in company's phone and address
        // as bare texts, without the label the new page adds.
        List<String> texts = waitForText(open(CompanyInfoActivtity.class, null), "华立机械制造有限公司");
        assertTrue(texts.contains("0512-66880901"));
        assertTrue(texts.contains("江苏省苏州市工业园区星湖街8号"));
    }

    @Test
    public void noticesAndQualificationsOpenFromCompanyPage() throws Exception {
        signIn("902", "13800000902", "远航包装材料有限公司", "2");
        Activity page = open(NewCompanyInfoActivity.class, new Intent().putExtra("friendId", "901"));
        waitForText(page, "华立机械制造有限公司");

        // Each next call takes one started Intent from the page, so the notice list and later the
        // qualification list are built from their own Intents.
        page.findViewById(R.id.tv_company_notice).performClick();
        Activity notices = next(page);
        waitForText(notices, "华立新厂房落成");
        waitForText(notices, "数控机床保养手册");
        AdapterView<?> news = (AdapterView<?>) notices.findViewById(R.id.lv_news);
        // A null view at position 0 is enough to fire the list's item listener for the first
        // notice; its details show the view count.
        news.performItemClick(null, 0, 0);
        Activity detail = next(notices);
        waitForText(detail, "浏览：13");

        page.findViewById(R.id.tv_qualification).performClick();
        Activity honors = next(page);
        waitForText(honors, "ISO9001质量管理体系认证");
        AdapterView<?> grid = (AdapterView<?>) ((com.handmark.pulltorefresh.library.PullToRefreshGridView)
                honors.findViewById(R.id.myGridView)).getRefreshableView();
        grid.performItemClick(null, 0, 0);
        waitForText(next(honors), "发证机构：中国质量认证中心");
    }

    @Test
    public void companyNeedOpensItsDetails() throws Exception {
        signIn("901", "13800000901", "华立机械制造有限公司", "1");
        Activity page = open(NewCompanyInfoActivity.class, new Intent().putExtra("friendId", "902"));
        waitForText(page, "远航包装材料有限公司");

        page.findViewById(R.id.ll_waybill_received).performClick();
        waitForText(page, "求购瓦楞纸箱");
        AdapterView<?> list = ((PullToRefreshListView) page.findViewById(R.id.pull_to_refresh_listview)).getRefreshableView();
        int row = 0;
        // The adapter returns null for header rows, so the loop walks to the first real item; it
        // depends on such an item existing once the text has shown.
        while (list.getAdapter().getItem(row) == null) {
            row++; // past the pull-to-refresh header
        }
        list.performItemClick(null, row, 0);
        List<String> texts = waitForText(next(page), "求购瓦楞纸箱");
        assertTrue(texts.contains("采购地区：宁波"));
    }
}
