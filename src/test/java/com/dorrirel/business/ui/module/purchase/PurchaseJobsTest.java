/*
 * Drives the buyer's cart screens with AppStart.serve running, signed in as BUYER before each
 * test, and checks the requests through StandInServer.lastRequest. The goods cart test works on
 * one screen through a fixed sequence: it ticks the first seller, edits counts in edit mode,
 * commits, then removes one line and then a whole seller. Each step waits for the total or the
 * reloaded list before the next step reads it. Rows are read through views built fresh from the
 * expandable adapter by group and child.
 */
package com.dorrirel.business.ui.module.purchase;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dorrirel.business.AppStart;
import com.dorrirel.business.R;
import com.dorrirel.business.ui.module.contract.MakeContractOneActivity;
import com.dorrirel.business.ui.module.purchase.entity.data.CommitPurData;
import com.dorrirel.business.ui.view.HeaderView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import stubs.server.StandInServer;

import static com.dorrirel.business.ui.module.order.OrderScreens.BUYER;
import static com.dorrirel.business.ui.module.order.OrderScreens.click;
import static com.dorrirel.business.ui.module.order.OrderScreens.clickInPopup;
import static com.dorrirel.business.ui.module.order.OrderScreens.login;
import static com.dorrirel.business.ui.module.order.OrderScreens.open;
import static com.dorrirel.business.ui.module.order.OrderScreens.popup;
import static com.dorrirel.business.ui.module.order.OrderScreens.text;
import static com.dorrirel.business.ui.module.order.OrderScreens.texts;
import static com.dorrirel.business.ui.module.order.OrderScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The purchase list job: the buyer's cart grouped by seller, the total of the ticked goods,
 * counts changed, goods and whole sellers removed, the ticked goods handed on to a new contract.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseJobsTest {

    @Before
    public void setUp() throws Exception {
        AppStart.serve();
        // The company name and trade type 2 go into SPUtils the way a login leaves them, before
        // any cart screen opens.
        login(BUYER, "东明采购有限公司", "2");
    }

    @After
    public void tearDown() {
        AppStart.stop();
    }

    @Test
    public void cartTotalsCountsRemovalAndCommit() throws Exception {
        final PurchaseOrderActivity cart = open(PurchaseOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PurchaseOrderActivity.class));
        final ExpandableListView list = (ExpandableListView) cart.findViewById(R.id.expandable_list_view);
        // This buyer's cart holds goods from two sellers, and nothing is read until both groups
        // have loaded.
        waitFor(groups(list, 2));
        assertTrue(texts(group(list, 0)).contains("东明供应有限公司"));
        assertTrue(texts(child(list, 0, 0)).contains("螺纹钢 HRB400"));

        // tick the first seller: 4200 x 2 + 4300 x 1
        group(list, 0).findViewById(R.id.checkbox).performClick();
        assertEquals("￥12700.0", text(cart, R.id.price_tv));
        assertEquals("包含2件商品", text(cart, R.id.num_tv));

        // edit mode: one more 螺纹钢
        ((HeaderView) cart.findViewById(R.id.header_view)).getHx_id_header_right().performClick();
        child(list, 0, 0).findViewById(R.id.plus_img).performClick();
        // The new total needs the server's answer: 4200 x 3 + 4300 x 1 = 16900.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(cart, R.id.price_tv).equals("￥16900.0");
            }
        });
        assertEquals("3", StandInServer.lastRequest("api/cart/set_goods_count").get("goodsCount").getAsString());
        // three 角钢 typed into the quantity popup
        child(list, 0, 1).findViewById(R.id.edt_tv).performClick();
        ((TextView) popup().getContentView().findViewById(R.id.content_edt)).setText("3");
        clickInPopup(R.id.bt_confirm);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(cart, R.id.price_tv).equals("￥25500.0");
            }
        });
        // h1202a is the key sent for the second line of the first seller, the same key that the
        // removal below sends.
        assertEquals("h1202a", StandInServer.lastRequest("api/cart/set_goods_count").get("keys").getAsString());
        assertEquals("3", StandInServer.lastRequest("api/cart/set_goods_count").get("goodsCount").getAsString());

        // the ticked goods go on to a new contract
        ((HeaderView) cart.findViewById(R.id.header_view)).getHx_id_header_right().performClick();
        click(cart, R.id.commit_tv);
        // This is the first screen started from the cart, so getNextStartedActivity returns the
        // contract screen.
        Intent next = shadowOf(cart).getNextStartedActivity();
        assertEquals(MakeContractOneActivity.class.getName(), next.getComponent().getClassName());
        CommitPurData goods = (CommitPurData) next.getSerializableExtra("goods");
        // Both ticked lines go on to the contract, and the first of them belongs to seller 1202.
        assertEquals(2, goods.getGoodsDataList().size());
        assertEquals("1202", goods.getGoodsDataList().get(0).getSelluserid());

        // remove 角钢, then the whole second seller
        ((HeaderView) cart.findViewById(R.id.header_view)).getHx_id_header_right().performClick();
        // Back in edit mode, deleting the second line needs its confirmation popup.
        child(list, 0, 1).findViewById(R.id.del_img).performClick();
        clickInPopup(R.id.bt_confirm);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ExpandableListAdapter a = list.getExpandableListAdapter();
                // The wait is on the reloaded adapter: still two sellers, the first now with a
                // single line.
                return a.getGroupCount() == 2 && a.getChildrenCount(0) == 1;
            }
        });
        assertEquals("h1202a", StandInServer.lastRequest("api/cart/remove_goods").get("keys").getAsString());
        // the reloaded list has nothing ticked, so nothing goes on to a contract
        click(cart, R.id.commit_tv);
        // The earlier getNextStartedActivity took the contract Intent off the queue, so null here
        // means this commit started nothing.
        assertNull(shadowOf(cart).getNextStartedActivity());
        // The group's delete removes the whole second seller after confirmation, which leaves the
        // first seller alone.
        group(list, 1).findViewById(R.id.del_img).performClick();
        clickInPopup(R.id.bt_confirm);
        waitFor(groups(list, 1));
        assertTrue(texts(group(list, 0)).contains("东明供应有限公司"));
    }

    /** The service cart holds the service lines only. */
    @Test
    public void serviceCartListsServicesOnly() throws Exception {
        // The service cart asks get_cart_list with type 1, and one seller with one line comes
        // back.
        final ServicePurchaseOrderActivity cart = open(ServicePurchaseOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ServicePurchaseOrderActivity.class));
        final ExpandableListView list = (ExpandableListView) cart.findViewById(R.id.expandable_list_view);
        waitFor(groups(list, 1));
        assertEquals(1, list.getExpandableListAdapter().getChildrenCount(0));
        assertTrue(texts(group(list, 0)).contains("菏泽五金有限公司"));
        assertEquals("1", StandInServer.lastRequest("api/cart/get_cart_list").get("type").getAsString());
    }

    /**
     * Builds a new group view from the adapter rather than taking the one on screen, so clicks
     * reach the listeners that the adapter sets on it.
     */
    private static View group(ExpandableListView list, int g) {
        return list.getExpandableListAdapter().getGroupView(g, true, null, list);
    }

    private static View child(ExpandableListView list, int g, int c) {
        return list.getExpandableListAdapter().getChildView(g, c, false, null, list);
    }

    /**
     * A null adapter before the first load counts as not ready; the exact count lets the same wait
     * catch removals as well.
     */
    private static Callable<Boolean> groups(final ExpandableListView list, final int n) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == n;
            }
        };
    }
}
