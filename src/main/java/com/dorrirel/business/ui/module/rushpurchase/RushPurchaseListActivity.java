/*
 * Hosts a two-page rush-purchase screen: goods at page 0 and orders at page 1, in a pager whose
 * page is switched by two header blocks rather than by swiping. onInitLayoutAfter inflates the
 * layout, binds views, builds the fragment array and attaches the adapter, in that order. When the
 * window first gains focus with no stored rush mobile, an account-check popup asks for user
 * details. Confirming sends them to checkUser; a 200 reply stores them in SPUtils, any other code
 * closes the screen, and cancelling goes back. The flags field keeps the popup from reopening,
 * except after a failed request.
 */
package com.dorrirel.business.ui.module.rushpurchase;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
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
import com.dorrirel.business.ui.module.rushpurchase.fragments.RushPurchaseGoodsFragment;
import com.dorrirel.business.ui.module.rushpurchase.fragments.RushPurchaseOrderFragment;
import com.dorrirel.business.ui.view.AccountCheckEditView;
import com.dorrirel.business.ui.view.MutiViewPager;
import com.dorrirel.business.utils.SPUtils;
import com.dorrirel.business.utils.ToastUtils;
import com.dorrirel.business.utils.ValidationUtils;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class RushPurchaseListActivity extends BaseFragmentActivity {


    @Bind(R.id.viewPager)
    MutiViewPager viewPager;
    @Bind(R.id.ll_identification_five)
    LinearLayout ll_identification_five;
    @Bind(R.id.tv_identification_five)
    TextView tv_identification_five;
    private FragmentManager fm;
    @Bind(R.id.ll_identification_three)
    LinearLayout ll_identification_three;
    @Bind(R.id.tv_identification_three)
    TextView tv_identification_three;
    /**
     * Fragments in page order, so an array index equals an adapter position. Filled by initView
     * and read by MyAdapter.
     */
    private Fragment[] mFragments;
    @Bind(R.id.iv_back)
    ImageView iv_back;


    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_rushpurchase_list);
        // Binding must follow setContentView because the binder finds views in the inflated
        // layout; before this every bound field is null.
        ButterKnife.bind(this);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // initView has to run before setAdapter because MyAdapter reads mFragments. The pager asks
        // getCount as soon as the adapter is set, and a null array would throw there.
        initView();
        fm = getSupportFragmentManager();
        //设置适配器
        MyAdapter adapter = new MyAdapter(fm);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        viewPager.setNoScroll(true);
    }

    /**
     * Starts true and is cleared when the popup opens, so later focus gains don't open it again.
     * check's onError sets it back to true so the next focus gain asks again.
     */
    private boolean flags = true;

    @OnClick({R.id.ll_identification_five, R.id.ll_identification_three})
    public void click(View view) {
        // The two cases mirror each other: the tapped block gets the block background and
        // red_title text, and the other gets the normal background and white text. Then the pager
        // moves to 0 for goods or 1 for orders.
        switch (view.getId()) {
            case R.id.ll_identification_five://秒杀商品
                ll_identification_five.setBackgroundResource(R.drawable.white_block_left);
                ll_identification_three.setBackgroundResource(R.drawable.white_cricle_normal_right);
                tv_identification_five.setTextColor(getResources().getColor(R.color.red_title));
                tv_identification_three.setTextColor(getResources().getColor(R.color.white));
                viewPager.setCurrentItem(0);
                break;
            case R.id.ll_identification_three://秒杀订单
                ll_identification_five.setBackgroundResource(R.drawable.white_cricle_normal_left);
                ll_identification_three.setBackgroundResource(R.drawable.white_block_right);
                tv_identification_five.setTextColor(getResources().getColor(R.color.white));
                tv_identification_three.setTextColor(getResources().getColor(R.color.red_title));
                viewPager.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // All three must hold: no mobile saved by an earlier successful check, the window is
        // gaining focus rather than losing it, and the popup hasn't already been shown.
        if (ValidationUtils.isNull(SPUtils.getRushInfo("rush_mobile")) && hasFocus && flags) {
            flags = false;
            // The popup's callback gives flag true with the entered values, which go on to check,
            // or flag false, which leaves the screen.
            new AccountCheckEditView(RushPurchaseListActivity.this, "", new AccountCheckEditView.Callback() {
                @Override
                public void success(boolean flag, String authcode, String mobile, String companyname, String name) {
                    if (flag) {
                        //调用接口验证用户
                        check(authcode, mobile, companyname, name);
                    } else {
                        //返回
                        onBackPressed();
                    }
                }
            }).show(ll_identification_five);
        }
    }

    private void check(final String authcode, final String mobile, final String companyname, final String name) {
        // In RxJava 1 the subscribeOn nearest the source decides where checkUser runs, so the call
        // runs on io. The later subscribeOn(main thread) makes the doOnSubscribe action run on the
        // main thread, where showLoadingDialog may touch views.
        Subscription subscription = BaseActivity.sSharedApi.checkUser(mobile, authcode, companyname, name)
                .subscribeOn(Schedulers.io())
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
                        // Re-arms the popup, because nothing was saved and the user still has to
                        // be checked.
                        flags = true;
                        hideLoadingDialog();
                    }

                    @Override
                    public void onNext(BaseData baseData) {
                        // Only code 200 saves the three values. Saving rush_mobile makes the
                        // onWindowFocusChanged check skip the popup from then on. Any other code
                        // closes the screen. The server message is shown as a toast in both cases.
                        if(baseData.code==200){
                            //将用户信息保存到本地
                            SPUtils.putRushInfo("rush_mobile",mobile);
                            SPUtils.putRushInfo("rush_companyname",companyname);
                            SPUtils.putRushInfo("rush_name",name);
                        }else{
                            finish();
                        }
                        ToastUtils.showShort(baseData.msg);
                    }
                });
        addSubscription(subscription);
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {

    }

    public void initView() {
        Fragment rushPurchaseGoodsFragment = new RushPurchaseGoodsFragment();
        Fragment rushPurchaseOrderFragment = new RushPurchaseOrderFragment();

        mFragments = new Fragment[]{rushPurchaseGoodsFragment, rushPurchaseOrderFragment};
    }

    /**
     * getCount follows the fragment array's length (two here), and getItem returns the prebuilt
     * instance for each position.
     */
    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        public Fragment getItem(int position) {
            return mFragments[position];
        }

        @Override
        public int getCount() {
            return mFragments.length;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through onBackPressed, and the event is then still handed to
        // super.onKeyDown.
        if (keyCode == event.KEYCODE_BACK) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }


}
