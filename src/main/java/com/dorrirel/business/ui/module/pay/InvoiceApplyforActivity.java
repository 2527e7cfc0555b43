/*
 * Collects invoice details for a paid service application and submits them. On start it loads the
 * user's saved addresses and shows the default one. The user can pick another through
 * ReceiverAddressActivity, which returns it in onActivityResult. Both paths store the address in
 * orderAddrData and copy it into the name, phone and address views through showAddr. The complete
 * button checks the two text fields and the receiver name, then applyfor sends the view texts with
 * the serviceApplyId extra and, if the server accepts, posts "getpaymentresult" and closes.
 */
package com.dorrirel.business.ui.module.pay;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.model.BaseData;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.module.order.ReceiverAddressActivity;
import com.dorrirel.business.ui.module.order.entity.data.OrderAddrData;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.JsonUtils;
import com.dorrirel.business.utils.RxBus;
import com.dorrirel.business.utils.RxUtils;
import com.dorrirel.business.utils.SPUtils;
import com.dorrirel.business.utils.ToastUtils;
import com.dorrirel.business.utils.ValidationUtils;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * @Desc  发票申请界面
 */
public class InvoiceApplyforActivity extends BaseActivity {
    @Bind(R.id.headerView)
    HeaderView headerView;
    @Bind(R.id.rl_go_select_addr)
    RelativeLayout rl_go_select_addr;
    @Bind(R.id.ll_show_addr)
    LinearLayout ll_show_addr;

    @Bind(R.id.tv_addr_details)
    TextView tv_addr_details;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_mobile)
    TextView tv_mobile;
    @Bind(R.id.tv_complete)
    TextView tv_complete;
    @Bind(R.id.et_company_name)
    EditText et_company_name;
    @Bind(R.id.et_taxpayer_num)
    EditText et_taxpayer_num;
    /**
     * Starts as an empty OrderAddrData from the constructor, so it is never null. It is replaced
     * only by a non-null address.
     */
    private OrderAddrData orderAddrData;
    public InvoiceApplyforActivity() {
        orderAddrData=new OrderAddrData();
    }
    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_invoice_applyfor);
        ButterKnife.bind(this);
        headerView.getHx_id_header_title().setText(getString(R.string.invoice_applyfor_info));
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // 查询发票配送地址
        getAddrs();
    }
    /**
     * Both ids are bound to this method in the view binder, and it tells them apart by view id.
     */
    @OnClick({R.id.rl_go_select_addr,R.id.tv_complete})
    public void click(View view){
        switch (view.getId()){
            case R.id.rl_go_select_addr:
                // Request code 102 ties the picker's answer to the matching case in
                // onActivityResult.
                Intent i = new Intent(this, ReceiverAddressActivity.class);
                startActivityForResult(i, 102);
                break;
            case R.id.tv_complete:
                // Checks run in order, and the first field that ValidationUtils.isNull rejects
                // stops submission with a prompt anchored to headerView; a blank title with a
                // filled tax number reports only the title. An empty tv_name stands for no address
                // chosen, since only showAddr fills it.
                if (ValidationUtils.isNull(et_company_name.getText().toString().trim())) {
                    createPointOut("请输入发票抬头", headerView);
                    break;
                }
                if (ValidationUtils.isNull(et_taxpayer_num.getText().toString().trim())) {
                    createPointOut("请输入纳税人识别号", headerView);
                    break;
                }
                if (ValidationUtils.isNull(tv_name.getText().toString().trim())) {
                    createPointOut("请选择配送地址", headerView);
                    break;
                }
                applyfor();
                break;
        }
    }

    /**
     * 开具发票申请
     */
    private void applyfor() {
        // The token comes from the stored "useid" and the current time in seconds, and is built
        // fresh for this request.
        String token= AES2.getToken(JsonUtils.toJson(SPUtils.get("useid", "").toString(), System.currentTimeMillis()/1000+""));
        // The id comes from the intent; AliPayActivity's invoice button fills it from the stored
        // "spid".
        String serviceApplyId=getIntent().getStringExtra("serviceApplyId");
        // The submitted receiver, phone and address are the trimmed texts shown on screen, not
        // fields read from orderAddrData, so they match what the user saw.
        Subscription subscription=payApi.getInvoice(token,serviceApplyId,et_company_name.getText().toString().trim(),et_taxpayer_num.getText().toString().trim(),tv_name.getText().toString().trim(),tv_mobile.getText().toString().trim(),tv_addr_details.getText().toString().trim())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoadingDialog(getString(R.string.msg_loading));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseData>() {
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
                    public void onNext(BaseData baseData) {
                        // Shows the server message. Only an accepted application asks
                        // "getpaymentresult" listeners to refresh and closes; a refusal keeps the
                        // entered data.
                        ToastUtils.showShort(baseData.msg);
                        if (baseData.code == 200) {
                            RxBus.getDefault().post("getpaymentresult","");
                            finish();
                        }
                    }
                });
        addSubscription(subscription);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 地址
            case 102:
                // Only result code 21 with a non-null "addr" extra replaces the current address.
                // Any other result keeps the address already shown.
                if (resultCode == 21) {
                    orderAddrData = (OrderAddrData) data.getSerializableExtra("addr");
                    if (orderAddrData != null) {
                        showAddr();
                    }
                }
                break;
        }
    }

    /**
     * 获取地址
     */
    void getAddrs() {
        // Errors and completion are ignored here, so a failed load leaves the address panel
        // hidden, and the check in click then asks the user to pick an address.
        mCompositeSubscription.add(orderApi.getAddr(AES2.getTokenUseId())
                .compose(RxUtils.applySchedulers())
                .compose(RxUtils.validate())
                .compose(RxUtils.showLoading(this))
                .subscribe(new Subscriber<List<OrderAddrData>>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {}

                    @Override
                    public void onNext(List<OrderAddrData> datas) {
                        // Picks the last entry whose is_default is "1", and a single address is
                        // used whether or not it is the default. [A "0", B "1"] shows B, [A "0"]
                        // shows A, and [A "0", B "0"] shows nothing, so the user must use the
                        // picker. A null or empty list shows the no-address message.
                        if (datas != null && datas.size() != 0) {
                            OrderAddrData selected = null;
                            for (OrderAddrData data : datas) {
                                if (data.getIs_default().equals("1")) {
                                    selected = data;
                                }
                            }
                            if (datas.size() == 1) {
                                selected = datas.get(0);
                            }

                            if (selected != null) {
                                orderAddrData = selected;
                                showAddr();
                            }
                        } else {
                            showMessage(getResources().getString(
                                    R.string.order_no_addr));
                        }
                    }
                }));
    }

    /**
     * 显示地址
     */
    private void showAddr() {
        ll_show_addr.setVisibility(View.VISIBLE);
        // Area and street are joined with a tab, so area "Z" and address "5 Road" give "Z\t5
        // Road". This text is what applyfor submits as the address.
        tv_addr_details.setText(orderAddrData.getArea() + "\t" + orderAddrData.getAddress());
        tv_name.setText(orderAddrData.getReceiver());
        tv_mobile.setText(orderAddrData.getReceivetel());
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        headerView.setKitkat(systemBarConfig);
    }
}
