/*
 * Shows a paged grid of rush-purchase goods. A pull-down reloads from the start and a pull-up
 * loads the next page. The first view creation and both gestures go through getData, which
 * requests page number page of size pageSize and appends the result to list, the same List the
 * adapter displays. page is shared state: a reset sets it to 1 and each accepted response advances
 * it by one. Tapping a cell opens the goods detail screen with that cell's item.
 */
package com.dorrirel.business.ui.module.rushpurchase.fragments;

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
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.fragment.BaseFragment;
import com.dorrirel.business.ui.module.rushpurchase.RushGoodsDetailActivity;
import com.dorrirel.business.ui.module.rushpurchase.adapter.RushPurchaseGoodsAdapter;
import com.dorrirel.business.ui.module.rushpurchase.model.RushPurchaseGoodsData;
import com.dorrirel.business.ui.module.rushpurchase.model.entity.RushPurchaseGoods;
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

public class RushPurchaseGoodsFragment extends BaseFragment implements
		PullToRefreshBase.OnRefreshListener2<GridView>, AdapterView.OnItemClickListener {

	@Bind(R.id.pull_gridview)
	PullToRefreshGridView pull_gridview;
	private View view;
	/**
	 * The adapter holds this list by reference. Adding to it or clearing it, followed by
	 * notifyDataSetChanged, is how the grid changes.
	 */
	private List<RushPurchaseGoods> list = new ArrayList<>();
	private RushPurchaseGoodsAdapter adapter;
	private int page = 1; // 页数
	private int pageSize = 10; // 页面大小
	public static final String DATA = "rushGoodsData";

	@Override
	protected int getLayoutResouesId() {
		return R.layout.fragment_rushpurchase_goods;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept in the field and reused. When the fragment's view is
		// recreated, the grid, adapter, list and page survive, and the first load runs only once.
		if (view == null) {
			view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_rushpurchase_goods, null);
			ButterKnife.bind(this, view);
			pull_gridview.setMode(PullToRefreshBase.Mode.BOTH);
			pull_gridview.setOnRefreshListener(this);
			adapter = new RushPurchaseGoodsAdapter<>(getActivity(), list);
			pull_gridview.setAdapter(adapter);
			pull_gridview.setOnItemClickListener(this);
			getData();
		}
		return view;
	}

	private void getData() {
		Subscription subscription = BaseActivity.rushPurchaseApi.getGoodsList(page, pageSize)
				.subscribeOn(Schedulers.io()).doOnSubscribe(new Action0() {
					@Override
					public void call() {
						showLoadingDialog(getString(R.string.msg_loading));
					}
				}).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<RushPurchaseGoodsData>() {
					@Override
					public void onCompleted() {
						hideLoadingDialog();
					}

					@Override
					public void onError(Throwable e) {
						showOnError(e);
						hideLoadingDialog();
						pull_gridview.onRefreshComplete();
					}

					@Override
					public void onNext(RushPurchaseGoodsData baseData) {
						if (baseData.code == 200) {
							// An empty later page means the end was reached, so page is not
							// advanced and another pull-up asks for the same page again. For
							// example, after two full pages page is 3, and it stays 3.
							if (page != 1 && baseData.data.size() == 0) {
								ToastUtils.showShort(getString(R.string.no_more_data));
								pull_gridview.onRefreshComplete();
								return;
							}
							list.addAll(baseData.data);
							adapter.notifyDataSetChanged();
							page++;
						} else {
							ToastUtils.showShort(baseData.msg);
						}
						pull_gridview.onRefreshComplete();
					}
				});
		addSubscription(subscription);
	}

	@Override
	protected void onInitLayoutAfter() {

	}

	@Override
	protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
		// Clearing before the request leaves the grid empty while loading, and it stays empty if
		// the request fails.
		list.clear();
		adapter.notifyDataSetChanged();
		page = 1;
		getData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		getData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		startActivity(new Intent(getActivity(), RushGoodsDetailActivity.class)
				.putExtra(DATA, list.get(position)));
	}
}
