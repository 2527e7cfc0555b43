/*
 * Shows a company's notices in two short lists, news (type 1) and technical documents (type 2),
 * each fetched on open for the company id from the "id" extra with the fixed arguments "1" and
 * "5". Each reply refills its own list and adapter, or hides its section when the reply is empty.
 * A shared counter lets the second successful reply decide whether the empty-state image appears.
 * Tapping an item opens CompanyNoticeDetailsActivity with the item id and type, and each "more"
 * link opens CompanyNoticeMoreActivity with the company id and type.
 */
package com.dorrirel.business.ui.module.company;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.module.company.adapter.CompanyNewsAdapter;
import com.dorrirel.business.ui.module.company.adapter.CompanyTechnologyAdapter;
import com.dorrirel.business.ui.module.company.model.NewsTechnologyData;
import com.dorrirel.business.ui.module.company.model.entity.NewsTechnology;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.ui.view.MyListView;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.JsonUtils;
import com.dorrirel.business.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class CompanyNoticeActivity extends BaseActivity {

    @Bind(R.id.headerView)
    HeaderView headerView;
    @Bind(R.id.lv_news)
    MyListView lv_news;
    @Bind(R.id.lv_technology)
    MyListView lv_technology;
    @Bind(R.id.tv_technology_more)
    TextView tv_technology_more;
    @Bind(R.id.tv_news_more)
    TextView tv_news_more;
    @Bind(R.id.iv_empty_content)
    ImageView iv_empty_content;
    @Bind(R.id.ll_news_notice)
    LinearLayout ll_news_notice;
    @Bind(R.id.ll_technolgy_document)
    LinearLayout ll_technolgy_document;

    /**
     * The adapters hold the same list objects that are cleared and refilled below, so
     * notifyDataSetChanged is enough to refresh them.
     */
    private CompanyNewsAdapter companyNewsAdapter;
    private CompanyTechnologyAdapter companyTechnologyAdapter;
    private List<NewsTechnology> newsList = new ArrayList<>();
    private List<NewsTechnology> technologyList = new ArrayList<>();
    private String id;
    /**
     * Counts replies with code 200, one for each type; the empty image can show only once it
     * reaches 2.
     */
    private int num = 0;

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_company_notice);
        ButterKnife.bind(this);
        headerView.getHx_id_header_title().setText(getString(R.string.company_notice_title));
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        companyNewsAdapter = new CompanyNewsAdapter<>(this, newsList);
        lv_news.setAdapter(companyNewsAdapter);
        lv_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the adapter of the list that was tapped. The type string
                // tells the details screen which kind of item it is: "1" for news, "2" for a
                // technical document.
                NewsTechnology newsTechnology = (NewsTechnology) parent.getAdapter().getItem(position);
                gotoDetails(newsTechnology, "1");
            }
        });
        companyTechnologyAdapter = new CompanyTechnologyAdapter<>(this, technologyList);
        lv_technology.setAdapter(companyTechnologyAdapter);
        lv_technology.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NewsTechnology newsTechnology = (NewsTechnology) parent.getAdapter().getItem(position);
                gotoDetails(newsTechnology, "2");
            }
        });
        // id must be read before the two requests, since each sends it as the company id. Both
        // requests run at once, and their replies can come back in either order.
        id = getIntent().getStringExtra("id");
        getNewsOrTechList(1);
        getNewsOrTechList(2);
    }

    private void gotoDetails(NewsTechnology newsTechnology, String type) {
        Intent intent = new Intent(this, CompanyNoticeDetailsActivity.class);
        intent.putExtra("id", newsTechnology.id);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    @OnClick({R.id.tv_news_more, R.id.tv_technology_more})
    public void click(View view) {
        // Both links share one intent that carries the company id; only the type extra differs.
        Intent intent = new Intent(this, CompanyNoticeMoreActivity.class);
        intent.putExtra("id", id);
        switch (view.getId()) {
            case R.id.tv_news_more:
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
            case R.id.tv_technology_more:
                intent.putExtra("type", "2");
                startActivity(intent);
                break;
        }
    }

    private void getNewsOrTechList(final int type) {
        //公司通知列表(1新闻,2技术文档)
        String userid = SPUtils.get("useid", "").toString();// 用户ID

        // The token combines the stored user id with the current time in whole seconds. Each of
        // the two requests opens and closes the loading dialog on its own.
        Subscription subscription = sSharedApi.getCompanyNewsList(AES2.getToken(JsonUtils.toJson(userid, System.currentTimeMillis() / 1000 + "")), id, type + "", "1", "5")
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoadingDialog(getString(R.string.msg_loading));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NewsTechnologyData>() {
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
                    public void onNext(NewsTechnologyData baseData) {
                        // A reply with any code other than 200 changes nothing and does not add to
                        // num, so in that case the empty image is never shown.
                        if (baseData.code == 200) {
                            if (type == 1) {
                                // An empty reply hides that section and leaves its list as it was;
                                // a non-empty reply replaces the list's contents.
                                if (baseData.data.size() == 0) {
                                    ll_news_notice.setVisibility(View.GONE);
                                } else {
                                    ll_news_notice.setVisibility(View.VISIBLE);
                                    newsList.clear();
                                    newsList.addAll(baseData.data);
                                    companyNewsAdapter.notifyDataSetChanged();
                                }
                                num++;
                            } else {
                                if (baseData.data.size() == 0) {
                                    ll_technolgy_document.setVisibility(View.GONE);
                                } else {
                                    ll_technolgy_document.setVisibility(View.VISIBLE);
                                    technologyList.clear();
                                    technologyList.addAll(baseData.data);
                                    companyTechnologyAdapter.notifyDataSetChanged();
                                }
                                num++;
                            }
                            // E.g. news returns 0 items and documents return 3: after both replies
                            // num is 2, but the document section is visible, so the empty image
                            // stays hidden. With 0 and 0, it shows.
                            if (num == 2 && ll_news_notice.getVisibility() == View.GONE && ll_technolgy_document.getVisibility() == View.GONE) {
                                iv_empty_content.setVisibility(View.VISIBLE);
                            } else {
                                iv_empty_content.setVisibility(View.GONE);
                            }
                        }
                    }
                });
        addSubscription(subscription);
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        // Hands the system bar config to the header so it can adjust to the tinted bar, as the
        // edit screen does.
        headerView.setKitkat(systemBarConfig);
    }
}
