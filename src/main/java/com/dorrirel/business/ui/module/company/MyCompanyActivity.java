/*
 * Shows the company hub: a menu of rows that open identity verification, addresses, orders,
 * dispatch, contracts and finance lists. On start it reads the stored trade type and reshapes the
 * finance rows for that role. Every row tap goes through click, which opens a screen directly or
 * checks the trade type first. The verification row first asks the server for the verification
 * status and then opens a screen based on the reply.
 */
package com.dorrirel.business.ui.module.company;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.model.CertData;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.module.authentication.MyIdentificationActivity;
import com.dorrirel.business.ui.module.authentication.ProgressQueryNewActivity;
import com.dorrirel.business.ui.module.contract.ConTractListActivity;
import com.dorrirel.business.ui.module.dispatch.DispatchListActivity;
import com.dorrirel.business.ui.module.finance.FinanceListActivity;
import com.dorrirel.business.ui.module.order.NewOrderListActivity;
import com.dorrirel.business.ui.module.order.ReceiverAddressActivity;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.JsonUtils;
import com.dorrirel.business.utils.SPUtils;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 我的企业页
 */
public class MyCompanyActivity extends BaseActivity {

    @Bind(R.id.headerView)
    HeaderView headerView;
    @Bind(R.id.ll_identification_manage)
    LinearLayout ll_identification_manage;
    @Bind(R.id.ll_addr_manage)
    LinearLayout ll_addr_manage;
    @Bind(R.id.ll_order_manage)
    LinearLayout ll_order_manage;
    @Bind(R.id.ll_dispatch_manage)
    LinearLayout ll_dispatch_manage;
    @Bind(R.id.ll_contract_manage)
    LinearLayout ll_contract_manage;
    @Bind(R.id.ll_finance_get)
    LinearLayout ll_finance_get;
    @Bind(R.id.ll_finance_give)
    LinearLayout ll_finance_give;
    @Bind(R.id.tv_item_type)
    TextView tv_item_type;
    @Bind(R.id.iv_item_type)
    ImageView iv_item_type;
    /**
     * Verification status from the last successful query; it is read only right after being set.
     */
    private int type;

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_my_company);
        ButterKnife.bind(this);
        headerView.getHx_id_header_title().setText(getString(R.string.my_company_title));
        headerView.setLeftOnClick(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                MyCompanyActivity.this.onBackPressed();
            }
        });
        // Trade type comes from shared preferences, defaulting to empty. Supplier and
        // buyer-plus-supplier keep both finance rows as laid out. A buyer or service provider
        // loses the second row, and the first becomes payables or receivables with a matching
        // icon. Any other value, including empty, changes nothing.
        switch (SPUtils.get("tradetype", "").toString()) {
            case "供应商":
            case "采购商,供应商":
                break;
            case "采购商":
                ll_finance_give.setVisibility(View.GONE);
                tv_item_type.setText("我的应付");
                iv_item_type.setImageResource(R.drawable.icon_pay);
                break;
            case "服务商":
                ll_finance_give.setVisibility(View.GONE);
                tv_item_type.setText("我的应收");
                iv_item_type.setImageResource(R.drawable.icon_icome);
                break;
        }
    }

    /**
     * 实名认证进度查询，按认证状态跳转到认证页面或进度页面
     */
    private void progressQuery() {
        // Token is built from the stored user id and the current time in seconds. The later
        // subscribeOn shows the loading dialog on the main thread, while the call itself runs on
        // an I/O thread.
        Subscription subscription = sSharedApi.certSpeedQuery(AES2.getToken(JsonUtils.toJson(SPUtils.get("useid",
                "").toString(), "" + System.currentTimeMillis() / 1000))).subscribeOn(Schedulers.io()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                showLoadingDialog(getString(R.string.msg_loading));
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CertData>() {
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
                    public void onNext(CertData baseData) {
                        // Status 0 or 3 opens the verification form and any other value opens the
                        // progress screen; a non-200 reply opens nothing and shows no message.
                        if (baseData.code == 200) {
                            type = baseData.data.type;
                            if (type == 0 || type == 3) {
                                startActivity(new Intent(MyCompanyActivity.this, MyIdentificationActivity.class));
                            } else {
                                startActivity(new Intent(MyCompanyActivity.this, ProgressQueryNewActivity.class));
                            }
                        }
                    }
                });
        addSubscription(subscription);
    }

    @OnClick({R.id.ll_addr_manage, R.id.ll_identification_manage, R.id.ll_order_manage, R.id.ll_dispatch_manage
            , R.id.ll_contract_manage, R.id.ll_finance_get
            , R.id.ll_finance_give})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.ll_addr_manage:
                // The address screen receives extra "type" set to 1.
                startActivity(new Intent(this, ReceiverAddressActivity.class).putExtra("type", 1));
                break;
            case R.id.ll_identification_manage:
                progressQuery();
                break;
            case R.id.ll_order_manage:
                startActivity(new Intent(this, NewOrderListActivity.class));
                break;
            case R.id.ll_dispatch_manage:
                // isService is the base activity's check on the trade type; dispatch and contracts
                // open only when it returns false, and otherwise the tap does nothing.
                if (!isService(SPUtils.get("tradetype", "").toString())) {
                    startActivity(new Intent(this, DispatchListActivity.class));
                }
                break;
            case R.id.ll_contract_manage:
                if (!isService(SPUtils.get("tradetype", "").toString())) {
                    startActivity(new Intent(this, ConTractListActivity.class));
                }
                break;
            case R.id.ll_finance_get:
                Intent i = new Intent(this, FinanceListActivity.class);
                // The label set in onInitLayoutAfter decides the list: receivables send tradetype
                // "2" and anything else sends "1". A service provider gets "2" and a buyer gets
                // "1".
                if (tv_item_type.getText().toString().equals("我的应收")) {
                    i.putExtra("tradetype", "2");
                } else {
                    i.putExtra("tradetype", "1");
                }
                startActivity(i);
                break;
            case R.id.ll_finance_give:
                Intent intent = new Intent(this, FinanceListActivity.class);
                // The second finance row, visible unless the role is buyer or service provider,
                // always asks for tradetype "1".
                intent.putExtra("tradetype", "1");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        // Overrides the base activity's hook and hands the system bar configuration to the header
        // view.
        headerView.setKitkat(systemBarConfig);
    }
}
