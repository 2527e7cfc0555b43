/*
 * Screen listing a user's payable bills (tradetype "1") or receivable bills (tradetype "2"), each
 * split into a goods tab and a service tab. tradetype comes from the launching Intent, and
 * serviceType selects the tab. Together they decide which request a refresh or a load-more sends
 * and which of the two pull-to-refresh lists is shown. Results are appended to in-memory lists
 * that the adapters share, and paging goes through curPage. A status drop-down and two date
 * pickers set the filters used by the goods requests; changing them restarts at page 1. Summary
 * totals above the list are fetched separately for the active tab.
 */
package com.dorrirel.business.ui.module.finance;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.implement.OrderStatusInterface;
import com.dorrirel.business.model.BillData;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.module.finance.adapter.FinanceListAdapter;
import com.dorrirel.business.ui.module.finance.adapter.ServiceListAdapter;
import com.dorrirel.business.ui.module.finance.model.BillListData;
import com.dorrirel.business.ui.module.finance.model.ServiceBillData;
import com.dorrirel.business.ui.module.finance.model.ServiceListData;
import com.dorrirel.business.ui.module.finance.model.entity.BillEctype;
import com.dorrirel.business.ui.module.finance.model.entity.ContentInfo;
import com.dorrirel.business.ui.module.finance.model.entity.ServiceRecord;
import com.dorrirel.business.ui.view.FinanceStatusPop;
import com.dorrirel.business.ui.view.pickerview.PopBirthHelper;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.DMUtils;
import com.dorrirel.business.utils.SPUtils;
import com.dorrirel.business.utils.TimeUtils;
import com.dorrirel.business.utils.ToastUtils;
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
 * 账单管理
 */
public class FinanceListActivity extends BaseActivity
    implements PullToRefreshBase.OnRefreshListener2<ListView> {

  /**
   * Filled by the generated binder when ButterKnife.bind runs in onInitLayoutAfter; every use
   * below happens after that.
   */
  @Bind(R.id.refresh_lv) PullToRefreshListView refresh_lv;
  /**
   * refresh_lv holds goods bills and refresh_lv_service holds service records. The list result
   * handlers make one VISIBLE and the other GONE.
   */
  @Bind(R.id.refresh_lv_service) PullToRefreshListView refresh_lv_service;
  @Bind(R.id.rl_head) RelativeLayout rl_head;
  @Bind(R.id.hx_id_header_left) ImageView hx_id_header_left;
  @Bind(R.id.tv_create_finance) TextView tv_create_finance;
  @Bind(R.id.tv_end_time) TextView tv_end_time;
  @Bind(R.id.tv_start_time) TextView tv_start_time;
  @Bind(R.id.iv_end_time) ImageView iv_end_time;
  @Bind(R.id.iv_start_time) ImageView iv_start_time;
  @Bind(R.id.tv_total_bill) TextView tv_total_bill;
  @Bind(R.id.tv_pay_bill) TextView tv_pay_bill;
  @Bind(R.id.ll_end_time) LinearLayout ll_end_time;
  @Bind(R.id.ll_start_time) LinearLayout ll_start_time;
  @Bind(R.id.tv_service_type) TextView tv_service_type;
  @Bind(R.id.tv_goods_type) TextView tv_goods_type;
  @Bind(R.id.tv_identity_should_type) TextView tv_identity_should_type;
  @Bind(R.id.tv_identity_paid_type) TextView tv_identity_paid_type;
  @Bind(R.id.tv_header_title) TextView tv_header_title;
  @Bind(R.id.ll_goods_type) LinearLayout ll_goods_type;
  @Bind(R.id.ll_service_type) LinearLayout ll_service_type;
  @Bind(R.id.change_ll) LinearLayout change_ll;
  @Bind(R.id.tv_status) TextView tv_status;
  @Bind(R.id.iv_service_type) ImageView iv_service_type;
  @Bind(R.id.iv_goods_type) ImageView iv_goods_type;
  /**
   * Shown only when page 1 of the active list comes back empty, and hidden again as soon as a page
   * returns rows.
   */
  @Bind(R.id.ll_show_no_content) LinearLayout ll_show_no_content;
  /**
   * One date picker serves both date fields; type tells its callback which field the chosen date
   * belongs to.
   */
  private PopBirthHelper popBirthHelper;
  //0 选中的是开始时间，1：选中的是结束时间
  private int type = 0;
  /**
   * The adapters are given the activity's own list objects. Those lists are therefore only cleared
   * or appended in place and never reassigned, and each change is followed by
   * notifyDataSetChanged.
   */
  private FinanceListAdapter financeListAdapter;
  private ServiceListAdapter serviceListAdapter;
  private String tradetype = "";//1：买入  2：卖出
  private int serviceType = 0;//0:商品账单 1：服务账单
  /**
   * Next page to request, 15 rows per page. It starts at 1, is reset to 1 on every full reload,
   * and advances only when a page returns rows.
   */
  private int curPage = 1;
  private List<ContentInfo> contentInfoList = new ArrayList<ContentInfo>();
  private List<ServiceRecord> serviceRecordList = new ArrayList<ServiceRecord>();
  /**
   * Kept parallel to contentInfoList: entry i of both lists comes from the same bill in the
   * response.
   */
  private List<List<BillEctype>> billEctypeListList = new ArrayList<>();
  //空：全部  1：未结算  2：已结算
  private String statusType = "";
  /**
   * Set from the picked date through TimeUtils.getDateStamp. An empty string means no date was
   * picked, and it is sent to the goods requests as is.
   */
  private String timeStampStart = "";
  private String timeStampStop = "";

  @Override protected void onInitLayoutAfter() {
    setContentView(R.layout.activity_finance_list);
    ButterKnife.bind(this);
    popBirthHelper = new PopBirthHelper(this);
    popBirthHelper.setOnClickOkListener(new PopBirthHelper.OnClickOkListener() {
      @Override public void onClickOk(String date) {
        // type was set by click just before the picker opened: 0 for ll_start_time, 1 for
        // ll_end_time.
        if (type == 0) {
          //开始时间
          timeStampStart = TimeUtils.getDateStamp(date);
          tv_start_time.setText(date);
          iv_start_time.setVisibility(View.GONE);
        } else {
          //结束时间
          timeStampStop = TimeUtils.getDateStamp(date);
          tv_end_time.setText(date);
          iv_end_time.setVisibility(View.GONE);
        }
        //选中以后就去查询
        if (!SPUtils.get("tradetype", "").toString().equals("服务商")
            && !timeStampStart.equals("")
            && !timeStampStop.equals("")) {
          refreshData();
        }
      }
    });
    // Must run before the adapters are built, because it sets tradetype and both adapters receive
    // that value. The list request it starts delivers on the main thread after this method
    // returns, so the adapter is already in place.
    intViewData();
    // Mode.BOTH allows pull-down, which reloads from page 1, and pull-up, which loads the next
    // page. Both lists share this listener, and the callbacks choose by serviceType, not by which
    // view was pulled.
    refresh_lv.setMode(PullToRefreshBase.Mode.BOTH);
    refresh_lv.setOnRefreshListener(FinanceListActivity.this);
    financeListAdapter = new FinanceListAdapter(FinanceListActivity.this, contentInfoList, billEctypeListList,tradetype);
    refresh_lv.setAdapter(financeListAdapter);
    refresh_lv_service.setMode(PullToRefreshBase.Mode.BOTH);
    refresh_lv_service.setOnRefreshListener(FinanceListActivity.this);
    serviceListAdapter = new ServiceListAdapter(FinanceListActivity.this, serviceRecordList,tradetype);
    refresh_lv_service.setAdapter(serviceListAdapter);
    //获取初始化账单金额
    getGoodsBillMoney(tradetype);
    // The create-bill entry appears only for tradetype "2". INVISIBLE keeps its space in the
    // layout.
    if (!tradetype.equals("2")) {
      tv_create_finance.setVisibility(View.INVISIBLE);
    }
  }

  private void intViewData() {
    // The extra must be present, because a switch on a null String throws NullPointerException. A
    // value other than "1" or "2" sends no request and leaves the layout's default labels.
    tradetype = getIntent().getStringExtra("tradetype");
    switch (tradetype) {
      case "2":
        //我的应收
        getSellBillList();
        tv_service_type.setText("服务应收");
        tv_goods_type.setText("商品应收");
        tv_identity_paid_type.setText("我的已收款");
        tv_identity_should_type.setText("我的应收款");
        tv_header_title.setText("我的应收");
        break;
      case "1":
        //我的应付
        getBuyBillList();
        tv_service_type.setText("服务应付");
        tv_goods_type.setText("商品应付");
        tv_identity_paid_type.setText("我的已付款");
        tv_identity_should_type.setText("我的应付款");
        tv_header_title.setText("我的应付");
        break;
    }
  }

  //获得我的买入账单列表--既我的应付账款
  private void getBuyBillList() {
    // Requests page curPage (15 rows) with the current statusType and date stamps. The first
    // subscribeOn runs the call on the io scheduler. doOnSubscribe runs on the later
    // subscribeOn(mainThread), so the loading dialog is shown on the UI thread. observeOn brings
    // results back to the main thread, where the views are touched.
    Subscription subscription = financeApi.getBuyBillList(
        AES2.getTokenUseId(),
        "",
        statusType,
        timeStampStart,
        timeStampStop,
        curPage + "",
        15 + "")
        .subscribeOn(Schedulers.io())
        .doOnSubscribe(new Action0() {
          @Override public void call() {
            showLoadingDialog(getString(R.string.msg_loading));
          }
        }).subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<BillListData>() {
          // Not called after onError, which is why onError hides the dialog itself.
          @Override public void onCompleted() {
            hideLoadingDialog();
          }

          @Override public void onError(Throwable e) {
            showOnError(e);
            hideLoadingDialog();
            refresh_lv.onRefreshComplete();
          }

          @Override public void onNext(BillListData baseData) {
            // A non-200 code only stops the refresh spinner; the lists and curPage stay as they
            // were.
            if (baseData.code == 200) {
              loadGoodsListData(baseData);
            } else {
              refresh_lv.onRefreshComplete();
            }
          }
        });
    addSubscription(subscription);
  }

  //获得我的卖出账单列表
  private void getSellBillList() {
    // Same request shape as getBuyBillList against the sell endpoint, and the result goes through
    // the same loadGoodsListData.
    Subscription subscription = financeApi.getSellBillList(
        AES2.getTokenUseId(),
        "",
        statusType,
        timeStampStart,
        timeStampStop,
        curPage + "",
        15 + "")
        .subscribeOn(Schedulers.io())
        .doOnSubscribe(new Action0() {
          @Override public void call() {
            showLoadingDialog(getString(R.string.msg_loading));
          }
        }).subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<BillListData>() {
          @Override public void onCompleted() {
            hideLoadingDialog();
          }

          @Override public void onError(Throwable e) {
            showOnError(e);
            hideLoadingDialog();
            refresh_lv.onRefreshComplete();
          }

          @Override public void onNext(BillListData baseData) {
            if (baseData.code == 200) {
              loadGoodsListData(baseData);
            } else {
              refresh_lv.onRefreshComplete();
            }
          }
        });
    addSubscription(subscription);
  }

  private void loadGoodsListData(BillListData baseData) {
    // Empty page: on page 1 the no-content view is shown, and on a later page only a toast
    // appears, with rows already loaded left in place. curPage is not advanced, so the next
    // pull-up asks for the same page again.
    if (baseData.data.size() == 0) {
      if (curPage != 1) {
        ToastUtils.showShort("没有更多数据!");
      } else {
        ll_show_no_content.setVisibility(View.VISIBLE);
      }
      refresh_lv.onRefreshComplete();
      financeListAdapter.notifyDataSetChanged();
      // Whichever list was showing before, the goods list becomes the visible one.
      refresh_lv_service.setVisibility(View.GONE);
      refresh_lv.setVisibility(View.VISIBLE);
    } else {
      ll_show_no_content.setVisibility(View.GONE);
      // Each bill contributes one entry to each parallel list, so both grow by the same count.
      for (BillListData.Bill bill : baseData.data) {
        contentInfoList.add(bill.contentInfo);
        billEctypeListList.add(bill.billEctypeList);
      }
      // Example: page 1 returns 15 rows, curPage becomes 2, and the next pull-up requests page 2.
      curPage += 1;
      refresh_lv.onRefreshComplete();
      financeListAdapter.notifyDataSetChanged();
      refresh_lv_service.setVisibility(View.GONE);
      refresh_lv.setVisibility(View.VISIBLE);
    }
  }

  //商品账单----金额统计
  private void getGoodsBillMoney(String tradetype) {
    // The totals depend only on tradetype, not on the status or date filters.
    Subscription subscription =
        financeApi.getProjectBill(AES2.getTokenUseId(), tradetype).subscribeOn(Schedulers.io())
            .doOnSubscribe(new Action0() {
              @Override public void call() {
                showLoadingDialog(getString(R.string.msg_loading));
              }
            })
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<BillData>() {
              @Override public void onCompleted() {
                hideLoadingDialog();
              }

              @Override public void onError(Throwable e) {
                showOnError(e);
                hideLoadingDialog();
              }

              @Override public void onNext(BillData baseData) {
                if (baseData.code == 200) {
                  // The text is taken straight from the response fields. On a non-200 code, or on
                  // error, the previous totals remain on screen.
                  tv_total_bill.setText(baseData.data.billMoney.billamount);
                  tv_pay_bill.setText(baseData.data.billMoney.billpay);
                }
              }
            });
    addSubscription(subscription);
  }

  @OnClick({
      R.id.hx_id_header_left, R.id.change_ll, R.id.ll_start_time, R.id.ll_end_time,
      R.id.tv_create_finance, R.id.ll_goods_type, R.id.ll_service_type
  })
  public void click(View view) {
    switch (view.getId()) {
      case R.id.hx_id_header_left:
        onBackPressed();
        break;
      case R.id.change_ll:
        //全部 未结算 已结算
        new FinanceStatusPop().create(this, "全部", "未结算", "已结算",
            new OrderStatusInterface() {
              @Override public void onBack(int status) {
                // 0, 1 and 2 map to statusType "", "1" and "2". Any other value leaves statusType
                // and the label unchanged, but the refresh below still runs.
                if (status == 0) {
                  statusType = "";
                  tv_status.setText("全部");
                } else if (status == 1) {
                  statusType = "1";
                  tv_status.setText("未结算");
                } else if (status == 2) {
                  statusType = "2";
                  tv_status.setText("已结算");
                }
                //刷新数据
                refreshData();
              }
            }).showDropView(view);
        break;
      case R.id.ll_start_time:
        // Set before show so that the picker callback stores the date as the start bound.
        type = 0;
        popBirthHelper.show(view);
        break;
      case R.id.ll_end_time:
        type = 1;
        popBirthHelper.show(view);
        break;
      case R.id.tv_create_finance:
        //新建账单
        startActivity(new Intent(this, FinanceCreateActivity.class));
        break;
      case R.id.ll_goods_type:
        //商品账单
        getGoodsBillMoney(tradetype);//统计数据显示
        //清空数据
        curPage = 1;
        // Returning to goods resets paging and clears both parallel lists. intViewData then
        // reloads page 1 for the current tradetype and reapplies the labels. The status and date
        // filters are kept.
        serviceType = 0;
        billEctypeListList.clear();
        contentInfoList.clear();
        intViewData();
        iv_goods_type.setImageResource(R.drawable.icon_goods_finance_light);
        tv_goods_type.setTextColor(getResources().getColor(R.color.red_title));
        iv_service_type.setImageResource(R.drawable.icon_service_finance_down);
        tv_service_type.setTextColor(getResources().getColor(R.color.gray));
        break;
      case R.id.ll_service_type:
        //服务账单
        getServiceBillMoney();
        // Only the service records are cleared. The goods lists keep their rows while refresh_lv
        // is hidden.
        curPage = 1;
        serviceType = 1;
        serviceRecordList.clear();
        getServiceBillList();
        iv_goods_type.setImageResource(R.drawable.icon_goods_finance_down);
        tv_goods_type.setTextColor(getResources().getColor(R.color.gray));
        iv_service_type.setImageResource(R.drawable.icon_service_finance_light);
        tv_service_type.setTextColor(getResources().getColor(R.color.red_title));
        break;
    }
  }

  /**
   * Same request pattern as getGoodsBillMoney, but the amounts sit directly under data rather than
   * under data.billMoney.
   */
  private void getServiceBillMoney() {
    Subscription subscription =
        financeApi.getServiceBillMoney(AES2.getTokenUseId(), tradetype).subscribeOn(Schedulers.io())
            .doOnSubscribe(new Action0() {
              @Override public void call() {
                showLoadingDialog(getString(R.string.msg_loading));
              }
            })
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<ServiceBillData>() {
              @Override public void onCompleted() {
                hideLoadingDialog();
              }

              @Override public void onError(Throwable e) {
                showOnError(e);
                hideLoadingDialog();
              }

              @Override public void onNext(ServiceBillData baseData) {
                if (baseData.code == 200) {
                  tv_total_bill.setText(baseData.data.billamount);
                  tv_pay_bill.setText(baseData.data.billpay);
                }
              }
            });
    addSubscription(subscription);
  }

  private void getServiceBillList() {
    // Only tradetype, the page and the page size are taken from the activity's state. statusType
    // and the date stamps are not part of this request.
    Subscription subscription = financeApi.getServiceBillList(
        AES2.getTokenUseId(), tradetype, "", "", curPage + "", 15 + "")
        .subscribeOn(Schedulers.io())
        .doOnSubscribe(new Action0() {
          @Override public void call() {
            showLoadingDialog(getString(R.string.msg_loading));
          }
        }).subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<ServiceListData>() {
          @Override public void onCompleted() {
            hideLoadingDialog();
          }

          @Override public void onError(Throwable e) {
            showOnError(e);
            hideLoadingDialog();
            refresh_lv_service.onRefreshComplete();
          }

          @Override public void onNext(ServiceListData baseData) {
            if (baseData.code == 200) {
              // Empty-page handling mirrors loadGoodsListData, but here the service list is made
              // visible and the goods list hidden.
              if (baseData.data.size() == 0) {
                if (curPage != 1) {
                  ToastUtils.showShort("没有更多数据!");
                } else {
                  ll_show_no_content.setVisibility(View.VISIBLE);
                }
                refresh_lv_service.onRefreshComplete();
                serviceListAdapter.notifyDataSetChanged();
                refresh_lv_service.setVisibility(View.VISIBLE);
                refresh_lv.setVisibility(View.GONE);
              } else {
                ll_show_no_content.setVisibility(View.GONE);
                // curPage advances by one page whatever the number of rows returned.
                serviceRecordList.addAll(baseData.data);
                curPage += 1;
                refresh_lv_service.onRefreshComplete();
                serviceListAdapter.notifyDataSetChanged();
                refresh_lv_service.setVisibility(View.VISIBLE);
                refresh_lv.setVisibility(View.GONE);
              }
            } else {
              refresh_lv_service.onRefreshComplete();
            }
          }
        });
    addSubscription(subscription);
  }

  /**
   * Passes the header layout and the system bar config to DMUtils.setKitkat.
   */
  @Override protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig config) {
    DMUtils.setKitkat(config, rl_head);
  }

  //刷新接口
  @Override public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    // Pull-down always restarts from page 1 for the active tab.
    refreshData();
  }

  /**
   * curPage is reset and the active tab's lists are cleared before requesting, so the response
   * replaces the rows instead of being appended. Unlike intViewData, any tradetype other than "2"
   * goes to the buy request here.
   */
  private void refreshData() {
    curPage = 1;
    switch (serviceType) {
      case 0:
        contentInfoList.clear();
        billEctypeListList.clear();
        if (tradetype.equals("2")) {
          getSellBillList();
        } else {
          getBuyBillList();
        }
        // Totals are reloaded with the list. Each of the two requests shows and hides the loading
        // dialog on its own.
        getGoodsBillMoney(tradetype);
        break;
      case 1:
        serviceRecordList.clear();
        getServiceBillList();
        getServiceBillMoney();
        break;
    }
  }

  @Override public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    // No reset: the request fetches curPage, already advanced by the last non-empty page, and its
    // rows are appended.
    switch (serviceType) {
      case 0:
        if (tradetype.equals("2")) {
          getSellBillList();
        } else {
          getBuyBillList();
        }
        break;
      case 1:
        getServiceBillList();
        break;
    }
  }
}
