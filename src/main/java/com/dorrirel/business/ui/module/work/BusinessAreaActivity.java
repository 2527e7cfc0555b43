/*
 * Shows the user's business contacts in a list that can be pulled to refresh, filtered by search
 * text and swiped to delete an entry, and offers ways to invite new contacts. getFriendList is the
 * one loader: the first load, pull-to-refresh, every search edit and a successful delete all go
 * through it, and it replaces the contents of the list the adapter shares. It also refreshes
 * userid and cuserid, which the delete request reuses. Tapping a contact either returns it to a
 * caller that passed a "source" extra or opens its company page. Invites go to the address book,
 * to WeChat sharing, or to SMS through the handler the adapter messages.
 */
package com.dorrirel.business.ui.module.work;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.model.BaseData;
import com.dorrirel.business.model.entity.BaseEntity;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.module.company.NewCompanyInfoActivity;
import com.dorrirel.business.ui.module.work.adapter.BusinessAreaAdapter;
import com.dorrirel.business.ui.module.work.contactpicker.activity.AdressBookActivity;
import com.dorrirel.business.ui.module.work.model.BusinessFriend;
import com.dorrirel.business.ui.module.work.model.entity.Friend;
import com.dorrirel.business.ui.view.BusinessEditText;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.ui.view.SharePopView;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.JsonUtils;
import com.dorrirel.business.utils.RxUtils;
import com.dorrirel.business.utils.SPUtils;
import com.dorrirel.business.utils.ToastUtils;
import com.dorrirel.business.utils.ValidationUtils;
import com.handmark.pulltorefresh.library.IXListViewListener;
import com.handmark.pulltorefresh.library.OnMenuItemClickListener;
import com.handmark.pulltorefresh.library.PullToRefreshSwipeMenuListView;
import com.handmark.pulltorefresh.library.SwipeMenu;
import com.handmark.pulltorefresh.library.SwipeMenuCreator;
import com.handmark.pulltorefresh.library.SwipeMenuItem;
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
 * 商务圈
 */

public class BusinessAreaActivity extends BaseActivity implements AdapterView.OnItemClickListener, IXListViewListener {

    @Bind(R.id.headerView)
    HeaderView headerView;

    @Bind(R.id.swipeMenuListView)
    PullToRefreshSwipeMenuListView swipeMenuListView;

    @Bind(R.id.ll_show_no_content)
    LinearLayout ll_show_no_content;

    @Bind(R.id.search_edt)
    BusinessEditText searchEdt;

    private BusinessAreaAdapter adapter;

    /**
     * The adapter holds this same list object, so loaders clear and refill it in place rather than
     * replacing it.
     */
    private List<Friend> list = new ArrayList<>();

    /**
     * Read once before the first load; it goes into every user token built by the list and delete
     * requests.
     */
    private String tradetypeId;

    /**
     * Keeps "0" unless a stored client user id passes the ValidationUtils.isNull check in
     * getFriendList.
     */
    private String cuserid = "0";
    /**
     * Set by each getFriendList call; the delete handler reuses whatever value the last load
     * stored.
     */
    private String userid;

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_busi_area);
        ButterKnife.bind(this);
        headerView.getHx_id_header_title().setText(this.getString(R.string.business_area_title));
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        headerView.setRightOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BusinessAreaActivity.this, BusinessFriendSearchActivity.class));
            }
        });

        headerView.setRightIcon(R.drawable.icon_add);
        headerView.setRightIsVisible(true);
        headerView.setRightIconIsVisible(true);
        headerView.setRightTextIsVisible(false);

        swipeMenuListView.setPullRefreshEnable(true);
        swipeMenuListView.setPullLoadEnable(true);
        swipeMenuListView.setXListViewListener(this);

        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // Only one menu item exists, so every swipe reveals just this delete button.
                SwipeMenuItem deleteItem = new SwipeMenuItem(application);
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                deleteItem.setWidth(180);
                deleteItem.setTitleSize(18);
                deleteItem.setTitle("删除");
                deleteItem.setTitleColor(getResources().getColor(R.color.white));
                menu.addMenuItem(deleteItem);
            }
        };

        swipeMenuListView.setOnItemClickListener(this);
        swipeMenuListView.setMenuCreator(creator);
        swipeMenuListView.setOnMenuItemClickListener(new OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index is the item's place in the menu, and 0 is the only item, the delete
                // button.
                switch (index) {
                    case 0://删除
                        // The second token names the friend at the swiped position, paired with
                        // the current time in whole seconds; for example 12345678 ms becomes the
                        // text "12345".
                        String token = AES2.getToken(JsonUtils.toJson(list.get(position).userid, System.currentTimeMillis() / 1000 + ""));

                        // The first token identifies the current user and trade type, the same as
                        // the first token of the list request.
                        Subscription _subscription = sSharedApi.deleteFriend(AES2.getToken(JsonUtils.toNewUserJson(userid, System.currentTimeMillis() / 1000 + "", tradetypeId)), token)
                                .subscribeOn(Schedulers.io())
                                .doOnSubscribe(new Action0() {
                                    @Override
                                    public void call() {
                                        showLoadingDialog(BusinessAreaActivity.this.getString(R.string.msg_loading));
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
                                        // On code 200 the list is reloaded without a dialog, so
                                        // the deleted row disappears. Any other code only shows
                                        // the server message.
                                        if (baseData.code == 200) {
                                            ToastUtils.showShort(baseData.msg);
                                            getFriendList(false);
                                        } else {
                                            ToastUtils.showShort(baseData.msg);
                                        }
                                    }
                                });
                        addSubscription(_subscription);
                        break;
                }

            }
        });

        // handler is a field initializer, so it already exists when it is passed here; the adapter
        // sends it the phone number to invite.
        adapter = new BusinessAreaAdapter(this, list, handler);
        swipeMenuListView.setAdapter(adapter);

        // Must run before the first getFriendList, because tradetypeId is part of both tokens that
        // call builds.
        tradetypeId = SPUtils.getTradeTypeId();

        // Only this first load shows the loading dialog; refreshes, searches and deletes reload
        // silently.
        getFriendList(true);

        searchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A text length is never negative, so every edit, including clearing the field,
                // reloads the list with the new search text. Each keystroke sends its own request.
                if (searchEdt.length() >= 0) {
                    getFriendList(false);
                }
            }
        });
    }

    /**
     * Reached through the generated binder for both invite rows.
     */
    @OnClick({R.id.msg_ll, R.id.wx_ll})
    void setonClick(View view) {
        switch (view.getId()) {
            case R.id.msg_ll:
                startActivity(new Intent(this, AdressBookActivity.class));
                break;

            case R.id.wx_ll:
                SharePopView sharePopView = new SharePopView(this, new SharePopView.Callback() {
                    @Override
                    public void success(int postition) {
                        // Builds a WeChat OAuth authorize link. It carries the share app id, a
                        // redirect_uri made from the stored share address plus an inviteinfo token
                        // (passed through AES2.getUTF8XMLString), response_type=code and
                        // scope=snsapi_userinfo.
                        String urlHead = "https://open.weixin.qq.com/connect/oauth2/authorize?appid=";
                        String urlLast = "&";
                        String appId = SPUtils.getWxShareAppId();
                        String redirectUri = AES2.getUTF8XMLString(SPUtils.getWxShareAddress()
                                + "&inviteinfo=" + AES2.getTokenUseIdCuseId());
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append(urlHead).append(appId).append(urlLast).append("redirect_uri=").append(redirectUri).append("&response_type=code&scope=snsapi_userinfo&state=123#wechat_redirect");
                        final String urlresult = stringBuilder.toString();
                        UMImage image = new UMImage(BusinessAreaActivity.this, BitmapFactory.decodeResource(getResources(), R.drawable.logo_laucher));
                        UMWeb web = new UMWeb(urlresult);
                        web.setTitle(SPUtils.getCompanyName());//标题
                        web.setThumb(image);  //缩略图
                        web.setDescription(SPUtils.getCompanyName() + "邀请您注册大猫电商");//描述


                        // The popup's position picks the target: 0 shares to WeChat chat, 1 to
                        // WeChat Moments, and any other value shares nothing.
                        switch (postition) {
                            case 0:
                                new ShareAction(BusinessAreaActivity.this)
                                        .setPlatform(SHARE_MEDIA.WEIXIN)
                                        .withMedia(web)
                                        .setCallback(umShareListener)
                                        .share();
                                break;
                            case 1:
                                new ShareAction(BusinessAreaActivity.this)
                                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                        .withMedia(web)
                                        .setCallback(umShareListener)
                                        .share();
                                break;
                            default:
                                break;
                        }
                    }
                });
                sharePopView.show(view);
                break;
        }
    }

    /**
     * Turns each share outcome into a short message. The start of a share shows nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            showMessage("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            showMessage("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            showMessage("分享取消");
        }
    };

    /**
     * Does nothing beyond the superclass, so returning to this screen does not reload the list.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Fetches the contact list filtered by the current search text and replaces the shown
     * contents. isShowDialog controls only whether the loading dialog appears.
     */
    private void getFriendList(final boolean isShowDialog) {
        // The null check uses getCUserId, but the value is read from the "cUserId" key. If the
        // check fails, cuserid keeps its earlier value.
        if (!ValidationUtils.isNull(SPUtils.getCUserId())) {
            cuserid = SPUtils.get("cUserId", "").toString();
        }

        userid = SPUtils.get("useid", "").toString();

        // Two tokens are sent: one built from userid and one from cuserid, each with the current
        // seconds and tradetypeId. The raw search text goes as the third argument.
        Subscription _subscription = sSharedApi.getFriendList(AES2.getToken(JsonUtils.toNewUserJson(userid, System.currentTimeMillis() / 1000 + "", tradetypeId)),
                AES2.getToken(JsonUtils.toNewUserJson(cuserid, System.currentTimeMillis() / 1000 + "", tradetypeId)), searchEdt.getText().toString())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (isShowDialog) {
                            showLoadingDialog(BusinessAreaActivity.this.getString(R.string.msg_loading));
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BusinessFriend>() {
                    @Override
                    public void onCompleted() {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The refresh header is stopped on errors too, so a failed pull does not
                        // spin forever.
                        showOnError(e);
                        if (isShowDialog) {
                            hideLoadingDialog();
                        }
                        swipeMenuListView.stopRefresh();
                    }

                    @Override
                    public void onNext(BusinessFriend baseData) {
                        if (baseData.code == 200) {
                            // With 0 items the empty-content view is shown and the list is still
                            // cleared, so stale rows from an earlier search do not stay visible.
                            if (baseData.data.size() == 0) {
                                ll_show_no_content.setVisibility(View.VISIBLE);
                            } else {
                                ll_show_no_content.setVisibility(View.GONE);
                            }
                            list.clear();
                            list.addAll(baseData.data);
                            adapter.notifyDataSetChanged();
                        } else {
                            // A non-200 reply keeps the old rows and only shows the server
                            // message.
                            ToastUtils.showShort(baseData.msg);
                        }
                        swipeMenuListView.stopRefresh();
                    }
                });
        addSubscription(_subscription);
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        headerView.setKitkat(systemBarConfig);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked contact is read through the parent's adapter, not from list by index.
        Friend friend = (Friend) parent.getAdapter().getItem(position);
        // Contacts with a null or empty company name do nothing when tapped.
        if (friend.companyname == null || friend.companyname.equals("")){
            return;
        }
        // A caller that sets a "source" extra gets this screen as a picker: the tapped contact
        // comes back with RESULT_OK and the screen closes. Otherwise the contact's company page
        // opens, marked as coming from this screen.
        if (getIntent().hasExtra("source")) {
            Intent intent = new Intent();
            intent.putExtra("friend", (Friend) parent.getAdapter().getItem(position));
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Intent intent = new Intent(this, NewCompanyInfoActivity.class);
            intent.putExtra("friendId", friend.userid);
            intent.putExtra("companyname", friend.companyname);
            intent.putExtra("source", "businessArea");
            startActivity(intent);
        }
    }

    @Override
    public void onRefresh() {
        getFriendList(false);
    }

    /**
     * Nothing is paged; each load returns the whole list, so this only hides the load-more footer.
     */
    @Override
    public void onLoadMore() {
        swipeMenuListView.stopLoadMore();
    }

    EditText editText;
    /**
     * Receives the phone number to invite from the adapter as msg.obj and starts the SMS request
     * on the main thread. An obj that is not a String would throw ClassCastException.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String phone = (String) msg.obj;
            sendInviteSms(phone);
        }
    };

    /**
     * Sends an invite code by SMS to the given phone number.
     */
    void sendInviteSms(String phone) {
        // The request sends only a phone token built by AES2.getTokenPhone. The RxUtils
        // transformers set the schedulers, the loading display and the entity check before the
        // subscriber runs.
        mCompositeSubscription.add(sSharedApi.sendSmsCode(AES2.getTokenPhone(phone))// 发起请求
                .compose(RxUtils.<BaseEntity>applySchedulers())
                .compose(RxUtils.<BaseEntity>showLoading(this))  // 是否展示loading
                .compose(RxUtils.<BaseEntity>validateEntity())  // 判断状态码
                .subscribe(new Subscriber<BaseEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoadingDialog();
                        showOnError(e);
                        showMessage("邀请码发送失败，请重新发送");
                    }

                    @Override
                    public void onNext(BaseEntity data) {
                        hideLoadingDialog();
                        // Code 200 reports success; any other code shows the server's own message.
                        if (data.getCode() == 200) {
                            showMessage("邀请码发送成功");
                        }else {
                            showMessage(data.getMsg());
                        }
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued invite messages so no SMS request starts after the screen has been
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

}
