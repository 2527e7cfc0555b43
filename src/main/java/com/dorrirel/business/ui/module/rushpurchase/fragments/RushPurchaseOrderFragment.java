/*
 * Shows a paged grid of the user's rush-purchase orders. It loads more on pull-up and reloads from
 * page 1 on pull-down or when a "sureorder" event arrives on RxBus. Each load in getData builds a
 * token from the stored mobile number and the current time, then requests page number page of size
 * pageSize and appends the results to list, which the adapter shows. All three triggers share the
 * page counter; a reset sets it to 1 and clears list before fetching. Tapping an order opens the
 * order detail screen with only that order's id.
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
import com.dorrirel.business.ui.module.rushpurchase.RushOrderDetailActivity;
import com.dorrirel.business.ui.module.rushpurchase.RushPurchaseListActivity;
import com.dorrirel.business.ui.module.rushpurchase.adapter.RushPurchaseOrderAdapter;
import com.dorrirel.business.ui.module.rushpurchase.model.RushPurchaseOrderData;
import com.dorrirel.business.ui.module.rushpurchase.model.entity.RushPurchaseOrder;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.RxBus;
import com.dorrirel.business.utils.SPUtils;
import com.dorrirel.business.utils.ToastUtils;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class RushPurchaseOrderFragment extends BaseFragment implements
		PullToRefreshBase.OnRefreshListener2<GridView>, AdapterView.OnItemClickListener {

	@Bind(R.id.pull_gridview)
	PullToRefreshGridView pull_gridview;
	private View view = null;
	private List<RushPurchaseOrder> list = new ArrayList<>();
	private RushPurchaseOrderAdapter adapter;
	private int page = 1; // 页数
	private int pageSize = 10; // 页面大小
	public static final String DATA = "rushData";

	@Override
	protected int getLayoutResouesId() {
		return R.layout.fragment_rushpurchase_order;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (view == null) {
			view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_rushpurchase_order, null);
			ButterKnife.bind(this, view);
			pull_gridview.setMode(PullToRefreshBase.Mode.BOTH);
			pull_gridview.setOnRefreshListener(this);
			// The host activity must be a RushPurchaseListActivity, because getActivity() is cast
			// to it here; any other host throws ClassCastException.
			adapter = new RushPurchaseOrderAdapter<>((RushPurchaseListActivity) getActivity(), list);
			pull_gridview.setAdapter(adapter);
			pull_gridview.setOnItemClickListener(this);
			getData();
			// reload from the first page on the "sureorder" event
			mCompositeSubscription.add(RxBus.getDefault().register("sureorder", String.class)
					.subscribe(new Action1<String>() {
						@Override
						public void call(String s) {
							// page is reset before getData so the request asks for the first page
							// rather than continuing from the last one loaded.
							page = 1;
							list.clear();
							adapter.notifyDataSetChanged();
							getData();
						}
					}));

		}
		return view;
	}

	private void getData() {
		// token built from the stored mobile number and the current time in seconds
		String json = toJson(SPUtils.getRushInfo("rush_mobile"), System.currentTimeMillis() / 1000 + "");
		String token = AES2.getToken(json);
		Subscription subscription = BaseActivity.rushPurchaseApi.getOrderList(token, page, pageSize)
				.subscribeOn(Schedulers.io()).doOnSubscribe(new Action0() {
					@Override
					public void call() {
						showLoadingDialog(getString(R.string.msg_loading));
					}
				}).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<RushPurchaseOrderData>() {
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
					public void onNext(RushPurchaseOrderData baseData) {
						if (baseData.code == 200) {
							// As in the goods grid, a later empty page leaves page unchanged so
							// the next pull-up retries it. A non-200 code shows the server message
							// and also leaves page unchanged.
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

	/**
	 * The LinkedHashMap keeps insertion order, so usermobile is always written before create_time;
	 * for example, toJson("m", "5") gives {"usermobile":"m","create_time":"5"}.
	 */
	public static String toJson(String usermobile, String creatTime) {
		LinkedHashMap<String, String> map = new LinkedHashMap<>();
		map.put("usermobile", usermobile);
		map.put("create_time", creatTime);
		Gson gson = new Gson();
		String json = gson.toJson(map);
		return json;
	}


	@Override
	protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
		page = 1;
		list.clear();
		adapter.notifyDataSetChanged();
		getData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		getData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getActivity(), RushOrderDetailActivity.class);
		// Only the order's id goes into the Intent under DATA, and position indexes list directly.
		intent.putExtra(DATA, list.get(position).id);
		startActivity(intent);
	}
}
