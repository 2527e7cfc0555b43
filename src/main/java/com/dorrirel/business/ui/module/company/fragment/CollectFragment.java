/*
 * Shows a paged, pull-to-refresh list of purchase requests posted by one user, and lets the viewer
 * start a chat with that user's company. The user id comes from the hosting activity's intent or,
 * when absent, from the stored current user, in which case the contact button is hidden. Each page
 * request runs on an IO thread with results handled on the main thread, appending to collectList
 * and advancing page; a pull-down resets both first. Tapping contact fetches the company info,
 * then its contact list, and either opens a chooser or goes straight to ChatActivity.
 */
package com.dorrirel.business.ui.module.company.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.fragment.BaseFragment;
import com.dorrirel.business.ui.module.company.CompanyCollectDetailsActvitity;
import com.dorrirel.business.ui.module.company.adapter.CompanyCollectAdapter;
import com.dorrirel.business.ui.module.company.model.CompanyCollectData;
import com.dorrirel.business.ui.module.company.model.CompanyInfoData;
import com.dorrirel.business.ui.module.company.model.CustomData;
import com.dorrirel.business.ui.module.company.model.entity.CompanyCollect;
import com.dorrirel.business.ui.module.company.model.entity.CompanyInfo;
import com.dorrirel.business.ui.module.company.model.entity.Custom;
import com.dorrirel.business.ui.module.im.ChatActivity;
import com.dorrirel.business.ui.view.CustomSelectView;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.JsonUtils;
import com.dorrirel.business.utils.SPUtils;
import com.dorrirel.business.utils.ToastUtils;
import com.dorrirel.business.utils.ValidationUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class CollectFragment extends BaseFragment implements
		PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener, View.OnClickListener {

	@Bind(R.id.pull_to_refresh_listview)
	PullToRefreshListView pull_to_refresh_listview;
	@Bind(R.id.tv_server_contact)
	TextView tv_server_contact;
	@Bind(R.id.iv_empty_content)
	ImageView iv_empty_content;

	private CompanyCollectAdapter adapter;
	private View view;
	/**
	 * Next page to request, starting at 1; it advances only after a response with code 200, so a
	 * failed load retries the same page.
	 */
	private int page = 1;
	private int pageSize = 10;
	/**
	 * Whose requests are listed and who is contacted; set once in onCreateView.
	 */
	private String compantUserid = "";
	/**
	 * Backing list handed to the adapter by reference; it is changed in place and each change is
	 * followed by notifyDataSetChanged.
	 */
	private List<CompanyCollect> collectList = new ArrayList<>();

	/**
	 * Set when company info loads with code 200; getCustomList is called only after that, and
	 * reads the company name from here.
	 */
	private CompanyInfo companyInfo = null;
	private List<Custom> customList = new ArrayList<>();
	private List<String> nicknameList = new ArrayList<>();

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

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup,
							 Bundle savedInstanceState) {
		// The inflated view is kept in a field, so when the fragment's view is recreated the same
		// view, bindings and loaded rows are returned without another request.
		if (view == null) {
			view = LayoutInflater.from(getActivity()).inflate(
					R.layout.fragment_collect, null);
			ButterKnife.bind(this, view);

			// 初始化数据并加载
			pull_to_refresh_listview.setMode(PullToRefreshBase.Mode.BOTH);
			pull_to_refresh_listview.setOnRefreshListener(this);
			adapter = new CompanyCollectAdapter(getActivity(), collectList);
			pull_to_refresh_listview.setAdapter(adapter);
			pull_to_refresh_listview.setOnItemClickListener(this);

			// 接收传进来的值
			compantUserid = getActivity().getIntent()
					.getStringExtra("friendId");
			// No friendId extra means the list belongs to the current user, so there is nobody to
			// contact and the button is hidden.
			if (ValidationUtils.isNull(compantUserid)) {
				compantUserid = SPUtils.getUserid();
				tv_server_contact.setVisibility(View.GONE);
			} else {
				tv_server_contact.setVisibility(View.VISIBLE);
			}

			tv_server_contact.setOnClickListener(this);
			getNeedList();
		}
		return view;
	}

	// 获取公司详细信息
	private void getCompanyInfo(String userId, final boolean isShowDialog) {
		// Sends two tokens: one for the company user and one for the stored user id, each combined
		// with the current time in seconds, the second offset by 2.
		Subscription subscription = BaseActivity.sSharedApi
				.getCompanyInfo(
						AES2.getToken(JsonUtils.toJson(userId, (System
								.currentTimeMillis() / 1000) + "")),
						AES2.getToken(JsonUtils
								.toJson(SPUtils.get("useid", "").toString(), (System
										.currentTimeMillis() / 1000 + 2) + "")))
				.subscribeOn(Schedulers.io())
				.doOnSubscribe(new Action0() {
					@Override
					public void call() {
						// 显示progress Dialog
						if (isShowDialog) {
							showLoadingDialog(getString(R.string.msg_loading));
						}
					}
				}).subscribeOn(AndroidSchedulers.mainThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<CompanyInfoData>() {
					@Override
					public void onCompleted() {
						hideLoadingDialog();
					}

					@Override
					public void onError(Throwable e) {
						showOnError(e);

						if (isShowDialog) {
							hideLoadingDialog();
						}
					}

					@Override
					public void onNext(CompanyInfoData baseData) {
						// Only a 200 code goes on to fetch the contact list; any other code ends
						// the chain here.
						if (baseData.code == 200) {
							companyInfo = baseData.data;
							getCustomList();
						}
					}
				});

		addSubscription(subscription);
	}

	// 获取需求列表
	private void getNeedList() {
		// Requests page number page, of pageSize items, for compantUserid. The request runs on the
		// IO scheduler; the second subscribeOn moves doOnSubscribe onto the main thread so the
		// loading dialog can be shown, and observeOn delivers the callbacks on the main thread for
		// the view updates.
		Subscription s = BaseActivity.sSharedApi
				.getNeedList(
						AES2.getToken(JsonUtils.toJson(SPUtils.getUserid(),
								(System.currentTimeMillis()/ 1000) + "")),
						compantUserid, page, pageSize)
				.subscribeOn(Schedulers.io())
				.doOnSubscribe(new Action0() {
					@Override
					public void call() {
						// 显示进度框
						showLoadingDialog(getString(R.string.msg_loading));
					}
				})
				.subscribeOn(AndroidSchedulers.mainThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<CompanyCollectData>() {

					@Override
					public void onCompleted() {
						hideLoadingDialog();
					}

					@Override
					public void onError(Throwable e) {
						showOnError(e);
						hideLoadingDialog();
						// Ends the refresh indicator on failure as well, otherwise the list would
						// stay in its refreshing state.
						pull_to_refresh_listview.onRefreshComplete();
					}

					@Override
					public void onNext(CompanyCollectData baseData) {
						if (baseData.code == 200) {
							// The empty image replaces the list only when the first page is empty;
							// an empty later page leaves the rows already loaded visible.
							if (baseData.data.size() == 0 && page == 1) {
								iv_empty_content.setVisibility(View.VISIBLE);
								pull_to_refresh_listview
										.setVisibility(View.GONE);
							} else {
								iv_empty_content.setVisibility(View.GONE);
								pull_to_refresh_listview
										.setVisibility(View.VISIBLE);
							}

							collectList.addAll(baseData.data);
							adapter.notifyDataSetChanged();
							// Example: after page 1 returns 10 items, page becomes 2, so the next
							// pull-up requests page 2 and appends its items after those 10 rows.
							page++;
						} else {
							ToastUtils.showShort(baseData.msg);
						}

						pull_to_refresh_listview.onRefreshComplete();
					}
				});

		addSubscription(s);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Resetting page and clearing the list before the request makes the reload replace the
		// rows rather than append to them; notifyDataSetChanged keeps the adapter in step with the
		// emptied list meanwhile.
		page = 1;
		collectList.clear();
		adapter.notifyDataSetChanged();
		getNeedList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Uses the current page value, which already points one past the last page loaded.
		getNeedList();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		// The item comes from the adapter passed to the callback and is cast to CompanyCollect;
		// its id goes to the details screen as the "id" extra.
		CompanyCollect companyCollect = (CompanyCollect) adapterView
				.getAdapter().getItem(position);

		Intent intent = new Intent(getActivity(),
				CompanyCollectDetailsActvitity.class);
		intent.putExtra("id", companyCollect.id);
		startActivity(intent);
	}

	@Override
	public void onClick(View view) {
		// tv_server_contact is the only view given this listener, so any click here starts the
		// company-info, then contact-list chain.
		getCompanyInfo(compantUserid, true);
	}

	// 获取接收人
	private void getCustomList() {
		// The token combines the company user id, the current time in seconds and the stored trade
		// type id.
		String tradetypeId = SPUtils.getTradeTypeId();

		Subscription s = BaseActivity.sSharedApi
				.getCustomList(
						AES2.getToken(JsonUtils.toNewUserJson(compantUserid,
								(System.currentTimeMillis()/ 1000) + "",  tradetypeId)))
				.subscribeOn(Schedulers.io())
				.doOnSubscribe(new Action0() {
					@Override
					public void call() {
						showLoadingDialog(getString(R.string.msg_loading));
					}
				})
				.subscribeOn(AndroidSchedulers.mainThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<CustomData>() {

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
					public void onNext(final CustomData baseData) {
						if (baseData.code == 200) {
							if (baseData.data.size() > 0) {
								// Rebuilt on each successful response: the company itself goes
								// first with cuserid "0" as a marker, followed by the returned
								// contacts.
								customList.clear();

								Custom custom = new Custom();
								custom.nickname = companyInfo.companyname;
								custom.cuserid = "0";
								custom.userid = compantUserid;
								custom.picurl = "";
								customList.add(custom);
								customList.addAll(baseData.data);

								new CustomSelectView(getActivity(),
										customList, new CustomSelectView.Callback() {
									@Override
									public void click(Custom custom) {
										Intent intent = new Intent(
												getActivity(),
												ChatActivity.class);
										intent.putExtra("friendId",
												compantUserid);

										// A cuserid of "0" marks the company entry added above, so
										// the chat opens with the company and empty contact
										// fields.
										if ("0".equals(custom.cuserid)) {
											intent.putExtra("friendCId", "");
											intent.putExtra("cCompanyname",
													"");
										} else {
											intent.putExtra("friendCId",
													custom.cuserid);
											intent.putExtra("cCompanyname",
													custom.nickname);
										}

										intent.putExtra("companyname",
												companyInfo.companyname);
										startActivity(intent);
									}
								}).show(view);
							} else {
								// With no contacts returned, the chooser is skipped and the chat
								// opens directly with the company.
								Intent intent = new Intent(getActivity(),
										ChatActivity.class);
								intent.putExtra("friendId", compantUserid);
								intent.putExtra("friendCId", "");
								intent.putExtra("cCompanyname", "");
								intent.putExtra("companyname",
										companyInfo.companyname);
								startActivity(intent);
							}
						}
					}
				});

		addSubscription(s);
	}
}
