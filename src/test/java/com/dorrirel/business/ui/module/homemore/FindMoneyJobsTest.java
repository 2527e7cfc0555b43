/*
 * Drives the finance-help screens: each test logs in through MoreScreens.login and then works
 * against the StandInServer that AppStart starts before the test and stops after it. The first
 * test finds a product row by the name of its Banking item, opens its detail, switches tabs, fills
 * the application form and checks the JSON posted to api/home/applyFinance. The second searches
 * the list by a keyword and checks both the request and the single matching row. It then submits a
 * half-filled form and checks that nothing is posted and the form stays open.
 */
package com.dorrirel.business.ui.module.homemore;

import android.app.Activity;
import android.widget.ListView;

import com.dorrirel.business.AppStart;
import com.dorrirel.business.R;
import com.dorrirel.business.ui.module.homemore.model.entity.Banking;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import stubs.server.StandInServer;

import static com.dorrirel.business.ui.module.homemore.MoreScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Finance help: the list of finance products, a product's two tabs, and the application.
 */
@RunWith(RobolectricTestRunner.class)
public class FindMoneyJobsTest {

    @Before
    public void setUp() throws Exception {
        // The server must be up before any screen opens, because every screen here waits on its
        // answers.
        AppStart.serve();
    }

    @After
    public void tearDown() {
        AppStart.stop();
    }

    @Test
    public void financeListDetailsAndApplication() throws Exception {
        login("13800086001", "more601");
        Activity list = open(FindMoneyListActivity.class, null);
        final ListView rows = ((PullToRefreshListView) list.findViewById(R.id.listview)).getRefreshableView();
        // A one-element array, so the anonymous Callable can write the index. The value -1 means
        // not found yet; if no row ever matches, waitFor gives false after 10 s and the assertion
        // fails.
        final int[] row = {-1};
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter is read again on each poll, since the rows only arrive with the
                // server's answer. Items that are not Banking are skipped, and the last match
                // wins.
                for (int i = 0; i < rows.getAdapter().getCount(); i++) {
                    Object item = rows.getAdapter().getItem(i);
                    if (item instanceof Banking && "货物质押融资".equals(((Banking) item).name)) {
                        row[0] = i;
                    }
                }
                return row[0] >= 0;
            }
        }));
        // The index is a position in the ListView's own adapter, header rows counted in, which is
        // what performItemClick takes.
        rows.performItemClick(null, row[0], 0);

        Activity detail = next(list, FindMoneyDetailActivity.class);
        // Before any tab switch, both the product's text and the company's texts are in the view
        // tree.
        assertTrue(waitForText(detail, "单笔最高五百万元，年化利率百分之六起。"));
        assertTrue(AppStart.texts(detail.getWindow().getDecorView()).contains("融资担保许可证"));
        assertTrue(AppStart.texts(detail.getWindow().getDecorView()).contains("专注铝材供应链金融。"));
        // After the tap on project_rel, the poll needs the product text still present and the
        // licence text gone.
        detail.findViewById(R.id.project_rel).performClick();
        final Activity shown = detail;
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                java.util.List<String> texts = AppStart.texts(shown.getWindow().getDecorView());
                return texts.contains("单笔最高五百万元，年化利率百分之六起。") && !texts.contains("融资担保许可证");
            }
        }));

        detail.findViewById(R.id.money_tv).performClick();
        Activity form = next(detail, FindMoneyApplyforActivity.class);
        type(form, R.id.et_companyname, "恒远机械制造有限公司");
        type(form, R.id.et_contact_person, "赵经理");
        type(form, R.id.et_contact_tel, "13800086001");
        type(form, R.id.et_current_area, "苏州");
        type(form, R.id.et_profession, "机械");
        form.findViewById(R.id.tv_submit).performClick();

        // The posted field names differ from the form's: the contact person goes out as
        // contactname and the profession as trade.
        assertTrue(waitForRequest("api/home/applyFinance"));
        JsonObject sent = StandInServer.lastRequest("api/home/applyFinance");
        assertEquals("8601", sent.get("mallid").getAsString());
        assertEquals("13800086001", sent.get("phone").getAsString());
        assertEquals("赵经理", sent.get("contactname").getAsString());
        assertEquals("机械", sent.get("trade").getAsString());
        // A successful application closes the form; finished polls isFinishing.
        assertTrue(waitFor(finished(form)));
    }

    @Test
    public void financeSearchAndMissingFields() throws Exception {
        login("13800086001", "more601");
        Activity list = open(FindMoneyListActivity.class, null);
        final ListView rows = ((PullToRefreshListView) list.findViewById(R.id.listview)).getRefreshableView();
        // the first page, then the search
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A non-empty list of names shows the first page has arrived, so the search below
                // cannot be confused with it.
                return !names(rows).isEmpty();
            }
        }));
        // Setting the text alone sends nothing; the search runs on the IME_ACTION_SEARCH editor
        // action fired next.
        type(list, R.id.et_search_content, "应收账款");
        ((android.widget.TextView) list.findViewById(R.id.et_search_content)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both must hold in the same poll: the last getFinanceList request carried the
                // keyword as content, and the list now holds exactly that one product.
                return "应收账款".equals(StandInServer.lastRequest("api/home/getFinanceList").get("content").getAsString())
                        && names(rows).equals(java.util.Collections.singletonList("应收账款融资"));
            }
        }));

        // The form is opened directly, with the product id as its only extra.
        Activity form = open(FindMoneyApplyforActivity.class, new android.content.Intent().putExtra("id", "8602"));
        type(form, R.id.et_companyname, "恒远机械制造有限公司");
        type(form, R.id.et_contact_person, "赵经理");
        // Phone, area and profession are left empty.
        form.findViewById(R.id.tv_submit).performClick();
        // An absence can't be waited for, so the test idles for 300 ms, the time in which a
        // request could have gone out, and only then checks.
        idle(300);
        // The test expects lastRequest to give null for a path that received no request.
        assertEquals(null, StandInServer.lastRequest("api/home/applyFinance"));
        assertFalse(form.isFinishing());
    }

    /**
     * The names of the Banking items in adapter order; any other items are left out.
     */
    private static java.util.List<String> names(ListView rows) {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            Object item = rows.getAdapter().getItem(i);
            if (item instanceof Banking) {
                names.add(((Banking) item).name);
            }
        }
        return names;
    }
}
