/*
 * Runs the logistics screens' jobs under Robolectric against the local server and its seeded users
 * and waybills. Most tests store a user in SPUtilsL the way login does, some log in through the
 * screens themselves. Screens are opened directly or followed from the ones the app starts;
 * click() also runs the main looper. await() blocks until the server has answered one more time on
 * a path and that answer has been handled, then returns the recorded request. The awaited counts
 * live on the test instance, and JUnit makes a new instance for each test, so every test starts
 * counting from zero.
 */
package com.drarilin.business;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrirel.business.AppStart;
import com.dorrirel.business.R;
import com.drarilin.business.module.centre.AboutActivity;
import com.drarilin.business.module.centre.AddAccountActivity;
import com.drarilin.business.module.centre.ComPanyActivity;
import com.drarilin.business.module.centre.MySelfActivity;
import com.drarilin.business.model.data.CreateBillWayData;
import com.drarilin.business.module.waybill.GoodsLocationActivity;
import com.drarilin.business.module.create.CreateInforMationActivity;
import com.drarilin.business.module.create.CreatePeopleActivity;
import com.drarilin.business.module.create.CreateWayBillActivity;
import com.drarilin.business.module.create.SearchActivity;
import com.drarilin.business.module.centre.IDManageActivity;
import com.drarilin.business.module.centre.IDManageDetailActivity;
import com.drarilin.business.module.login.LoginActivity;
import com.drarilin.business.module.registor.RegistorActivity;
import com.drarilin.business.module.waybill.ApplyLookBillActivity;
import com.drarilin.business.module.waybill.DispenseWaybillActivity;
import com.drarilin.business.module.waybill.OpenBillDetailsActivity;
import com.drarilin.business.module.waybill.OpenBilllListActivity;
import com.drarilin.business.module.waybill.TruckLoadingActivity;
import com.drarilin.business.module.waybill.WayBillDetailsActivity;
import com.drarilin.business.utils.SPUtilsL;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The jobs of the logistics part (跟货猫), through its own screens against the stand-in server. Seed:
 * seed/logistics.json (张发货 7001 sends waybill 7101, 待装车, and 7102, 运输中; 李承运 7002 carries them; 王收货
 * 7003 receives them).
 */
@RunWith(RobolectricTestRunner.class)
public class LogisticsJobsTest {

    /** A time as the details show it: a date and the time of day. */
    private static final String DATE = "\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d";

    /**
     * The server must be serving before any screen is built, because screens ask it for data from
     * their first lifecycle calls.
     */
    @Before
    public void setUp() throws Exception {
        AppStart.serve();
    }

    @After
    public void tearDown() {
        AppStart.stop();
        // the picture list is static; the screens clear it in onDestroy, which these tests don't reach
        com.dorrirel.business.ui.component.Bimp.drr.clear();
    }

    /** The user as LoginActivity stores one after a successful login. */
    private static void loggedIn(String userid, String tel, String username, String idcode) {
        // The preferences are written directly, so a test can switch user between steps just by
        // calling this again.
        SPUtilsL.put("userid", userid);
        SPUtilsL.put("tel", tel);
        SPUtilsL.put("username", username);
        SPUtilsL.put("idcode", idcode);
        // master is set to an empty string.
        SPUtilsL.put("master", "");
    }

    private static void click(View v) {
        v.performClick();
        // Idling after the click runs the work the click posted to the main looper before the
        // test's next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** How many answers on each path this test has awaited. */
    private final Map<String, Integer> awaited = new HashMap<>();

    /**
     * Runs the main looper until the server has sent its next answer on the path (one more than this test
     * has awaited there) and the answer has been handled; gives the path's last request.
     */
    private JsonObject await(String path) throws InterruptedException {
        // The target is one answer more than this test has already awaited on the path; for
        // example, the second await on orderDetail needs a second answer, which is how a reload
        // after an action is waited for.
        int next = (awaited.containsKey(path) ? awaited.get(path) : 0) + 1;
        // At most 300 rounds of 30 ms; if the answer never comes, the loop ends without failing
        // and the assertions that follow report the gap.
        for (int i = 0; i < 300 && StandInServer.answered(path) < next; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        // The actual count is stored rather than the target, so if two answers arrived while
        // waiting, a later await on the path needs a third.
        awaited.put(path, StandInServer.answered(path));
        // Ten more rounds of sleeping and idling give the answer's callback time to reach the main
        // thread and update the screen.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return StandInServer.lastRequest(path);
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup takes the activity through create, start and resume, so its first requests are
        // already sent when this returns.
        return Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    /** Opens the address search from the row, types the word and picks the first suggestion. */
    private static void pickPlace(CreateWayBillActivity create, int row, String word) throws InterruptedException {
        // Clicking the row starts the address search; the Intent it sent is taken from the shadow
        // and used to build that screen.
        click(create.findViewById(row));
        Intent started = shadowOf(create).getNextStartedActivity();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, started).setup().get();
        ((EditText) search.findViewById(R.id.input_cet)).setText(word);
        ListView places = (ListView) search.findViewById(R.id.search_list_view);
        // Suggestions arrive asynchronously; the loop waits up to 100 rounds of 30 ms for the
        // first one.
        for (int i = 0; i < 100 && places.getAdapter().getCount() == 0; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Picking the first suggestion makes the search screen store its result.
        places.performItemClick(null, 0, 0);
        // The search screen's result code and Intent are delivered to the form as
        // onActivityResult, as they would be when the search screen finishes.
        shadowOf(create).receiveResult(started, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
    }

    /** The carrier's loading screen for waybill 7101, with the picture that the crop screen gives back. */
    private static TruckLoadingActivity carrierLoadingWithPicture() throws java.io.IOException {
        // The carrier is signed in, since loading a truck is the carrier's step for waybill 7101.
        loggedIn("7002", "13900007002", "李承运", "310101198502020022");
        TruckLoadingActivity loading = open(TruckLoadingActivity.class, new Intent().putExtra("orderId", "7101"));
        File picture = File.createTempFile("truck", ".jpg");
        // The bytes only give the file some content for the upload.
        java.nio.file.Files.write(picture.toPath(), new byte[]{4, 5, 6});
        // Request code 2 with a "path" extra is what the screen takes as a picture returned from
        // cropping.
        shadowOf(loading).callOnActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("path", picture.getPath()));
        return loading;
    }

    private static String texts(Activity a) {
        // The list of texts is turned into a single string so that contains checks can span all of
        // them.
        return AppStart.texts(a.getWindow().getDecorView()).toString();
    }

    @Test
    public void startLogsInNewPhoneAndOpensHome() throws Exception {
        // With no stored user, the start screen goes on to the login screen.
        Activity start = Robolectric.buildActivity(LogisticsStartActivity.class).setup().get();
        Activity login = AppStart.runUntil(start, LoginActivity.class);
        assertTrue(login instanceof LoginActivity);
        ((EditText) login.findViewById(R.id.et_mobile)).setText("13900001111");
        click(login.findViewById(R.id.tv_get_auth_code));
        // The code request has to be answered before the server can hand out the SMS code for this
        // number.
        await("api/user/getauthcode");
        ((EditText) login.findViewById(R.id.et_auth_code)).setText(StandInServer.smsCode("13900001111"));
        click(login.findViewById(R.id.tv_login));
        Activity home = AppStart.runUntil(login, LogisticsMainActivity.class);
        assertTrue(String.valueOf(home), home instanceof LogisticsMainActivity);
        // After login, the phone number is kept in SPUtilsL.
        assertEquals("13900001111", SPUtilsL.getTel());
        assertTrue(texts(home), texts(home).contains("创建运单"));
    }

    @Test
    public void newUserRegistersBeforeCreatingWaybill() throws Exception {
        // An empty id code marks a user who has not registered, which sends the create-waybill
        // button to the register screen.
        loggedIn("7003", "13900007003", "王收货", "");
        Activity start = Robolectric.buildActivity(LogisticsStartActivity.class).setup().get();
        Activity home = AppStart.runUntil(start, LogisticsMainActivity.class);
        click(home.findViewById(R.id.tv_create_waybill));
        Activity reg = AppStart.runUntil(home, RegistorActivity.class);
        assertTrue(String.valueOf(reg), reg instanceof RegistorActivity);
        ((EditText) reg.findViewById(R.id.et_companyname)).setText("宏远建材有限公司");
        ((EditText) reg.findViewById(R.id.et_username)).setText("王收货");
        ((EditText) reg.findViewById(R.id.et_id_code)).setText("330102199001010033");
        click(reg.findViewById(R.id.tv_confirm));
        // The id code goes in the request's token and is also kept locally.
        JsonObject sent = await("api/user/regist");
        assertEquals("330102199001010033", sent.getAsJsonObject("token").get("idcode").getAsString());
        assertEquals("330102199001010033", SPUtilsL.getIdCode());
    }

    @Test
    public void homeListsTheUsersWaybills() throws Exception {
        loggedIn("7001", "13900007001", "张发货", "310101198001010011");
        Activity home = Robolectric.buildActivity(LogisticsMainActivity.class).setup().get();
        await("api/order/orderList");
        String shown = texts(home);
        // Either seeded waybill title shows that the list has loaded.
        assertTrue(shown, shown.contains("螺纹钢一批") || shown.contains("水泥两车"));
    }

    @Test
    public void detailsShowWaybillAndSenderDeletesIt() throws Exception {
        loggedIn("7001", "13900007001", "张发货", "310101198001010011");
        Activity details = open(WayBillDetailsActivity.class, new Intent().putExtra("orderId", "7101"));
        await("api/order/orderDetail");
        String shown = texts(details);
        assertTrue(shown, shown.contains("螺纹钢一批") && shown.contains("王收货"));
        // The creation time has to match DATE, a date and a time of day to the minute.
        assertTrue(shown, ((TextView) details.findViewById(R.id.tv_create_time)).getText().toString().matches(DATE));
        // no track yet: the details plan the route instead, with no error
        await("api/order/readNewCoord");
        assertFalse(ShadowToast.showedToast("操作失败"));
        // Delete first asks for confirmation in a popup, and only its confirm button sends the
        // request.
        click(details.findViewById(R.id.tv_delete));
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(pop.findViewById(R.id.bt_confirm));
        await("api/order/delOrder");
        // The details screen closes itself once the delete has been answered.
        assertTrue(details.isFinishing());
    }

    @Test
    public void carrierLoadsTruckWithPicture() throws Exception {
        TruckLoadingActivity loading = carrierLoadingWithPicture();
        // Confirming uploads the picture first, then takes the order with the uploaded file's id.
        click(loading.findViewById(R.id.tv_confirm));
        await("api/order/uploadFile");
        // file_id is the file ids followed by a comma each, so one upload gives digits and a
        // trailing comma.
        assertTrue(await("api/order/takeOrder").getAsJsonObject("token").get("file_id").getAsString().matches("\\d+,"));
        WayBillDetailsActivity details = open(WayBillDetailsActivity.class, new Intent().putExtra("orderId", "7101"));
        await("api/order/orderDetail");
        // After loading, the details show the carrier's time and the loading picture row.
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_carrier_time).getVisibility());
        assertTrue(((TextView) details.findViewById(R.id.tv_carrier_time)).getText().toString().matches(DATE));
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_loading_pic).getVisibility());
        // the loading picture opens in the image viewer
        android.widget.AdapterView<?> pictures = (android.widget.AdapterView<?>) details.findViewById(R.id.recyclerView_loading);
        pictures.performItemClick(null, 0, 0);
        // runUntil runs the app until the image viewer has been started from the details screen.
        Activity viewer = AppStart.runUntil(details, com.drarilin.business.ui.activity.CommonImagePagerActivity.class);
        assertTrue(String.valueOf(viewer), viewer instanceof com.drarilin.business.ui.activity.CommonImagePagerActivity);
    }

    @Test
    public void truckLoadingWithServerDownLeavesNoLoadingDialog() throws Exception {
        TruckLoadingActivity loading = carrierLoadingWithPicture();
        // The server stops after the screen is built, so the upload started by the click fails.
        StandInServer.stop();
        click(loading.findViewById(R.id.tv_confirm));
        // The latest dialog is the loading dialog that the click showed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // The dialog must close after the failure; the loop allows up to 200 rounds of 30 ms.
        for (int i = 0; i < 200 && dialog.isShowing(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(dialog.isShowing());
    }

    @Test
    public void getterConfirmsReceipt() throws Exception {
        loggedIn("7003", "13900007003", "王收货", "");
        // Waybill 7102 is the one in transport, which the receiver can confirm.
        Activity details = open(WayBillDetailsActivity.class, new Intent().putExtra("orderId", "7102"));
        await("api/order/orderDetail");
        // The confirm-receipt button asks first in a popup.
        click(details.findViewById(R.id.tv_scan_twodimensionacode));
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(pop.findViewById(R.id.bt_confirm));
        await("api/order/confirmOrder");
        // (then the details reload, and the route search of the Baidu stand-in toasts "no result")
        for (int i = 0; i < 100 && !org.robolectric.shadows.ShadowToast.showedToast("确认收货成功!"); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(org.robolectric.shadows.ShadowToast.showedToast("确认收货成功!"));
        // This is the second orderDetail answer in this test, the reload after confirming; the
        // first was counted at the screen's opening.
        await("api/order/orderDetail");
        // The end-time row shows only once the waybill has been received.
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_end_time).getVisibility());
    }

    @Test
    public void carrierDispensesWaybill() throws Exception {
        loggedIn("7002", "13900007002", "李承运", "310101198502020022");
        Activity dispense = open(DispenseWaybillActivity.class, new Intent().putExtra("orderId", "7101"));
        ((EditText) dispense.findViewById(R.id.et_name)).setText("赵司机");
        ((EditText) dispense.findViewById(R.id.et_mobile)).setText("13900007009");
        // The dispensing request carries the new driver's phone in its token.
        click(dispense.findViewById(R.id.tv_complete));
        JsonObject sent = await("api/order/transferOrder");
        assertEquals("13900007009", sent.getAsJsonObject("token").get("tel").getAsString());
    }

    @Test
    public void applyToLookAndOpenBills() throws Exception {
        // The receiver asks to see the carrier's bills, finding the carrier by phone number.
        loggedIn("7003", "13900007003", "王收货", "");
        Activity apply = open(ApplyLookBillActivity.class, new Intent());
        ((EditText) apply.findViewById(R.id.et_tel)).setText("13900007002");
        click(apply.findViewById(R.id.tv_confirm));
        await("api/order/applyOrder");

        // Switching the stored user makes the next screens act as the carrier, who sees the
        // application.
        loggedIn("7002", "13900007002", "李承运", "310101198502020022");
        Activity list = open(OpenBilllListActivity.class, new Intent());
        await("api/order/applyList");
        assertTrue(texts(list), texts(list).contains("王收货"));
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
        // Header views come before the data rows, so both the row and its position skip them to
        // reach the first application.
        rows.performItemClick(rows.getChildAt(rows.getHeaderViewsCount()), rows.getHeaderViewsCount(), 0);
        Activity bills = AppStart.runUntil(list, OpenBillDetailsActivity.class);
        await("api/order/getOpenOrderList");
        assertTrue(texts(bills), texts(bills).contains("水泥两车"));
        ListView billRows = ((PullToRefreshListView) bills.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
        // Ticking the first bill's check mark sends the opening operation for the applying user.
        click(billRows.getChildAt(billRows.getHeaderViewsCount()).findViewById(R.id.iv_isCheck));
        JsonObject sent = await("api/order/operationOrders");
        assertEquals("7003", sent.getAsJsonObject("token").get("applyUserId").getAsString());

        loggedIn("7003", "13900007003", "王收货", "");
        // The id extra names the applying user whose opened bills are listed.
        Activity detailsOfOpened = open(OpenBillDetailsActivity.class, new Intent().putExtra("id", "7003"));
        await("api/order/getOpenOrderList");
        assertNotNull(detailsOfOpened);
    }

    @Test
    public void createWaybillWithRoutePeopleAndPicture() throws Exception {
        loggedIn("7001", "13900007001", "张发货", "310101198001010011");
        // Granting these permissions up front keeps the form from asking for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        CreateWayBillActivity create = open(CreateWayBillActivity.class, new Intent());
        // both places are picked from the address search's suggestions
        pickPlace(create, R.id.first_ll, "长江路");
        // Both ends of the route come from the address search, which gives the form their
        // addresses and coordinates.
        pickPlace(create, R.id.last_ll, "文一西路");
        click(create.findViewById(R.id.create_way_bill_tv));
        Activity info = AppStart.runUntil(create, CreateInforMationActivity.class);
        ((EditText) info.findViewById(R.id.title_edt)).setText("钢管十吨");
        ((EditText) info.findViewById(R.id.phone_edt)).setText("13900007003");
        ((EditText) info.findViewById(R.id.name_edt)).setText("王收货");
        File picture = File.createTempFile("goods", ".jpg");
        java.nio.file.Files.write(picture.toPath(), new byte[]{1, 2, 3});
        // As in the loading test, request code 2 with a path hands a picture to the form.
        shadowOf(info).callOnActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("path", picture.getPath()));
        click(info.findViewById(R.id.next));
        Activity people = AppStart.runUntil(info, CreatePeopleActivity.class);
        // The picture is uploaded once the people screen opens, before the waybill can be created.
        await("api/order/uploadFile");
        // The button is clicked only when the stored carrier flag is "1".
        if ("1".equals(SPUtilsL.getCarrier())) {
            click(people.findViewById(R.id.button_img));
        }
        ((EditText) people.findViewById(R.id.phone_edt)).setText("13900007002");
        click(people.findViewById(R.id.finish));
        JsonObject sent = await("api/order/createOrder").getAsJsonObject("token");
        assertEquals("上海市宝山区宝山钢材物流园", sent.get("sender_address").getAsString());
        // The receiver's coordinates are those of the picked suggestion, sent as one "lat,lng"
        // string.
        assertEquals("30.29,120.01", sent.get("getter_coord").getAsString());
        assertEquals("13900007002", sent.get("carrier_tel").getAsString());
        Activity details = AppStart.runUntil(people, WayBillDetailsActivity.class);
        await("api/order/orderDetail");
        assertTrue(texts(details), texts(details).contains("钢管十吨"));

        // once closed, the form no longer opens the camera
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(info);
        // hears is false once no RefreshBroadcast receiver takes the "refresh" broadcast, which
        // shows the form unregistered it on destroy.
        assertFalse(AppStart.hears(new Intent("refresh"), CreateInforMationActivity.RefreshBroadcast.class));
    }

    @Test
    public void createWaybillWithoutFilesLeavesNoLoadingDialog() throws Exception {
        loggedIn("7001", "13900007001", "张发货", "310101198001010011");
        // The waybill data is built directly, with an empty video list, so the people screen has
        // nothing to upload.
        CreateBillWayData item = new CreateBillWayData();
        item.setTitle("钢管十吨");
        item.setPhone("13900007003");
        item.setAdd1("上海市宝山区宝山钢材物流园");
        item.setAdd2("杭州市西湖区文一西路");
        item.setVideoList(new ArrayList<String>());
        Activity people = open(CreatePeopleActivity.class, new Intent().putExtra("item", item));
        // Idling runs whatever the screen posted on creation before the dialog is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // nothing to upload: no loading dialog is left over the screen
        Dialog loading = ShadowDialog.getLatestDialog();
        // Either no dialog was ever shown or it is already closed.
        assertTrue(loading == null || !loading.isShowing());
        ((EditText) people.findViewById(R.id.phone_edt)).setText("13900007002");
        click(people.findViewById(R.id.finish));
        assertEquals("钢管十吨", await("api/order/createOrder").getAsJsonObject("token").get("title").getAsString());
    }

    @Test
    public void masterAddsListsAndDeletesSubAccount() throws Exception {
        loggedIn("7001", "13900007001", "张发货", "310101198001010011");
        Activity add = open(AddAccountActivity.class, new Intent());
        ((EditText) add.findViewById(R.id.name_edt)).setText("周调度");
        ((EditText) add.findViewById(R.id.phone_edt)).setText("13900007011");
        click(add.findViewById(R.id.sure));
        await("api/user/addSubuser");
        Activity manage = open(IDManageActivity.class, new Intent());
        await("api/user/subuserlist");
        assertTrue(texts(manage), texts(manage).contains("周调度"));
        ListView rows = (ListView) manage.findViewById(R.id.id_manage_list_view);
        // The first row is the sub-account just added.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Activity detail = AppStart.runUntil(manage, IDManageDetailActivity.class);
        // The detail screen must show either the master's name or the sub-account's phone.
        assertTrue(texts(detail), texts(detail).contains("张发货") || texts(detail).toString().contains("13900007011"));
        click(detail.findViewById(R.id.delete_tv));
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        String asked = ((TextView) pop.findViewById(R.id.content)).getText().toString();
        // The popup's question must mention deleting before it is confirmed.
        assertTrue(asked, asked.contains("删除"));
        click(pop.findViewById(R.id.bt_confirm));
        await("api/user/delSubuser");
        // The detail screen closes once the delete has been answered.
        assertTrue(detail.isFinishing());
        Activity again = open(IDManageActivity.class, new Intent());
        Thread.sleep(300);
        // This is the second subuserlist answer in this test, the one for the reopened list.
        await("api/user/subuserlist");
        assertTrue(texts(again), !texts(again).contains("周调度"));
    }

    @Test
    public void userCentreShowsProfileAndCompanyOfLogin() throws Exception {
        Activity login = open(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.et_mobile)).setText("13900007001");
        click(login.findViewById(R.id.tv_get_auth_code));
        await("api/user/getauthcode");
        // a mistyped code is refused, and the screen stays for another try
        ((EditText) login.findViewById(R.id.et_auth_code)).setText(StandInServer.smsCode("13900007001") + "0");
        click(login.findViewById(R.id.tv_login));
        // A wrong code still gets an answer from the server, which the screen turns into the error
        // toast.
        await("api/user/login");
        assertTrue(ShadowToast.showedToast("验证码错误"));
        assertFalse(login.isFinishing());
        ((EditText) login.findViewById(R.id.et_auth_code)).setText(StandInServer.smsCode("13900007001"));
        click(login.findViewById(R.id.tv_login));
        AppStart.runUntil(login, LogisticsMainActivity.class);
        // The profile and company screens show the logged-in user, read back from what login
        // stored.
        String profile = texts(open(MySelfActivity.class, new Intent()));
        assertTrue(profile, profile.contains("张发货") && profile.contains("310101198001010011"));
        String company = texts(open(ComPanyActivity.class, new Intent()));
        assertTrue(company, company.contains("鑫达贸易有限公司"));
        Activity about = open(AboutActivity.class, new Intent());
        click(about.findViewById(R.id.rl_about_tel));
        // The about screen's phone row starts a dial Intent rather than calling directly.
        assertEquals(Intent.ACTION_DIAL, shadowOf(about).getNextStartedActivity().getAction());
    }

    @Test
    public void goodsLocationAndNewOrderNote() throws Exception {
        loggedIn("7002", "13900007002", "李承运", "310101198502020022");
        TruckLoadingActivity loading = open(TruckLoadingActivity.class, new Intent().putExtra("orderId", "7101"));
        // The header's right button takes the order without pictures.
        click(loading.findViewById(R.id.hx_id_header_right));
        await("api/order/takeOrder");
        // the sender sees the change (the carrier skipped the pictures): NewOrderService's tick sends newOrderRemind
        loggedIn("7001", "13900007001", "张发货", "310101198001010011");
        Activity home = Robolectric.buildActivity(LogisticsMainActivity.class).setup().get();
        await("api/order/orderList");
        // The broadcast is sent by hand here, since NewOrderService's tick is not run in the test.
        home.sendBroadcast(new Intent("newOrderRemind"));
        // the home and its waybill tab each ask
        await("api/order/newsList");
        // Two answers on newsList are awaited, one for the home screen and one for its waybill
        // tab.
        await("api/order/newsList");
        // The new-order mark shows once the news has been read.
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_new_order).getVisibility());
        Activity location = open(GoodsLocationActivity.class, new Intent().putExtra("orderId", "7102"));
        // The location screen asks for the newest coordinates of the waybill named in its extra.
        assertEquals("7102", await("api/order/readNewCoord").getAsJsonObject("token").get("orderid").getAsString());
        // without the two ends there is no route to plan: the header's back arrow leaves
        click(location.findViewById(R.id.hx_id_header_left_layout));
        assertTrue(location.isFinishing());
    }

    @Test
    public void carrierPicksFromTheVideosOnThePhone() throws Exception {
        File camera = new File(android.os.Environment.getExternalStorageDirectory(), "DCIM/Camera");
        // mkdirs returns false when the directory already exists, so isDirectory covers a second
        // run.
        assertTrue(camera.mkdirs() || camera.isDirectory());
        java.nio.file.Files.write(new File(camera, "load1.mp4").toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        java.nio.file.Files.write(new File(camera, "load2.mp4").toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        loggedIn("7002", "13900007002", "李承运", "310101198502020022");
        // Building the home screen starts its scan for the phone's videos.
        Robolectric.buildActivity(LogisticsMainActivity.class).setup();
        await("api/order/orderList");
        // the home screen looks for the phone's videos on a thread of its own
        for (int i = 0; i < 100 && com.drarilin.business.ui.fragment.WaybillFragment.videoList.size() < 2; i++) {
            Thread.sleep(30);
        }
        TruckLoadingActivity loading = open(TruckLoadingActivity.class, new Intent().putExtra("orderId", "7101"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The video row opens the preview of the phone's videos.
        click(loading.findViewById(R.id.rl_video_upload));
        Activity preview = AppStart.runUntil(loading, com.drarilin.business.module.waybill.PreviewVideoActivity.class);
        assertTrue(String.valueOf(preview), preview instanceof com.drarilin.business.module.waybill.PreviewVideoActivity);
        android.widget.GridView videos = (android.widget.GridView) preview.findViewById(R.id.gridView);
        // The preview grid shows one cell for each of the two video files.
        assertEquals(2, videos.getChildCount());
    }

    @Test
    public void videosRecordedOneAtATimeShowOnceEach() {
        com.drarilin.business.module.create.CreateImageActivity create =
                open(com.drarilin.business.module.create.CreateImageActivity.class, new Intent());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(create.findViewById(R.id.rl_video_upload));
        // The create screen starts the preview for a result; that Intent is kept so both results
        // can be delivered against it.
        Intent preview = shadowOf(create).getNextStartedActivityForResult().intent;
        // the preview hands back each video that its camera recorded
        for (String video : new String[]{"first.mp4", "second.mp4"}) {
            // Each recorded video comes back as its own result, one path at a time.
            shadowOf(create).receiveResult(preview, Activity.RESULT_OK, new Intent().putExtra("path", video));
        }
        // Two results give two entries in the video list, so neither video is listed twice.
        assertEquals(2, ((android.widget.AdapterView<?>) create.findViewById(R.id.horizontalListView_video)).getAdapter().getCount());
    }
}
