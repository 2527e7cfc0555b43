/*
 * Shows one bill's details, payment records and dispatch records, and lets the user pay, refresh,
 * open the linked order or contract, or chat with the other company. Setup reads billid, ectypeid,
 * tradetype and createuserid from the launching intent, then starts two requests: getPayType fills
 * the two payment option lists, and getFinanceDetails paints the screen and refills the shared
 * record lists. getFinanceDetails runs again on pull-down, when a bill record's callback fires and
 * when PayActivity returns RESULT_OK, so each reload replaces the lists in place. click reads
 * barid, orderid, himCompanyName and the pay type lists, which keep their initial empty values
 * until the responses arrive.
 */
package com.dorrirel.business.ui.module.finance;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.implement.Callback;
import com.dorrirel.business.model.Select;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.module.contract.ContractDetailsActivity;
import com.dorrirel.business.ui.module.finance.adapter.BillRecordAdapter;
import com.dorrirel.business.ui.module.finance.adapter.DispatchRecordAdapter;
import com.dorrirel.business.ui.module.finance.model.BillRecordDetailsData;
import com.dorrirel.business.ui.module.finance.model.PayModeData;
import com.dorrirel.business.ui.module.finance.model.entity.BillRecord;
import com.dorrirel.business.ui.module.finance.model.entity.DispatchRecord;
import com.dorrirel.business.ui.module.finance.model.entity.PayType;
import com.dorrirel.business.ui.module.im.ChatActivity;
import com.dorrirel.business.ui.module.order.NewOrderDetailActivity;
import com.dorrirel.business.ui.view.MyListView;
import com.dorrirel.business.ui.view.SelectView2;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.DMUtils;
import com.dorrirel.business.utils.DateUtil;
import com.dorrirel.business.utils.SPUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class FinanceDetailsActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ScrollView>{

    /**
     * The bound fields have package access so FinanceDetailsActivity$$ViewBinder can assign them;
     * they are null until ButterKnife.bind runs.
     */
    @Bind(R.id.rl_head)
    RelativeLayout rl_head;
    @Bind(R.id.myListView)
    MyListView myListView;
    @Bind(R.id.myListView_dispatch)
    MyListView myListView_dispatch;
    @Bind(R.id.tv_paid_amount)
    TextView tv_paid_amount;
    @Bind(R.id.tv_should_amount)
    TextView tv_should_amount;
    @Bind(R.id.tv_pay_type)
    TextView tv_pay_type;
    @Bind(R.id.tv_bill_num)
    TextView tv_bill_num;
    @Bind(R.id.tv_create_time)
    TextView tv_create_time;
    @Bind(R.id.tv_company_name)
    TextView tv_company_name;
    @Bind(R.id.tv_show_more)
    TextView tv_show_more;
    @Bind(R.id.tv_realtime)
    TextView tv_realtime;
    @Bind(R.id.tv_delay)
    TextView tv_delay;
    @Bind(R.id.scrollView)
    PullToRefreshScrollView scrollView;
    @Bind(R.id.tv_identity_should_type)
    TextView tv_identity_should_type;
    @Bind(R.id.tv_identity_paid_type)
    TextView tv_identity_paid_type;
    @Bind(R.id.tv_amount_should_type)
    TextView tv_amount_should_type;
    @Bind(R.id.tv_amount_paid_type)
    TextView tv_amount_paid_type;
    @Bind(R.id.tv_dispatch_amount)
    TextView tv_dispatch_amount;
    @Bind(R.id.tv_purchase_paid_amount)
    TextView tv_purchase_paid_amount;
    @Bind(R.id.tv_right_txt)
    TextView tv_right_txt;
    @Bind(R.id.ll_go_pay)
    LinearLayout ll_go_pay;
    @Bind(R.id.tv_purchase_should_amount)
    TextView tv_purchase_should_amount;


    @Bind(R.id.hx_id_header_right)
    LinearLayout hx_id_header_right;
    @Bind(R.id.hx_id_header_left)
    ImageView hx_id_header_left;
    @Bind(R.id.ll_dispatch_record)
    LinearLayout ll_dispatch_record;
    @Bind(R.id.ll_contact)
    LinearLayout ll_contact;

    /**
     * Rebuilt on each successful details load with the current status and tradetype, so it stays
     * null until the first load.
     */
    private BillRecordAdapter billRecordAdapter;
    /**
     * Built once at setup over dispatchRecordList and selectList. Those lists are refilled in
     * place rather than replaced, so this adapter keeps seeing the current data.
     */
    private DispatchRecordAdapter dispatchRecordAdapter;
    private List<BillRecord> billRecordList = new ArrayList<>();
    private List<DispatchRecord> dispatchRecordList = new ArrayList<>();
    /**
     * Holds one Select per dispatch record, in the same order, so selectList and
     * dispatchRecordList must have equal sizes whenever the dispatch adapter is notified.
     */
    private List<Select> selectList = new ArrayList<>();

    /**
     * Payment types under the first option from getPayType, offered by tv_realtime. payTypeList2
     * holds those under the second option and is offered by tv_delay.
     */
    private List<PayType> payTypeList1 = new ArrayList<>();
    private List<PayType> payTypeList2 = new ArrayList<>();

    /**
     * These start as empty strings, but setup overwrites them with the intent extras, which are
     * null when the launcher leaves them out.
     */
    public String ectypeid = "", billid = "";
    /**
     * Both are set by each details load. When barid is "0", the header opens the order identified
     * by orderid; any other value opens the contract with id barid.
     */
    private String barid = "", orderid = "";

    private String tradetype;//1/2应付款/应收款
    private String createuserid = "";
    /**
     * The other party's company name, set on each load and passed to the chat screen; it is empty
     * before the first load.
     */
    private String himCompanyName = "";

    private int status;

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_finance_details);
        // bind must follow setContentView so the lookups find this layout's views, and it must
        // come before the adapter and listener setup below, which use bound fields.
        ButterKnife.bind(this);

        // Only the dispatch list gets its adapter here. BillRecordAdapter takes the bill status
        // when it is built, so myListView gets a new one on each load.
        dispatchRecordAdapter = new DispatchRecordAdapter(this, dispatchRecordList, selectList);
        myListView_dispatch.setAdapter(dispatchRecordAdapter);
        myListView.setOnItemClickListener(this);
        // PULL_FROM_START enables only the pull-down gesture, so onPullDownToRefresh is the only
        // refresh callback that fires.
        scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        scrollView.setOnRefreshListener(this);

        billid = getIntent().getStringExtra("billid");
        ectypeid = getIntent().getStringExtra("ectypeid");
        tradetype = getIntent().getStringExtra("tradetype");
        createuserid = getIntent().getStringExtra("createuserid");
        // Both requests start before the labels below are set. Their results are delivered later
        // on the main thread, so the labels are already in place when data arrives.
        getFinanceDetails(ectypeid, billid, tradetype);
        getPayType();

        // tradetype must be present, because switching on a null String throws
        // NullPointerException. "1" labels the amounts as paid and payable, "2" as received and
        // receivable, and any other value keeps the layout's text.
        switch (tradetype) {
            case "1":
                tv_identity_paid_type.setText("已付金额");
                tv_identity_should_type.setText("应付金额");
                tv_amount_paid_type.setText("已付款合计：");
                tv_amount_should_type.setText("应付款合计：");
                break;
            case "2":
                tv_identity_paid_type.setText("已收金额");
                tv_identity_should_type.setText("应收金额");
                tv_amount_paid_type.setText("已收款合计：");
                tv_amount_should_type.setText("应收款合计：");
                break;
        }
    }

    /**
     * addAll appends without clearing the lists, which works because setup is the only caller.
     */
    private void getPayType() {
        // The first subscribeOn sends the request to the io scheduler. The later
        // subscribeOn(mainThread) governs the doOnSubscribe action above it, so the loading dialog
        // is shown on the main thread, and observeOn delivers the results there as well.
        Subscription subscription = financeApi.getPayMode(AES2.getTokenUseId())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoadingDialog(getString(R.string.msg_loading));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PayModeData>() {
                    @Override
                    public void onCompleted() {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the pay type lists stay empty, and tv_realtime and tv_delay
                        // then open their selectors with no entries.
                        showOnError(e);
                        hideLoadingDialog();
                    }

                    @Override
                    public void onNext(PayModeData baseData) {
                        // Only code 200 is applied. The data must hold at least two options, index
                        // 0 for tv_realtime and index 1 for tv_delay, or get(1) throws. For other
                        // codes the screen is left unchanged, and onCompleted still hides the
                        // dialog.
                        if(baseData.code == 200){

                            tv_realtime.setText(baseData.data.get(0).value);
                            tv_delay.setText(baseData.data.get(1).value);

                            payTypeList1.addAll(baseData.data.get(0).payType);
                            payTypeList2.addAll(baseData.data.get(1).payType);
                        }
                    }
                });
        addSubscription(subscription);
    }

    /**
     * The ectypeid and billid parameters shadow the fields of the same name, and the record
     * callback below passes them back unchanged when it reloads.
     */
    private void getFinanceDetails(String ectypeid, String billid, String type) {
        Subscription subscription = financeApi.getBillInfo(AES2.getTokenUseId(), billid, ectypeid, type)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoadingDialog(getString(R.string.msg_loading));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BillRecordDetailsData>() {
                    @Override
                    public void onCompleted() {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The spinner is ended on failure too, because a pull-down starts this
                        // request and onNext never runs on error.
                        showOnError(e);
                        hideLoadingDialog();
                        scrollView.onRefreshComplete();
                    }

                    @Override
                    public void onNext(BillRecordDetailsData baseData) {
                        if(baseData.code == 200){

                            status = baseData.data.status;
                            barid = baseData.data.barid;
                            orderid = baseData.data.orderid;

                            // A null barid would make equals throw. The "0" test here matches the
                            // branch in click, so the label always names the screen that the tap
                            // opens.
                            if(barid.equals("0")){
                                tv_right_txt.setText("查看订单");
                            }else{
                                tv_right_txt.setText("查看合同");
                            }

                            switch (tradetype) {
                                case "1":
                                    // Uses the status just loaded. A payable bill with status 2
                                    // hides the pay buttons; a receivable bill never shows them.
                                    if(status == 2){
                                        ll_go_pay.setVisibility(View.GONE);
                                    }else{
                                        ll_go_pay.setVisibility(View.VISIBLE);
                                    }
                                    break;
                                case "2":
                                    ll_go_pay.setVisibility(View.GONE);
                                    break;
                            }

                            tv_paid_amount.setText(baseData.data.actual_amount);
                            tv_should_amount.setText(baseData.data.should_amount);

                            // Only type 1 is labelled as a deposit; any other value gets the
                            // payable label.
                            if(baseData.data.type == 1){
                                tv_pay_type.setText("付款类型：保证金");
                            }else{
                                tv_pay_type.setText("付款类型：应付款");
                            }

                            // The company name saved under "company" decides which side is the
                            // other party. If it equals buyername, the user is the buyer, so the
                            // seller is shown and kept for chat; otherwise the buyer is.
                            if(SPUtils.get("company", "").toString().equals(baseData.data.buyername)){
                                tv_company_name.setText("公司信息：" + baseData.data.sellername);
                                himCompanyName = baseData.data.sellername;
                            }else{
                                tv_company_name.setText("公司信息：" + baseData.data.buyername);
                                himCompanyName = baseData.data.buyername;
                            }

                            tv_bill_num.setText("付款单号：" + baseData.data.billcode);
                            // createtime holds seconds, and Date takes milliseconds, so the value
                            // is multiplied by 1000; for example, "60" becomes 60000 ms. A null or
                            // non-numeric value makes parseLong throw NumberFormatException.
                            tv_create_time.setText("截止时间：" + DateUtil.dataTo(new Date(Long.parseLong(baseData.data.createtime) * 1000)));

                            // The list is cleared before refilling so that a reload replaces the
                            // records instead of adding to them.
                            billRecordList.clear();
                            billRecordList.addAll(baseData.data.billPayLogs);

                            // A new adapter is needed on each load because status and tradetype
                            // are fixed when it is built. When its callback fires, the whole
                            // screen reloads.
                            billRecordAdapter = new BillRecordAdapter(FinanceDetailsActivity.this, FinanceDetailsActivity.this, billRecordList, status, tradetype,new Callback() {
                                @Override
                                public void click(int position) {
                                    getFinanceDetails(ectypeid, billid, tradetype);
                                }
                            });
                            myListView.setAdapter(billRecordAdapter);
                            billRecordAdapter.notifyDataSetChanged();


                            // Both lists are cleared together, and the loop below adds one Select
                            // per record, so their sizes stay equal.
                            dispatchRecordList.clear();
                            selectList.clear();

                            if(baseData.data.billEctypeData.size() == 0){
                                ll_dispatch_record.setVisibility(View.GONE);
                            }else{
                                ll_dispatch_record.setVisibility(View.VISIBLE);
                            }

                            dispatchRecordList.addAll(baseData.data.billEctypeData);

                            // The sum adds each record's amount string, so "100.5" and "20" give
                            // 120.5; an amount that is not a number makes parseDouble throw. Each
                            // new Select starts unchecked, and tv_show_more later sets them all to
                            // checked.
                            double dispatchAmount = 0;

                            for (int i = 0; i < dispatchRecordList.size(); i++) {
                                Select select = new Select();
                                select.isCheck = false;
                                selectList.add(select);

                                dispatchAmount = dispatchAmount + Double.parseDouble(dispatchRecordList.get(i).amount);
                            }

                            // The double is joined with its default string form, so a whole sum
                            // such as 100 shows as 100.0.
                            tv_dispatch_amount.setText("发货单金额累积：￥ " + dispatchAmount);
                            tv_purchase_paid_amount.setText("￥ " + baseData.data.actual_amount);
                            tv_purchase_should_amount.setText(baseData.data.should_amount);

                            dispatchRecordAdapter.notifyDataSetChanged();
                        }

                        // Ends the pull-to-refresh spinner for any response code.
                        scrollView.onRefreshComplete();
                    }
                });
        addSubscription(subscription);
    }

    @OnClick({R.id.hx_id_header_left, R.id.hx_id_header_right, R.id.tv_show_more, R.id.tv_realtime, R.id.tv_delay, R.id.ll_contact})
    public void click(View view){
        switch (view.getId()){
            case R.id.hx_id_header_left:
                onBackPressed();
                break;
            case R.id.hx_id_header_right:
                Intent intent;
                // Before the first load barid is empty rather than "0", so this branch opens the
                // contract screen with an empty id.
                if(barid.equals("0")){
                    intent = new Intent(this, NewOrderDetailActivity.class);
                    intent.putExtra("id", orderid);
                }else{
                    intent = new Intent(this, ContractDetailsActivity.class);
                    intent.putExtra("contractId", barid);
                }
                startActivity(intent);
                break;
            case R.id.ll_contact:
                Intent intent1 = new Intent(this, ChatActivity.class);
                // createuserid comes from the launching intent, while himCompanyName is set by the
                // details load and stays empty until then.
                intent1.putExtra("friendId", createuserid);
                intent1.putExtra("companyname", himCompanyName);
                intent1.putExtra("isOutInfo", true);
                startActivity(intent1);
                break;
            case R.id.tv_show_more:
                // Rebuilds selectList with every flag checked, one per current dispatch record,
                // then hides the button. The dispatch adapter received this same list at setup.
                selectList.clear();
                for (int i = 0; i < dispatchRecordList.size(); i++) {
                    Select select = new Select();
                    select.isCheck = true;
                    selectList.add(select);
                }
                dispatchRecordAdapter.notifyDataSetChanged();
                tv_show_more.setVisibility(View.GONE);
                break;
            case R.id.tv_realtime:
                // Picking a type opens PayActivity with that type's key as "type" and request code
                // 102, and onActivityResult watches for that code.
                new SelectView2(this, payTypeList1, new SelectView2.Callback() {
                    @Override
                    public void click(PayType payType) {
                        Intent intent = new Intent(FinanceDetailsActivity.this, PayActivity.class);
                        intent.putExtra("ectypeid", ectypeid);
                        intent.putExtra("billid", billid);
                        intent.putExtra("type", payType.key);
                        intent.putExtra("isServicePay", false);
                        startActivityForResult(intent, 102);
                    }
                }).show(view);
                break;
            case R.id.tv_delay:
                new SelectView2(this, payTypeList2, new SelectView2.Callback() {
                    @Override
                    public void click(PayType payType) {
                        Intent intent = new Intent(FinanceDetailsActivity.this, PayActivity.class);
                        intent.putExtra("ectypeid", ectypeid);
                        intent.putExtra("billid", billid);
                        intent.putExtra("type", payType.key);
                        intent.putExtra("isServicePay", false);
                        startActivityForResult(intent, 102);
                    }
                }).show(view);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 102 is handled; results from any other request are ignored after the
        // superclass call.
        switch (requestCode){
            case 102:
                //支付完成后刷新账单详情
                if(resultCode == RESULT_OK){
                    getFinanceDetails(ectypeid, billid, tradetype);
                }
                break;
        }
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig config) {
        DMUtils.setKitkat(config, rl_head);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The record is read from the adapter at the tapped position, not from billRecordList; the
        // list has no adapter, and so no rows, until details load.
        BillRecord billRecord = (BillRecord) parent.getAdapter().getItem(position);

        Intent intent = new Intent(this, BillCheckActivity.class);
        intent.putExtra("logid", billRecord.logid);
        intent.putExtra("serialnum", billRecord.serialnum);
        intent.putExtra("billcode", billRecord.billcode);
        intent.putExtra("isServicePay", false);
        startActivity(intent);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Reloads with the ids saved at setup; either the response or the error then ends the
        // spinner.
        getFinanceDetails(ectypeid, billid, tradetype);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
    }
}
