/*
 * Drives the shopping screens under Robolectric against the app's local server: each test builds a
 * screen with the Intent extras its caller would send, acts on its views, and uses ShopScreens to
 * run the main looper until the expected text or state shows up. Screens that one screen starts
 * are built from the Intent it sent, through ShopScreens.next. Checks cover both what the screen
 * shows and the last JSON request the server recorded on a path. The server is started before each
 * test and stopped after it, and the "location" system property is cleared so one test's position
 * cannot reach the next.
 */
package com.dorrirel.business.ui.module.shopping;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.fynn.fluidlayout.FluidLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StandInServer;

import static com.dorrirel.business.ui.module.shopping.ShopScreens.next;
import static com.dorrirel.business.ui.module.shopping.ShopScreens.start;
import static com.dorrirel.business.ui.module.shopping.ShopScreens.texts;
import static com.dorrirel.business.ui.module.shopping.ShopScreens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shopping jobs: search with hot words and history, goods details, the trade board (find goods, companies,
 * drivers), through the screens as the home page opens them, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppingJobsTest {

    /**
     * The server has to be serving before any screen is built, because every screen asks it for
     * data from its first lifecycle calls and the assertions read its recorded requests.
     */
    @Before
    public void setUp() throws Exception {
        com.dorrirel.business.AppStart.serve();
    }

    @After
    public void tearDown() {
        com.dorrirel.business.AppStart.stop();
        // Only the trade board test sets this property; clearing it here keeps the company board
        // in other tests from starting with that position.
        System.clearProperty("location");
    }

    /**
     * Each call builds a fresh activity with the area extras the home page sends, which is how the
     * second half of the search test sees the history the first search stored.
     */
    private static SearchPreviewActivity openSearch() {
        return start(SearchPreviewActivity.class, new Intent().putExtra("aeraName", "中国").putExtra("aeraId", "0"));
    }

    @Test
    public void searchProductsKeepsHistoryAndHotWordFindsCompanies() throws Exception {
        SearchPreviewActivity search = openSearch();
        // The hot words come from a request, so the screen is not ready to use until one of them
        // is shown.
        assertTrue(waitForText(search, "无缝钢管"));

        // products: pick the type in its popup, type a word, press search on the keyboard
        search.findViewById(R.id.tv_cateid).performClick();
        // The type selector opens as a PopupWindow, and the application shadow's latest popup is
        // the one this click just opened.
        PopupWindow types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView typeList = (ListView) types.getContentView().findViewById(R.id.cateid_select_list);
        // Position 1 is the products type, as the label assertion on the next line confirms;
        // without this pick the screen keeps its default type, which searches companies.
        typeList.performItemClick(null, 1, 1);
        assertEquals("产品", ((TextView) search.findViewById(R.id.tv_cateid)).getText().toString());
        EditText field = (EditText) search.findViewById(R.id.et_search_content);
        field.setText("钢管");
        // The keyboard's search action starts the results screen; next() then builds that screen
        // from the Intent the search screen sent.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Activity products = next(search);
        assertTrue(products instanceof SearchProductActivity);
        assertTrue(waitForText(products, "镀锌钢管 DN50"));
        assertTrue(texts(products).contains("无缝钢管 20#"));
        // A catalogue good without the word must be absent, which shows the results are filtered
        // by the typed word rather than listing everything.
        assertFalse(texts(products).contains("五金工具套装"));
        assertEquals("钢管", StandInServer.lastRequest("api/home/searchGoods").get("content").getAsString());

        // the word is in the history next time; a hot word searches companies (the default type)
        SearchPreviewActivity again = openSearch();
        // A freshly opened search screen reads the stored history, and the most recent word sits
        // at child 0.
        FluidLayout history = (FluidLayout) again.findViewById(R.id.fluid_layout_history);
        assertEquals("钢管", ((TextView) history.getChildAt(0)).getText().toString());
        // The hot words are loaded again by this new screen, so they are waited for before one is
        // clicked.
        assertTrue(waitForText(again, "无缝钢管"));
        FluidLayout hot = (FluidLayout) again.findViewById(R.id.fluid_layout_hot);
        // No type is picked here, so the default type sends the hot word to the company search.
        hot.getChildAt(0).performClick();
        Activity companies = next(again);
        assertTrue(companies instanceof SearchCompanyActivity);
        assertTrue(waitForText(companies, "恒通钢管制造有限公司"));
        assertFalse(texts(companies).contains("明远采购有限公司"));
    }

    @Test
    public void goodsDetailsShowGoodsAndRequestItsSample() throws Exception {
        // The buyer is signed in first, because the sample request is addressed to the signed-in
        // buyer's default address.
        ShopScreens.signIn("1103", "明远采购有限公司", "2");
        Activity details = start(NewGoodsDetailsActivity.class, new Intent().putExtra("goodsId", "1").putExtra("purchaseType", 1));
        assertTrue(waitForText(details, "无缝钢管 20#"));
        assertTrue(texts(details).contains("恒通钢管制造有限公司"));
        assertTrue(specifications(details));
        // The specifications come through a separate request, keyed by the same goods id as the
        // extra.
        assertEquals("1", StandInServer.lastRequest("api/shop/goods_sepcif").get("id").getAsString());

        // the sample: its terms, then the request to the buyer's default address
        details.findViewById(R.id.tv_sample).performClick();
        // The popup's confirm button accepts the sample terms and starts the sample screen.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.sure_tv).performClick();
        final Activity sample = next(details);
        assertTrue(sample instanceof GoodsSmallDetailActivity);
        assertTrue(waitForText(sample, "中山路8号"));
        assertTrue(texts(sample).contains("运费：包邮"));
        ((EditText) sample.findViewById(R.id.content_edt)).setText("请尽快寄出");
        sample.findViewById(R.id.sure_tv).performClick();
        // The sample screen finishes only after the server accepts the request; if that never
        // happens, the latest toast text becomes the failure message.
        boolean done = ShopScreens.waitFor(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return sample.isFinishing();
            }
        });
        assertTrue(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), done);
        com.google.gson.JsonObject sent = StandInServer.lastRequest("api/home/createSample");
        // The address travels as one string made of four fields joined by '|'.
        assertEquals("320102|郑采购|13800001103|中山路8号", sent.get("address").getAsString());
        // The seller's id is nested inside an object under selluserid, not sent as a plain string.
        assertEquals("1101", sent.getAsJsonObject("selluserid").get("userid").getAsString());
        assertEquals("请尽快寄出", sent.get("remarks").getAsString());
    }

    /**
     * A good goes into the purchase list with the specification picked in its popup, which gives the price; the list
     * shows the picked values and that price, and totals it.
     */
    @Test
    public void goodsWithPickedSpecificationGoIntoThePurchaseList() throws Exception {
        ShopScreens.signIn("1103", "明远采购有限公司", "2");
        Activity details = start(NewGoodsDetailsActivity.class, new Intent().putExtra("goodsId", "1").putExtra("purchaseType", 1));
        assertTrue(waitForText(details, "无缝钢管 20#"));
        assertTrue(specifications(details));
        details.findViewById(R.id.tv_add_cart).performClick();
        // The popup's content view is kept in a final local so the polling callbacks below can
        // read its price field.
        final android.view.View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView specs = (ListView) popup.findViewById(R.id.myListView);
        // Rows are built through the adapters' getView with no recycled view instead of being
        // taken from the lists' children, and the clicks on these built value views must still
        // reach the popup's handlers.
        android.widget.GridView values = (android.widget.GridView) specs.getAdapter().getView(0, null, specs).findViewById(R.id.myGridView);
        // Value 1 of the first price-bearing specification is picked; the popup then asks for the
        // price of that choice.
        values.getAdapter().getView(1, null, values).findViewById(R.id.tv_specifi_name).performClick();
        assertTrue(ShopScreens.waitFor(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The price arrives asynchronously, and the comparison covers the exact text,
                // including the space after the currency sign.
                return ((TextView) popup.findViewById(R.id.tv_sale_price)).getText().toString().equals("￥ 5600");
            }
        }));
        // The second list holds the specifications that do not change the price; its first value
        // is picked so every specification has a value.
        ListView others = (ListView) popup.findViewById(R.id.myListView2);
        values = (android.widget.GridView) others.getAdapter().getView(0, null, others).findViewById(R.id.myGridView);
        values.getAdapter().getView(0, null, values).findViewById(R.id.tv_specifi_name).performClick();
        // The quantity starts at 1, so two presses make it 3, which is the "x3" that the purchase
        // list shows later.
        popup.findViewById(R.id.iv_plus).performClick();
        popup.findViewById(R.id.iv_plus).performClick();
        popup.findViewById(R.id.tv_confirm).performClick();
        assertTrue(ShopScreens.waitFor(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "已加入采购单".equals(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
            }
        }));
        // The picked values go out as a JSON string that maps each specification key to its picked
        // value, compared with its exact key order.
        assertEquals("{\"2\":\"22\",\"1\":\"11\"}", StandInServer.lastRequest("api/cart/add_cart").get("extendfields").getAsString());

        // The purchase list is opened fresh, and its expandable list gets an adapter only once the
        // cart request has been answered.
        Activity cart = start(com.dorrirel.business.ui.module.purchase.PurchaseOrderActivity.class, new Intent());
        final android.widget.ExpandableListView list = (android.widget.ExpandableListView) cart.findViewById(R.id.expandable_list_view);
        assertTrue(ShopScreens.waitFor(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                // One group is expected, holding the single good just added.
                return list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 1;
            }
        }));
        android.widget.ExpandableListAdapter lines = list.getExpandableListAdapter();
        // The child view is built directly from the adapter, so its texts can be read without the
        // list being laid out.
        java.util.List<String> line = com.dorrirel.business.AppStart.texts(lines.getChildView(0, 0, false, null, list));
        assertTrue(line.toString(), line.containsAll(java.util.Arrays.asList("无缝钢管 20#", "6mm,89mm", "￥5600", "x3")));
        // Ticking the group's checkbox selects its line for the total: 5600 times 3 gives 16800,
        // shown with a decimal as "￥16800.0".
        lines.getGroupView(0, true, null, list).findViewById(R.id.checkbox).performClick();
        assertEquals("￥16800.0", ((TextView) cart.findViewById(R.id.price_tv)).getText().toString());
    }

    @Test
    public void tradeBoardFindsGoodsDriversAndCompaniesNearby() throws Exception {
        // The type extra reaches the server unchanged as the category request's type, which the
        // assertions below check.
        Activity goods = start(FindGoodsActivity.class, new Intent().putExtra("type", "0"));
        assertTrue(waitForText(goods, "无缝钢管 20#"));
        assertTrue(texts(goods).contains("钢材"));
        // Only the first sub-category's goods are loaded at first, so a good from the next
        // sub-category must not appear yet.
        assertFalse(texts(goods).contains("镀锌钢管 DN50"));
        // The goods request names the sub-category that the first load selected.
        assertEquals("311", StandInServer.lastRequest("api/home/findGoods").get("sid").getAsString());
        assertEquals("0", StandInServer.lastRequest("api/shop/category_info").get("type").getAsString());
        assertTabShown(goods, "无缝管");
        // the next sub-category starts at its first page
        goods.findViewById(R.id.textView2).performClick();
        assertTrue(waitForText(goods, "镀锌钢管 DN50"));
        // Changing sub-category resets paging, so the new list's request asks for page 1.
        assertEquals("1", StandInServer.lastRequest("api/home/findGoods").get("page").getAsString());

        Activity drivers = start(FindDriverActivity.class, new Intent());
        assertTrue(waitForText(drivers, "刘师傅"));
        assertTrue(texts(drivers).contains("陈师傅"));

        // the company board loads on the first location fix, here the one the setting gives
        System.setProperty("location", "35.25,115.47,山东省菏泽市牡丹区中华路88号");
        Activity companies = start(BuySellActivity.class, new Intent().putExtra("type", "2"));
        assertTrue(waitForText(companies, "恒通钢管制造有限公司"));
        // The distance text joins the province and the distance with two tab characters; the whole
        // text is the failure message, so a mismatch shows what the screen held.
        assertTrue(texts(companies), texts(companies).contains("山东\t\t距您142.5千米"));
        // The latitude sent to the server is the one from the property, which shows the board
        // loaded from that position.
        assertEquals("35.25", StandInServer.lastRequest("api/shop/trade_area").get("lat").getAsString());
        assertTabShown(companies, "钢管");
    }

    /** The first sub-category's tab, which the first load names and selects. */
    private static void assertTabShown(Activity board, String name) {
        // textView1 is the first sub-category's tab, named from the category answer.
        TextView first = (TextView) board.findViewById(R.id.textView1);
        assertEquals(name, first.getText().toString());
        // isShown is true only when the view and all its ancestors are visible, so the tab bar
        // itself must be showing too.
        assertTrue(first.isShown());
    }

    /** Waits for the goods' specifications, which come with a request of their own. */
    private static boolean specifications(final Activity details) throws Exception {
        // The private field specifData is read by reflection; it stays null until the answer to
        // the specification request has been handled.
        return ShopScreens.waitFor(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return org.robolectric.util.ReflectionHelpers.getField(details, "specifData") != null;
            }
        });
    }
}
