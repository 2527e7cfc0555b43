/*
 * Shows a paged, pull-to-refresh grid of recommended goods for the id passed in the arguments, and
 * opens a goods detail screen when an item is tapped. onCreateView inflates once, hooks the grid
 * to a RecommandProductAdapter over recommandGoodsList and loads page 1. Pull down resets to page
 * 1 and reloads; pull up requests the current page and appends it. page and recommandGoodsList are
 * advanced only in the request callback.
 */
package com.dorrirel.business.ui.module.homemore.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.model.Goods;
import com.dorrirel.business.model.RecommendGoods;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.fragment.BaseFragment;
import com.dorrirel.business.ui.module.homemore.adapter.RecommandProductAdapter;
import com.dorrirel.business.ui.module.shopping.NewGoodsDetailsActivity;
import com.dorrirel.business.utils.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class ProductMoreFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<GridView>, AdapterView.OnItemClickListener {
    private String mTitle = "Defaut Value";

    public static final String List = "list";
    public static final String ID = "id";
    private RecommandProductAdapter adapter;

    private String id = "";


    private View view;


    @Bind(R.id.pullToRefreshGridView)
    PullToRefreshGridView pullToRefreshGridView;
    /**
     * Next page to request, 10 items each. It advances only after a successful response that is
     * not an empty later page.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Backing list of the adapter and the source for onItemClick positions; it is only changed in
     * place.
     */
    private List<Goods> recommandGoodsList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        id = getArguments().getString(ID);
        // The inflated view is kept, so a recreated view reuses it and skips the reload.
        if (view == null) {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_recommand_more, null);
            ButterKnife.bind(this, view);
            adapter = new RecommandProductAdapter(getActivity(), recommandGoodsList);
            pullToRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
            pullToRefreshGridView.setOnRefreshListener(this);
            pullToRefreshGridView.setOnItemClickListener(this);
            pullToRefreshGridView.setAdapter(adapter);
            refreshData();
        }
        return view;
    }
    //刷新数据
    private void refreshData() {
        // The adapter is told about the cleared list only when the response arrives and
        // notifyDataSetChanged runs.
        recommandGoodsList.clear();
        page = 1;
        intData();
    }

    private void intData() {
        // Arguments go as page, pageSize, then id, all as strings; the first load sends "1", "10"
        // and the id.
        Subscription subscription = BaseActivity.sShopApi.getRecommandProductListById("" + page, "" + pageSize, id)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // The later subscribeOn(mainThread) makes this dialog appear on the main
                        // thread, while the request runs on io.
                        showLoadingDialog(getString(R.string.msg_loading));
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RecommendGoods>() {
                    @Override
                    public void onCompleted() {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);
                        hideLoadingDialog();
                        pullToRefreshGridView.onRefreshComplete();
                    }

                    @Override
                    public void onNext(RecommendGoods baseData) {
                        if (baseData.code == 200) {
                            // An empty later page ends paging: the user gets a toast, the
                            // indicator stops and page is kept, so another pull-up repeats the
                            // same page. On error or a non-200 code, page and items also stay as
                            // they were.
                            if (page > 1 && baseData.data.size() <= 0) {
                                ToastUtils.showShort("没有更多数据!");
                                pullToRefreshGridView.onRefreshComplete();
                                return;
                            } else {
                                recommandGoodsList.addAll(baseData.data);//加上请求的数据
                                adapter.notifyDataSetChanged();
                                pullToRefreshGridView.onRefreshComplete();
                                // Example: the first successful load appends up to 10 goods and
                                // moves page from 1 to 2.
                                page++;
                            }

                        } else {
                            pullToRefreshGridView.onRefreshComplete();
                        }
                    }
                });

        addSubscription(subscription);
    }
    @Override
    protected int getLayoutResouesId() {
        return 0;
    }
    @Override
    protected void onInitLayoutAfter() {
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
    }

    public static ProductMoreFragment newInstance(String id) {
        ProductMoreFragment tabFragment = new ProductMoreFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ID, id);
        tabFragment.setArguments(bundle);
        return tabFragment;
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        refreshData();

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        // Nothing is reset here; the current page is requested and appended.
        intData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //跳转到详情
        Goods goods=recommandGoodsList.get(position);
        // position indexes recommandGoodsList directly, so grid order must match that list. The
        // detail screen then receives the goods id and a fixed purchaseType of 1.
        Intent intent = new Intent(getActivity(), NewGoodsDetailsActivity.class);
        intent.putExtra("goodsId",goods.id);
        intent.putExtra("purchaseType", 1);
        startActivity(intent);
    }
}
