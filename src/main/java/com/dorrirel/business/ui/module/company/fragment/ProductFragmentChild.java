/*
 * Shows one company's products in a pull-to-refresh grid, loaded page by page from the shared API.
 * onCreateView inflates and wires the grid once, reads title and id from the arguments and the
 * company user id from the hosting activity's intent, then loads the first page through
 * getGoodsList. Pulling down resets the page, empties list and reloads; pulling up requests the
 * next page, which is appended. list is shared with the adapter, so each change is followed by
 * notifyDataSetChanged. Tapping a cell opens the goods detail screen for that product.
 */
package com.dorrirel.business.ui.module.company.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.fragment.BaseFragment;
import com.dorrirel.business.ui.module.company.adapter.CompanyProductAdapter;
import com.dorrirel.business.ui.module.company.model.CompanyProductData;
import com.dorrirel.business.ui.module.company.model.entity.CompanyProduct;
import com.dorrirel.business.ui.module.shopping.NewGoodsDetailsActivity;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.JsonUtils;
import com.dorrirel.business.utils.SPUtils;
import com.dorrirel.business.utils.ToastUtils;
import com.dorrirel.business.utils.ValidationUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class ProductFragmentChild extends BaseFragment implements
        PullToRefreshBase.OnRefreshListener2<GridView>, AdapterView.OnItemClickListener{

    @Bind(R.id.pull_torefresh_gridview)
    PullToRefreshGridView pull_torefresh_gridview;
    @Bind(R.id.iv_empty_content)
    ImageView iv_empty_content;

    /**
     * Cached root view; when it is non-null, the one-time setup in onCreateView has already run
     * and is skipped.
     */
    private View view;
    public static final String TITLE = "title";
    public static final String ID = "id";
    private String mTitle = "Defaut Value";
    private String id = "";
    private CompanyProductAdapter adapter;
    /**
     * User whose products are listed: the friendId intent extra, or the signed-in user's id when
     * ValidationUtils.isNull rejects that extra.
     */
    private String compantUserid = "";
    /**
     * Next page to request. getGoodsList increments it only after a code-200 response, so a failed
     * or non-200 request leaves it unchanged.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Sent unchanged as the type argument of every request; nothing in this class changes it from
     * 0.
     */
    private int type = 0;
    /**
     * Backing list handed to the adapter at creation. Responses are appended to this same object,
     * so replacing it would leave the adapter showing a stale list.
     */
    private List<CompanyProduct> list = new ArrayList<CompanyProduct>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // The view is inflated once and reused on later calls
        if (view == null) {
            // Inflated without a parent; the returned view is attached by the fragment system, not
            // here.
            view = LayoutInflater.from(getActivity()).inflate(
                    R.layout.fragment_product_child, null);
            // Binding must happen before the grid and empty-image fields are used below.
            ButterKnife.bind(this, view);
            if (getArguments() != null) {
                mTitle = getArguments().getString(TITLE);
                id = getArguments().getString(ID);
            }
            // BOTH enables pull-down refresh and pull-up load-more, which reach
            // onPullDownToRefresh and onPullUpToRefresh.
            pull_torefresh_gridview.setMode(PullToRefreshBase.Mode.BOTH);
            pull_torefresh_gridview.setOnRefreshListener(this);

            adapter = new CompanyProductAdapter<CompanyProduct>(getActivity(),
                    list);
            pull_torefresh_gridview.setAdapter(adapter);
            pull_torefresh_gridview.setOnItemClickListener(this);

            compantUserid = getActivity().getIntent().getStringExtra(
                    "friendId");
            if (ValidationUtils.isNull(compantUserid)) {
                compantUserid = SPUtils.getUserid();
            }

            // Loads page 1 on first creation only; a recreated view reuses the cached grid and its
            // data.
            getGoodsList();
        }

        return view;
    }

    @Override
    protected int getLayoutResouesId() {
        // Returns 0; this fragment inflates fragment_product_child itself in onCreateView.
        return 0;
    }

    @Override
    protected void onInitLayoutAfter() {

    }

    private void getGoodsList() {
        // Token is rebuilt for each request from the user id and the current Unix time in seconds,
        // e.g. 1700000000123 ms becomes "1700000000".
        String token = AES2.getToken(JsonUtils.toJson(SPUtils.getUserid(),
                (System.currentTimeMillis() / 1000) + ""));
        // The request runs on the io scheduler. The subscribeOn(mainThread) after doOnSubscribe
        // makes the loading dialog appear on the main thread, and observeOn(mainThread) lets the
        // callbacks touch views.
        Subscription subscription = BaseActivity.sSharedApi
                .getGoodsList(token, compantUserid, type, id, page, pageSize)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoadingDialog(getString(R.string.msg_loading));
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CompanyProductData>() {
                    @Override
                    public void onCompleted() {
                        // Called only on success; onError hides the dialog itself because RxJava
                        // delivers one terminal event or the other.
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);
                        hideLoadingDialog();
                        // Stops the pull indicator after a failure as well, so the grid can be
                        // pulled again.
                        pull_torefresh_gridview.onRefreshComplete();
                    }

                    @Override
                    public void onNext(CompanyProductData baseData) {
                        if (baseData.code == 200) {
                            // The empty image appears only when page 1 is empty; an empty later
                            // page keeps the grid showing what was already loaded.
                            if (baseData.data.size() == 0 && page == 1) {
                                iv_empty_content.setVisibility(View.VISIBLE);
                                pull_torefresh_gridview
                                        .setVisibility(View.GONE);
                            } else {
                                iv_empty_content.setVisibility(View.GONE);
                                pull_torefresh_gridview
                                        .setVisibility(View.VISIBLE);
                            }
                            list.addAll(baseData.data);
                            adapter.notifyDataSetChanged();
                            // Advances on every code-200 response, including one with no items.
                            page++;
                        } else {
                            // Non-200 codes show the server message and leave list and page
                            // untouched.
                            ToastUtils.showShort(baseData.msg);
                        }
                        pull_torefresh_gridview.onRefreshComplete();
                    }
                });
        addSubscription(subscription);
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig config) {

    }

    /**
     * Stores title and id in the arguments bundle, which onCreateView reads back under TITLE and
     * ID.
     */
    public static ProductFragmentChild newInstance(String title, String id) {
        ProductFragmentChild tabFragment = new ProductFragmentChild();
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        bundle.putString(ID, id);
        tabFragment.setArguments(bundle);
        return tabFragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        // Order matters: page returns to 1 and the list is emptied before the request, so the
        // fresh first page replaces the old items instead of joining them.
        page = 1;
        list.clear();
        adapter.notifyDataSetChanged();
        getGoodsList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        // Requests the current page value, which already points past the last page loaded.
        getGoodsList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Takes the product at the tapped position from the grid's adapter and passes its id as
        // goodsId, with purchaseType 1, to the detail screen.
        CompanyProduct companyProduct = (CompanyProduct) parent.getAdapter()
                .getItem(position);
        Intent intent = new Intent(getActivity(),
                NewGoodsDetailsActivity.class);
        intent.putExtra("goodsId", companyProduct.id);
        intent.putExtra("purchaseType", 1);
        startActivity(intent);
    }
}
