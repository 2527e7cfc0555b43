/*
 * Shows one payment record passed in by PaymentRecordActivity: package name, time, and, depending
 * on payment status, either a renew link or the pay method with an apply-invoice link or the
 * stored invoice details. onInitLayoutAfter binds views and reads the "paymentRecord" extra.
 * initView copies the pay type and id into fields and sets visibility. onClickTab later uses those
 * two fields to open a pay screen or the invoice screen, then finishes this one.
 */
package com.dorrirel.business.ui.module.pay;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.module.pay.model.entity.PaymentRecord;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.utils.TimeUtils;

/**
 * 支付历史详情
 */
public class PaymentDetailsActivity extends BaseActivity {
    @Bind(R.id.headerView)
    HeaderView headerView;
    @Bind(R.id.tv_name)
    TextView   tv_name;
    @Bind(R.id.tv_create_time)
    TextView   tv_create_time;
    @Bind(R.id.ll_payment_type)
    LinearLayout  ll_payment_type;
    @Bind(R.id.iv_pay_type)
    ImageView     iv_pay_type;
    @Bind(R.id.tv_payment_type)
    TextView      tv_payment_type;
    @Bind(R.id.tv_apply_invoice)
    TextView      tv_apply_invoice;
    @Bind(R.id.tv_renew_fees)
    TextView      tv_renew_fees;
    @Bind(R.id.tv_company_name)
    TextView      tv_company_name;
    @Bind(R.id.tv_taxpayer_num)
    TextView      tv_taxpayer_num;
    @Bind(R.id.ll_invoice_info)
    LinearLayout ll_invoice_info;
    /**
     * The record id, passed on as "serviceApplyId" to both the pay screens and the invoice screen.
     */
    private String serviceApplyId = "";
    private int    payType;              //1微信，2支付宝

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_payment_details);
        ButterKnife.bind(this);//需要在使用之前绑定
        headerView.getHx_id_header_title().setText(getString(R.string.payment_details_title));
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Reads the record under the same "paymentRecord" key PaymentRecordActivity uses when it
        // starts this screen.
        PaymentRecord paymentRecord = (PaymentRecord) getIntent().getSerializableExtra(
                "paymentRecord");
        initView(paymentRecord);
    }

    /**
     * 加载数据
     */
    private void initView(PaymentRecord paymentRecord) {
        // Saved in fields because onClickTab runs later and no longer has the record.
        payType = paymentRecord.paytype;
        serviceApplyId = paymentRecord.id;
        tv_apply_invoice.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线

        tv_name.setText(paymentRecord.spname);
        tv_create_time.setText(TimeUtils.stampToDate(paymentRecord.createtime));

        // paystatus 0 shows only the renew link and hides the pay method, the invoice link and the
        // invoice info. Any other value hides the renew link and shows the pay-method block.
        if (paymentRecord.paystatus == 0) {
            tv_renew_fees.setVisibility(View.VISIBLE);
            ll_invoice_info.setVisibility(View.GONE);
            ll_payment_type.setVisibility(View.GONE);
            tv_apply_invoice.setVisibility(View.GONE);
        } else {
            tv_renew_fees.setVisibility(View.GONE);

            // A paytype other than 1 or 2 leaves the icon and text as the layout set them, yet the
            // block is still made visible below.
            if (paymentRecord.paytype == 1) {
                iv_pay_type.setImageResource(R.drawable.icon_wx_pay);
                tv_payment_type.setText("微信");
            } else if (paymentRecord.paytype == 2) {
                iv_pay_type.setImageResource(R.drawable.icon_ali_pay);
                tv_payment_type.setText("支付宝");
            }

            // isapply 0 offers the apply link. Any other value shows the invoice header and
            // taxpayer number from invoiceinfo instead.
            if (paymentRecord.isapply == 0) {
                tv_apply_invoice.setVisibility(View.VISIBLE);
                ll_invoice_info.setVisibility(View.GONE);
            } else {
                ll_invoice_info.setVisibility(View.VISIBLE);
                tv_apply_invoice.setVisibility(View.GONE);
                tv_company_name.setText(paymentRecord.invoiceinfo.invoiceHeader);
                tv_taxpayer_num.setText(paymentRecord.invoiceinfo.taxpayer);
            }

            ll_payment_type.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({ R.id.tv_renew_fees, R.id.tv_apply_invoice })
    public void onClickTab(View v) {
        // The two clickable views are told apart by id; any other id does nothing.
        switch (v.getId()) {
            case R.id.tv_renew_fees:
                Intent intent = null;
                // Only payType 1 or 2 opens a pay screen. The chosen pay screen gets the record id and
                // isRenewFees set to true.
                if (payType == 1) {
                    intent = new Intent(PaymentDetailsActivity.this, WxPayActivity.class);
                } else if (payType == 2) {
                    intent = new Intent(PaymentDetailsActivity.this, AliPayActivity.class);
                }
                // When no pay screen was chosen, the click does nothing and this screen stays
                // open.
                if (intent == null) {
                    break;
                }
                intent.putExtra("serviceApplyId", serviceApplyId);
                intent.putExtra("isRenewFees", true);
                startActivity(intent);
                // Finishing removes the details screen from the back stack, so leaving the pay
                // screen does not return here.
                finish();
                break;
            case R.id.tv_apply_invoice:
                // The invoice screen receives only the record id, with no isRenewFees flag.
                Intent intentInvoice = new Intent(PaymentDetailsActivity.this,
                                                  InvoiceApplyforActivity.class);
                intentInvoice.putExtra("serviceApplyId", serviceApplyId);
                startActivity(intentInvoice);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig config) {
        headerView.setKitkat(config);
    }
}
