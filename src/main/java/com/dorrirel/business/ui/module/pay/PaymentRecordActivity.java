/*
 * Lists the user's payment records in pages of ten, with pull-down to reload and pull-up for the
 * next page, and opens PaymentDetailsActivity on a tap. page and list are shared state: each
 * accepted response appends to list and advances page, and refreshList resets both before fetching
 * page 1 again. Besides pulls, any "getpaymentresult" event on RxBus also triggers a full reload.
 * Every fetch builds a fresh token from the stored user id and the current time in seconds.
 */
package com.dorrirel.business.ui.module.pay;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.module.pay.adpater.PaymentRecordAdapter;
import com.dorrirel.business.ui.module.pay.model.PaymentRecordData;
import com.dorrirel.business.ui.module.pay.model.entity.PaymentRecord;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.JsonUtils;
import com.dorrirel.business.utils.RxBus;
import com.dorrirel.business.utils.SPUtils;
import com.dorrirel.business.utils.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 支付记录
 */
public class PaymentRecordActivity extends BaseActivity implements
                                                        PullToRefreshBase.OnRefreshListener2<ListView> {
    @Bind(R.id.headerView)
    HeaderView           headerView;
    @Bind(R.id.pull_listview)
    PullToRefreshListView pull_listview;
    private PaymentRecordAdapter adapter;
    /**
     * The adapter holds this same list, so it is only changed in place.
     */
    private List<PaymentRecord>  list     = new ArrayList<>();
    /**
     * The next page to request, starting at 1. It is read when a fetch starts and advanced only
     * after a 200 response that is appended.
     */
    private int                  page     = 1;
    private int                  pageSize = 10;

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_payment_record);
        ButterKnife.bind(this);//需要在使用之前绑定
        headerView.getHx_id_header_title().setText(getString(R.string.payment_record));
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        adapter = new PaymentRecordAdapter(this, list);
        // BOTH enables pull-down and pull-up, which reach onPullDownToRefresh and
        // onPullUpToRefresh respectively.
        pull_listview.setMode(PullToRefreshBase.Mode.BOTH);
        pull_listview.setOnRefreshListener(this);
        pull_listview.setAdapter(adapter);
        pull_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PaymentRecordActivity.this,
                                           PaymentDetailsActivity.class);
                // Reads the item through the parent's adapter, which uses the same position
                // mapping as the list view, rather than indexing list directly. The record is
                // passed as a Serializable extra.
                intent.putExtra("paymentRecord",
                                (PaymentRecord) parent.getAdapter().getItem(position));
                startActivity(intent);
            }
        });

        getPackageBuyRecord();

        // Added to the base class's subscription set. The String payload is ignored; any event
        // posted under this tag clears and reloads from page 1.
        mCompositeSubscription.add(RxBus.getDefault()
                                        .register("getpaymentresult", String.class)
                                        .subscribe(new Action1<String>() {
                                            @Override
                                            public void call(String result) {
                                                refreshList();
                                            }
                                        }));
    }

    /**
     * 获取支付记录
     */
    private void getPackageBuyRecord() {
        String token = AES2.getToken(
                JsonUtils.toJson(
                        SPUtils.get("useid", "").toString(),
                        System.currentTimeMillis() / 1000 + ""
                ));

        // page and pageSize are read at call time, so this requests whatever page the last
        // response left.
        Subscription subscription = payApi.getPackageBuyRecord(token,"0",page,pageSize)
                                          .subscribeOn(Schedulers.io())
                                          .doOnSubscribe(new Action0() {
                                              @Override
                                              public void call() {
                                                  showLoadingDialog(getString(R.string.msg_loading));
                                              }
                                          })
                                          .subscribeOn(AndroidSchedulers.mainThread())
                                          .observeOn(AndroidSchedulers.mainThread())
                                          .subscribe(new Subscriber<PaymentRecordData>() {
                                              @Override
                                              public void onCompleted() {
                                                  hideLoadingDialog();
                                              }

                                              @Override
                                              public void onError(Throwable e) {
                                                  showOnError(e);
                                                  hideLoadingDialog();
                                                  // onCompleted does not run after an error, so the
                                                  // pull indicator must be stopped here, and page
                                                  // stays unchanged for a retry.
                                                  pull_listview.onRefreshComplete();
                                              }

                                              @Override
                                              public void onNext(PaymentRecordData baseData) {
                                                  if (baseData.code == 200) {
                                                      // An empty page after the first one shows a toast
                                                      // and returns without advancing page. For example,
                                                      // page 3 returning nothing stays at 3, so the next
                                                      // pull-up asks for 3 again.
                                                      if (page != 1
                                                              && baseData.data.size() == 0) {
                                                          ToastUtils.showShort(
                                                                  getString(R.string.no_more_messages));
                                                          pull_listview.onRefreshComplete();
                                                          return;
                                                      }
                                                      // An empty first page still lands here: nothing is
                                                      // added and page moves from 1 to 2.
                                                      list.addAll(baseData.data);
                                                      page++;
                                                      adapter.notifyDataSetChanged();
                                                  } else {
                                                      // Any code other than 200 shows the server's msg and
                                                      // leaves both list and page unchanged.
                                                      ToastUtils.showShort(baseData.msg);
                                                  }
                                                  // Stops the pull indicator on the 200 and non-200
                                                  // paths; the early return above stops it itself.
                                                  pull_listview.onRefreshComplete();
                                              }
                                          });
        addSubscription(subscription);
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig config) {
        headerView.setKitkat(config);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up fetches the stored page without resetting anything, appending to the rows
        // already shown.
        getPackageBuyRecord();
    }

    /**
     * Clearing and notifying first drops the old rows right away. page must be reset before the
     * fetch, because getPackageBuyRecord reads it when called.
     */
    private void refreshList() {
        list.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        getPackageBuyRecord();
    }
}
