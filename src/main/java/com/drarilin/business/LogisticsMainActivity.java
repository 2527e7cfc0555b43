/*
 * Hosts the logistics home screen: a bar of tab icons and labels above a FrameLayout that holds a
 * WaybillFragment, plus a new-order marker image. Setup binds the views, shows tab 0, starts
 * NewOrderService and registers a receiver for "newOrderRemind" broadcasts. Each such broadcast
 * runs checkNewOrder, which sends a token built from the stored user id and the current time, then
 * shows or hides iv_new_order depending on whether the returned list has entries. The receiver
 * stays registered from setup until onDestroy.
 */
package com.drarilin.business;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrirel.business.R;
import com.google.gson.Gson;
import com.drarilin.business.module.waybill.model.NewOrderData;
import com.drarilin.business.module.waybill.service.NewOrderService;
import com.drarilin.business.ui.fragment.WaybillFragment;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.drarilin.business.utils.AES2;
import com.drarilin.business.utils.SPUtilsL;
import com.umeng.socialize.UMShareAPI;

import java.util.LinkedHashMap;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 物流主页
 */
public class LogisticsMainActivity extends BaseFragmentActivity {


    /**
     * Both fm and res are assigned in onInitLayoutAfter and read by onTabSelected, so no tab can
     * be selected before setup has run.
     */
    private FragmentManager fm;
    private Resources res;

    @Bind(R.id.hx_main_tab_1)
    LinearLayout hx_main_tab_1;
    @Bind(R.id.hx_main_tab_2)
    LinearLayout hx_main_tab_2;
    @Bind(R.id.hx_main_tab_3)
    LinearLayout hx_main_tab_3;
    @Bind(R.id.tv_main_tab_home)
    TextView tv_main_tab_home;
    @Bind(R.id.tv_main_tab_contact)
    TextView tv_main_tab_contact;
    @Bind(R.id.tv_main_tab_trade)
    TextView tv_main_tab_trade;
    @Bind(R.id.hx_main_tab_home)
    ImageView hx_main_tab_home;
    @Bind(R.id.hx_main_tab_contact)
    ImageView hx_main_tab_contact;
    @Bind(R.id.hx_main_tab_trade)
    ImageView hx_main_tab_trade;
    @Bind(R.id.center_layout)
    FrameLayout centerLayout;
    @Bind(R.id.iv_new_order)
    ImageView iv_new_order;

    public static final String TAG = "alias";
    private Boolean isExit = false;
    /**
     * Stays null until tab 0 is first selected, then is reused so the same instance is shown or
     * hidden instead of being added again.
     */
    private WaybillFragment waybillFragment;

    @Override
    protected void onInitLayoutAfter() {
        // The content view must be set before ButterKnife.bind, because binding looks the views up
        // in it. fm and res must be set before onTabSelected(0), which uses both.
        setContentView(R.layout.activity_main2);
        ButterKnife.bind(this);
        fm = getSupportFragmentManager();
        res = getResources();
        onTabSelected(0);
        Intent intents = new Intent(this, NewOrderService.class);
        startService(intents);

        // Kept in a field so onDestroy can unregister the same receiver instance that is
        // registered here.
        newOrderBroadcast = new NewOrderBroadcast();
        IntentFilter intentFilters = new IntentFilter("newOrderRemind");
        registerReceiver(newOrderBroadcast, intentFilters);

    }

    private void checkNewOrder(){
        // The token wraps JSON of the user id and the current time in whole seconds; dividing
        // currentTimeMillis by 1000 drops the milliseconds, so 12345 ms becomes "12".
        Subscription subscription = BaseActivity.sSharedApi.newsList(AES2.getToken(toJson(SPUtilsL.getUserid(), System.currentTimeMillis() / 1000 + ""))).subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {

                    }
                }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<NewOrderData>() {
                    @Override
                    public void onCompleted() {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);
                        hideLoadingDialog();
                    }

                    @Override
                    public void onNext(NewOrderData baseData) {
                        // Only code 200 changes the marker: one or more entries shows it, an empty
                        // list hides it. Any other code leaves the marker as it was.
                        if(baseData.code==200){
                            if(baseData.data.size()>0){
                                iv_new_order.setVisibility(View.VISIBLE);
                            }else{
                                iv_new_order.setVisibility(View.GONE);
                            }
                        }
                    }
                });
        // Passed to the base activity's addSubscription along with the other requests it tracks.
        addSubscription(subscription);
    }

    /**
     * LinkedHashMap keeps insertion order, so Gson writes userid first. For example, "7" and "12"
     * give {"userid":"7","create_time":"12"}.
     */
    public String toJson(String userid, String creatTime) {
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("userid", userid);
        linkedHashMap.put("create_time", creatTime);
        Gson gson = new Gson();
        String json = gson.toJson(linkedHashMap);
        return json;
    }

    private NewOrderBroadcast newOrderBroadcast;
    /**
     * A non-static inner class, so onReceive can call the outer activity's checkNewOrder directly.
     */
    public class NewOrderBroadcast extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            checkNewOrder();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onInitLayoutAfter.
        unregisterReceiver(newOrderBroadcast);
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {

    }


    /**
     * The back key is routed to onBackPressed, and false is returned for every key, back included.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        }
        return false;
    }

    /**
     * The current fragment is always hidden first. Position 0 then shows or adds the waybill
     * fragment. Any other position only commits the hide, leaving the center area empty.
     */
    public void onTabSelected(int position) {
        FragmentTransaction transaction = fm.beginTransaction();
        hideFragments(transaction);
        switch (position) {
            case 0:
                if (waybillFragment == null) {
                    // An existing fragment already in center_layout, such as one the
                    // FragmentManager restored, is picked up first so a second copy is not added
                    // on top of it.
                    waybillFragment = (WaybillFragment) fm.findFragmentById(R.id.center_layout);
                }
                if (waybillFragment == null) {
                    waybillFragment = new WaybillFragment();
                    transaction.add(R.id.center_layout, waybillFragment);
                } else {
                    transaction.show(waybillFragment);
                }

                // Tab 0 highlights the middle icon and label (work_liang, tab_theme_red), while
                // the first and third stay gray.
                hx_main_tab_home.setImageResource(R.drawable.home_hui);
                hx_main_tab_contact.setImageResource(R.drawable.work_liang);
                hx_main_tab_trade.setImageResource(R.drawable.my_hui);
                tv_main_tab_home.setTextColor(res.getColor(R.color.gray));
                tv_main_tab_contact.setTextColor(res.getColor(R.color.tab_theme_red));
                tv_main_tab_trade.setTextColor(res.getColor(R.color.gray));
                break;

            default:
                break;
        }
        transaction.commit();
    }

    /**
     * Does nothing while no waybill fragment has been created.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (waybillFragment != null) {
            transaction.hide(waybillFragment);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to UMShareAPI so its flows receive their callbacks after
        // the base handling runs.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


}
