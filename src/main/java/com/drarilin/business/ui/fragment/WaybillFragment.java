/*
 * Hosts the waybill screen: a header with open-list and search actions, a four-tab strip, and a
 * pager of WaybillFragmentChild pages, one per entry in mTitles. click recolors the tabs, shows
 * one underline and moves the pager, while the create button leads to registration or waybill
 * creation depending on a stored idcode. onInitLayoutAfter registers a receiver whose broadcasts
 * trigger checkNewOrder, which queries the shared API and shows or hides one badge per status. The
 * same setup step clears the static videoList and starts a background scan that fills it with
 * paths under DCIM.
 */
package com.drarilin.business.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.R;
import com.google.gson.Gson;
import com.drarilin.business.BaseActivity;
import com.drarilin.business.BaseFragment;
import com.drarilin.business.module.create.CreateWayBillActivity;
import com.drarilin.business.module.registor.RegistorActivity;
import com.drarilin.business.module.waybill.ApplyLookBillActivity;
import com.drarilin.business.module.waybill.OpenBilllListActivity;
import com.drarilin.business.module.waybill.WaybillFragmentChild;
import com.drarilin.business.module.waybill.model.NewOrderData;
import com.drarilin.business.module.waybill.model.entity.NewOrder;
import com.drarilin.business.ui.view.HeaderViewSpec;
import com.dorrirel.business.ui.view.MutiViewPager;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.drarilin.business.utils.AES2;
import com.drarilin.business.utils.SPUtilsL;
import com.dorrirel.business.utils.ValidationUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 主页面，运单
 */
public class WaybillFragment extends BaseFragment {
    /**
     * Cached root: onCreateView inflates and wires everything only while this is null, so later
     * calls return the same view and skip the setup.
     */
    private View view;

    @Bind(R.id.headerView)
    HeaderViewSpec headerView;
    @Bind(R.id.viewPager)
    MutiViewPager viewPager;
    /**
     * ll_ views are the clickable tabs, tv_ their labels and vw_ their underline indicators; in
     * click the five, three, received and all tabs select pages 1, 2, 3 and 0.
     */
    @Bind(R.id.ll_identification_five)
    LinearLayout ll_identification_five;
    @Bind(R.id.tv_identification_five)
    TextView tv_identification_five;
    @Bind(R.id.vw_identification_five)
    View vw_identification_five;
    @Bind(R.id.ll_identification_three)
    LinearLayout ll_identification_three;
    @Bind(R.id.tv_identification_three)
    TextView tv_identification_three;
    @Bind(R.id.vw_identification_three)
    View vw_identification_three;
    @Bind(R.id.ll_waybill_received)
    LinearLayout ll_waybill_received;
    @Bind(R.id.tv_waybill_received)
    TextView tv_waybill_received;
    @Bind(R.id.vw_waybill_received)
    View vw_waybill_received;
    @Bind(R.id.ll_all)
    LinearLayout ll_all;
    @Bind(R.id.tv_all)
    TextView tv_all;
    @Bind(R.id.vw_all)
    View vw_all;
    /**
     * Badges toggled by checkNewOrder: wait, doing and done match the statuses 待装车, 运输中 and 已完成.
     */
    @Bind(R.id.iv_new_order_wait)
    ImageView iv_new_order_wait;
    @Bind(R.id.iv_new_order_doing)
    ImageView iv_new_order_doing;
    @Bind(R.id.iv_new_order_done)
    ImageView iv_new_order_done;
    @Bind(R.id.iv_new_order_all)
    ImageView iv_new_order_all;
    @Bind(R.id.tv_create_waybill)
    TextView tv_create_waybill;

    /**
     * Filled by initView and read by MyAdapter, so initView has to run before the adapter is set
     * on the pager.
     */
    private Fragment[] mFragments;

    private FragmentManager fm;

    //保存视频地址集合
    public static List<String> videoList = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Order fixes the page indices: 0 全部 (all), 1 待装车 (waiting to load), 2 运输中 (in transit), 3 已完成
     * (completed). Each title is passed to the child page it belongs to.
     */
    public static String[] mTitles = {"全部", "待装车", "运输中", "已完成"};

    /**
     * Kept in a field so onDestroy can unregister the same instance that was registered.
     */
    private NewOrderBroadcast newOrderBroadcast;

    @Override
    protected int getLayoutResouesId() {
        return R.layout.fragment_waybill;
    }

    @Override
    protected void onInitLayoutAfter() {

        //注册接收订单广播
        newOrderBroadcast = new NewOrderBroadcast();
        // Any broadcast with the action "newOrderRemind" reaches this receiver and triggers a
        // fresh order check.
        IntentFilter filter = new IntentFilter("newOrderRemind");
        // Registered on the host activity, not the fragment; onDestroy undoes this through the
        // same activity.
        getActivity().registerReceiver(newOrderBroadcast, filter);

        // The list is static and shared by all instances, so clearing it here empties it for every
        // reader before the new scan refills it.
        videoList.clear();
        // The scan root is the external storage path plus "/DCIM"; for a root of /sdcard it starts
        // at /sdcard/DCIM and descends into every subfolder.
        doSearch(Environment.getExternalStorageDirectory() + "/DCIM");
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        headerView.setKitkat(systemBarConfig);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            // Inflated without a parent; the view is then bound and the header wired once, guarded
            // by the null check above.
            view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_waybill, null);
            ButterKnife.bind(this, view);
            headerView.getHx_id_header_title().setText(getString(R.string.waybill_title));
            //左点击事件
            headerView.setLeftOnClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The left header button hands control to the activity's back handling.
                    getActivity().onBackPressed();
                }
            });
            //打开运单列表
            headerView.getOpenList().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), OpenBilllListActivity.class));
                }
            });

            //查询订单按钮
            headerView.getSearchOrder().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), ApplyLookBillActivity.class));
                }
            });

            // Pages are created before the adapter so getItem has fragments to return. The child
            // fragment manager is used because the pages live inside this fragment.
            initView();
            fm = getChildFragmentManager();
            MyAdapter adapter = new MyAdapter(fm);
            viewPager.setAdapter(adapter);   //设置适配器
            viewPager.setCurrentItem(0);
            // With swiping disabled, the page changes only through the tab clicks handled in
            // click.
            viewPager.setNoScroll(true);//禁止滑动
        }
        return view;
    }

    /**
     * 查找所有视频
     *
     * @param sdcardDir
     */
    private void doSearch(String sdcardDir) {
        // The recursive scan runs on a separate thread that is not kept or joined, so paths appear
        // in videoList some time after onInitLayoutAfter returns.
        new Thread(new Runnable() {
            public void run() {
                collectVideos(sdcardDir);
            }
        }).start();

    }

    /**
     * Depth-first walk: it returns early when the path is missing or not a directory, or when
     * listFiles gives null or nothing. For DCIM/Camera/a.mp4 it recurses into Camera and adds that
     * file's absolute path.
     */
    private void collectVideos(String sdcardDir) {
        File file = new File(sdcardDir);
        if (!file.exists() || !file.isDirectory()) {
            return;
        }
        File[] fileArray = file.listFiles();
        if (fileArray == null || fileArray.length == 0) {
            return;
        }
        for (File currFile : fileArray) {
            if (currFile.isDirectory()) {
                collectVideos(currFile.getPath());
            } else {
                // Case-insensitive and checked without the dot: "clip.MP4" is collected, and so is
                // a name ending in "xmp4".
                if (currFile.getName().toLowerCase(Locale.ROOT).endsWith("mp4")) {
                    // Locking the list makes the contains check and the add a single step for
                    // threads that also lock it, so two overlapping scans cannot both add the same
                    // path.
                    synchronized (videoList) {
                        if (!videoList.contains(currFile.getAbsolutePath())) {
                            videoList.add(currFile.getAbsolutePath());
                        }
                    }
                }
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onInitLayoutAfter; unregistering an instance that was
        // never registered would throw.
        getActivity().unregisterReceiver(newOrderBroadcast);
    }

    private void checkNewOrder() {
        // The token is built from JSON holding the user id and the current time in whole seconds,
        // passed to AES2.getToken. Results are observed on the main thread so onNext can touch the
        // badge views.
        Subscription subscription = BaseActivity.sSharedApi.newsList(AES2.getToken(toJson(SPUtilsL.getUserid(), System.currentTimeMillis() / 1000 + ""))).subscribeOn(Schedulers.io()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<NewOrderData>() {
            @Override
            public void onCompleted() {
                // Both completion and error hide the loading dialog, whichever ends the request.
                hideLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                showOnError(e);

                hideLoadingDialog();
            }

            @Override
            public void onNext(NewOrderData baseData) {
                // Only code 200 changes the badges; any other code leaves them as they were.
                if (baseData.code == 200) {
                    String status = "";
                    if (baseData.data.size() > 0) {
                        // Every order's status is gathered in this loop, so the badges reflect
                        // the whole list.
                        for (NewOrder newOrder : baseData.data) {
                            // Statuses are joined with a trailing "|"; for 待装车 and 已完成 the string
                            // becomes "待装车|已完成|".
                            status += newOrder.status + "|";
                        }

                        // Each badge tests its own substring; with the example string, wait and
                        // done become visible and doing is hidden.
                        if (status.contains("待装车")) {
                            iv_new_order_wait.setVisibility(View.VISIBLE);
                        } else {
                            iv_new_order_wait.setVisibility(View.GONE);
                        }

                        if (status.contains("运输中")) {
                            iv_new_order_doing.setVisibility(View.VISIBLE);
                        } else {
                            iv_new_order_doing.setVisibility(View.GONE);
                        }

                        if (status.contains("已完成")) {
                            iv_new_order_done.setVisibility(View.VISIBLE);
                        } else {
                            iv_new_order_done.setVisibility(View.GONE);
                        }
                    } else {
                        // An empty list hides all three status badges.
                        iv_new_order_doing.setVisibility(View.GONE);
                        iv_new_order_done.setVisibility(View.GONE);
                        iv_new_order_wait.setVisibility(View.GONE);
                    }
                }
            }
        });
        addSubscription(subscription);
    }

    /**
     * LinkedHashMap keeps insertion order, so userid "7" and time "123" serialize as
     * {"userid":"7","create_time":"123"}, userid first.
     */
    public String toJson(String userid, String creatTime) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("userid", userid);
        map.put("create_time", creatTime);

        Gson gson = new Gson();
        String json = gson.toJson(map);
        return json;
    }

    //初始化子Fragment
    public void initView() {
        // One child per title, with mTitles[i] at index i, so page positions and titles stay
        // aligned; the array length sets the page count.
        mFragments = new WaybillFragmentChild[mTitles.length];
        for (int i = 0; i < mTitles.length; i++) {
            mFragments[i] = WaybillFragmentChild.newInstance(mTitles[i]);
        }
    }

    /**
     * Returns the pre-built children by position rather than creating new ones, and reports their
     * count (four, one per title).
     */
    class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments[position];
        }

        @Override
        public int getCount() {
            return mFragments.length;
        }
    }

    /**
     * Every tab case marks its own label red_title and shows its underline. It greys the other
     * three labels, hides their underlines, and then selects the matching page.
     */
    @OnClick({R.id.ll_identification_five, R.id.ll_identification_three, R.id.ll_waybill_received, R.id.ll_all, R.id.tv_create_waybill})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.ll_identification_five:
                tv_identification_five.setTextColor(getResources().getColor(R.color.red_title));
                vw_identification_five.setVisibility(View.VISIBLE);

                tv_identification_three.setTextColor(getResources().getColor(R.color.graydown2));
                vw_identification_three.setVisibility(View.GONE);

                tv_waybill_received.setTextColor(getResources().getColor(R.color.graydown2));
                vw_waybill_received.setVisibility(View.GONE);

                tv_all.setTextColor(getResources().getColor(R.color.graydown2));
                vw_all.setVisibility(View.GONE);

                // Page 1 is the 待装车 (waiting to load) child.
                viewPager.setCurrentItem(1);

                break;
            case R.id.ll_identification_three:
                tv_identification_three.setTextColor(getResources().getColor(R.color.red_title));
                vw_identification_three.setVisibility(View.VISIBLE);

                tv_identification_five.setTextColor(getResources().getColor(R.color.graydown2));
                vw_identification_five.setVisibility(View.GONE);

                tv_waybill_received.setTextColor(getResources().getColor(R.color.graydown2));
                vw_waybill_received.setVisibility(View.GONE);

                tv_all.setTextColor(getResources().getColor(R.color.graydown2));
                vw_all.setVisibility(View.GONE);
                // Page 2 is the 运输中 (in transit) child.
                viewPager.setCurrentItem(2);
                break;
            case R.id.ll_waybill_received:
                tv_identification_five.setTextColor(getResources().getColor(R.color.graydown2));
                vw_identification_five.setVisibility(View.GONE);

                tv_identification_three.setTextColor(getResources().getColor(R.color.graydown2));
                vw_identification_three.setVisibility(View.GONE);

                tv_waybill_received.setTextColor(getResources().getColor(R.color.red_title));
                vw_waybill_received.setVisibility(View.VISIBLE);

                tv_all.setTextColor(getResources().getColor(R.color.graydown2));
                vw_all.setVisibility(View.GONE);
                // Page 3 is the 已完成 (completed) child.
                viewPager.setCurrentItem(3);
                break;
            case R.id.ll_all:
                tv_all.setTextColor(getResources().getColor(R.color.red_title));
                vw_all.setVisibility(View.VISIBLE);

                tv_identification_five.setTextColor(getResources().getColor(R.color.graydown2));
                vw_identification_five.setVisibility(View.GONE);

                tv_identification_three.setTextColor(getResources().getColor(R.color.graydown2));
                vw_identification_three.setVisibility(View.GONE);

                tv_waybill_received.setTextColor(getResources().getColor(R.color.graydown2));
                vw_waybill_received.setVisibility(View.GONE);
                // Page 0 is the 全部 (all) child.
                viewPager.setCurrentItem(0);
                break;
            //创建运单
            case R.id.tv_create_waybill:
                // The stored idcode defaults to "" when absent; if ValidationUtils.isNull accepts
                // it, the user is sent to registration instead of waybill creation.
                if (ValidationUtils.isNull(SPUtilsL.get("idcode", "").toString())) {
                    Intent intent = new Intent(getActivity(), RegistorActivity.class);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), CreateWayBillActivity.class));
                }
                break;
        }
    }

    /**
     * A receiver registered at runtime is called on the main thread; each broadcast starts a new
     * request, whose network work runs on the io scheduler.
     */
    public class NewOrderBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            checkNewOrder();
        }
    }
}
