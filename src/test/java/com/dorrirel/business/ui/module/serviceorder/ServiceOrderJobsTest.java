/*
 * Robolectric tests drive the service-order screens with AppStart.serve run before each test and
 * AppStart.stop after it. The order helper builds the purchase-list intent that
 * CreateServiceOrderActivity reads. The create helpers fill the note, tap sure and return whatever
 * activity the create screen starts next; confirm taps the confirm button of the newest popup
 * window. Tests switch the signed-in user with ShopScreens.signIn so one order is seen first by
 * the buyer and then by the seller. Each step is checked both on screen and in the last request
 * StandInServer recorded for an API path.
 */
package com.dorrirel.business.ui.module.serviceorder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrirel.business.AppStart;
import com.dorrirel.business.R;
import com.dorrirel.business.ui.component.Bimp;
import com.dorrirel.business.ui.module.purchase.entity.data.CommitPurData;
import com.dorrirel.business.ui.module.purchase.entity.data.GoodsData;
import com.dorrirel.business.ui.module.purchase.entity.data.ValuesData;
import com.dorrirel.business.ui.module.shopping.ShopScreens;
import com.dorrirel.business.utils.screenshot.CropImageActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import stubs.server.StandInServer;

import static com.dorrirel.business.ui.module.order.OrderScreens.newestMessage;
import static com.dorrirel.business.ui.module.shopping.ShopScreens.next;
import static com.dorrirel.business.ui.module.shopping.ShopScreens.start;
import static com.dorrirel.business.ui.module.shopping.ShopScreens.texts;
import static com.dorrirel.business.ui.module.shopping.ShopScreens.waitFor;
import static com.dorrirel.business.ui.module.shopping.ShopScreens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Service order jobs: a buyer orders a service from the purchase list, sees the order and pays it (the
 * billing stand-in leaves it unpaid); a negotiated order is priced by the seller and confirmed by the buyer.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceOrderJobsTest {

    /**
     * Runs before every test, so each test starts from the state AppStart.serve sets up; tearDown
     * undoes it with AppStart.stop.
     */
    @Before
    public void setUp() throws Exception {
        AppStart.serve();
    }

    @After
    public void tearDown() {
        AppStart.stop();
    }

    /** The purchase list's line as ServicePurchaseOrderActivity hands it on. */
    private static Intent order(String goodsid, String hash, String title, String price, String pricetype, String count) {
        // Builds exactly one GoodsData line; price and count stay strings, and the first test
        // expects price "1500" with count "2" to show as "￥3000.0" on the detail screen.
        GoodsData goods = new GoodsData();
        goods.setGoodsid(goodsid);
        goods.setHash(hash);
        goods.setPrice(price);
        goods.setPricetype(pricetype);
        goods.setCount(count);
        goods.setAttr(Collections.singletonList("服务包"));
        goods.setSelluserid("1102");
        goods.setSellername("安达供应链服务有限公司");
        goods.setCompanyLogo("");
        // The address URL comes from the server.url system property; when that property is unset,
        // null is stored.
        goods.setAddressUrl(System.getProperty("server.url"));
        ValuesData values = new ValuesData();
        values.setTitle(title);
        values.setImages(Collections.singletonList("http://127.0.0.1:1/none.png"));
        goods.setValuesData(values);
        List<GoodsData> list = new ArrayList<GoodsData>();
        list.add(goods);
        CommitPurData data = new CommitPurData();
        data.setGoodsDataList(list);
        // The single line is wrapped in a CommitPurData and put under
        // CreateServiceOrderActivity.DATA, the key the create screen reads.
        return new Intent().putExtra(CreateServiceOrderActivity.DATA, data);
    }

    private static Activity create(Intent order, String note) throws Exception {
        // Starts the create screen with the order intent and then submits it through the overload
        // that takes an already open screen.
        return create(start(CreateServiceOrderActivity.class, order), note);
    }

    private static Activity create(Activity create, String note) throws Exception {
        ((EditText) create.findViewById(R.id.make_content_edt)).setText(note);
        // Tapping sure submits the order; the create screen then starts the detail screen
        // asynchronously, so the result is polled for below.
        create.findViewById(R.id.sure_tv).performClick();
        // A one-element array lets the anonymous Callable hand the found activity back, because
        // the inner class can only capture final locals; from is a final copy of the parameter for
        // the same reason.
        final Activity[] detail = new Activity[1];
        final Activity from = create;
        // assertTrue fails the test if no next activity ever appears; only then is detail[0]
        // non-null.
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                detail[0] = next(from);
                return detail[0] != null;
            }
        }));
        return detail[0];
    }

    private static void confirm() {
        // Uses the newest popup window in the application, so a click that opens a confirm popup
        // must come right before; with no popup shown, getLatestPopupWindow returns null and this
        // line throws.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pop.findViewById(R.id.bt_confirm).performClick();
    }

    private static String sureButton(Activity detail) {
        // The label of the detail screen's main button shows the order's state: go_pay once the
        // order can be paid, sure_price while the buyer still has to accept a price.
        return ((TextView) detail.findViewById(R.id.service_order_sure_tv)).getText().toString();
    }

    @Test
    public void buyerOrdersAServiceAndPaysItsBillWhichStaysUnpaid() throws Exception {
        ShopScreens.signIn("1103", "明远采购有限公司", "2");
        // Fixed-price order: pricetype "0", unit price 1500, count 2.
        Activity detail = create(order("21", "h21a", "整车物流运输", "1500", "0", "2"), "周五前发车");
        assertTrue(detail instanceof ServiceOrderDetailActivity);
        JsonObject sent = StandInServer.lastRequest("api/service/createOrder");
        assertEquals("周五前发车", sent.get("orderNote").getAsString());
        // goodsHash joins goodsid and hash with an underscore: "21" and "h21a" give "21_h21a".
        assertEquals("21_h21a", sent.get("goodsHash").getAsString());
        assertTrue(texts(detail).contains("安达供应链服务有限公司"));
        assertTrue(texts(detail).contains("订单备注:周五前发车"));
        assertEquals("￥3000.0", ((TextView) detail.findViewById(R.id.price_tv)).getText().toString());
        assertEquals(detail.getString(R.string.go_pay), sureButton(detail));

        // pay: the bill and its pay types, then the pay page of the chosen one
        detail.findViewById(R.id.service_order_sure_tv).performClick();
        // The bill and its pay types come up in a popup that appears only after the button's
        // request is answered, so the test waits for it.
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
            }
        }));
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        AdapterView<?> types = (AdapterView<?>) pop.findViewById(R.id.listView);
        // Picks the first pay type, at position 0; the pay screen it opens shows 支付宝支付.
        types.performItemClick(null, 0, 0);
        Activity pay = next(detail);
        assertTrue(pay instanceof ServicePayActivity);
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The server is asked to pay, and it answers that the channel is unavailable, so
                // the toast reports the bill as unpaid; both must hold before the test goes on.
                return StandInServer.lastRequest("api/bill/buyToServicePay") != null
                        && "支付通道暂不可用，账单未支付".equals(String.valueOf(ShadowToast.getTextOfLatestToast()));
            }
        }));
        assertTrue(texts(pay).contains("支付宝支付"));
        // The first pay type goes out as type "1".
        assertEquals("1", StandInServer.lastRequest("api/bill/buyToServicePay").get("type").getAsString());
    }

    @Test
    public void cameraPictureIsCroppedAndSentWithTheOrder() throws Exception {
        ShopScreens.signIn("1103", "明远采购有限公司", "2");
        Activity create = start(CreateServiceOrderActivity.class, order("21", "h21a", "整车物流运输", "1500", "0", "2"));
        // Bimp.bmp is static and can keep pictures between tests, so the count is taken before the
        // test and checked for exactly one more afterwards.
        int pictures = Bimp.bmp.size();
        create.findViewById(R.id.rl_select_purchase).performClick();
        // The popup's ll_video entry opens a handler screen, which asks for the camera with
        // startActivityForResult; Robolectric only records that request.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_video).performClick();
        Activity handler = next(create);
        ShadowActivity.IntentForResult camera = shadowOf(handler).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // the camera writes its picture where the screen asked
        FileOutputStream picture = new FileOutputStream(camera.intent.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT).getPath());
        // Writes a 400×300 PNG to the file path the capture intent named in EXTRA_OUTPUT, as a
        // camera app would.
        Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, picture);
        picture.close();
        // RESULT_OK makes the handler start the crop screen for a result, which is read on the
        // next line.
        shadowOf(handler).receiveResult(camera.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadowOf(handler).getNextStartedActivityForResult();
        // The crop screen runs for real with the handler's crop intent; its header's right button
        // sets the result that is passed back by hand next.
        Activity cropper = start(CropImageActivity.class, crop.intent);
        cropper.findViewById(R.id.hx_id_header_right).performClick();
        // Given the cropper's result, the handler finishes and adds the cropped bitmap to
        // Bimp.bmp.
        shadowOf(handler).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        assertTrue(handler.isFinishing());
        assertEquals(pictures + 1, Bimp.bmp.size());

        // the camera and the crop were answered above: the next screen is the order's
        shadowOf(handler).clearNextStartedActivities();
        // Submits from the create screen already open, with an empty note.
        assertTrue(create(create, "") instanceof ServiceOrderDetailActivity);
        String sent = StandInServer.lastRequest("api/service/createOrder").get("imgUrl[]").getAsString();
        // The uploaded image name must start with crop_; the name is the failure message.
        assertTrue(sent, sent.startsWith("crop_"));
    }

    @Test
    public void negotiatedOrderIsPricedBySellerAndConfirmedByBuyer() throws Exception {
        ShopScreens.signIn("1103", "明远采购有限公司", "2");
        // Negotiated order: pricetype "1" with price "0", so the buyer has nothing to pay yet.
        Activity buyerView = create(order("22", "h22a", "供应链融资", "0", "1", "1"), "");
        // Until the seller sets a price, the buyer's action bar stays hidden and the price field
        // shows the see_price label.
        assertEquals(View.GONE, buyerView.findViewById(R.id.service_order_sure_ll).getVisibility());
        assertEquals(buyerView.getString(R.string.see_price), ((TextView) buyerView.findViewById(R.id.price_tv)).getText().toString());
        // The order id is taken from the orderDetail request the detail screen sent, and used next
        // to match the seller's message.
        String orderId = StandInServer.lastRequest("api/service/orderDetail").get("orderId").getAsString();

        // the seller prices it, from the service message the order made
        ShopScreens.signIn("1102", "安达供应链服务有限公司", "1");
        // newestMessage returns the intent of the newest message from the buyer's company that
        // opens ServiceOrderDetailActivity.
        Intent message = newestMessage("明远采购有限公司", ServiceOrderDetailActivity.class);
        assertEquals(orderId, message.getStringExtra(ServiceOrderDetailActivity.ORDERID));
        final Activity sellerView = start(ServiceOrderDetailActivity.class, message);
        // The buyer's company name on screen shows the detail has loaded before any button is
        // tapped.
        assertTrue(waitForText(sellerView, "明远采购有限公司"));
        sellerView.findViewById(R.id.service_order_sure_tv).performClick();
        // With the price field empty, tapping sure only shows the please_input_price toast and
        // sends nothing.
        assertEquals(sellerView.getString(R.string.please_input_price), String.valueOf(ShadowToast.getTextOfLatestToast()));
        ((TextView) sellerView.findViewById(R.id.service_order_price_edt)).setText("8000");
        sellerView.findViewById(R.id.service_order_sure_tv).performClick();
        confirm();
        // Once sellOrderStatus is answered, the seller's action bar is hidden; the test waits for
        // that.
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return sellerView.findViewById(R.id.service_order_sure_ll).getVisibility() == View.GONE;
            }
        }));
        // The typed amount goes out as orderamount exactly as entered, "8000".
        assertEquals("8000", StandInServer.lastRequest("api/service/sellOrderStatus").get("orderamount").getAsString());

        // the buyer confirms the price and may pay, from the service message the pricing made
        ShopScreens.signIn("1103", "明远采购有限公司", "2");
        final Activity buyer = start(ServiceOrderDetailActivity.class, newestMessage("安达供应链服务有限公司", ServiceOrderDetailActivity.class));
        // The seller's 8000 is shown to the buyer as "￥8000.0".
        assertTrue(waitForText(buyer, "￥8000.0"));
        assertEquals(buyer.getString(R.string.sure_price), sureButton(buyer));
        buyer.findViewById(R.id.service_order_sure_tv).performClick();
        confirm();
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return buyer.getString(R.string.go_pay).equals(sureButton(buyer));
            }
        }));
        // The buyer's acceptance goes out to buyOrderStatus with status "2".
        assertEquals("2", StandInServer.lastRequest("api/service/buyOrderStatus").get("status").getAsString());
    }
}
