/*
 * Robolectric tests for the delivery-note screens against the local server from AppStart: the
 * list, the three steps of a new note, the buyer's and seller's actions on the details,
 * cancelling, and the map. The helpers do all waiting on the main looper. idleUntil polls a
 * condition for up to ten seconds, started builds the screen another one launched and checks its
 * class, giveResult hands a finished child's result back, and click idles around a tap. openDetail
 * keeps the details screen's controller in a static field, so a test can later pause, stop and
 * destroy that screen.
 */
package com.dorrirel.business.ui.module.dispatch;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.dorrirel.business.AppStart;
import com.dorrirel.business.utils.DMUtils;
import com.dorrirel.business.utils.SPUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Delivery notes: list, the three steps of a new note, details with the buyer's and seller's actions,
 * cancel, the truck on the map.
 */
@RunWith(RobolectricTestRunner.class)
public class DispatchJobsTest {

    @Before
    public void setUp() throws Exception {
        AppStart.serve();
    }

    @After
    public void tearDown() {
        AppStart.stop();
        // The scan test points camera.image at a saved picture; clearing it here keeps the setting
        // from reaching later tests.
        System.clearProperty("camera.image");
    }

    /** Signed in the way LoginActivity stores a successful login. */
    static void signIn(String userid, String tradetype) {
        // Only the user id, trade type and child value are stored, which is all these screens are
        // given.
        SPUtils.put("useid", userid);
        DMUtils.saveTradeType(tradetype);
        SPUtils.putChild("2");
        SPUtils.putTradeTypeId(tradetype);
    }

    /** Runs the main looper until the condition holds (network answers come back on it). */
    static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // Unlike waitForText in the company tests, this returns quietly when the ten seconds run
        // out, so the caller's next assertion is what fails.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // The condition is checked right after each idle, so one that already holds returns
            // without sleeping.
            if (done.call()) {
                return;
            }
            Thread.sleep(30);
        }
    }


    /** The screen that from started last, built with the Intent it sent. */
    static <T extends Activity> T started(Activity from, Class<T> cls) {
        // Idling first runs any start still posted to the looper. The assertion fails when a
        // different screen class was started, and with nothing started next is null, so the call
        // throws.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** Hands the result that child finished with back to from, as the system does. */
    static void giveResult(Activity from, Class<? extends Activity> cls, Activity child) {
        // A fresh Intent naming the child class is passed as the request; the child's result code
        // and data come from its shadow.
        Intent sent = new Intent(from, cls);
        shadowOf(from).receiveResult(sent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** A tap, with the main looper run before and after (ButterKnife takes one tap a frame). */
    static void click(android.view.View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static android.view.View popup() {
        // The newest popup of the whole application, whichever screen opened it; before any popup
        // exists it is null, and getContentView throws.
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void sellerSeesDeliveryNotes() throws Exception {
        signIn("1301", "1");
        final DispatchListActivity screen = Robolectric.buildActivity(DispatchListActivity.class).setup().get();
        final ListView list = screen.dispatchListView.getRefreshableView();
        idleUntil(new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                // More than two adapter items means rows have loaded besides the header and
                // footer; the count below then expects four notes.
                return list.getAdapter().getCount() > 2;
            }
        });
        assertEquals(4, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // A seller, trade type "1", asks for the list with type "1".
        assertEquals("1", StandInServer.lastRequest("api/delivery/delivery_list").get("type").getAsString());
        // a tap opens the note's details by its id
        list.performItemClick(null, 4, 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewDispatchDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9001", next.getStringExtra("id"));
    }

    @Test
    public void sellerMakesDeliveryNoteInThreeSteps() throws Exception {
        signIn("1301", "1");
        final NewDispatchOrderActivity first = Robolectric.buildActivity(NewDispatchOrderActivity.class).setup().get();
        idleUntil(new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                // The order row gets its click listener only after the screen has loaded, so the
                // test waits for that before tapping.
                return first.dispatchOrderidRel.hasOnClickListeners();
            }
        });
        click(first.dispatchOrderidRel);
        ListView orders = (ListView) popup().findViewById(com.dorrirel.business.R.id.listView);
        // The first order in the popup is taken, and the date popup's ok keeps its preset end
        // date.
        orders.performItemClick(orders.getChildAt(0), 0, 0);
        click(first.findViewById(com.dorrirel.business.R.id.rl_end_timer));
        click(popup().findViewById(com.dorrirel.business.R.id.pop_birth_ok));
        click(first.findViewById(com.dorrirel.business.R.id.dispatch_next_tv));

        NewDispatchOrderAddrActivity second = started(first, NewDispatchOrderAddrActivity.class);
        // the address book (order module) answers with the picked address, result code 21
        for (int id : new int[]{com.dorrirel.business.R.id.cell_rel, com.dorrirel.business.R.id.cell_back_rel}) {
            click(second.findViewById(id));
            Intent picked = new Intent().putExtra("addr", new com.google.gson.Gson().fromJson(
                    "{\"id\":\"1\",\"receiver\":\"赵销售\",\"receivetel\":\"13800001301\",\"area\":\"山东省菏泽市\",\"address\":\"东明县工业园1号\"}",
                    com.dorrirel.business.ui.module.order.entity.data.OrderAddrData.class));
            // getNextStartedActivity takes the Intent each row started, so the second pass gets
            // its own Intent to answer.
            shadowOf(second).receiveResult(shadowOf(second).getNextStartedActivity(), 21, picked);
        }
        click(second.findViewById(com.dorrirel.business.R.id.dispatch_next_tv));

        final NewDispatchThirdActivity third = started(second, NewDispatchThirdActivity.class);
        click(third.findViewById(com.dorrirel.business.R.id.send_rel));
        SendWayActivity way = started(third, SendWayActivity.class);
        ListView ways = (ListView) way.findViewById(com.dorrirel.business.R.id.listView);
        ways.performItemClick(null, 0, 0);
        // Item 0 of the send ways is handed back before the storage step; the storage list loads
        // from the server, so it is waited for.
        giveResult(third, SendWayActivity.class, way);
        click(third.findViewById(com.dorrirel.business.R.id.storage_rel));
        final ChangeStorageActivity storage = started(third, ChangeStorageActivity.class);
        final ListView depots = (ListView) storage.findViewById(com.dorrirel.business.R.id.listView);
        idleUntil(new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                return depots.getAdapter().getCount() > 0;
            }
        });
        depots.performItemClick(null, 0, 0);
        giveResult(third, ChangeStorageActivity.class, storage);
        // The driver fields are screen fields set directly, with no typing through views.
        third.driverNameEdt.setText("孙师傅");
        third.driverMoblileEdt.setText("13900001303");
        third.carNum.setText("鲁R12345");
        click(third.findViewById(com.dorrirel.business.R.id.dispatch_detail_sure_tv));
        // The save is answered later; a started screen shows that the answer came back.
        idleUntil(new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(third).peekNextStartedActivity() != null;
            }
        });
        final NewDispatchDetailActivity detail = started(third, NewDispatchDetailActivity.class);
        idleUntil(new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                return detail.dispatchDetailTypeTv.getText().length() > 0;
            }
        });
        com.google.gson.JsonObject sent = StandInServer.lastRequest("api/delivery/save_delivery");
        assertEquals("5301", sent.get("orderid").getAsString());
        assertEquals("71", sent.get("depotid").getAsString());
        assertEquals("1", sent.get("deliverymode").getAsString());
        // deliverycontent joins the driver's name, mobile and plate with '|' and ends with one,
        // while sdelivery joins receiver, phone and address without the area.
        assertEquals("孙师傅|13900001303|鲁R12345|", sent.get("deliverycontent").getAsString());
        assertEquals("赵销售|13800001301|东明县工业园1号", sent.get("sdelivery").getAsString());
        // the new note, read back by the details screen from the address the server gave
        assertEquals("等待买家确认", detail.dispatchDetailTypeTv.getText().toString());
        assertEquals("提醒买家确认", detail.sureTv.getText().toString());
        assertTrue(AppStart.texts(detail.getWindow().getDecorView()).contains("收货仓库：菏泽一号仓"));
    }

    /**
     * Kept so sellerShipsPacksAndHearsTheDriversScan can end the screen's lifecycle; each
     * openDetail call replaces it.
     */
    private static org.robolectric.android.controller.ActivityController<NewDispatchDetailActivity> detailScreen;

    /** A details screen opened from the list, once its note has loaded. */
    static NewDispatchDetailActivity openDetail(String id) throws Exception {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), NewDispatchDetailActivity.class)
                .putExtra("type_myself", NewDispatchDetailActivity.TYPE[1]).putExtra("id", id);
        detailScreen = Robolectric.buildActivity(NewDispatchDetailActivity.class, intent).setup();
        final NewDispatchDetailActivity detail = detailScreen.get();
        // An empty status stands for any shown status, so this waits only until the note has
        // loaded.
        waitForStatus(detail, "");
        return detail;
    }

    static void waitForStatus(final NewDispatchDetailActivity detail, final String status) throws Exception {
        idleUntil(new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                String shown = detail.dispatchDetailTypeTv.getText().toString();
                return status.isEmpty() ? shown.length() > 0 : shown.equals(status);
            }
        });
    }

    /** Taps the details screen's action button and confirms the dialog it opens. */
    static void confirm(android.view.View button) {
        click(button);
        click(popup().findViewById(com.dorrirel.business.R.id.bt_confirm));
    }

    @Test
    public void buyerConfirmsNote() throws Exception {
        signIn("1302", "2");
        // Buyer 1302 gets the confirm label for note 9001; confirming posts type "1" and hides the
        // button.
        NewDispatchDetailActivity detail = openDetail("9001");
        assertEquals("确认收货单", detail.sureTv.getText().toString());
        confirm(detail.sureTv);
        waitForStatus(detail, "买家已确认，等待卖家发货");
        assertEquals("1", StandInServer.lastRequest("api/delivery/buy_operation_delivery").get("type").getAsString());
        assertEquals(android.view.View.GONE, detail.sureTv.getVisibility());

        // the seller has a delivery message that opens the note
        signIn("1301", "1");
        // After switching to the seller, the newest message from the buyer's company must open the
        // details with id 9001.
        assertEquals("9001", com.dorrirel.business.ui.module.order.OrderScreens
                .newestMessage("菏泽建材采购有限公司", NewDispatchDetailActivity.class).getStringExtra("id"));
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void sellerShipsPacksAndHearsTheDriversScan() throws Exception {
        signIn("1301", "1");
        final NewDispatchDetailActivity detail = openDetail("9002");
        assertEquals("确认发货", detail.sureTv.getText().toString());
        confirm(detail.sureTv);
        waitForStatus(detail, "打包中");
        assertEquals("确认打包", detail.sureTv.getText().toString());

        // two packing videos, picked from the phone's videos one at a time, go with the pack once each
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The video button starts a preview for a result; the same request Intent is answered once
        // for each video.
        click(detail.findViewById(com.dorrirel.business.R.id.add_video_img));
        Intent preview = shadowOf(detail).getNextStartedActivityForResult().intent;
        for (String name : new String[]{"pack1.mp4", "pack2.mp4"}) {
            java.io.File video = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), name);
            // Each file holds eight bytes in the cache directory. Its path is added to
            // Application.videoList before a result with type 4 is delivered.
            java.nio.file.Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
            com.dorrirel.business.Application.videoList.add(video.getPath());
            shadowOf(detail).receiveResult(preview, Activity.RESULT_OK, new Intent().putExtra("type", 4));
        }
        confirm(detail.sureTv);
        waitForStatus(detail, "打包完成");
        // Exactly two comma-separated paths must go with the pack.
        assertEquals(2, StandInServer.lastRequest("api/track/deliveryPack").get("videoPath").getAsString().split(",").length);

        // the driver's camera sees the QR code on the seller's screen (white behind it), saved where camera.image points
        android.graphics.Bitmap qr = ((android.graphics.drawable.BitmapDrawable) detail.addScanImg.getDrawable()).getBitmap();
        // The copy has the QR's size and ARGB_8888. It is saved as PNG at quality 100, so no pixel
        // changes on the way to the camera.
        android.graphics.Bitmap seen = android.graphics.Bitmap.createBitmap(qr.getWidth(), qr.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(seen);
        canvas.drawColor(android.graphics.Color.WHITE);
        canvas.drawBitmap(qr, 0, 0, null);
        java.io.File png = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "qr.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            seen.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty("camera.image", png.getPath());
        // The driver's mobile is stored under driver_mobile, and the scan request must later carry
        // it.
        SPUtils.put("driver_mobile", "13900001303");
        com.dorrirel.business.ui.module.driver.WayBillListActivity driver =
                Robolectric.buildActivity(com.dorrirel.business.ui.module.driver.WayBillListActivity.class).setup().get();
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        click(driver.findViewById(com.dorrirel.business.R.id.hx_id_header_right));
        Activity camera = started(driver, com.wyy.twodimcode.CaptureActivity.class);
        // The capture screen finishes right away with RESULT_OK once it has read the code from the
        // picture.
        assertEquals("the camera reads the QR code", Activity.RESULT_OK, shadowOf(camera).getResultCode());
        giveResult(driver, com.wyy.twodimcode.CaptureActivity.class, camera);

        // the seller's screen listens (every 3 s) and shows the driver who took the note
        long end = System.currentTimeMillis() + 30000;
        while (!"司机确定承运".equals(detail.dispatchDetailTypeTv.getText().toString()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            Thread.sleep(100);
        }
        assertEquals("司机确定承运", detail.dispatchDetailTypeTv.getText().toString());
        assertEquals("13900001303", StandInServer.lastRequest("api/track/scanQR").get("mobile").getAsString());
        assertTrue(detail.addDriverTv.getText().toString().endsWith("13900001303"));

        // the seller turns the driver away: the note waits for another scan
        confirm(detail.turnDownTv);
        waitForStatus(detail, "打包完成");

        // leaving the screen ends its listening (the listener wakes every 3 s)
        detailScreen.pause().stop().destroy();
        // Waiting 3.5 s, more than one 3 s interval, and idling lets any pending wake-up run after
        // destroy, inside this test.
        Thread.sleep(3500);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void buyerCancelsNoteWithReason() throws Exception {
        signIn("1302", "2");
        NewDispatchDetailActivity detail = openDetail("9001");
        click(detail.titleMsgTxImg);
        click(popup().findViewById(com.dorrirel.business.R.id.pop_cancel_tv));
        final CancelDispatchActivity cancel = started(detail, CancelDispatchActivity.class);
        click(cancel.findViewById(com.dorrirel.business.R.id.sure_btn));
        // The first tap with an empty reason must send no cancel request; it goes out only once a
        // reason is typed.
        assertEquals(null, StandInServer.lastRequest("api/delivery/cancel_delivery"));
        ((android.widget.EditText) cancel.findViewById(com.dorrirel.business.R.id.content_edt)).setText("规格填错了");
        click(cancel.findViewById(com.dorrirel.business.R.id.sure_btn));
        idleUntil(new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                return cancel.isFinishing();
            }
        });
        assertEquals("规格填错了", StandInServer.lastRequest("api/delivery/cancel_delivery").get("remarks").getAsString());
        // Handing back the cancel screen's result makes the details show the cancelled status.
        giveResult(detail, CancelDispatchActivity.class, cancel);
        waitForStatus(detail, "已取消");
    }

    @Test
    public void truckOnTheMapWithoutRouteShowsNoResult() throws Exception {
        signIn("1302", "2");
        // An empty NewCoordData and two coordinate pairs as string arrays, destination then start;
        // the map finds no route and shows the not-found toast.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), DispatchLocationActivity.class)
                .putExtra("data", new com.drarilin.business.module.waybill.model.NewCoordData())
                .putExtra("distriCooderArray", new String[]{"35.2336", "115.4806"})
                .putExtra("startCooderArray", new String[]{"35.2890", "115.0984"});
        Robolectric.buildActivity(DispatchLocationActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("抱歉，未找到结果", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
