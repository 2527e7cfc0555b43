package com.dorrirel.business.ui.module.shopping;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dorrirel.business.AppStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProbeShopTest {
    @Before public void setUp() throws Exception { AppStart.serve(); }
    @After public void tearDown() { StandInServer.stop(); }

    static void probe(Class<? extends Activity> cls, Intent i) {
        System.out.println("=== " + cls.getSimpleName());
        try {
            i.setClass(RuntimeEnvironment.getApplication(), cls);
            Activity a = Robolectric.buildActivity(cls, i).setup().get();
            for (int k = 0; k < 20; k++) { shadowOf(Looper.getMainLooper()).idle(); try { Thread.sleep(100);} catch (InterruptedException e) {} }
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("TEXTS " + AppStart.texts(a.getWindow().getDecorView()));
        } catch (Throwable t) {
            System.out.println("CRASH " + cls.getSimpleName());
            t.printStackTrace(System.out);
        }
    }

    @Test public void probeAll() {
        probe(SearchPreviewActivity.class, new Intent().putExtra("aeraName", "中国").putExtra("aeraId", "0"));
        probe(SearchProductActivity.class, new Intent().putExtra("content", "钢"));
        probe(SearchCompanyActivity.class, new Intent().putExtra("content", "钢"));
        probe(SearchResultActivity.class, new Intent().putExtra("content", "钢"));
        probe(SearchGoodsActivity.class, new Intent().putExtra("content", "钢"));
        probe(AreaSelectActivity.class, new Intent().putExtra("aeraName", "中国"));
        probe(NewGoodsDetailsActivity.class, new Intent().putExtra("goodsId", "1"));
        probe(NewsDetailsActivity.class, new Intent().putExtra("newsId", "1").putExtra("title", "资讯"));
        probe(BuySellActivity.class, new Intent().putExtra("type", "2"));
        probe(FindGoodsActivity.class, new Intent().putExtra("type", "0"));
        probe(FindDriverActivity.class, new Intent());
        probe(com.dorrirel.business.ui.module.serviceprovider.ServiceProviderIndexActivity.class, new Intent());
        probe(com.dorrirel.business.ui.module.serviceprovider.ServiceProviderSearchActivity.class, new Intent().putExtra("content", "物流"));
        probe(com.dorrirel.business.ui.module.serviceprovider.ServiceWayActivity.class, new Intent().putExtra("serviceName", "金融").putExtra("serviceId", "1"));
        probe(com.dorrirel.business.ui.module.serviceprovider.ServiceGoodsDetailsActivity.class, new Intent().putExtra("goodsId", "1").putExtra("type", "1"));
        probe(com.dorrirel.business.ui.module.serviceorder.ServiceOrderDetailActivity.class, new Intent().putExtra("orderId", "1"));
    }
}
