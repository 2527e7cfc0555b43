/*
 * Tests the home tab's "more" screens against StandInServer, each test first logging in through
 * LoginActivity with MoreScreens.login. Screens whose tabs come from lists the main screen loads
 * wait for MainActivity's static lists to fill before opening. Each test then taps a tab, a pop-up
 * item or a row. It checks what the screen shows and the fields of the last request on a path,
 * read through field. The sign-up tests fill ActivityEditActivity and check that an empty form
 * sends nothing and that an unknown activity id leaves the form open.
 */
package com.dorrirel.business.ui.module.homemore;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dorrirel.business.AppStart;
import com.dorrirel.business.MainActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.ui.fragment.model.entity.Agent;
import com.dorrirel.business.ui.fragment.model.entity.HomeActivity;
import com.dorrirel.business.ui.module.company.NewCompanyInfoActivity;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import stubs.server.StandInServer;

import static com.dorrirel.business.ui.module.homemore.MoreScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab's "more" screens: more news, more recommended products, purchase needs by type and city,
 * agents and hot brands, and the sign-up for a league or an activity.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeMoreJobsTest {

    @Before
    public void setUp() throws Exception {
        AppStart.serve();
    }

    @After
    public void tearDown() {
        AppStart.stop();
    }

    /**
     * The named field of the last JSON body posted on the path, as a string. If lastRequest gives
     * null, the get call throws, and a throw inside a waitFor poll ends the wait.
     */
    private static String field(String path, String name) {
        return StandInServer.lastRequest(path).get(name).getAsString();
    }

    @Test
    public void moreNewsShowsTheNewsOfThePickedType() throws Exception {
        login("13800086001", "more601");
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The main screen reached by login loads the news types into this static list; the
                // test waits for them before opening the screen whose tab it taps.
                return !MainActivity.newsTypeList.isEmpty();
            }
        }));
        Activity more = open(NewsNoticeMoreActivity.class, null);
        // the first page loads on opening, the picked type's page on the tap
        assertTrue(waitForRequest("api/shop/newslist"));

        // withText searches only the visible views under the indicator; a missing label gives null
        // and the click throws.
        withText(more.findViewById(R.id.viewpager_indicator), "展会动态").performClick();

        assertTrue(waitForText(more, "华东门窗展下月开幕"));
        assertTrue(AppStart.texts(more.getWindow().getDecorView()).contains("铝型材展会报名截止"));
        // The picked tab's type goes out as the type field of the last newslist request.
        assertEquals("8601", field("api/shop/newslist", "type"));
    }

    @Test
    public void moreRecommendedProductsShowsTheGoodsOfTheTag() throws Exception {
        login("13800086001", "more601");
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Same wait as for the news types, this time for the recommended categories.
                return !MainActivity.recommandCategoryList.isEmpty();
            }
        }));
        Activity more = open(ProductRecommandMoreActivity.class, null);
        // the first page loads on opening, the picked tag's page on the tap
        assertTrue(waitForRequest("api/shop/mallTagList"));

        withText(more.findViewById(R.id.viewpager_indicator), "门窗配件").performClick();

        assertTrue(waitForText(more, "断桥铝合金窗"));
        // One product drawn with its price and one drawn as 面议.
        assertTrue(AppStart.texts(more.getWindow().getDecorView()).contains("￥ 480/平方米"));
        assertTrue(AppStart.texts(more.getWindow().getDecorView()).contains("面议"));
        assertEquals("8601", field("api/shop/mallTagList", "tagId"));
    }

    @Test
    public void purchaseNeedsFilteredByTypeAndCity() throws Exception {
        login("13800086001", "more601");
        Activity more = open(PurchaseMoreActivity.class, null);
        assertTrue(waitForText(more, "求购铝合金门窗密封条"));

        more.findViewById(R.id.purchase_more_type_tv).performClick();
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // popup() gives null until some pop-up has been shown, so this poll is the wait
                // for it.
                return popup() != null;
            }
        }));
        ListView types = (ListView) popup().findViewById(R.id.listView);
        // Position 1 of the type list goes out as type "2", as the next wait expects.
        types.performItemClick(null, 1, 0);
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "2".equals(field("api/basic/getNeed", "type"));
            }
        }));
        // The request is recorded before its answer redraws the list, so the test idles before
        // reading the rows, where only the matching need remains.
        idle(300);
        assertTrue(AppStart.texts(more.getWindow().getDecorView()).contains("求购铝合金门窗密封条"));
        assertFalse(AppStart.texts(more.getWindow().getDecorView()).contains("求购不锈钢合页"));

        final View cityTab = more.findViewById(R.id.purchase_more_city_tv);
        cityTab.performClick();
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // popup() still gives the type pop-up until the city one is shown, so the wait is
                // for a content view holding recyclerView.
                return popup().findViewById(R.id.recyclerView) != null;
            }
        }));
        final View cities = popup();
        // The content view is measured and laid out by hand at 480 by 800 so its RecyclerView
        // creates the city rows; withText finds nothing that was never laid out or shown.
        cities.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        cities.layout(0, 0, 480, 800);
        // clickText climbs from the label to the first view with a click listener, since the city
        // text itself may have none.
        clickText(cities, "苏州");
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Picking the city sends areaid 320500, and the next assertion checks that the
                // earlier type 2 went along in that same request.
                return "320500".equals(field("api/basic/getNeed", "areaid"));
            }
        }));
        assertEquals("2", field("api/basic/getNeed", "type"));
        assertTrue(waitForText(more, "苏州"));

        // This screen is opened on its own, with no filter, and must still show the need.
        Activity newest = open(NewPurchaseMoreActivity.class, null);
        assertTrue(waitForText(newest, "求购铝合金门窗密封条"));
    }

    @Test
    public void agentDetailsAndLeagueSignUp() throws Exception {
        login("13800086001", "more601");
        Activity agents = open(AgentListActivity.class, null);
        final ListView list = ((PullToRefreshListView) agents.findViewById(R.id.listview)).getRefreshableView();
        // Same pattern as for the finance list: a one-element array written by the Callable, -1
        // until a row matches, last match kept.
        final int[] row = {-1};
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (int i = 0; i < list.getAdapter().getCount(); i++) {
                    Object item = list.getAdapter().getItem(i);
                    if (item instanceof Agent && "安义铝材华东代理招募".equals(((Agent) item).title)) {
                        row[0] = i;
                    }
                }
                return row[0] >= 0;
            }
        }));
        // row[0] is a position in the ListView's adapter, header rows included, as
        // performItemClick takes it.
        list.performItemClick(null, row[0], 0);
        // next runs AppStart.runUntil until the agent list has launched HomeDetailsActivity.
        Activity details = next(agents, HomeDetailsActivity.class);
        assertTrue(AppStart.texts(details.getWindow().getDecorView()).contains("诚招华东地区铝材代理商。"));

        details.findViewById(R.id.tv_apply).performClick();
        Activity form = next(details, ActivityEditActivity.class);
        type(form, R.id.et_companyname, "恒远机械制造有限公司");
        type(form, R.id.et_contact_person, "赵经理");
        type(form, R.id.et_contact_tel, "13800086001");
        type(form, R.id.et_current_area, "苏州");
        form.findViewById(R.id.rl_select_profession).performClick();
        // The profession is picked from a pop-up list rather than typed; position 1 is expected to
        // go out as industry 铝材.
        ListView professions = (ListView) popup().findViewById(R.id.ll_identity);
        professions.performItemClick(null, 1, 0);
        // The idle lets the pick reach the form before the submit reads it.
        idle(100);
        form.findViewById(R.id.tv_submit).performClick();

        assertTrue(waitForRequest("api/home/leagueApply"));
        JsonObject sent = StandInServer.lastRequest("api/home/leagueApply");
        assertEquals("8601", sent.get("league_id").getAsString());
        // The body nests userid as an object that has its own userid field.
        assertEquals("8601", sent.getAsJsonObject("userid").get("userid").getAsString());
        assertEquals("铝材", sent.get("industry").getAsString());
        assertEquals("赵经理", sent.get("username").getAsString());
        assertEquals("13800086001", sent.get("phone").getAsString());
        assertTrue(waitFor(finished(form)));
    }

    @Test
    public void activitySignUpNeedsTheFormFilledAndAKnownActivity() throws Exception {
        login("13800086001", "more601");
        // The HomeActivity is built by hand and sent as the homeActivity extra with type 0.
        HomeActivity activity = new HomeActivity();
        activity.id = "8601";
        activity.title = "门窗行业采购对接会";
        activity.content = "六月十五日于苏州举办，欢迎报名。";
        Activity details = open(HomeDetailsActivity.class, new Intent().putExtra("homeActivity", activity).putExtra("type", 0));
        details.findViewById(R.id.tv_apply).performClick();
        Activity form = next(details, ActivityEditActivity.class);

        // An empty form is submitted first and must send nothing to activityApply.
        form.findViewById(R.id.tv_submit).performClick();
        idle(300);
        assertEquals(null, StandInServer.lastRequest("api/home/activityApply"));

        type(form, R.id.et_companyname, "恒远机械制造有限公司");
        type(form, R.id.et_contact_person, "赵经理");
        type(form, R.id.et_contact_tel, "13800086001");
        type(form, R.id.et_current_area, "苏州");
        // Here the profession is typed straight into tv_profession instead of being picked from
        // the pop-up.
        type(form, R.id.tv_profession, "五金");
        form.findViewById(R.id.tv_submit).performClick();
        assertTrue(waitForRequest("api/home/activityApply"));
        assertEquals("8601", field("api/home/activityApply", "activity_id"));
        assertTrue(waitFor(finished(form)));

        // The same object, now with an id not in the server's data, is passed again through a
        // fresh details screen and form.
        activity.id = "999999";
        details = open(HomeDetailsActivity.class, new Intent().putExtra("homeActivity", activity).putExtra("type", 0));
        details.findViewById(R.id.tv_apply).performClick();
        form = next(details, ActivityEditActivity.class);
        type(form, R.id.et_companyname, "恒远机械制造有限公司");
        type(form, R.id.et_contact_person, "赵经理");
        type(form, R.id.et_contact_tel, "13800086001");
        type(form, R.id.et_current_area, "苏州");
        type(form, R.id.tv_profession, "五金");
        form.findViewById(R.id.tv_submit).performClick();
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait is on the id rather than on waitForRequest, because the earlier request
                // with 8601 is already answered and waitForRequest would pass at once.
                return "999999".equals(field("api/home/activityApply", "activity_id"));
            }
        }));
        // The idle gives the answer time to arrive; after it the form must still be open.
        idle(300);
        assertFalse(form.isFinishing());
    }

    @Test
    public void hotBrandOpensItsCompany() throws Exception {
        login("13800086001", "more601");
        final Activity brands = open(HotBrandListActivity.class, null);
        final PullToRefreshGridView grid = (PullToRefreshGridView) brands.findViewById(R.id.gridView);
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The grid has no adapter until the first answer arrives, so null is checked
                // before the count.
                return grid.getRefreshableView().getAdapter() != null && grid.getRefreshableView().getAdapter().getCount() > 0;
            }
        }));
        AdapterView<?> view = grid.getRefreshableView();
        view.performItemClick(null, 0, 0);
        // Only the Intent of the started screen is read from the shadow; the company screen itself
        // is never launched.
        Intent started = shadowOf(brands).getNextStartedActivity();
        assertEquals(NewCompanyInfoActivity.class.getName(), started.getComponent().getClassName());
        // Only that friendId is present is checked, not its value.
        assertNotNull(started.getStringExtra("friendId"));
    }

}
