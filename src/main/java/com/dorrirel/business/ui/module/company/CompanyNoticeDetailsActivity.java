/*
 * Shows one company article fetched by its "type" and "id" extras. onInitLayoutAfter chooses the
 * header title from the type and calls getDetail. getDetail sends both values with a user token
 * and writes the result straight into the text views. The type is passed through unchanged, so it
 * decides both the title and what the server is asked for.
 */
package com.dorrirel.business.ui.module.company;

import android.view.View;
import android.widget.TextView;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.module.company.model.NewsTechnologyDetailsData;
import com.dorrirel.business.ui.module.company.model.entity.NewsTechnology;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.JsonUtils;
import com.dorrirel.business.utils.SPUtils;
import com.dorrirel.business.utils.ToastUtils;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * One company news item ("type" "1") or technical document ("type" "2"), loaded by the "id"
 * extra.
 */
public class CompanyNoticeDetailsActivity extends BaseActivity {

    private HeaderView headerView;
    private TextView tv_title;
    private TextView tv_addname;
    private TextView tv_addtime;
    private TextView tv_hits;
    private TextView tv_content;

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.screen_company_notice_details);
        headerView = (HeaderView) findViewById(R.id.headerView);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_addname = (TextView) findViewById(R.id.tv_addname);
        tv_addtime = (TextView) findViewById(R.id.tv_addtime);
        tv_hits = (TextView) findViewById(R.id.tv_hits);
        tv_content = (TextView) findViewById(R.id.tv_content);

        String type = getIntent().getStringExtra("type");
        // Only the exact string "2" gives the technical document title; "1", any other value or a
        // missing extra shows the news title.
        headerView.getHx_id_header_title().setText("2".equals(type) ? "技术文档" : "新闻公告");
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The raw type goes to the server unchecked, so a missing extra is sent as null.
        getDetail(type, getIntent().getStringExtra("id"));
    }

    private void getDetail(String type, String id) {
        // The user token pairs the user id with the current Unix seconds through AES2.getToken.
        // The dialog is shown on the UI thread because of the outer subscribeOn(mainThread), the
        // call runs on the io scheduler, and results come back on the UI thread.
        Subscription subscription = sSharedApi.getCompanyNewsDetail(AES2.getToken(JsonUtils.toJson(SPUtils.getUserid(), System.currentTimeMillis() / 1000 + "")), type, id)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoadingDialog(getString(R.string.msg_loading));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NewsTechnologyDetailsData>() {
                    @Override
                    public void onCompleted() {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onCompleted does not follow an error, so the dialog is closed here as
                        // well.
                        showOnError(e);
                        hideLoadingDialog();
                    }

                    @Override
                    public void onNext(NewsTechnologyDetailsData baseData) {
                        // Success needs code 200 and a body; otherwise the server's msg is toasted
                        // and the fields stay empty.
                        if (baseData.code == 200 && baseData.data != null) {
                            NewsTechnology data = baseData.data;
                            tv_title.setText(data.title);
                            tv_addname.setText("发布人：" + data.addname);
                            tv_addtime.setText("发布时间：" + data.addtime);
                            // The view count is appended as text: hits 37 shows "浏览：37".
                            tv_hits.setText("浏览：" + data.hits);
                            tv_content.setText(data.content);
                        } else {
                            ToastUtils.showShort(baseData.msg);
                        }
                    }
                });
        addSubscription(subscription);
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        // Hands the system bar configuration to the header view.
        headerView.setKitkat(systemBarConfig);
    }
}
