/*
 * Robolectric tests walk the service-provider screens: the index and its service-way tiles,
 * provider and service search, area choice, the services tab, and a service's details with its
 * package popup. AppStart.serve runs before each test and AppStart.stop after it. next(activity)
 * follows the screen each one starts. A result from a finished screen is handed back by hand with
 * receiveResult. The services and find helpers search the view tree for the list that shows a
 * given service. Assertions check both on-screen text and the last request StandInServer recorded
 * for each API path.
 */
package com.dorrirel.business.ui.module.serviceprovider;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrirel.business.AppStart;
import com.dorrirel.business.R;
import com.dorrirel.business.ui.module.serviceprovider.model.entity.ServiceEntity;
import com.dorrirel.business.ui.module.shopping.AreaSelectActivity;
import com.dorrirel.business.ui.module.shopping.SearchPreviewActivity;
import com.dorrirel.business.ui.module.shopping.ShopScreens;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.Callable;

import stubs.server.StandInServer;

import static com.dorrirel.business.ui.module.shopping.ShopScreens.next;
import static com.dorrirel.business.ui.module.shopping.ShopScreens.start;
import static com.dorrirel.business.ui.module.shopping.ShopScreens.texts;
import static com.dorrirel.business.ui.module.shopping.ShopScreens.waitFor;
import static com.dorrirel.business.ui.module.shopping.ShopScreens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Service provider jobs: the index with its service ways, the search of providers and services, a
 * service's details with its packages, through the screens as the home page opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceProviderJobsTest {

    @Before
    public void setUp() throws Exception {
        AppStart.serve();
    }

    @After
    public void tearDown() {
        AppStart.stop();
    }

    @Test
    public void indexOpensAServiceWayWithItsProviders() throws Exception {
        // a tile tapped before the categories are in (the looper not yet run) does nothing
        ActivityController<ServiceProviderIndexActivity> opening = Robolectric.buildActivity(ServiceProviderIndexActivity.class).create();
        // Only onCreate has run here, so the categories the tiles need have not arrived yet.
        final Activity index = opening.get();
        index.findViewById(R.id.ll_service_production).performClick();
        // A null next activity shows the early tap started no screen.
        assertEquals(null, shadowOf(index).getNextStartedActivity());
        // Runs the rest of the lifecycle so the index sends its requests and fills its lists.
        opening.start().postCreate(null).resume().visible();
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the tiles pass on the categories' ids; the recommended goods may come first
                return texts(index).contains("整车物流运输")
                        && !((List<?>) ReflectionHelpers.getField(index, "serviceDataList")).isEmpty();
            }
        }));
        // The express tile opens ServiceWayActivity; the search it causes is checked against the
        // request the server recorded.
        index.findViewById(R.id.ll_service_express).performClick();
        Activity way = next(index);
        assertTrue(way instanceof ServiceWayActivity);
        assertTrue(waitForText(way, "安达供应链服务有限公司"));
        JsonObject sent = StandInServer.lastRequest("api/service/searchService");
        // This tile's search goes out with sid "2" and type "1".
        assertEquals("2", sent.get("sid").getAsString());
        assertEquals("1", sent.get("type").getAsString());
    }

    @Test
    public void searchFindsAServiceAndPutsAPackageIntoThePurchaseList() throws Exception {
        ShopScreens.signIn("1103", "明远采购有限公司", "2");
        // Opens the index with an empty intent, as the home page would.
        Activity index = start(ServiceProviderIndexActivity.class, new Intent());
        index.findViewById(R.id.rl_search).performClick();
        Activity search = next(index);
        assertTrue(search instanceof SearchPreviewActivity);
        EditText field = (EditText) search.findViewById(R.id.et_search_content);
        field.setText("物流");
        // The keyboard's search action submits the query; no button is tapped.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final Activity results = next(search);
        assertTrue(results instanceof ServiceProviderSearchActivity);
        assertTrue(waitForText(results, "安达供应链服务有限公司"));

        // another area: no provider there
        results.findViewById(R.id.tv_supplyScope).performClick();
        // Tapping the supply-scope label opens AreaSelectActivity; the area list loads
        // asynchronously, hence the wait for 山东.
        final Activity areas = next(results);
        assertTrue(areas instanceof AreaSelectActivity);
        assertTrue(waitForText(areas, "山东"));
        ((AdapterView<?>) areas.findViewById(R.id.gridView)).performItemClick(null, 1, 1);
        // Choosing an area at grid position 1 finishes the area screen at once.
        assertTrue(areas.isFinishing());
        // Feeds the area screen's result code and intent back to the results screen, which then
        // searches again with the chosen area.
        shadowOf(results).receiveResult(areas.getIntent(), shadowOf(areas).getResultCode(), shadowOf(areas).getResultIntent());
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the first search, still on its way, asks with no area
                JsonObject sent = StandInServer.lastRequest("api/service/searchService");
                // The provider found before must be gone from the results, and the request must
                // carry areaid "1".
                return sent.has("areaid") && "1".equals(sent.get("areaid").getAsString())
                        && !texts(results).contains("安达供应链服务有限公司");
            }
        }));
        // The label now shows the chosen area's name.
        assertEquals("山东", ((TextView) results.findViewById(R.id.tv_supplyScope)).getText().toString());

        // the services tab, then the service
        results.findViewById(R.id.ll_identification_three).performClick();
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The services tab searches with type "2"; waiting also for the service's row
                // means the list below exists before rows are scanned.
                return "2".equals(StandInServer.lastRequest("api/service/searchService").get("type").getAsString())
                        && services(results) != null;
            }
        }));
        AdapterView<?> list = services(results);
        // Rows that are not ServiceEntity are skipped; the loop stops at the first service whose
        // business is 整车物流运输, which the wait above showed is present.
        int row = 0;
        while (!(list.getAdapter().getItem(row) instanceof ServiceEntity)
                || !"整车物流运输".equals(((ServiceEntity) list.getAdapter().getItem(row)).business)) {
            row++;
        }
        // Position and id are both the row index found above.
        list.performItemClick(null, row, row);
        Activity details = next(results);
        assertTrue(details instanceof ServiceGoodsDetailsActivity);
        assertTrue(waitForText(details, "整车物流运输"));

        // choose the second package, two of it
        details.findViewById(R.id.tv_add_cart).performClick();
        // Add to cart opens a popup of packages; it is the newest popup in the application.
        View box = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        AdapterView<?> packages = (AdapterView<?>) box.findViewById(R.id.myGridView);
        // Picks the second package, at position 1.
        packages.performItemClick(null, 1, 1);
        // One tap on plus raises the count to the 2 that the request is expected to carry.
        box.findViewById(R.id.iv_plus).performClick();
        box.findViewById(R.id.tv_confirm).performClick();
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return StandInServer.lastRequest("api/cart/add_cart") != null;
            }
        }));
        JsonObject sent = StandInServer.lastRequest("api/cart/add_cart");
        // The cart request carries the service id "21", the chosen package in extendfields as
        // "212", and the count "2".
        assertEquals("21", sent.get("id").getAsString());
        assertEquals("212", sent.get("extendfields").getAsString());
        assertEquals("2", sent.get("goodsCount").getAsString());
        // The details screen sums up the choice as the package name followed by x and the count.
        assertEquals("已选：跨省整车 x2", ((TextView) details.findViewById(R.id.tv_service_box)).getText().toString());
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "已加入采购单".equals(String.valueOf(ShadowToast.getTextOfLatestToast()));
            }
        }));
    }

    /** The services tab's list, once it shows rows. */
    private static AdapterView<?> services(Activity results) {
        // Starts the search at the window's decor view, so any list on the screen can match; it
        // stays null until the services list shows that row.
        return find(results.getWindow().getDecorView(), "整车物流运输");
    }

    private static AdapterView<?> find(View view, String business) {
        // A view matches only if it is an AdapterView that is shown, has an adapter, and holds a
        // ServiceEntity with the given business; lists on hidden tabs are skipped.
        if (view instanceof AdapterView && view.isShown() && ((AdapterView<?>) view).getAdapter() != null) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                Object item = list.getAdapter().getItem(i);
                if (item instanceof ServiceEntity && business.equals(((ServiceEntity) item).business)) {
                    return list;
                }
            }
        }
        // Searches children depth-first in child order, and the first match in that order is
        // returned.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                AdapterView<?> found = find(((ViewGroup) view).getChildAt(i), business);
                if (found != null) {
                    return found;
                }
            }
        }
        // null means no shown list in this subtree holds the service.
        return null;
    }
}
