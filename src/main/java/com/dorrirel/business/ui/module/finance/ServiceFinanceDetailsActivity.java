/*
 * Shows one service bill: seller, goods, amount, order code, a payment log list and a pay button.
 * onInitLayoutAfter reads billid and tradetype from the launching intent and starts two requests.
 * getFinanceDetails fills the views and the log list, and getPayType fills the choices for the pay
 * picker. The same billid and tradetype are reused for every reload, which is triggered by
 * pull-down, by the log adapter's callback and by a RESULT_OK return from PayActivity. Each
 * request shows the loading dialog while it runs and is registered through addSubscription.
 */
package com.dorrirel.business.ui.module.finance;

import android.content.Intent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.implement.Callback;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.module.finance.adapter.ServiceDetailsLogadapter;
import com.dorrirel.business.ui.module.finance.model.ServiceBillInfoData;
import com.dorrirel.business.ui.module.finance.model.ServicePayModeData;
import com.dorrirel.business.ui.module.finance.model.entity.PayType;
import com.dorrirel.business.ui.module.finance.model.entity.ServicebillLog;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.ui.view.MyListView;
import com.dorrirel.business.ui.view.SelectView2;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.ValidationUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class ServiceFinanceDetailsActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView>{
    private ServiceDetailsLogadapter adapter;
    /**
     * Shared with the adapter by reference, so reloads refill this list in place rather than
     * replacing it.
     */
    private List<ServicebillLog> servicebillLogList = new ArrayList<>();
    /**
     * Both values are set once from the intent extras. They are passed unchanged to every
     * getFinanceDetails call, and billid is also passed to PayActivity.
     */
    private String billid;
    private String tradetype;
    /**
     * Holds the payment options for the picker, appended by getPayType on a 200 response.
     */
    private List<PayType> payTypeList2 = new ArrayList<>();
    @Bind(R.id.headerView)
    HeaderView headerView;
    @Bind(R.id.tv_company_name)
    TextView tv_company_name;
    @Bind(R.id.tv_goods_name)
    TextView tv_goods_name;
    @Bind(R.id.tv_amount)
    TextView tv_amount;
    @Bind(R.id.tv_order_code)
    TextView tv_order_code;
    @Bind(R.id.tv_goto_pay)
    TextView tv_goto_pay;
    @Bind(R.id.myListView)
    MyListView myListView;
    @Bind(R.id.pullToRefreshScrollView)
    PullToRefreshScrollView pullToRefreshScrollView;
    @Bind(R.id.iv_head)
    CircleImageView iv_head;

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_service_finance_details);
        ButterKnife.bind(this);

        headerView.getHx_id_header_title().setText("详情信息");
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceFinanceDetailsActivity.this.onBackPressed();
            }
        });
        billid=getIntent().getStringExtra("billid");
        tradetype=getIntent().getStringExtra("tradetype");
        // Only pull-down is enabled, which is why onPullUpToRefresh does nothing.
        pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullToRefreshScrollView.setOnRefreshListener(this);
        // The request starts before adapter is created. This works because results arrive through
        // observeOn(mainThread), so they run on the main thread only after this method has
        // returned.
        getFinanceDetails(billid,tradetype);

        // Whenever the adapter invokes the callback, the whole bill is reloaded, and the position
        // argument is ignored.
        adapter = new ServiceDetailsLogadapter(this, ServiceFinanceDetailsActivity.this, servicebillLogList, new Callback() {
            @Override
            public void click(int position) {
                getFinanceDetails(billid,tradetype);
            }
        });
        myListView.setAdapter(adapter);
        // The pay button is hidden for tradetype "2". Otherwise it shows only while the
        // "billfinished" extra is "0", until the details load and their billfinished decides.
        if(tradetype.equals("2")){
            tv_goto_pay.setVisibility(View.GONE);
        }else{
            if(getIntent().getStringExtra("billfinished").equals("0")){
                tv_goto_pay.setVisibility(View.VISIBLE);
            }else{
                tv_goto_pay.setVisibility(View.GONE);
            }

        }
        String imgLogo=getIntent().getStringExtra("imgLogo");

        // Without a logo URL the view keeps its layout image. With one, Picasso shows the
        // work_logo drawable both while loading and on failure.
        if(!ValidationUtils.isNull(imgLogo)){

            Picasso.with(this).load(imgLogo).placeholder(R.drawable.work_logo).error(R.drawable.work_logo).into(iv_head);
        }
        getPayType();

    }


    private void getPayType() {
        // The subscribeOn(io) nearest the source runs the request off the main thread. The later
        // subscribeOn(mainThread) makes doOnSubscribe, and so showLoadingDialog, run on the main
        // thread.
        Subscription subscription = financeApi
                .getServiceMode(AES2.getTokenUseId())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoadingDialog(getString(R.string.msg_loading));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ServicePayModeData>() {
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
                    public void onNext(ServicePayModeData baseData) {
                        // Any other code is ignored without a message, and the dialog still closes
                        // in onCompleted.
                        if (baseData.code == 200) {
                            payTypeList2.addAll(baseData.data.payType);
                        }
                    }
                });
        addSubscription(subscription);
    }


    /**
     * Opens the picker over the tapped button using whatever pay types have loaded so far. The
     * chosen type's key goes to PayActivity along with billid and isServicePay set to true.
     */
    @OnClick({R.id.tv_goto_pay})
    public void click(View view){
        switch (view.getId()) {
            case R.id.tv_goto_pay:
                new SelectView2(this, payTypeList2, new SelectView2.Callback() {
                    @Override
                    public void click(PayType payType) {
                        Intent intent = new Intent(ServiceFinanceDetailsActivity.this, PayActivity.class);
                        intent.putExtra("billid", billid);
                        intent.putExtra("type",payType.key);
                        intent.putExtra("isServicePay",true);
                        // Request code 102 is the one onActivityResult checks before reloading the
                        // bill.
                        startActivityForResult(intent, 102);
                    }
                }).show(view);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 102:
                // A payment that returns any result other than RESULT_OK leaves the screen as it
                // was.
                if (resultCode == RESULT_OK) {
                    getFinanceDetails(billid,tradetype);
                }
                break;
        }
    }

    /**
     * Fetches the bill and its log, then writes the fields and refreshes the list. The parameters
     * shadow the fields of the same name, and every caller passes those fields.
     */
    private void getFinanceDetails(String billid,String tradetype){
        Subscription subscription = financeApi
                .getServiceBillInfo(AES2.getTokenUseId(),tradetype,billid)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoadingDialog(getString(R.string.msg_loading));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ServiceBillInfoData>() {
                    @Override
                    public void onCompleted() {
                        hideLoadingDialog();
                    }
                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);
                        hideLoadingDialog();
                        // The pull indicator is stopped here and again at the end of onNext,
                        // whatever the response code.
                        pullToRefreshScrollView.onRefreshComplete();
                    }

                    @Override
                    public void onNext(ServiceBillInfoData baseData) {
                        if (baseData.code == 200) {
                            tv_company_name.setText(baseData.data.billInfo.sellername);
                            tv_goods_name.setText(baseData.data.billInfo.goodsname);
                            // The amount is shown as sent, prefixed by the currency sign and a
                            // space; for example, 128.50 gives "￥ 128.50".
                            tv_amount.setText("￥ "+ baseData.data.billInfo.billamount);
                            tv_order_code.setText("订单号："+baseData.data.billInfo.ordercode);
                            // When ValidationUtils.isNull reports billfinished as missing, the
                            // button keeps its current visibility.
                            if (!tradetype.equals("2") && !ValidationUtils.isNull(baseData.data.billInfo.billfinished)) {
                                tv_goto_pay.setVisibility(baseData.data.billInfo.billfinished.equals("0") ? View.VISIBLE : View.GONE);
                            }
                            // Clearing and then calling addAll keeps the same list object the
                            // adapter holds, so notifyDataSetChanged sees the new rows.
                            servicebillLogList.clear();
                            servicebillLogList.addAll(baseData.data.billLogList);
                            adapter.notifyDataSetChanged();

                        }
                        pullToRefreshScrollView.onRefreshComplete();
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Hands the system bar configuration to the header view.
     */
    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig config) {
        headerView.setKitkat(config);
    }


    /**
     * A pull reloads the same bill, and onRefreshComplete is called when the response or error
     * arrives.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        getFinanceDetails(billid,tradetype);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

    }
}
