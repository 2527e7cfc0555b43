/*
 * Shows one purchase demand fetched from the server by the "id" extra. onInitLayoutAfter binds the
 * views, sets the header and an optional company name, wires the chat button, and starts
 * getNeedDetails. When a response succeeds, show fills the text fields, rebuilds the image column
 * and stores the entity in companyCollect. The chat button reads that entity, so it does nothing
 * until a load has succeeded.
 */
package com.dorrirel.business.ui.module.company;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.module.company.model.CompanyCollectDetailsData;
import com.dorrirel.business.ui.module.company.model.entity.CompanyCollect;
import com.dorrirel.business.ui.module.im.ChatActivity;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.JsonUtils;
import com.dorrirel.business.utils.SPUtils;
import com.dorrirel.business.utils.ToastUtils;
import com.squareup.picasso.Picasso;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 采购需求详情: one demand entry, loaded by the "id" extra. "company_name" (optional) is shown
 * until the entry arrives. The contact button opens a chat with the publishing company.
 */
public class CompanyCollectDetailsActvitity extends BaseActivity {

    private HeaderView headerView;
    private TextView tv_title;
    private TextView tv_company_name;
    private TextView tv_infotype;
    private TextView tv_areaName;
    private TextView tv_addtime;
    private TextView tv_enddate;
    private TextView tv_contact;
    private TextView tv_content;
    private LinearLayout ll_images;
    private TextView tv_chat;

    /**
     * Stays null until show has run; the chat click handler relies on this to ignore taps made
     * before the data arrives.
     */
    private CompanyCollect companyCollect;

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.screen_company_collect_details);
        headerView = (HeaderView) findViewById(R.id.headerView);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_company_name = (TextView) findViewById(R.id.tv_company_name);
        tv_infotype = (TextView) findViewById(R.id.tv_infotype);
        tv_areaName = (TextView) findViewById(R.id.tv_areaName);
        tv_addtime = (TextView) findViewById(R.id.tv_addtime);
        tv_enddate = (TextView) findViewById(R.id.tv_enddate);
        tv_contact = (TextView) findViewById(R.id.tv_contact);
        tv_content = (TextView) findViewById(R.id.tv_content);
        ll_images = (LinearLayout) findViewById(R.id.ll_images);
        tv_chat = (TextView) findViewById(R.id.tv_chat);

        headerView.getHx_id_header_title().setText("采购详情");
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The passed name appears at once, and show overwrites it with the server's value when the
        // entry loads.
        String companyName = getIntent().getStringExtra("company_name");
        if (companyName != null) {
            tv_company_name.setText(companyName);
        }
        tv_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing to contact until the entry has loaded.
                if (companyCollect == null) {
                    return;
                }
                Intent intent = new Intent(CompanyCollectDetailsActvitity.this, ChatActivity.class);
                // The chat is opened with the publisher's user id and company name, and isOutInfo
                // set to true.
                intent.putExtra("friendId", companyCollect.userid);
                intent.putExtra("companyname", companyCollect.company_name);
                intent.putExtra("isOutInfo", true);
                startActivity(intent);
            }
        });
        // The request starts as soon as the layout is ready. A missing "id" extra is sent as null.
        getNeedDetails(getIntent().getStringExtra("id"));
    }

    private void getNeedDetails(String id) {
        // The token is built from the user id and the current Unix time in seconds, passed through
        // AES2.getToken. The outer subscribeOn(mainThread) makes doOnSubscribe show the dialog on
        // the UI thread. The inner subscribeOn(io) then moves the request itself off it, and
        // observeOn delivers the result back on the UI thread.
        Subscription subscription = sSharedApi.getNeedDetails(AES2.getToken(JsonUtils.toJson(SPUtils.getUserid(), System.currentTimeMillis() / 1000 + "")), id)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoadingDialog(getString(R.string.msg_loading));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CompanyCollectDetailsData>() {
                    @Override
                    public void onCompleted() {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // RxJava does not call onCompleted after onError, so the dialog must also
                        // be hidden here.
                        showOnError(e);
                        hideLoadingDialog();
                    }

                    @Override
                    public void onNext(CompanyCollectDetailsData baseData) {
                        // Only a code of 200 with a non-null body counts as success; any other
                        // reply shows the server's msg as a toast, and the screen keeps its
                        // earlier content.
                        if (baseData.code == 200 && baseData.data != null) {
                            show(baseData.data);
                        } else {
                            ToastUtils.showShort(baseData.msg);
                        }
                    }
                });
        // The subscription is registered with BaseActivity's addSubscription.
        addSubscription(subscription);
    }

    private void show(CompanyCollect data) {
        // The entity is stored first so the chat button has a target as soon as fields begin
        // filling.
        companyCollect = data;
        tv_title.setText(data.title);
        tv_company_name.setText(data.company_name);
        tv_infotype.setText(data.infotype);
        tv_areaName.setText("采购地区：" + data.areaName);
        tv_addtime.setText("发布时间：" + data.addtime);
        tv_enddate.setText("截止日期：" + data.enddate);
        tv_contact.setText("联系人：" + data.truename + "  " + data.telephone);
        tv_content.setText(data.content);
        // The image column is cleared before refilling, so a second call does not stack duplicate
        // images.
        ll_images.removeAllViews();
        if (data.cgimg != null) {
            for (String url : data.cgimg) {
                ImageView imageView = new ImageView(this);
                // A full-width image with adjustViewBounds gets its height from the picture's
                // aspect ratio once Picasso delivers it.
                imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                imageView.setAdjustViewBounds(true);
                ll_images.addView(imageView);
                Picasso.with(this).load(url).placeholder(R.drawable.empty_photo).error(R.drawable.empty_photo).into(imageView);
            }
        }
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        // Passes the system bar configuration from BaseActivity on to the header view.
        headerView.setKitkat(systemBarConfig);
    }
}
