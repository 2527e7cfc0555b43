/*
 * Shows a paged pull-to-refresh list of news notices or technical documents, chosen by the "type"
 * extra, for the company in the "id" extra. onInitLayoutAfter sets up the header and list, then
 * getNewsOrTechList requests the current page with a token built from the stored user ID and a
 * timestamp in seconds. Each successful page is appended to the list the adapter shows, and page
 * then advances. Pulling down resets to page 1 and pulling up fetches the next page. Tapping a row
 * opens CompanyNoticeDetailsActivity with that row's id and the same type.
 */
package com.dorrirel.business.ui.module.company;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.module.company.adapter.CompanyNewsAdapter;
import com.dorrirel.business.ui.module.company.model.NewsTechnologyData;
import com.dorrirel.business.ui.module.company.model.entity.NewsTechnology;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.JsonUtils;
import com.dorrirel.business.utils.SPUtils;
import com.dorrirel.business.utils.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CompanyNoticeMoreActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
    private CompanyNewsAdapter companyNewsAdapter;
    private List<NewsTechnology> list = new ArrayList<>();
    private String type;
    private String id;
    /**
     * The next page to request, starting at 1. It only advances after a page loads with code 200,
     * so a rejected or failed request is asked for again at the same page on the next pull-up.
     */
    private int page = 1;
    private int pageSize = 10;
    @Bind(R.id.headerView)
    HeaderView headerView;
    @Bind(R.id.pullToRefreshListView)
    PullToRefreshListView pullToRefreshListView;

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_company_notice_more);
        ButterKnife.bind(this);
        type = this.getIntent().getStringExtra("type");
        // type must be a numeric string, because Integer.parseInt throws on null or non-numeric
        // text. A value of 1 gives the news title and any other number gives the technical
        // document title.
        if (Integer.parseInt(type) == 1) {
            //新闻
            headerView.getHx_id_header_title().setText("新闻公告");
        } else {
            headerView.getHx_id_header_title().setText("技术文档");
        }
        headerView.setLeftOnClick((v) -> onBackPressed());
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setOnRefreshListener(this);
        companyNewsAdapter = new CompanyNewsAdapter(this, list);
        pullToRefreshListView.setAdapter(companyNewsAdapter);
        // The row is read from the adapter the list view reports, and the same type is passed on
        // to the details screen.
        pullToRefreshListView.setOnItemClickListener((parent, view, position, id) -> {
            NewsTechnology bean = (NewsTechnology) parent.getAdapter().getItem(position);
            gotoDetails(bean, type);
        });

        // This must be set before the first request, because getNewsOrTechList sends this field as
        // the company ID.
        id = this.getIntent().getStringExtra("id");

        getNewsOrTechList(type);
    }

    private void gotoDetails(NewsTechnology bean, String type) {
        Intent intent = new Intent(this, CompanyNoticeDetailsActivity.class);
        intent.putExtra("id", bean.id);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    private void getNewsOrTechList(String type) {
        String userid = SPUtils.get("useid", "").toString();
        // The timestamp is in seconds as a string: for example, 12345678 ms becomes "12345" after
        // integer division by 1000.
        String timestamp = System.currentTimeMillis() / 1000 + "";
        String s = JsonUtils.toJson(userid, timestamp);
        String token = AES2.getToken(s);
        // The first subscribeOn runs the request on io. The later subscribeOn(mainThread) runs the
        // doOnSubscribe loading dialog on the main thread, and observeOn keeps the subscriber's
        // view updates there as well.
        Subscription subscription = sSharedApi
                .getCompanyNewsList(token, id, type, page + "", pageSize + "")
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(() -> showLoadingDialog(getString(R.string.msg_loading)))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NewsTechnologyData>() {
                    @Override
                    public void onCompleted() {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Leaves page and list unchanged, and ends the pull state so the list can
                        // be pulled again.
                        showOnError(e);
                        hideLoadingDialog();
                        pullToRefreshListView.onRefreshComplete();
                    }

                    @Override
                    public void onNext(NewsTechnologyData baseData) {
                        // Items are appended rather than replaced, so earlier pages stay visible.
                        // data must be non-null for addAll.
                        if (baseData.code == 200) {
                            list.addAll(baseData.data);
                            page++;
                            companyNewsAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showShort(baseData.msg);
                        }
                        pullToRefreshListView.onRefreshComplete();
                    }
                });
        addSubscription(subscription);
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig tintConfig) {
        headerView.setKitkat(tintConfig);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
        // Page, list and adapter are reset before fetching, so a reload starts again at page 1
        // instead of adding to the old rows.
        page = 1;
        list.clear();
        companyNewsAdapter.notifyDataSetChanged();
        getNewsOrTechList(type);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
        getNewsOrTechList(type);
    }
}
