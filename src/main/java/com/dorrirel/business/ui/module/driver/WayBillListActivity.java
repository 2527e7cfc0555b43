/*
 * Shows a driver's waybills in a two-page pager, one WaybillListFragment per entry in mTitles, and
 * switches pages only through the two tab views. The header's scan icon requests the camera
 * permission; on success CaptureActivity is launched with request code 102. The returned result,
 * with the stored driver mobile appended, is sent to scanQR, and a 200 reply broadcasts
 * "refreshDriverWayBillList".
 */
package com.dorrirel.business.ui.module.driver;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.BaseFragmentActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.model.BaseData;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.utils.SPUtils;
import com.dorrirel.business.ui.view.MutiViewPager;
import com.dorrirel.business.utils.ToastUtils;
import com.dorrirel.business.utils.permission.PermissionHelper;
import com.dorrirel.business.utils.permission.PermissionSucceed;
import com.wyy.twodimcode.CaptureActivity;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class WayBillListActivity extends BaseFragmentActivity {

    /**
     * The array order sets the page index: index 0 is the all tab and index 1 the completed tab,
     * which are the indices click selects.
     */
    public static String[] mTitles = {"全部", "已完成"};

    private FragmentManager fm;
    /**
     * initView fills this before the adapter is created; the adapter reads both its length and its
     * entries.
     */
    private Fragment[] mFragments;

    @Bind(R.id.ll_all)
    LinearLayout ll_all;

    @Bind(R.id.viewPager)
    MutiViewPager viewPager;


    @Bind(R.id.ll_waybill_received)
    LinearLayout ll_waybill_received;

    @Bind(R.id.tv_waybill_received)
    TextView tv_waybill_received;

    @Bind(R.id.vw_waybill_received)
    View vw_waybill_received;

    @Bind(R.id.tv_all)
    TextView tv_all;
    @Bind(R.id.vw_all)
    View vw_all;

    @Bind(R.id.headerView)
    HeaderView headerView;

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_waybill_list);

        ButterKnife.bind(this);

        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        headerView.getHx_id_header_title().setText("运单");


        headerView.setRightIcon(R.drawable.icon_scan);
        headerView.setRightIsVisible(true);
        headerView.setRightIconIsVisible(true);
        headerView.setRightTextIsVisible(false);
        headerView.setRightOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses FOCUS_PERMISSION, the same request code declared by the @PermissionSucceed
                // method below.
                PermissionHelper.with(WayBillListActivity.this).requestCode(FOCUS_PERMISSION).requestPermission(Manifest.permission.CAMERA).request();
            }
        });
        // Must run before the adapter is set, because getCount and getItem read mFragments.
        initView();

        fm = getSupportFragmentManager();
        MyAdapter adapter = new MyAdapter(fm);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        // Swiping is turned off, so pages change only through the tab clicks, which also update
        // the tab styling.
        viewPager.setNoScroll(true);
    }

    public void initView() {
        mFragments = new WaybillListFragment[mTitles.length];

        for (int i = 0; i < mTitles.length; i++) {
            mFragments[i] = WaybillListFragment.newInstance(mTitles[i]);
        }

    }

    private static final int FOCUS_PERMISSION = 110;

    @PermissionSucceed(requestCode = FOCUS_PERMISSION)
    private void uploadImgSuccess() {
        Intent intent = new Intent(this, CaptureActivity.class);
        // 102 is the request code that onActivityResult checks for.
        startActivityForResult(intent, 102);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled scan, another request code or a missing Intent is ignored.
        if (requestCode == 102 && resultCode == Activity.RESULT_OK && data != null) {
            String result = data.getStringExtra("result");

            String mobile = SPUtils.get("driver_mobile", "").toString();

            // A result of "x?id=5" with stored mobile m becomes "x?id=5&mobile=m".
            getData(result + "&mobile=" + mobile);

        }
    }

    private void getData(String url) {

        // Uses the same threading as the login calls: the request runs on io, and the dialog and
        // callbacks run on the main thread.
        Subscription subscription = BaseActivity.sSharedApi.scanQR(url).subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoadingDialog(getString(R.string.msg_loading));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseData>() {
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
                    public void onNext(BaseData baseData) {
                        if (baseData.code == 200) {
                            // Announces the change with a broadcast instead of reloading this
                            // screen's fragments directly.
                            sendBroadcast(new Intent("refreshDriverWayBillList"));
                        } else {
                            ToastUtils.showShort(baseData.msg);
                        }

                    }
                });
        addSubscription(subscription);
    }


    @OnClick({R.id.ll_waybill_received, R.id.ll_all})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.ll_waybill_received:
                // Selecting a tab highlights its label and underline and greys the other;
                // INVISIBLE hides the other underline but keeps its space, so the tab layout does
                // not shift.
                tv_waybill_received.setTextColor(getResources().getColor(R.color.red_title));
                vw_waybill_received.setVisibility(View.VISIBLE);

                tv_all.setTextColor(getResources().getColor(R.color.graydown2));
                vw_all.setVisibility(View.INVISIBLE);
                viewPager.setCurrentItem(1);

                break;


            case R.id.ll_all:
                // 全部
                tv_all.setTextColor(getResources().getColor(R.color.red_title));
                vw_all.setVisibility(View.VISIBLE);


                tv_waybill_received.setTextColor(getResources().getColor(R.color.graydown2));
                vw_waybill_received.setVisibility(View.INVISIBLE);

                viewPager.setCurrentItem(0);
                break;
        }
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig tintConfig) {
        // Hands the tint configuration to the header, which applies it.
        headerView.setKitkat(tintConfig);
    }

    /**
     * Returns the prebuilt fragments by position; getItem is called only when the FragmentManager
     * does not already hold a fragment for that page.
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


}
