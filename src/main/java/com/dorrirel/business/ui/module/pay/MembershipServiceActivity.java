/*
 * Shows the membership screen: a header with back and payment-record buttons, the account's name
 * and logo read from stored preferences, a list of service packages and the name of the package in
 * current use. onInitLayoutAfter sets the layout, binds views, fills the header and identity,
 * attaches the adapter to the shared list, then starts two independent requests. Each request
 * builds a token from the stored user id and the current time in seconds, shows a loading dialog
 * when subscribed, and hands its subscription to the base class. The package request refills the
 * list the adapter reads, while the auth request only sets the default-package text.
 */
package com.dorrirel.business.ui.module.pay;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.module.pay.adpater.MembershipServiceAdapter;
import com.dorrirel.business.ui.module.pay.model.MembershipData;
import com.dorrirel.business.ui.module.pay.model.ServiceAuthData;
import com.dorrirel.business.ui.module.pay.model.entity.Membership;
import de.hdodenhof.circleimageview.CircleImageView;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.JsonUtils;
import com.dorrirel.business.utils.SPUtils;
import com.dorrirel.business.utils.ValidationUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 会员服务（我的套餐）
 */
public class MembershipServiceActivity extends BaseActivity {
    @Bind(R.id.headerView)
    HeaderView headerView;
    @Bind(R.id.iv_head)
    CircleImageView iv_head;
    @Bind(R.id.tv_company_name)
    TextView tv_company_name;
    @Bind(R.id.listView)
    ListView  listView;
    @Bind(R.id.tv_default_package)
    TextView  tv_default_package;
    /**
     * The adapter keeps a reference to list, so list is changed in place with clear and addAll and
     * never replaced; a new list would not reach the adapter.
     */
    private MembershipServiceAdapter adapter;
    private List<Membership>         list = new ArrayList<>();

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_membership_service);
        // Fills the @Bind fields; every view field is null until this call, so it must come before
        // the header and list setup below.
        ButterKnife.bind(this);//需要在使用之前绑定
        headerView.getHx_id_header_title().setText(getString(R.string.membership_service_title));
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        headerView.setRightText(getString(R.string.payment_record));
        headerView.setRightOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MembershipServiceActivity.this,
                                           PaymentRecordActivity.class);
                startActivity(intent);
            }
        });
        headerView.setRightIsVisible(true);
        headerView.setRightTextIsVisible(true);

        // Reads only stored values, with no network call, so the name and logo appear at once.
        getLogoAndName();
        // The adapter must exist before the package request can deliver, because that request's
        // onNext calls adapter.notifyDataSetChanged.
        adapter = new MembershipServiceAdapter(this, list);
        listView.setAdapter(adapter);

        // Both requests run at the same time. Each shows and hides the loading dialog on its own,
        // with no count shared between them.
        getServicePackageList();
        getServiceAuth();
    }

    /**
     * 获取用户当前使用的套餐服务信息
     */
    private void getServiceAuth() {
        // The token input is JSON of the stored user id (empty string if none) and the epoch time
        // in whole seconds; for example 1234567 ms gives "1234". It is rebuilt for each request,
        // so every call carries a fresh time.
        String token = AES2.getToken(
                JsonUtils.toJson(
                        SPUtils.get("useid", "").toString(),
                        System.currentTimeMillis() / 1000 + ""
                ));

        // The first subscribeOn puts the network call on the io scheduler. The later
        // subscribeOn(mainThread) governs where doOnSubscribe runs, so the dialog is shown on the
        // main thread. observeOn delivers the results on the main thread, where views may be
        // touched.
        Subscription subscription = payApi.getUserServiceAuth(token)
                                          .subscribeOn(Schedulers.io())
                                          .doOnSubscribe(new Action0() {
                                              @Override
                                              public void call() {
                                                  showLoadingDialog(getString(R.string.msg_loading));
                                              }
                                          })
                                          .subscribeOn(AndroidSchedulers.mainThread())
                                          .observeOn(AndroidSchedulers.mainThread())
                                          .subscribe(new Subscriber<ServiceAuthData>() {
                                              @Override
                                              public void onCompleted() {
                                                  hideLoadingDialog();
                                              }

                                              @Override
                                              public void onError(Throwable e) {
                                                  // After onError, onCompleted is not called, so the
                                                  // dialog must be hidden here as well.
                                                  showOnError(e);
                                                  hideLoadingDialog();
                                              }

                                              @Override
                                              public void onNext(ServiceAuthData baseData) {
                                                  // Only code 200 changes the text. Any other code is
                                                  // dropped with no message, and the view keeps
                                                  // whatever text it already had.
                                                  if (baseData.code == 200) {
                                                      tv_default_package.setText(baseData.data.spname);
                                                  }
                                              }
                                          });
        // Registers the request with the base class, which holds the activity's subscriptions.
        addSubscription(subscription);
    }

    /**
     * 获取服务套餐包列表
     */
    private void getServicePackageList() {
        String token = AES2.getToken(
                JsonUtils.toJson(
                        SPUtils.get("useid", "").toString(),
                        System.currentTimeMillis() / 1000 + ""
                ));

        // Page "1" with size "10" is fixed, and no later page is ever requested, so at most the
        // first ten packages returned are shown.
        Subscription subscription = payApi.getServicePackageList(token, "1", "10")
                                          .subscribeOn(Schedulers.io())
                                          .doOnSubscribe(new Action0() {
                                              @Override
                                              public void call() {
                                                  showLoadingDialog(getString(R.string.msg_loading));
                                              }
                                          })
                                          .subscribeOn(AndroidSchedulers.mainThread())
                                          .observeOn(AndroidSchedulers.mainThread())
                                          .subscribe(new Subscriber<MembershipData>() {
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
                                              public void onNext(MembershipData baseData) {
                                                  if (baseData.code == 200) {
                                                      // Clear then addAll replaces the contents in place.
                                                      // A non-200 response leaves the previous list
                                                      // untouched.
                                                      list.clear();
                                                      list.addAll(baseData.data);
                                                      adapter.notifyDataSetChanged();
                                                  }
                                              }
                                          });
        addSubscription(subscription);
    }

    /**
     * A child account shows its own user name and picture. Any other account shows the stored
     * "company" name and "companyLogo" URL, each defaulting to an empty string.
     */
    private void getLogoAndName() {
        String url = "";
        if (SPUtils.getIsChild()) {
            tv_company_name.setText(SPUtils.getCUserName());
            url = SPUtils.getPicurl();
        } else {
            tv_company_name.setText(SPUtils.get("company", "").toString());
            url = SPUtils.get("companyLogo", "").toString();
        }
        // When ValidationUtils.isNull reports the URL as empty, no load is started and iv_head
        // keeps its layout image. Otherwise work_logo is shown both while loading and if the load
        // fails.
        if (!ValidationUtils.isNull(url)) {
            Picasso.with(MembershipServiceActivity.this)
                   .load(url)
                   .placeholder(R.drawable.work_logo)
                   .error(R.drawable.work_logo)
                   .into(iv_head);
        }
    }

    /**
     * Hands the system-bar configuration from the base class to the header so it can adjust its
     * layout.
     */
    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig config) {
        headerView.setKitkat(config);
    }
}
