/*
 * Lists a company's qualifications in a grid loaded once from the server, and opens
 * RelevantQualificationDetailsActivity for a tapped item. The company id arrives as the intent
 * extra named by ID. Setup binds views, disables pull-to-refresh, attaches an adapter over an
 * empty list and calls getHonorList. The response fills that same list in place or, when empty,
 * swaps the grid for the empty-content image.
 */
package com.dorrirel.business.ui.module.company;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.module.company.adapter.RelevantQualificationAdapter;
import com.dorrirel.business.ui.module.company.model.RelevantQualificationData;
import com.dorrirel.business.ui.module.company.model.entity.RelevantQualification;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.JsonUtils;
import com.dorrirel.business.utils.SPUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 相关资质列表
 */
public class RelevantQualificationListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Intent extra key for the company id. getHonorList reads it with getStringExtra, so the
     * request gets null when the caller omits it.
     */
    public static final String ID = "companyId";

    @Bind(R.id.headerView)
    HeaderView headerView;
    @Bind(R.id.myGridView)
    PullToRefreshGridView myGridView;
    @Bind(R.id.iv_empty_content)
    ImageView iv_empty_content;

    private RelevantQualificationAdapter adapter;
    private List<RelevantQualification> relevantQualificationList;

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_relevant_qualification);
        ButterKnife.bind(this);
        headerView.getHx_id_header_title().setText(getString(R.string.company_relevant_qualification_title));
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // With both pull directions disabled nothing triggers a reload, so the list reflects the
        // single request made at the end of setup.
        myGridView.setMode(PullToRefreshBase.Mode.DISABLED);//不要下拉刷新

        relevantQualificationList = new ArrayList<>();
        adapter = new RelevantQualificationAdapter(this,relevantQualificationList);
        myGridView.setAdapter(adapter);
        myGridView.setOnItemClickListener(this);
        getHonorList();
    }


    /**
     * 从服务器获取
     */
    private void getHonorList() {
        // The token is built from a JSON of the user id and the current time in seconds.
        // subscribeOn(io) sits nearest the source, so the request runs on an IO thread. The later
        // subscribeOn(mainThread) makes the doOnSubscribe dialog appear on the main thread, and
        // observeOn delivers every callback on the main thread.
        Subscription subscription = sSharedApi.getHonorList(AES2.getToken(JsonUtils.toJson(SPUtils.getUserid(), System.currentTimeMillis() / 1000 + "")), getIntent().getStringExtra(ID))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoadingDialog(getString(R.string.msg_loading));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RelevantQualificationData>() {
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
                    public void onNext(RelevantQualificationData baseData) {
                        // Only code 200 changes the screen. Any other code is ignored, and
                        // onCompleted just hides the dialog.
                        if (baseData.code == 200) {
                            if (baseData.data.size() == 0) {
                                myGridView.setVisibility(View.GONE);
                                iv_empty_content.setVisibility(View.VISIBLE);
                            } else {
                                // The list given to the adapter is cleared and refilled rather
                                // than replaced, then notifyDataSetChanged redraws the rows.
                                relevantQualificationList.clear();
                                relevantQualificationList.addAll(baseData.data);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
        addSubscription(subscription);
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        headerView.setKitkat(systemBarConfig);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is looked up from the adapter attached to the clicked view and cast to
        // RelevantQualification. Its id goes to the details screen under the key id.
        RelevantQualification relevantQualification = (RelevantQualification) parent.getAdapter().getItem(position);
        Intent intent = new Intent(this,RelevantQualificationDetailsActivity.class);
        intent.putExtra("id",relevantQualification.id);
        startActivity(intent);
    }
}
