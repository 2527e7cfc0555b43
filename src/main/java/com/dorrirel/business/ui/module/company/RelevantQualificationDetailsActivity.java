/*
 * Shows one qualification certificate fetched by the "id" extra. onInitLayoutAfter binds the
 * views, sets the header and calls getHonorDetails. On success, show writes the certificate's
 * name, agency, validity range and text. It then rebuilds a vertical column with one full-width
 * image per address.
 */
package com.dorrirel.business.ui.module.company;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.module.company.model.RelevantQualificationDetailsData;
import com.dorrirel.business.ui.module.company.model.entity.RelevantQualification;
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
 * 资质详情: one certificate of a company, loaded by the "id" extra, with all its images.
 */
public class RelevantQualificationDetailsActivity extends BaseActivity {

    private HeaderView headerView;
    private TextView tv_zsname;
    private TextView tv_agency;
    private TextView tv_date;
    private TextView tv_content;
    private LinearLayout ll_images;

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.screen_qualification_details);
        headerView = (HeaderView) findViewById(R.id.headerView);
        tv_zsname = (TextView) findViewById(R.id.tv_zsname);
        tv_agency = (TextView) findViewById(R.id.tv_agency);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_content = (TextView) findViewById(R.id.tv_content);
        ll_images = (LinearLayout) findViewById(R.id.ll_images);

        headerView.getHx_id_header_title().setText("资质详情");
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The request starts as soon as the views are bound. A missing "id" extra is sent as null.
        getHonorDetails(getIntent().getStringExtra("id"));
    }

    private void getHonorDetails(String id) {
        // The token is the user id with the current Unix seconds, passed through AES2.getToken.
        // The outer subscribeOn(mainThread) runs doOnSubscribe on the UI thread to show the
        // dialog, the inner subscribeOn(io) runs the network call, and observeOn returns the
        // result to the UI thread.
        Subscription subscription = sSharedApi.getHonorDetails(AES2.getToken(JsonUtils.toJson(SPUtils.getUserid(), System.currentTimeMillis() / 1000 + "")), id)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoadingDialog(getString(R.string.msg_loading));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RelevantQualificationDetailsData>() {
                    @Override
                    public void onCompleted() {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors end the stream without onCompleted, so the dialog is hidden here
                        // too.
                        showOnError(e);
                        hideLoadingDialog();
                    }

                    @Override
                    public void onNext(RelevantQualificationDetailsData baseData) {
                        // Anything other than code 200 with a body toasts the server's msg and
                        // leaves the screen unfilled.
                        if (baseData.code == 200 && baseData.data != null) {
                            show(baseData.data);
                        } else {
                            ToastUtils.showShort(baseData.msg);
                        }
                    }
                });
        // The subscription is handed to BaseActivity's addSubscription.
        addSubscription(subscription);
    }

    private void show(RelevantQualification data) {
        tv_zsname.setText(data.zsname);
        tv_agency.setText("发证机构：" + data.agency);
        // The two dates are joined by 至: startdate A and enddate B give "有效期：A 至 B".
        tv_date.setText("有效期：" + data.startdate + " 至 " + data.enddate);
        tv_content.setText(data.content);
        // Clearing first means a repeated show replaces the images rather than appending to them.
        ll_images.removeAllViews();
        // A null image list leaves the column empty; an empty list adds nothing either.
        if (data.imgurl != null) {
            for (String url : data.imgurl) {
                ImageView imageView = new ImageView(this);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                // With match_parent width, adjustViewBounds sizes each image's height to keep its
                // aspect ratio; placeholder and error both fall back to empty_photo.
                imageView.setAdjustViewBounds(true);
                ll_images.addView(imageView);
                Picasso.with(this).load(url).placeholder(R.drawable.empty_photo).error(R.drawable.empty_photo).into(imageView);
            }
        }
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        // Passes the system bar configuration on to the header view.
        headerView.setKitkat(systemBarConfig);
    }
}
