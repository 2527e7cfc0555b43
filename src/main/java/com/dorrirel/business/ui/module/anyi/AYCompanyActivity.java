/*
 * Lists companies of one kind, chosen by the integer cType extra (1, 4 or 8), filtered by a
 * two-level category the user picks. On start it loads the category tree, fills the horizontal tab
 * strip with top-level names, then selects the first top category and its first sub-category and
 * requests page 1. Top-level changes arrive through onBack; sub-category changes come from the two
 * labels or a drop-down of all sub-categories, and each change resets paging and reloads.
 * aPosition and bPosition index the current selection in ayProjectDatas and are read by every
 * request. Pulling reloads or appends pages, and tapping a row opens that company's details.
 */
package com.dorrirel.business.ui.module.anyi;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.implement.OnRefreshInterface;
import com.dorrirel.business.model.AnyiCompany;
import com.dorrirel.business.model.entity.BaseEntity;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.module.anyi.adapter.CompanyAdapter;
import com.dorrirel.business.ui.module.anyi.adapter.FinanceAdapter;
import com.dorrirel.business.ui.module.anyi.adapter.SupplierAdapter;
import com.dorrirel.business.ui.module.anyi.data.AYProjectData;
import com.dorrirel.business.ui.module.company.NewCompanyInfoActivity;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.ui.view.popwindow.AYProjectWindow;
import com.dorrirel.business.utils.RxUtils;
import com.dorrirel.business.utils.ToastUtils;
import com.dorrirel.business.widget.buysellview.PluginScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 功能描述: 企业插件
 */
public class AYCompanyActivity extends BaseActivity implements OnRefreshInterface, PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Intent extra key for the company kind; onInitLayoutAfter reads it with -1 as the default.
     */
    public static final String CTYPE = "cType";
    @Bind(R.id.headerView)
    HeaderView headerView;
    @Bind(R.id.horizontalScrollView)
    PluginScrollView pluginScrollView;
    @Bind(R.id.more_img)
    ImageView moreImg;
    @Bind(R.id.textView1)
    TextView textView1;
    @Bind(R.id.textView2)
    TextView textView2;
    @Bind(R.id.linearlayout)
    LinearLayout linearLayout;
    @Bind(R.id.listView)
    PullToRefreshListView listView;
    @Bind(R.id.buy_sell_empty_ll)
    LinearLayout buySellEmptyLl;
    @Bind(R.id.all_ll)
    LinearLayout allLl;
    private Context context = this;

    /**
     * aPosition indexes the selected top-level category in ayProjectDatas, and bPosition the
     * selected sub-category within it. The request methods read both to build the category ids.
     */
    private int aPosition = 0;
    private int bPosition = 0;
    /**
     * There is one backing list per company kind; only the one matching cType is attached to an
     * adapter and filled.
     */
    List<AnyiCompany> suppliers = new ArrayList<AnyiCompany>();
    List<AnyiCompany> companies = new ArrayList<AnyiCompany>();
    List<AnyiCompany> financies = new ArrayList<AnyiCompany>();
    CompanyAdapter companyAdapter;
    FinanceAdapter financeAdapter;
    SupplierAdapter supplierAdapter;
    /**
     * Category tree delivered by getCateList. It is null until that request succeeds, so every
     * handler that indexes it assumes the load has completed.
     */
    private List<AYProjectData> ayProjectDatas;
    private List<TextView> textList = new ArrayList<>();
    /**
     * Next page to request, starting at 1. It is incremented after each non-empty page and reset
     * to 1 whenever the category changes or the list is pulled down.
     */
    private int page = 1;
    /**
     * Set from the intent. Only 1, 4 and 8 select an adapter and a request method; any other value
     * leaves the list without an adapter and sends no list request.
     */
    private int cType = 0;

    @Override
    protected void onInitLayoutAfter() {
        // The layout must be set before ButterKnife.bind, which resolves every annotated field
        // from it. The content area stays hidden until categories arrive.
        setContentView(R.layout.activity_ay_company);
        ButterKnife.bind(this);
        allLl.setVisibility(View.GONE);

        headerView.setLeftOnClick(new View.OnClickListener()

        {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Hands this activity to the tab strip as its interface; onBack below handles a top-level
        // selection.
        pluginScrollView.setInterface(this);


        cType = getIntent().

                getIntExtra(CTYPE, -1);
        // Mode BOTH enables pull-down, which reloads from page 1, and pull-up, which fetches the
        // next page. The empty view shows whenever the adapter has no rows.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(this);
        listView.setEmptyView(buySellEmptyLl);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener

                () {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // The pull-to-refresh list counts its header row in the position, so
                        // subtracting one gives the index into the data list. For example, the
                        // first company arrives as 1 and reads index 0.
                        position -= 1;

                        Intent intent = new Intent(AYCompanyActivity.this.context, NewCompanyInfoActivity.class);
                        // The row is looked up in the list matching cType, which is the same list
                        // the adapter displays.
                        if (cType == 1) {
                            intent.putExtra("friendId", suppliers.get(position).userid);
                        } else if (cType == 4) {
                            intent.putExtra("friendId", companies.get(position).userid);
                        } else if (cType == 8) {
                            intent.putExtra("friendId", financies.get(position).userid);
                        }

                        startActivity(intent);
                    }
                }

        );

        // The adapter is attached before any data loads, so later updates to the matching list
        // followed by notifyDataSetChanged refresh the rows.
        setAdapter();
        getCateList();
    }

    /**
     * Attaches the adapter for the current cType, built over the matching list. The request
     * methods later update that list and notify this adapter.
     */
    void setAdapter() {
        if (cType == 1) {
            supplierAdapter = new SupplierAdapter<>(AYCompanyActivity.this, suppliers);
            listView.setAdapter(supplierAdapter);
        } else if (cType == 4) {
            companyAdapter = new CompanyAdapter<>(AYCompanyActivity.this, companies);
            listView.setAdapter(companyAdapter);
        } else if (cType == 8) {
            financeAdapter = new FinanceAdapter<>(AYCompanyActivity.this, financies);
            listView.setAdapter(financeAdapter);
        }
    }

    /**
     * Called with a chosen top-level index. It records the index, resets the sub-category to the
     * first one, then refreshes the labels and reloads.
     */
    @Override
    public void onBack(int position) {
        aPosition = position;
        bPosition = 0;
        fenLei1(position);
    }

    /**
     * Shows up to two sub-category names as quick-pick labels: none hides the row, one shows only
     * textView1, and two or more show the first two, with the rest reachable through the more
     * icon's popup. It ends by highlighting the first label and loading it, matching the bPosition
     * of 0 that onBack sets.
     */
    void fenLei1(int position) {
        List<AYProjectData.AYProjectChildData> ayProjectChildDatas = ayProjectDatas.get(position).getData();
        if (ayProjectChildDatas.size() == 0) {
            linearLayout.setVisibility(View.GONE);
        } else if (ayProjectChildDatas.size() == 1) {
            linearLayout.setVisibility(View.VISIBLE);
            textView1.setVisibility(View.VISIBLE);
            textView2.setVisibility(View.GONE);
            textView1.setText(ayProjectChildDatas.get(0).getCname());
        } else if (ayProjectChildDatas.size() >= 2) {
            linearLayout.setVisibility(View.VISIBLE);
            textView1.setVisibility(View.VISIBLE);
            textView2.setVisibility(View.VISIBLE);
            textView1.setText(ayProjectChildDatas.get(0).getCname());
            textView2.setText(ayProjectChildDatas.get(1).getCname());
        }

        fenLei2(0);
    }

    /**
     * Starts a fresh listing for the current aPosition and bPosition. The argument only decides
     * which label is highlighted: 0 reddens textView1, 1 reddens textView2, and a popup pick of 2
     * or more greys both, since neither label shows that choice. It resets page to 1 and the more
     * icon, then requests with type 0 so the list is replaced.
     */
    void fenLei2(int position) {
        page = 1;
        moreImg.setImageResource(R.drawable.img_change);
        if (position == 0) {
            textView1.setTextColor(getResources().getColor(R.color.theme_red));
            textView2.setTextColor(getResources().getColor(R.color.content_gray));
        } else if (position == 1) {
            textView1.setTextColor(getResources().getColor(R.color.content_gray));
            textView2.setTextColor(getResources().getColor(R.color.theme_red));
        } else {
            textView1.setTextColor(getResources().getColor(R.color.content_gray));
            textView2.setTextColor(getResources().getColor(R.color.content_gray));
        }
        getCompanyList(0);
    }

    /**
     * One handler serves all three views bound in the view binder. Label taps set bPosition
     * directly, while the more icon opens a popup listing every sub-category of the current top
     * category.
     */
    @OnClick({R.id.textView1, R.id.textView2, R.id.more_img})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.textView1:
                bPosition = 0;
                fenLei2(0);
                break;
            case R.id.textView2:
                bPosition = 1;
                fenLei2(1);
                break;
            case R.id.more_img:
                // With no sub-categories there is nothing to pick, so a message is shown instead
                // of the popup.
                if (ayProjectDatas.get(aPosition).getData().size() == 0) {
                    showMessage("暂无其他分类");
                    break;
                }
                // The icon changes while the popup is open; fenLei2 restores it after a pick.
                moreImg.setImageResource(R.drawable.image_chage2);
                new AYProjectWindow(context, ayProjectDatas.get(aPosition).getData(), new AYProjectWindow.OnBackInterface() {
                    @Override
                    public void onBack(int position) {
                        // The popup reports an index into the full sub-category list, which can
                        // exceed the two visible labels.
                        bPosition = position;
                        fenLei2(position);
                    }
                }).

                        showDropView(view);
                break;
        }
    }

    /**
     * Passes the system bar tint configuration to the header view.
     */
    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig config) {
        headerView.setKitkat(config);
    }

    /**
     * Loads the category tree once at start. The result drives the tab strip and the first
     * listing.
     */
    void getCateList() {
        mCompositeSubscription.add(anyiApi.getCategoryList("1").compose(RxUtils.applySchedulers()).compose(RxUtils.validate())
                .compose(RxUtils.showLoading(this)).subscribe(new Subscriber<List<AYProjectData>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);
                    }

                    @Override
                    public void onNext(List<AYProjectData> datas) {
                        // Stored before fenLei1 runs, because fenLei1 and every request method
                        // index ayProjectDatas.
                        ayProjectDatas = datas;
                        textList.clear();
                        // Builds one TextView per top-level category, labelled with its name, for
                        // the tab strip.
                        for (int i = 0; i < datas.size(); i++) {
                            TextView tv = new TextView(context);
                            tv.setText(datas.get(i).getBname());
                            textList.add(tv);
                            pluginScrollView.setTextList(textList);
                        }
                        // The content is shown and the first top category selected only after
                        // categories exist.
                        allLl.setVisibility(View.VISIBLE);
                        fenLei1(0);
                    }
                }));
    }

    /**
     * Dispatches to the request for the current cType. Type 0 replaces the list and type 1 appends
     * the next page.
     */
    private void getCompanyList(int type) {
        if (cType == 1) {
            getSuppliers(type);
        } else if (cType == 4) {
            getCompanies(type);
        } else if (cType == 8) {
            getFinancies(type);
        }
    }

    private void getSuppliers(final int type) {
        // The top id comes from aPosition. The sub id comes from bPosition only when that index
        // exists, otherwise it stays "0". For example, with no sub-categories the test 0 >= 1
        // fails and bId stays "0"; with two sub-categories and bPosition 1, 2 >= 2 passes and the
        // second cid is used.
        String aId = ayProjectDatas.get(aPosition).getBid();
        String bId = "0";
        if (ayProjectDatas.get(aPosition).getData().size() >= bPosition + 1) {
            bId = ayProjectDatas.get(aPosition).getData().get(bPosition).getCid();
        }
        // The first subscribeOn runs the request on the io scheduler. The second, placed after
        // doOnSubscribe, makes the loading dialog appear on the main thread, and results are
        // delivered on the main thread.
        Subscription subscription = anyiApi.getCompanyList(Integer.parseInt(aId), Integer.parseInt(bId), 2, cType, page, 10).subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoadingDialog(getString(R.string.msg_loading));
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntity<List<AnyiCompany>>>() {

                    @Override
                    public void onCompleted() {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The refresh indicator is stopped on failure too, so the list leaves its
                        // refreshing state.
                        listView.onRefreshComplete();
                        showOnError(e);
                        hideLoadingDialog();
                    }

                    @Override
                    public void onNext(BaseEntity<List<AnyiCompany>> baseData) {
                        hideLoadingDialog();
                        listView.onRefreshComplete();
                        // Only code 200 updates the list; any other code just shows the server
                        // message.
                        if (baseData.code == 200) {
                            // An empty page clears the list only on page 1, so a category with no
                            // results shows the empty view. An empty later page leaves the loaded
                            // rows and page unchanged.
                            if (baseData.data == null || baseData.data.size() == 0) {
                                showMessage(getResources().getString(R.string.no_more_messages));
                                if (page == 1) {
                                    suppliers.clear();
                                    supplierAdapter.notifyDataSetChanged();
                                }
                                return;
                            }
                            // Pull-up (type 1) keeps the existing rows. page advances only after a
                            // non-empty result: page 1 loads, page becomes 2, and the next pull-up
                            // requests 2.
                            if (type == 0) {
                                suppliers.clear();
                            }
                            page++;
                            suppliers.addAll(baseData.data);
                            supplierAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showShort(baseData.msg);
                        }
                        listView.onRefreshComplete();
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Same request and paging as getSuppliers, but fills companies through companyAdapter for
     * cType 4.
     */
    private void getCompanies(final int type) {
        String aId = ayProjectDatas.get(aPosition).getBid();
        String bId = "0";
        if (ayProjectDatas.get(aPosition).getData().size() >= bPosition + 1) {
            bId = ayProjectDatas.get(aPosition).getData().get(bPosition).getCid();
        }
        Subscription subscription = anyiApi.getCompanyList(Integer.parseInt(aId), Integer.parseInt(bId), 2, cType, page, 10).subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoadingDialog(getString(R.string.msg_loading));
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntity<List<AnyiCompany>>>() {

                    @Override
                    public void onCompleted() {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);
                        hideLoadingDialog();
                        listView.onRefreshComplete();
                    }

                    @Override
                    public void onNext(BaseEntity<List<AnyiCompany>> baseData) {
                        hideLoadingDialog();
                        listView.onRefreshComplete();
                        if (baseData.code == 200) {
                            if (baseData.data == null || baseData.data.size() == 0) {
                                showMessage(getResources().getString(R.string.no_more_messages));
                                if (page == 1) {
                                    companies.clear();
                                    companyAdapter.notifyDataSetChanged();
                                }
                                return;
                            }
                            if (type == 0) {
                                companies.clear();
                            }
                            page++;
                            companies.addAll(baseData.data);
                            companyAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showShort(baseData.msg);
                        }
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Same flow again for cType 8, filling financies through financeAdapter.
     */
    private void getFinancies(final int type) {
        String aId = ayProjectDatas.get(aPosition).getBid();
        String bId = "0";
        if (ayProjectDatas.get(aPosition).getData().size() >= bPosition + 1) {
            bId = ayProjectDatas.get(aPosition).getData().get(bPosition).getCid();
        }
        Subscription subscription = anyiApi.getCompanyList(Integer.parseInt(aId), Integer.parseInt(bId), 2, cType, page, 10).subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoadingDialog(getString(R.string.msg_loading));
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntity<List<AnyiCompany>>>() {

                    @Override
                    public void onCompleted() {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);
                        hideLoadingDialog();
                        listView.onRefreshComplete();
                    }

                    @Override
                    public void onNext(BaseEntity<List<AnyiCompany>> baseData) {
                        hideLoadingDialog();
                        listView.onRefreshComplete();
                        if (baseData.code == 200) {
                            if (baseData.data == null || baseData.data.size() == 0) {
                                showMessage(getResources().getString(R.string.no_more_messages));
                                if (page == 1) {
                                    financies.clear();
                                    financeAdapter.notifyDataSetChanged();
                                }
                                return;
                            }
                            if (type == 0) {
                                financies.clear();
                            }
                            page++;
                            financies.addAll(baseData.data);
                            financeAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showShort(baseData.msg);
                        }
                    }
                });
        addSubscription(subscription);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down restarts at page 1 and replaces the rows for the current category.
        page = 1;
        getCompanyList(0);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up keeps page, which already points past the last loaded page, and appends the
        // results.
        getCompanyList(1);
    }
}
