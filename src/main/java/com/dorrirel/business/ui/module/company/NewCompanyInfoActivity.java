/*
 * Shows a company's detail page with a header, a bottom tab bar and a pager of four fragments. On
 * start it resolves which user's company to show, then requests the company info. On success it
 * builds the fragment list, hides tabs according to the company's trade type and sets up the
 * pager. It then selects the first tab, or the shared tab when the caller asks for it, and fetches
 * the product category list into a static list shared across instances. Tab clicks move a visible
 * indicator and switch the pager page. The share button opens a popup and sends a web link built
 * from the company id to the chosen platform.
 */
package com.dorrirel.business.ui.module.company;

import android.graphics.BitmapFactory;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.BaseFragmentActivity;
import com.dorrirel.business.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.module.company.fragment.CollectFragment;
import com.dorrirel.business.ui.module.company.fragment.CompanyFragment;
import com.dorrirel.business.ui.module.company.fragment.ProductFragment;
import com.dorrirel.business.ui.module.company.fragment.SharedFactoryFragment;
import com.dorrirel.business.ui.module.company.model.CompanyInfoData;
import com.dorrirel.business.ui.module.company.model.ProductCategoryData;
import com.dorrirel.business.ui.module.company.model.entity.CompanyInfo;
import com.dorrirel.business.ui.module.company.model.entity.ProductCategory;
import com.dorrirel.business.ui.view.MutiViewPager;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.DMUtils;
import com.dorrirel.business.utils.JsonUtils;
import com.dorrirel.business.utils.SPUtils;
import com.dorrirel.business.utils.StringUtils;
import com.dorrirel.business.utils.ToastUtils;
import com.dorrirel.business.utils.ValidationUtils;
import com.dorrirel.business.widget.SharePopView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * @ 类描述： 企业详情页
 */
public class NewCompanyInfoActivity extends BaseFragmentActivity {

    /**
     * Paging by swipe is turned off in initView, so pages change only through the tab click
     * handler.
     */
    @Bind(R.id.viewPager)
    MutiViewPager viewPager;
    @Bind(R.id.ll_head)
    LinearLayout ll_head;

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

    @Bind(R.id.ll_shared)
    LinearLayout ll_shared;
    @Bind(R.id.tv_shared)
    TextView tv_shared;
    @Bind(R.id.vw_shared)
    View vw_shared;

    /**
     * The order of this list defines pager positions 0 to 3, which click maps to tabs by fixed
     * index.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private CompanyInfo companyInfo;
    private FragmentManager fm;
    /**
     * Id of the user whose company is shown: the "friendId" extra, or the logged-in user's own id
     * when that extra is missing.
     */
    private String compantUserid = "";
    private boolean isComeSharedFactory = false;

    /**
     * Static and public, so it is shared across activity instances; each successful category load
     * replaces its whole contents.
     */
    public static List<ProductCategory> categoryList = new ArrayList<>();

    @Override
    protected void onInitLayoutAfter() {
        // The layout must be set before ButterKnife.bind, or the required view lookups would fail.
        setContentView(R.layout.activity_new_company_info);
        ButterKnife.bind(this);
        compantUserid = getIntent().getStringExtra("friendId");
        if (ValidationUtils.isNull(compantUserid)) {
            compantUserid = SPUtils.getUserid();
        }
        // Passing true shows the loading dialog while the first request is subscribing.
        getCompanyInfo(compantUserid, true);
    }

    private void getCategoryList() {
        // The token encrypts the logged-in user id together with the current time in whole
        // seconds. For example, 12345678 ms gives "12345", because integer division drops the
        // remainder.
        Subscription subscribe = BaseActivity.sSharedApi.getUserCategoryList(AES2.getToken(JsonUtils.toJson(SPUtils.getUserid(), (System.currentTimeMillis() / 1000) + "")), compantUserid).subscribeOn(Schedulers.io()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                // This runs on the main thread because of the subscribeOn(mainThread) that follows
                // it, so touching the dialog here is allowed.
                showLoadingDialog(getString(R.string.msg_loading));
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ProductCategoryData>() {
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
            public void onNext(ProductCategoryData baseData) {
                // The list is changed only when the code is 200; otherwise the server message is
                // shown and the old categories stay.
                if (baseData.code == 200) {
                    // The list is cleared before adding, so it holds only the latest result and
                    // never accumulates duplicates.
                    categoryList.clear();
                    categoryList.addAll(baseData.data);
                } else {
                    ToastUtils.showShort(baseData.msg);
                }
            }
        });
        addSubscription(subscribe);

    }

    private void getCompanyInfo(String id, final boolean isShowDialog) {
        // Two tokens are sent. The first pairs the requested id with the current second. The
        // second pairs the stored "useid" value with that second plus 2, so 12345678 ms gives
        // "12345" for the first and "12347" for the second.
        Subscription subscribe = BaseActivity.sSharedApi.getCompanyInfo(AES2.getToken(JsonUtils.toJson(id, (System.currentTimeMillis() / 1000) + "")), AES2.getToken(JsonUtils.toJson(SPUtils.get("useid", "").toString(), ((System.currentTimeMillis() / 1000) + 2) + ""))).subscribeOn(Schedulers.io()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                if (isShowDialog) {
                    showLoadingDialog(getString(R.string.msg_loading));
                }
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CompanyInfoData>() {
            @Override
            public void onCompleted() {
                hideLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                showOnError(e);
                // The dialog is hidden on error only when it was shown.
                if (isShowDialog) {
                    hideLoadingDialog();
                }
            }

            @Override
            public void onNext(CompanyInfoData baseData) {
                if (baseData.code == 200) {
                    // The header is made visible only when the company info loads successfully.
                    ll_head.setVisibility(View.VISIBLE);
                    companyInfo = baseData.data;

                    // These three fragments fill pager positions 0, 1 and 2. They match the tabs
                    // ll_identification_five, ll_identification_three and ll_waybill_received in
                    // click.
                    fragmentList.add(new CompanyFragment());
                    fragmentList.add(new ProductFragment());
                    fragmentList.add(new CollectFragment());

                    if (!ValidationUtils.isNull(baseData.data.tradeType)) {
                        // The trade type is saved to preferences under "company_tradeType" before
                        // the tabs are adjusted.
                        SPUtils.put("company_tradeType", baseData.data.tradeType);
                        //设置底部
                        switch (baseData.data.tradeType) {
                            case "供应商":
                                ll_waybill_received.setVisibility(View.GONE);
                                break;
                            case "采购商":
                                ll_identification_three.setVisibility(View.GONE);
                                break;
                            case "双身份":

                                break;
                            case "服务商":
                                ll_waybill_received.setVisibility(View.GONE);
                                ll_identification_three.setVisibility(View.GONE);
                                break;
                        }
                    } else {
                        //为空的时候隐藏底部两个tab
                        ll_waybill_received.setVisibility(View.GONE);
                        ll_identification_three.setVisibility(View.GONE);
                    }


                    // The shared fragment is always added at position 3, so that page exists even
                    // when initView hides its tab.
                    fragmentList.add(new SharedFactoryFragment());
                    // initView must run after the fragment list is filled, because the adapter it
                    // creates reads the list's size and items.
                    initView(baseData.data.factoryType);
                }
            }
        });
        addSubscription(subscribe);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The header is recoloured only when getBuyType returns true; otherwise it keeps its
        // layout colour.
        if (StringUtils.getBuyType()) {
            ll_head.setBackgroundColor(getResources().getColor(R.color.style_blue));
        }
    }

    /**
     * 初始化布局
     */
    private void initView(int factoryType) {
        // Runs only after a successful company info response. It selects the starting tab through
        // click so the indicator and the page stay in step.
        fm = getSupportFragmentManager();
        MyAdapter adapter = new MyAdapter(fm);
        viewPager.setAdapter(adapter);
        // With factoryType 1 and this extra set to true, click(ll_shared) shows the shared
        // indicator and opens page 3. Any other factoryType hides the shared tab and opens page 0.
        isComeSharedFactory = getIntent().getBooleanExtra("isComeSharedFactory", false);
        if (factoryType == 1) {
            ll_shared.setVisibility(View.VISIBLE);
            if (isComeSharedFactory) {
                click(ll_shared);
            } else {
                click(ll_identification_five);
            }

        } else {
            ll_shared.setVisibility(View.GONE);
            click(ll_identification_five);
        }

        viewPager.setNoScroll(true);
        // Categories are requested only after company info has loaded successfully, since initView
        // is reached only from that success path.
        getCategoryList();
    }

    /**
     * Reads fragmentList at each call and does not copy it, so the page count is the list's size
     * when the adapter is queried (4 after a successful load).
     */
    class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {

            return fragmentList.size();
        }
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig config) {
        DMUtils.setKitkat(config, ll_head);
    }

    @OnClick({R.id.ll_left_back, R.id.ll_identification_five, R.id.ll_identification_three, R.id.ll_shared, R.id.ll_waybill_received, R.id.ll_share})
    public void click(View view) {
        // Each tab case shows its own indicator, makes the other three INVISIBLE (keeping their
        // space in the layout) and moves the pager to that tab's fixed index.
        switch (view.getId()) {

            case R.id.ll_left_back:
                onBackPressed();
                break;
            case R.id.ll_identification_five:
                vw_identification_five.setVisibility(View.VISIBLE);
                vw_identification_three.setVisibility(View.INVISIBLE);
                vw_waybill_received.setVisibility(View.INVISIBLE);
                vw_shared.setVisibility(View.INVISIBLE);
                viewPager.setCurrentItem(0);
                break;
            case R.id.ll_identification_three:
                vw_identification_three.setVisibility(View.VISIBLE);
                vw_identification_five.setVisibility(View.INVISIBLE);
                vw_waybill_received.setVisibility(View.INVISIBLE);
                vw_shared.setVisibility(View.INVISIBLE);
                viewPager.setCurrentItem(1);
                break;
            case R.id.ll_waybill_received:
                vw_identification_five.setVisibility(View.INVISIBLE);
                vw_identification_three.setVisibility(View.INVISIBLE);
                vw_shared.setVisibility(View.INVISIBLE);
                vw_waybill_received.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(2);
                break;
            case R.id.ll_shared:
                vw_identification_five.setVisibility(View.INVISIBLE);
                vw_identification_three.setVisibility(View.INVISIBLE);
                vw_waybill_received.setVisibility(View.INVISIBLE);
                vw_shared.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(3);
                break;
            case R.id.ll_share:
                //分享
                new SharePopView(this, new SharePopView.Callback() {
                    @Override
                    public void success(int position) {
                        String urlresult = "";
                        // The link carries the company user id. An extra tradetype=1 query
                        // parameter is appended unless the stored ID type is "1".
                        if (SPUtils.getIDType().equals("1")) {
                            urlresult = "http://m.shop.example/Blg/Front/Blog/index?id="+compantUserid;
                        } else {
                            urlresult = "http://m.shop.example/Blg/Front/Blog/index?id="+compantUserid+"&tradetype=1";
                        }

                        //分享展示的图片
                        UMImage thumb = new UMImage(NewCompanyInfoActivity.this, BitmapFactory.decodeResource(getResources(), R.drawable.logo_laucher));
                        UMWeb web = new UMWeb(urlresult);
                        // Title and description come from companyInfo, which is set by a
                        // successful getCompanyInfo response.
                        web.setTitle(companyInfo.companyname);//标题
                        web.setThumb(thumb);  //缩略图
                        web.setDescription(companyInfo.companyinfo);//描述
                        switch (position) {
                            case 0:
                                new ShareAction(NewCompanyInfoActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(umShareListener).share();
                                break;
                            case 1:
                                new ShareAction(NewCompanyInfoActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web).setCallback(umShareListener).share();
                                break;
                            case 2:
                                new ShareAction(NewCompanyInfoActivity.this).setPlatform(SHARE_MEDIA.QQ).withMedia(web).setCallback(umShareListener).share();
                                break;
                        }
                    }
                }).show(view);

                break;
        }
    }


    /**
     * Shared by every share action: it shows a toast for success, failure or cancel, and does
     * nothing when sharing starts.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(NewCompanyInfoActivity.this, " 分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(NewCompanyInfoActivity.this, " 分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(NewCompanyInfoActivity.this, " 分享取消", Toast.LENGTH_SHORT).show();
        }
    };

}
