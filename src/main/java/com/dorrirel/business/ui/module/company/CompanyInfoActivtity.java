/*
 * Shows a company profile for either the signed-in user or another user named by the friendId
 * extra: contact details, registration facts, an introduction that can be expanded or collapsed, a
 * background, a logo, and either an image banner or a video thumbnail. onInitLayoutAfter binds the
 * views, decides whose id to load, and wires up sharing, pull-to-refresh, a refresh broadcast and
 * a header that fades in on scroll. It then calls getCompanyInfo, whose onNext fills every section
 * from the response. On one's own profile, tapping the background or logo records the image kind
 * in type and requests permissions. On a grant uploadImgSuccess opens a picker, and saveBitmap
 * writes the JPEG on a worker thread and posts the file to handler. handler uploads it and reloads
 * the profile on success.
 */
package com.dorrirel.business.ui.module.company;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.Application;
import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.broadcast.CommonBroadcastReceiver;
import com.dorrirel.business.implement.BroadcastInterface;
import com.dorrirel.business.model.BaseData;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.activity.OrderImagePagerActivity;
import com.dorrirel.business.ui.component.Iphoto;
import com.dorrirel.business.ui.component.Photo;
import com.dorrirel.business.ui.module.company.model.CompanyInfoData;
import com.dorrirel.business.ui.module.company.video.VideoFrameImageLoader;
import com.dorrirel.business.ui.module.company.video.VideoImageAdapter2;
import com.dorrirel.business.ui.module.im.ChatActivity;
import com.dorrirel.business.ui.module.order.MakeOrderNewActivity;
import com.dorrirel.business.ui.module.order.entity.data.AuthData;
import com.dorrirel.business.ui.module.order.entity.data.ImageUrl;
import com.dorrirel.business.ui.module.work.AddFriendActivity;
import de.hdodenhof.circleimageview.CircleImageView;
import com.dorrirel.business.ui.view.RollHeaderView;
import com.dorrirel.business.ui.view.SharePopView;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.DMUtils;
import com.dorrirel.business.utils.FileUtils;
import com.dorrirel.business.utils.JsonUtils;
import com.dorrirel.business.utils.SPUtils;
import com.dorrirel.business.utils.ToastUtils;
import com.dorrirel.business.utils.ValidationUtils;
import com.dorrirel.business.utils.permission.PermissionFail;
import com.dorrirel.business.utils.permission.PermissionHelper;
import com.dorrirel.business.utils.permission.PermissionSucceed;
import com.handmark.pulltorefresh.library.PullableScrollView;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class CompanyInfoActivtity extends BaseActivity implements UMShareListener, AdapterView.OnItemClickListener {
    /**
     * Toggle for the four extra registration rows behind show_more1. true means the next tap
     * reveals them and flips it to false; false means the next tap hides them again.
     */
    private boolean isShown = true;
    /**
     * Set in click just before the permission request, then read by uploadImgSuccess (crop and
     * file name) and by handler (form field name). It must therefore still hold the picked kind
     * when the saved file arrives.
     */
    private int type = 0; //0背景  1logo
    /**
     * Form part for a new background, null until a background has been picked. Both parts are
     * passed together to editCompanyBgOrLogo, so either may be null in the request.
     */
    private MultipartBody.Part part1 = null;
    private MultipartBody.Part part2 = null;
    /**
     * This and every bound field down to hx_id_header_title are null until ButterKnife.bind runs
     * in onInitLayoutAfter. They have no access modifier because the generated binder assigns them
     * directly.
     */
    @Bind(R.id.iv_add_friend)
    ImageView iv_add_friend;
    @Bind(R.id.tv_contact_name)
    TextView tv_contact_name;
    @Bind(R.id.tv_contact_mobile)
    TextView tv_contact_mobile;
    @Bind(R.id.tv_addr)
    TextView tv_addr;
    @Bind(R.id.tv_company_addr)
    TextView tv_company_addr;
    @Bind(R.id.tv_company_name)
    TextView tv_company_name;
    @Bind(R.id.tv_company_type)
    TextView tv_company_type;
    @Bind(R.id.tv_company_mode)
    TextView tv_company_mode;
    @Bind(R.id.tv_reg_year)
    TextView tv_reg_year;
    @Bind(R.id.tv_reg_money)
    TextView tv_reg_money;
    @Bind(R.id.tv_business)
    TextView tv_business;
    @Bind(R.id.tv_cateid)
    TextView tv_cateid;
    @Bind(R.id.iv_edit_contact)
    ImageView iv_edit_contact;
    @Bind(R.id.iv_edit_intro)
    ImageView iv_edit_intro;
    @Bind(R.id.iv_edit_info)
    ImageView iv_edit_info;
    @Bind(R.id.text_content)
    TextView mContentText;
    @Bind(R.id.show_more)
    RelativeLayout rlMoreParent;
    @Bind(R.id.show_more1)
    RelativeLayout show_more1;
    @Bind(R.id.ll_company_addr)
    LinearLayout ll_company_addr;
    @Bind(R.id.ll_company_type)
    LinearLayout ll_company_type;
    @Bind(R.id.ll_company_size)
    LinearLayout ll_company_size;
    @Bind(R.id.ll_reg_money)
    LinearLayout ll_reg_money;
    @Bind(R.id.ll_reg_year)
    LinearLayout ll_reg_year;
    @Bind(R.id.ll_company_business)
    LinearLayout ll_company_business;
    @Bind(R.id.ll_company_cateid)
    LinearLayout ll_company_cateid;
    @Bind(R.id.ll_contact_addr)
    LinearLayout ll_contact_addr;
    @Bind(R.id.ll_contact_person)
    LinearLayout ll_contact_person;
    @Bind(R.id.ll_contact_mobile)
    LinearLayout ll_contact_mobile;
    @Bind(R.id.ll_company_info_all)
    LinearLayout ll_company_info_all;
    @Bind(R.id.ll_control_contact)
    LinearLayout ll_control_contact;
    @Bind(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @Bind(R.id.spread)
    ImageView mImageSpread;
    @Bind(R.id.shrink_up)
    ImageView mImageShrinkUp;
    @Bind(R.id.spread1)
    ImageView mImageSpread1;
    @Bind(R.id.shrink_up1)
    ImageView mImageShrinkUp1;
    @Bind(R.id.iv_make_order)
    ImageView iv_make_order;
    @Bind(R.id.iv_bg)
    ImageView iv_bg;
    @Bind(R.id.iv_mask)
    ImageView iv_mask;
    @Bind(R.id.iv_online_msg)
    ImageView iv_online_msg;
    @Bind(R.id.circle_logo)
    CircleImageView circle_logo;
    @Bind(R.id.rollHeaderView)
    RollHeaderView rollHeaderView;
    @Bind(R.id.gridView)
    GridView gridView;
    @Bind(R.id.iv_play)
    ImageView iv_play;
    @Bind(R.id.iv_show_nothing)
    ImageView iv_show_nothing;
    @Bind(R.id.tv_show_nothing)
    TextView tv_show_nothing;
    @Bind(R.id.tv_show_nothing1)
    TextView tv_show_nothing1;
    @Bind(R.id.tv_show_nothing2)
    TextView tv_show_nothing2;
    @Bind(R.id.refresh_scrollview)
    SwipeRefreshLayout refresh_scrollview;
    @Bind(R.id.scrollView)
    PullableScrollView scrollView;
    @Bind(R.id.ll_head)
    LinearLayout ll_head;
    @Bind(R.id.hx_id_header_left_layout)
    LinearLayout hx_id_header_left_layout;
    @Bind(R.id.hx_id_header_right)
    LinearLayout hx_id_header_right;
    @Bind(R.id.hx_id_header_title)
    TextView hx_id_header_title;
    /**
     * Null or empty means the screen shows the signed-in user's own profile. Otherwise it holds
     * the other user's id, which is also handed to the chat and order screens.
     */
    private String friendId = null;
    /**
     * Id of the profile being shown. It is resolved once in onInitLayoutAfter and reused by
     * pull-to-refresh, the refresh broadcast, the add-friend intent and the reload after an
     * upload.
     */
    private String id = null;
    private String companyname = "";
    private String username = null;
    /**
     * First video URL from the latest response with bannertype 4. onItemClick plays whatever this
     * holds, so it stays empty until such a response has arrived.
     */
    private String videoUrl = "";
    /**
     * First logo URL from the latest response; the order screen receives it as imgUrl.
     */
    private String imgUrl = "";
    private static final int UPLOAD_PERMISSION = 110;
    /**
     * Collapsed height of the introduction: text that lays out to more than 2 lines is cut to 2
     * with an ellipsis.
     */
    private static final int VIDEO_CONTENT_DESC_MAX_LINE = 2;
    //当前的TextView是展开状态
    private static final int SPREAD_STATE = 2;
    //当前的TextView是收缩状态
    private static final int SHRINK_UP_STATE = 1;
    /**
     * Static, so the expand state is shared by every instance of this activity. StrecthRunnable
     * resets it to collapsed whenever it shortens long text, and show_more flips it on each tap.
     */
    private static int mState = SHRINK_UP_STATE;
    private MediaController mController;
    /**
     * Registered in onInitLayoutAfter and unregistered in onDestroy. Each broadcast it receives
     * reloads the profile without a loading dialog.
     */
    private CommonBroadcastReceiver refreshBroadcast;

    /**
     * Order matters here. The layout must be set and bound before any view field is used, and id
     * must be resolved before getCompanyInfo and before the listeners that reuse it.
     */
    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_company_info);
        ButterKnife.bind(this);
        hx_id_header_left_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Sharing is ignored unless isLogin() is true. The popup reports the chosen row as
        // position 0, 1 or 2, and any other position shares nothing.
        hx_id_header_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (isLogin()) {
                    SharePopView sharePopView = new SharePopView(CompanyInfoActivtity.this, new SharePopView.Callback() {
                        @Override
                        public void success(int position) {
                            // The shared link carries the profile id and the current time in
                            // seconds, JSON-joined and encrypted with AES2.getToken, the same
                            // token form used for the API calls.
                            String url1 = "http://api.shop.example/api/html/index?userid=" + AES2.getToken(JsonUtils.toJson(id, System.currentTimeMillis() / 1000 + ""));
                            // Every platform gets the app launcher logo as its image, decoded from
                            // resources on each share.
                            UMImage image = new UMImage(CompanyInfoActivtity.this, BitmapFactory.decodeResource(getResources(), R.drawable.logo_laucher));
                            switch (position) {
                                case 0:
                                    // Positions 0 and 1 differ only in the platform. Both send
                                    // descp as text (empty until an introduction has loaded) and
                                    // take their title from SPUtils.getCompanyName(), not from the
                                    // loaded companyname.
                                    new ShareAction(CompanyInfoActivtity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                            .setCallback(CompanyInfoActivtity.this)
                                            .withText(descp)
                                            .withTargetUrl(url1)
                                            .withTitle(SPUtils.getCompanyName())
                                            .withMedia(image)
                                            .share();
                                    break;
                                case 1:
                                    new ShareAction(CompanyInfoActivtity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                                            .setCallback(CompanyInfoActivtity.this)
                                            .withText(descp)
                                            .withTargetUrl(url1)
                                            .withTitle(SPUtils.getCompanyName())
                                            .withMedia(image)
                                            .share();
                                    break;
                                case 2:
                                    // Position 2 sends fixed text and a fixed site address instead
                                    // of the profile link, and sets no title.
                                    new ShareAction(CompanyInfoActivtity.this).setPlatform(SHARE_MEDIA.SINA)
                                            .setCallback(CompanyInfoActivtity.this)
                                            .withText("示例电商2016上线啦")
                                            .withTargetUrl("http://www.shop.example/")
                                            .withMedia(image)
                                            .share();
                                    break;
                            }
                        }
                    });
                    sharePopView.show(v);
                }
            }
        });
        friendId = getIntent().getStringExtra("friendId");
        gridView.setOnItemClickListener(this);
        // Own profile: the bottom action bar is hidden and the id comes from the stored user id,
        // with "" passed as the fallback when none is stored.
        if (ValidationUtils.isNull(friendId)) {
            ll_bottom.setVisibility(View.GONE);
            id = SPUtils.get("useid", "").toString();
        } else {
            // Visitor: the edit icons become INVISIBLE rather than GONE, so they keep their space
            // in the rows. The logo and background stop taking taps, which must happen after
            // ButterKnife.bind because setting their click listeners made them clickable.
            iv_edit_contact.setVisibility(View.INVISIBLE);
            iv_edit_intro.setVisibility(View.INVISIBLE);
            iv_edit_info.setVisibility(View.INVISIBLE);
            circle_logo.setClickable(false);
            iv_bg.setClickable(false);
            if (getIntent().hasExtra("source")) {
                source = getIntent().getStringExtra("source");
            }
            id = friendId;
        }
        // Only this first load shows the loading dialog. Later reloads from refresh, the broadcast
        // or an upload pass false.
        getCompanyInfo(id, true);
        mController = new MediaController(this);
        refreshBroadcast = new CommonBroadcastReceiver(new BroadcastInterface() {
            @Override
            public void callback(Intent intent) {
                getCompanyInfo(id, false);
            }
        });
        IntentFilter companyInfoFilter = new IntentFilter("refreshCompanyInfo");
        // Any broadcast with the action refreshCompanyInfo reloads the currently shown id.
        registerReceiver(refreshBroadcast, companyInfoFilter);
        // The same colour is passed three times, so the refresh spinner does not cycle through
        // colours.
        refresh_scrollview.setColorSchemeColors(getResources().getColor(R.color.red_title), getResources().getColor(R.color
                .red_title), getResources().getColor(R.color.red_title));
        refresh_scrollview.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getCompanyInfo(id, false);
            }
        });
        scrollView.setOnScrollChangedListener(new PullableScrollView.OnScrollChangedListener() {

            @Override
            public void onScrollChanged(ScrollView who, int l, int scrollY, int oldl, int oldt) {
                // Skips the fade until iv_bg has been measured, so the ratio is never taken
                // against a zero height.
                if (iv_bg != null && iv_bg.getHeight() > 0) {
                    int lHeight = iv_bg.getHeight();
                    if (scrollY < lHeight) {
                        // The header fades in as the background scrolls away: alpha = scrollY /
                        // image height × 200. For example, scrollY 150 on a 300-pixel image gives
                        // 100. Just below the full height the value approaches 200, and from
                        // scrollY equal to the height it jumps to fully opaque 255.
                        int progress = (int) ((new Float(scrollY) / new Float(lHeight)) * 200);
                        // Only the background drawable's alpha changes; the title and buttons
                        // inside ll_head stay fully visible.
                        ll_head.getBackground().setAlpha(progress);
                    } else {
                        ll_head.getBackground().setAlpha(255);
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume resets the header to transparent, whatever the current scroll position,
        // until the next scroll event recomputes it.
        ll_head.getBackground().setAlpha(0);
        Bundle bundle = getIntent().getExtras();
        // An "extra" string in the launching intent is toasted on every resume, not only the
        // first, because the intent is never cleared.
        if (bundle != null && bundle.getString("extra") != null) {
            ToastUtils.showShort(bundle.getString("extra"));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI needs the activity result forwarded so it can report the outcome of a share
        // through onResult, onError or onCancel.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Unregistering pairs with the registerReceiver call in onInitLayoutAfter; without it the
        // receiver would stay registered after the activity is gone.
        unregisterReceiver(refreshBroadcast);
        super.onDestroy();
    }

    private void getCompanyInfo(String id, final boolean isShowDialog) {
        // Sends two tokens, each an id JSON-joined with a seconds timestamp and encrypted: first
        // the shown profile's id, then the signed-in user's id. The second timestamp is now + 2,
        // computed as a number before the string append, so 500 becomes "502", not "5002".
        Subscription subscription = sSharedApi.getCompanyInfo(AES2.getToken(JsonUtils.toJson(id, System
                .currentTimeMillis() / 1000 + "")), AES2.getToken(JsonUtils.toJson(SPUtils.get("useid", "").toString(), System
                .currentTimeMillis() / 1000 + 2 + "")))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (isShowDialog) {
                            showLoadingDialog(getString(R.string.msg_loading));
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CompanyInfoData>() {
                    @Override
                    public void onCompleted() {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);
                        // Failures also stop the pull-to-refresh spinner, which would otherwise
                        // keep spinning after a failed swipe.
                        refresh_scrollview.setRefreshing(false);
                        if (isShowDialog) {
                            hideLoadingDialog();
                        }
                    }

                    @Override
                    public void onNext(final CompanyInfoData baseData) {
                        // Any code other than 200 only toasts the server message; the views keep
                        // their previous contents apart from the spinner being stopped.
                        if (baseData.code == 200) {
                            // Friend and visibility rules apply only when viewing someone else.
                            // With look "friend", a non-friend sees iv_show_nothing, no contact
                            // block and the add-friend icon. A look value other than "all" or
                            // "friend" leaves these views as they were.
                            if (!SPUtils.get("useid", "").toString().equals(id)) {
                                if (baseData.data.isFriend.equals("true")) {
                                    iv_add_friend.setVisibility(View.GONE);
                                } else {
                                    iv_add_friend.setVisibility(View.VISIBLE);
                                }
                                switch (baseData.data.look) {
                                    case "all":
                                        iv_show_nothing.setVisibility(View.GONE);
                                        break;
                                    case "friend":
                                        if (baseData.data.isFriend.equals("true")) {
                                            iv_add_friend.setVisibility(View.GONE);
                                            iv_show_nothing.setVisibility(View.GONE);
                                            ll_control_contact.setVisibility(View.VISIBLE);
                                        } else {
                                            iv_add_friend.setVisibility(View.VISIBLE);
                                            iv_show_nothing.setVisibility(View.VISIBLE);
                                            ll_control_contact.setVisibility(View.GONE);
                                        }
                                        break;
                                }

                            }
                            // Stored for the add-friend, chat and order intents that click builds
                            // later.
                            username = baseData.data.username;
                            companyname = baseData.data.companyname;
                            hx_id_header_title.setText(companyname);
                            //获取公司信息
                            if (ValidationUtils.isNull(baseData.data.contactname) && ValidationUtils.isNull(baseData.data.telephone)
                                    && ValidationUtils.isNull(baseData.data.address)) {
                                tv_show_nothing.setVisibility(View.VISIBLE);
                            } else {
                                tv_show_nothing.setVisibility(View.GONE);
                            }
                            if (ValidationUtils.isNull(baseData.data.contactname)) {
                                ll_contact_person.setVisibility(View.GONE);
                            } else {
                                ll_contact_person.setVisibility(View.VISIBLE);
                            }
                            if (ValidationUtils.isNull(baseData.data.telephone)) {
                                ll_contact_mobile.setVisibility(View.GONE);
                            } else {
                                ll_contact_mobile.setVisibility(View.VISIBLE);
                            }
                            tv_contact_name.setText(baseData.data.contactname);
                            // click reads the dial number back from this TextView, so the text set
                            // here is the number that gets dialled.
                            tv_contact_mobile.setText(baseData.data.telephone);
                            // The company-info placeholder replaces the whole section only when
                            // every field is empty and both the registration year and the
                            // registered capital are exactly "0".
                            if (ValidationUtils.isNull(baseData.data.companytype) && ValidationUtils.isNull(baseData.data.address)
                                    && ValidationUtils.isNull(baseData.data.companysize) && baseData.data.regyear.equals("0")
                                    && baseData.data.regmoney.equals("0") && ValidationUtils.isNull(baseData.data.business)
                                    && ValidationUtils.isNull(baseData.data.cateid)) {
                                tv_show_nothing2.setVisibility(View.VISIBLE);
                                ll_company_info_all.setVisibility(View.GONE);
                            } else {
                                tv_show_nothing2.setVisibility(View.GONE);
                                show_more1.setVisibility(View.VISIBLE);
                                ll_company_info_all.setVisibility(View.VISIBLE);
                            }
                            if (!ValidationUtils.isNull(baseData.data.companytype)) {
                                tv_company_type.setText(baseData.data.companytype);
                                tv_company_type.setVisibility(View.VISIBLE);
                            } else {
                                tv_company_type.setVisibility(View.GONE);
                            }
                            if (!ValidationUtils.isNull(baseData.data.address)) {
                                // The address line is address followed directly by detail_address
                                // with no separator. detail_address is shown only when address
                                // itself is non-empty.
                                tv_company_addr.setText(baseData.data.address + baseData.data.detail_address);
                                tv_company_addr.setVisibility(View.VISIBLE);
                            } else {
                                tv_company_addr.setVisibility(View.GONE);
                            }
                            if (!ValidationUtils.isNull(baseData.data.companysize)) {
                                tv_company_mode.setText(baseData.data.companysize);
                                tv_company_mode.setVisibility(View.VISIBLE);
                            } else {
                                tv_company_mode.setVisibility(View.GONE);
                            }
                            if (!ValidationUtils.isNull(baseData.data.regyear)) {
                                tv_reg_year.setText(baseData.data.regyear);
                                tv_reg_year.setVisibility(View.VISIBLE);
                            } else {
                                tv_reg_year.setVisibility(View.GONE);
                            }
                            if (!ValidationUtils.isNull(baseData.data.regmoney)) {
                                tv_reg_money.setText(baseData.data.regmoney);
                                tv_reg_money.setVisibility(View.VISIBLE);
                            } else {
                                tv_reg_money.setVisibility(View.GONE);
                            }
                            if (!ValidationUtils.isNull(baseData.data.business)) {
                                tv_business.setText(baseData.data.business);
                                tv_business.setVisibility(View.VISIBLE);
                            } else {
                                tv_business.setVisibility(View.GONE);
                            }
                            if (!ValidationUtils.isNull(baseData.data.cateid)) {
                                tv_cateid.setText(baseData.data.cateid);
                                tv_cateid.setVisibility(View.VISIBLE);
                            } else {
                                tv_cateid.setVisibility(View.GONE);
                            }
                            // The introduction placeholder shows only when there are no banners,
                            // no videos and no intro text. Both lists must be present in the
                            // response for the size checks.
                            if (baseData.data.bannerurl.size() == 0 && baseData.data.videourl.size() == 0 && ValidationUtils
                                    .isNull(baseData.data.companyinfo)) {
                                tv_show_nothing1.setVisibility(View.VISIBLE);
                            } else {
                                tv_show_nothing1.setVisibility(View.GONE);
                            }
                            if (!ValidationUtils
                                    .isNull(baseData.data.companyinfo)) {
                                // descp keeps the last non-empty introduction; an empty one later
                                // does not clear it. It is the text used by the first two share
                                // options.
                                descp = baseData.data.companyinfo;
                                mContentText.setVisibility(View.VISIBLE);
                                rlMoreParent.setVisibility(View.VISIBLE);
                            } else {
                                mContentText.setVisibility(View.GONE);
                            }
                            // Runs even for empty text. StrecthRunnable then finds 2 lines or
                            // fewer and hides the toggle that was made visible just above.
                            setTextViewText(mContentText, baseData.data.companyinfo);
                            // An empty bgimage list leaves whatever background and mask were
                            // already showing.
                            if (baseData.data.bgimage.size() != 0) {
                                Picasso.with(CompanyInfoActivtity.this).load(baseData.data.bgimage.get(0)).placeholder(R.drawable.empty_photo)
                                        .error(R.drawable.empty_photo).into(iv_bg);
                                iv_mask.setVisibility(View.VISIBLE);
                            }
                            if (baseData.data.companylogo.size() != 0) {
                                // On one's own profile the first logo URL is stored locally and
                                // announced with a logoUrlRefresh broadcast, so the stored copy
                                // follows the server.
                                if (SPUtils.get("useid", "").toString().equals(id)) {
                                    SPUtils.put("companyLogo", baseData.data.companylogo.get(0));
                                    sendBroadcast(new Intent("logoUrlRefresh"));
                                }
                                Picasso.with(CompanyInfoActivtity.this).load(baseData.data.companylogo.get(0)).placeholder(R.drawable
                                        .work_logo).error(R.drawable.work_logo).into(circle_logo);
                                imgUrl = baseData.data.companylogo.get(0);
                            }
                            // This local variable hides the upload-kind field of the same name;
                            // only the banner choice below reads it. A missing bannertype counts
                            // as 0.
                            int type = 0;
                            if (!ValidationUtils.isNull(baseData.data.bannertype)) {
                                type = Integer.parseInt(baseData.data.bannertype);
                            }
                            // bannertype 1 with at least one banner shows the image carousel.
                            // bannertype 4 with at least one video shows the first video's
                            // thumbnail in the grid. Anything else, including 1 or 4 with an empty
                            // list, hides both.
                            if (type == 1 && baseData.data.bannerurl.size() > 0) {
                                rollHeaderView.setVisibility(View.VISIBLE);
                                gridView.setVisibility(View.GONE);
                                rollHeaderView.setIsNet(true);
                                rollHeaderView.setImgUrlData(baseData.data.bannerurl);
                                rollHeaderView.setOnHeaderViewClickListener(new RollHeaderView.HeaderViewClickListener() {
                                    @Override
                                    public void HeaderViewClick(int position) {
                                        List<ImageUrl> imageUrlList = new ArrayList<>();
                                        for (String banner : baseData.data.bannerurl) {
                                            ImageUrl imageUrl = new ImageUrl();
                                            imageUrl.setDownurl(banner);
                                            imageUrlList.add(imageUrl);
                                        }
                                        AuthData authData = new AuthData();
                                        authData.setImageUrlList(imageUrlList);
                                        authData.setPage(position);
                                        DMUtils.startAuth(OrderImagePagerActivity.class, CompanyInfoActivtity.this, authData);
                                    }
                                });
                                iv_play.setVisibility(View.GONE);
                            } else if (type == 4 && baseData.data.videourl.size() > 0) {
                                rollHeaderView.setVisibility(View.GONE);
                                gridView.setVisibility(View.VISIBLE);
                                // Kept in the field so onItemClick can play it. Only the first
                                // video is ever shown, as a single-element array.
                                videoUrl = baseData.data.videourl.get(0);
                                String[] arr = {videoUrl};
                                VideoFrameImageLoader mVideoFrameImageLoader =
                                        new VideoFrameImageLoader(CompanyInfoActivtity.this, gridView, arr);
                                VideoImageAdapter2 videoImageAdapter2 = new VideoImageAdapter2(CompanyInfoActivtity
                                        .this, mVideoFrameImageLoader);
                                gridView.setAdapter(videoImageAdapter2);
                                iv_play.setVisibility(View.VISIBLE);
                            } else {
                                rollHeaderView.setVisibility(View.GONE);
                                gridView.setVisibility(View.GONE);
                            }
                        } else {
                            ToastUtils.showShort(baseData.msg);
                        }
                        // Reached after both a 200 and a non-200 response, so the spinner stops
                        // either way.
                        refresh_scrollview.setRefreshing(false);
                    }
                });
        // Handing the subscription to the base activity keeps it tied to that activity's
        // subscription handling.
        addSubscription(subscription);
    }

    /**
     * The line limit is lifted first so the full text is laid out. The collapse check is posted
     * because getLineCount reports 0 until the TextView has been laid out.
     */
    private void setTextViewText(TextView mContentText, String content) {
        mContentText.setMaxLines(Integer.MAX_VALUE);
        mContentText.setText(content);
        mContentText.post(new StrecthRunnable(mContentText));
    }

    /**
     * The share library reports each outcome to one of these three methods; each toasts the
     * platform name followed by a fixed message.
     */
    @Override
    public void onResult(SHARE_MEDIA share_media) {
        ToastUtils.showShort(share_media + " 分享成功啦");
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        ToastUtils.showShort(share_media + " 分享失败啦");
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        ToastUtils.showShort(share_media + " 分享取消啦");
    }

    /**
     * Every grid cell plays videoUrl, because the grid only ever holds one video. ACTION_VIEW with
     * the type video/mp4 lets the system pick an installed player.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Uri uri = Uri.parse(videoUrl);
        Intent palyIntent = new Intent(Intent.ACTION_VIEW);
        palyIntent.setDataAndType(uri, "video/mp4");
        startActivity(palyIntent);
    }

    /**
     * Runs after layout. Text longer than 2 lines is cut to 2 with an ellipsis, the toggle is
     * shown with the expand arrow, and mState is reset to collapsed. Shorter text keeps no limit
     * and the toggle is hidden.
     */
    class StrecthRunnable implements Runnable {
        private TextView tvStrecth;

        public StrecthRunnable(TextView tvStrecth) {
            this.tvStrecth = tvStrecth;
        }

        @Override
        public void run() {
            if (isStrecthShrink(tvStrecth)) {
                tvStrecth.setMaxLines(VIDEO_CONTENT_DESC_MAX_LINE);
                tvStrecth.setEllipsize(TextUtils.TruncateAt.END);
                rlMoreParent.setVisibility(View.VISIBLE);
                mImageShrinkUp.setVisibility(View.GONE);
                mImageSpread.setVisibility(View.VISIBLE);
                mState = SHRINK_UP_STATE;
            } else {
                rlMoreParent.setVisibility(View.GONE);
            }
        }
    }

    /**
     * True only when the laid-out text needs more than 2 lines: 3 gives true, 2 gives false. The
     * answer is only meaningful after layout, which is why it is called from the posted runnable.
     */
    private boolean isStrecthShrink(TextView mContentText) {
        if (mContentText.getLineCount() > VIDEO_CONTENT_DESC_MAX_LINE) {
            return true;
        }
        return false;
    }

    @OnClick({R.id.iv_online_msg, R.id.iv_make_order, R.id.iv_bg, R.id.iv_add_friend, R.id.iv_edit_contact, R.id.tv_contact_mobile,
            R.id.iv_edit_intro, R.id.show_more, R.id.iv_edit_info, R.id.circle_logo, R.id.show_more1})
    public void click(View view) {
        if (isLogin()) {
            switch (view.getId()) {
                case R.id.iv_online_msg:
                    Intent intent5 = new Intent(CompanyInfoActivtity.this, ChatActivity.class);
                    intent5.putExtra("friendId", friendId);
                    intent5.putExtra("companyname", companyname);
                    intent5.putExtra("isOutInfo", true);
                    startActivity(intent5);
                    break;
                case R.id.iv_make_order:
                    // An order can only be started once promptIdentity accepts the stored
                    // tradetype. The order screen receives the shown company with type "2".
                    if (promptIdentity(SPUtils.get("tradetype", "").toString())) {
                        Intent i = new Intent(CompanyInfoActivtity.this, MakeOrderNewActivity.class);
                        i.putExtra("friendId", friendId);
                        i.putExtra("companyname", companyname);
                        i.putExtra("imgUrl", imgUrl);
                        i.putExtra("type", "2");
                        startActivity(i);
                    }
                    break;
                case R.id.iv_bg:
                    // type is set before the request because the permission callback runs later
                    // and reads it to choose crop and file name. The same holds for the logo case
                    // below.
                    type = 0;
                    PermissionHelper.with(this).requestCode(UPLOAD_PERMISSION).requestPermission(Manifest.permission.CAMERA, Manifest
                            .permission.READ_EXTERNAL_STORAGE, Manifest
                            .permission.WRITE_EXTERNAL_STORAGE).request();
                    break;
                case R.id.circle_logo:
                    type = 1;
                    PermissionHelper.with(this).requestCode(UPLOAD_PERMISSION).requestPermission(Manifest.permission.CAMERA, Manifest
                            .permission.READ_EXTERNAL_STORAGE, Manifest
                            .permission.WRITE_EXTERNAL_STORAGE).request();
                    break;
                case R.id.iv_add_friend:
                    Intent intent2 = new Intent(this, AddFriendActivity.class);
                    // The add-friend screen receives id, the shown profile's id, under the key
                    // friendId.
                    intent2.putExtra("friendId", id);
                    intent2.putExtra("username", username);
                    intent2.putExtra("companyname", companyname);
                    startActivity(intent2);
                    break;
                case R.id.iv_edit_contact:
                    Intent intent3 = new Intent(CompanyInfoActivtity.this, ContactWayEditActivity.class);
                    startActivity(intent3);
                    break;
                case R.id.tv_contact_mobile:
                    // Dials the trimmed number shown on screen. ACTION_DIAL opens the dialer with
                    // the number filled in and places no call.
                    Intent intentMobile = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tv_contact_mobile.getText().toString().trim()));
                    intentMobile.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intentMobile);
                    break;
                case R.id.iv_edit_intro:
                    // getText returns the whole introduction even while it is collapsed, because
                    // maxLines only limits what is drawn.
                    String intro = mContentText.getText().toString().trim();
                    Intent intent4 = new Intent(CompanyInfoActivtity.this, CompanyIntroEditActivity.class);
                    intent4.putExtra("intro", intro);
                    startActivity(intent4);
                    break;
                case R.id.show_more:
                    // Flips between 2 lines and unlimited and swaps the arrows to match.
                    // requestLayout makes the new limit apply at once.
                    if (mState == SPREAD_STATE) {
                        mContentText.setMaxLines(VIDEO_CONTENT_DESC_MAX_LINE);
                        mContentText.requestLayout();
                        mImageShrinkUp.setVisibility(View.GONE);
                        mImageSpread.setVisibility(View.VISIBLE);
                        mState = SHRINK_UP_STATE;
                    } else if (mState == SHRINK_UP_STATE) {
                        mContentText.setMaxLines(Integer.MAX_VALUE);
                        mContentText.requestLayout();
                        mImageShrinkUp.setVisibility(View.VISIBLE);
                        mImageSpread.setVisibility(View.GONE);
                        mState = SPREAD_STATE;
                    }
                    break;
                case R.id.iv_edit_info:
                    Intent intent6 = new Intent(CompanyInfoActivtity.this, CompanyInfoEditActivity.class);
                    startActivity(intent6);
                    break;
                case R.id.show_more1:
                    // Only the year, capital, business and category rows change; the address, type
                    // and size rows keep their visibility.
                    if (isShown) {
                        mImageShrinkUp1.setVisibility(View.VISIBLE);
                        mImageSpread1.setVisibility(View.GONE);
                        ll_reg_money.setVisibility(View.VISIBLE);
                        ll_company_cateid.setVisibility(View.VISIBLE);
                        ll_company_business.setVisibility(View.VISIBLE);
                        ll_reg_year.setVisibility(View.VISIBLE);
                        isShown = false;
                    } else {
                        mImageShrinkUp1.setVisibility(View.GONE);
                        mImageSpread1.setVisibility(View.VISIBLE);
                        isShown = true;
                        ll_reg_money.setVisibility(View.GONE);
                        ll_company_cateid.setVisibility(View.GONE);
                        ll_company_business.setVisibility(View.GONE);
                        ll_reg_year.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

    /**
     * Message code for which handler shows a thumbnail of a local video path passed as a String in
     * msg.obj.
     */
    private final int SAVE_MP4_FILE = 120;
    private String source = "";
    private String descp = "";

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        // On newer platform versions the status-bar configuration and the header are handed to
        // DMUtils.setKitkat together.
        DMUtils.setKitkat(systemBarConfig, ll_head);
    }

    /**
     * The logo (type 1) is picked with cropping and saved as "logo", and the background uncropped
     * as "bg". The bitmap is compressed and written on a new thread, and saveBitmap returns the
     * file through handler to the main thread.
     */
    @PermissionSucceed(requestCode = UPLOAD_PERMISSION)
    private void uploadImgSuccess() {
        if (type == 1) {
            Photo.create(this).setCrop(true).setCompleteListener(new Iphoto() {
                @Override
                public void complete(final Bitmap bitmap) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            saveBitmap(bitmap, "logo");
                        }
                    }).start();
                }
            }).showOn(iv_add_friend);
        } else {
            Photo.create(this).setCrop(false).setCompleteListener(new Iphoto() {
                @Override
                public void complete(final Bitmap bitmap) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            saveBitmap(bitmap, "bg");
                        }
                    }).start();
                }
            }).showOn(iv_add_friend);

        }
    }

    /**
     * Built as a field of the activity, so it is bound to the main thread's looper and
     * handleMessage can touch views and start the upload. Message 102 carries the saved image
     * File, and SAVE_MP4_FILE carries a video path String.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 102) {
                File file = (File) msg.obj;
                // The file is sent with a null media type; only the form field name and file name
                // tell its role.
                RequestBody requestBody = RequestBody.create(null, file);
                // Reads the field set in click, which still says which image was picked when the
                // saved file arrives here.
                if (type == 0) {
                    part1 = MultipartBody.Part.createFormData("bgimage", file
                            .getName(), requestBody);
                } else if (type == 1) {
                    part2 = MultipartBody.Part.createFormData("logourl", file
                            .getName(), requestBody);
                }
                String userid = SPUtils.get("useid", "").toString();
                // An empty stored user id stops the upload with a toast, before any request is
                // built.
                if (ValidationUtils.isNull(userid)) {
                    ToastUtils.showShort("用户id不能为空");
                } else {
                    RequestBody requestToken = RequestBody.create(MediaType.parse("multipart/form-data"), AES2.getToken(JsonUtils
                            .toJson(userid, System.currentTimeMillis() / 1000 + "")));
                    // Both form parts go into the request; either may be null.
                    Subscription subscription = sSharedApi.editCompanyBgOrLogo(requestToken, part1, part2)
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
                                    hideLoadingDialog();
                                }

                                @Override
                                public void onNext(BaseData baseData) {
                                    // On success the profile reloads without a dialog so the new
                                    // image appears. The server message is toasted whatever the
                                    // code.
                                    if (baseData.code == 200) {
                                        getCompanyInfo(id, false);
                                    }
                                    ToastUtils.showShort(baseData.msg);
                                }
                            });
                    addSubscription(subscription);
                }
            } else if (msg.what == SAVE_MP4_FILE) {
                String path = (String) msg.obj;
                // A single path means the grid shows one thumbnail cell, the same layout as the
                // network video case in getCompanyInfo.
                String[] arr = {path};
                VideoFrameImageLoader mVideoFrameImageLoader =
                        new VideoFrameImageLoader(CompanyInfoActivtity.this, gridView, arr);
                VideoImageAdapter2 videoImageAdapter2 = new VideoImageAdapter2(CompanyInfoActivtity
                        .this, mVideoFrameImageLoader);
                gridView.setAdapter(videoImageAdapter2);
                gridView.setVisibility(View.VISIBLE);
                iv_play.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Called on a worker thread. Writes the bitmap as a quality-100 JPEG to tmp_pic_<filename>.jpg
     * under Application.SAVE_PATH. After the finally block it posts message 102 with the file
     * whether or not the write succeeded.
     */
    public void saveBitmap(final Bitmap bitmap, String filename) {
        String img_path = Application.SAVE_PATH + "/tmp_pic_" + filename + ".jpg";
        String dirName = Environment.getExternalStorageDirectory() + "/dorrirel/takephoto/";
        File fileFolder = new File(dirName);
        // Makes sure the takephoto directory under external storage exists; the image path itself
        // comes from Application.SAVE_PATH.
        if (!fileFolder.exists()) { // 如果目录不存在，则创建一个目录
            fileFolder.mkdirs();
        }
        File f = new File(img_path);
        // Each image kind reuses one file name, so the newest pick replaces the previous file of
        // that kind.
        if (f.exists()) {
            f.delete();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing happens in finally so the stream is released even when compress or flush
            // throws.
            FileUtils.close(out);
        }
        Message message = handler.obtainMessage(102, f);
        handler.sendMessage(message);
    }

    @PermissionFail(requestCode = UPLOAD_PERMISSION)
    private void uploadImgFail() {
        // A denied permission only toasts; type keeps its value until the next tap sets it again.
        ToastUtils.showShort("您拒绝了申请的权限,请到权限设置页面修改");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the results so PermissionHelper can call the @PermissionSucceed or
        // @PermissionFail method registered under UPLOAD_PERMISSION.
        PermissionHelper.requestPermissionsResult(this, UPLOAD_PERMISSION, permissions);
    }

}
