/*
 * Robolectric tests run the shared-factory screens: the factory list and its search, applying for
 * membership from the member centre, and paying for a membership. The login, open, type, next,
 * waitFor, popup, idle and finished helpers come from MoreScreens. Each test logs in as the same
 * user, acts on the screens, and checks the UI and the last request StandInServer recorded.
 * AppStart.serve runs before each test and AppStart.stop after it.
 */
package com.dorrirel.business.ui.module.sharedfactory;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.dorrirel.business.AppStart;
import com.dorrirel.business.R;
import com.dorrirel.business.ui.module.sharedfactory.data.ShareFactoryData;
import com.dorrirel.business.ui.module.sharedfactory.model.entity.Member;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubs.server.StandInServer;

import static com.dorrirel.business.ui.module.homemore.MoreScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The shared factory: the list of factories, applying for membership in the member centre, and paying
 * for a membership (over the billing stand-in, which answers unpaid).
 */
@RunWith(RobolectricTestRunner.class)
public class SharedFactoryJobsTest {

    @Before
    public void setUp() throws Exception {
        AppStart.serve();
    }

    @After
    public void tearDown() {
        AppStart.stop();
    }

    @Test
    public void searchFactoriesByName() throws Exception {
        login("13800086001", "more601");
        Activity list = open(ShareFactoryListActivity.class, null);
        type(list, R.id.et_search_content, "安义");
        list.findViewById(R.id.sure_tv).performClick();

        // The grid's items sit in the adapter of its refreshable view, not in the pull-to-refresh
        // wrapper.
        final PullToRefreshGridView grid = (PullToRefreshGridView) list.findViewById(R.id.gridView);
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getRefreshableView().getAdapter().getCount() > 0;
            }
        }));
        // After waiting for any row, the test checks that exactly one factory matched "安义".
        assertEquals(1, grid.getRefreshableView().getAdapter().getCount());
        ShareFactoryData factory = (ShareFactoryData) grid.getRefreshableView().getAdapter().getItem(0);
        assertEquals("安义铝业共享工厂", factory.getCompany_name());
        // The search term goes out unchanged as company_name.
        assertEquals("安义", StandInServer.lastRequest("api/factory/companyList").get("company_name").getAsString());
    }

    @Test
    public void applyForMembershipThenItIsUnderReview() throws Exception {
        login("13800086001", "more601");
        Activity list = open(ShareFactoryListActivity.class, null);
        list.findViewById(R.id.vip_img).performClick();
        // next(list, MemberCentreActivity.class) expects the tap to open the member centre.
        final Activity centre = next(list, MemberCentreActivity.class);
        // The centre sends checkApply when it opens; the test waits for it before tapping apply.
        assertTrue(waitForRequest("api/factory/checkApply"));
        idle(200);

        centre.findViewById(R.id.rl_apply_for).performClick();
        Activity form = next(centre, FactoryApplyForActivity.class);
        // The contact phone is filled in from the login phone number.
        assertEquals("13800086001", ((android.widget.TextView) form.findViewById(R.id.et_contact_tel)).getText().toString());
        form.findViewById(R.id.et_contact_addr).performClick();
        // Tapping the address field opens an address popup asynchronously; the test waits for its
        // OK button.
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return popup() != null && popup().findViewById(R.id.addr_pop_ok) != null;
            }
        }));
        popup().findViewById(R.id.addr_pop_ok).performClick();
        form.findViewById(R.id.tv_apply_for).performClick();

        // The form finishes once the application has been sent.
        assertTrue(waitFor(finished(form)));
        JsonObject sent = StandInServer.lastRequest("api/factory/apply");
        // userid is sent as a nested object that holds its own userid field.
        assertEquals("8601", sent.getAsJsonObject("userid").get("userid").getAsString());
        assertEquals("恒远机械制造有限公司", sent.get("company_name").getAsString());
        // Back in the centre, the application now shows as under review (审核中).
        assertTrue(waitForText(centre, "审核中"));

        // A second application from a fresh form is refused with the 您已提交过申请 toast, and that form
        // finishes as well.
        Activity again = open(FactoryApplyForActivity.class, null);
        again.findViewById(R.id.et_contact_addr).performClick();
        idle(100);
        popup().findViewById(R.id.addr_pop_ok).performClick();
        again.findViewById(R.id.tv_apply_for).performClick();
        assertTrue(waitFor(finished(again)));
        assertEquals("您已提交过申请", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payForMembershipByAlipayStaysUnpaid() throws Exception {
        login("13800086001", "more601");
        Activity centre = open(MemberCentreActivity.class, null);
        final ListView packages = (ListView) centre.findViewById(R.id.listView);
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return packages.getAdapter().getCount() > 0;
            }
        }));
        // The first package in the centre is titled 年度会员.
        assertEquals("年度会员", ((Member) packages.getAdapter().getItem(0)).title);
        // The row view is built from the adapter and its open-member button is tapped directly.
        View row = packages.getAdapter().getView(0, null, packages);
        row.findViewById(R.id.tv_open_member).performClick();

        Activity prepay = next(centre, PrePayActivity.class);
        // Choosing Alipay here makes createOrder send pay_type "2".
        prepay.findViewById(R.id.rl_ali_pay).performClick();
        idle(100);
        prepay.findViewById(R.id.tv_goto_pay).performClick();
        Activity alipay = next(prepay, FactoryAliPayActivity.class);
        JsonObject sent = StandInServer.lastRequest("api/factory/createOrder");
        assertEquals("2", sent.get("pay_type").getAsString());
        assertEquals("8601", sent.get("package_id").getAsString());

        // The Alipay screen finishes with the 支付取消! toast.
        assertTrue(waitFor(finished(alipay)));
        assertEquals("支付取消!", ShadowToast.getTextOfLatestToast());

        // Reopening the centre loads the packages again, and the first one still has is_pay 0.
        Activity reopened = open(MemberCentreActivity.class, null);
        final ListView after = (ListView) reopened.findViewById(R.id.listView);
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return after.getAdapter().getCount() > 0;
            }
        }));
        assertEquals(0, ((Member) after.getAdapter().getItem(0)).is_pay);
    }
}
