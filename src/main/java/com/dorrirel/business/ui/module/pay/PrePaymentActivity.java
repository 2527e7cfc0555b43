/*
 * Shows a membership package before payment and sends the user on to a payment screen. On layout
 * it binds the views, prefills name and mobile from SPUtils, and fills the package details from
 * the Membership in the "membership" extra. As the payment rows are tapped, onClickTab records the
 * chosen method in flag. The pay button checks both trimmed fields with ValidationUtils.isNull,
 * then starts AliPayActivity or WxPayActivity with the package spid, mobile and name.
 */
package com.dorrirel.business.ui.module.pay;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.module.pay.model.entity.Membership;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.utils.SPUtils;
import com.dorrirel.business.utils.ValidationUtils;

public class PrePaymentActivity extends BaseActivity {

    @Bind(R.id.headerView)
    HeaderView headerView;
    @Bind(R.id.iv_wx_selected)
    ImageView iv_wx_selected;
    @Bind(R.id.iv_ali_selected)
    ImageView iv_ali_selected;
    @Bind(R.id.tv_product_name)
    TextView tv_product_name;
    @Bind(R.id.tv_end_time)
    TextView tv_end_time;
    @Bind(R.id.tv_price)
    TextView tv_price;
    @Bind(R.id.tv_goto_pay)
    TextView tv_goto_pay;
    @Bind(R.id.et_mobile)
    TextView et_mobile;
    @Bind(R.id.et_name)
    TextView et_name;


    /**
     * Selected payment method: 0 goes to AliPayActivity and 1 to WxPayActivity. It starts at 0, so
     * pressing pay without tapping a row opens AliPayActivity.
     */
    private int flag = 0;
    /**
     * Set once from the intent in onInitLayoutAfter and read again when paying, for its spid.
     */
    private Membership membership;

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_prepayment);
        // Must follow setContentView, because the views it looks up exist only after the layout is
        // inflated; every field use below depends on this.
        ButterKnife.bind(this);
        headerView.getHx_id_header_title().setText(getString(R.string.prepayment_title));
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Prefilled from stored values, with "" passed as the default; the user can still edit
        // both before paying.
        et_name.setText(SPUtils.get("contactname", "").toString());
        et_mobile.setText(SPUtils.get("mobile", "").toString());
        // initView reads membership's fields right away, so this screen needs the "membership"
        // extra to open.
        membership = (Membership) getIntent().getSerializableExtra("membership");
        initView(membership);
    }

    private void initView(Membership membership) {

        tv_end_time.setText(membership.endTime);
        // Prefixes the price with a fixed currency character and a space.
        tv_price.setText("\uffe5 " + membership.price);
        tv_product_name.setText(membership.suitdesc);
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        headerView.setKitkat(systemBarConfig);
    }


    @OnClick({R.id.rl_wx_pay, R.id.rl_ali_pay, R.id.tv_goto_pay})
    public void onClickTab(View view) {
        // The two row cases only set flag and swap the selected and unselected icons, so exactly
        // one method shows as selected.
        switch (view.getId()) {
            case R.id.rl_ali_pay:
                flag = 0;
                iv_ali_selected.setImageResource(R.drawable.icon_payment_selected);
                iv_wx_selected.setImageResource(R.drawable.icon_payment_unseletcted);
                break;
            case R.id.rl_wx_pay:
                flag = 1;
                iv_ali_selected.setImageResource(R.drawable.icon_payment_unseletcted);
                iv_wx_selected.setImageResource(R.drawable.icon_payment_selected);
                break;
            case R.id.tv_goto_pay:
                // Mobile is checked before name, so with both empty only the phone prompt appears.
                // Each failure shows a prompt anchored on headerView and returns without leaving
                // the screen.
                if (ValidationUtils.isNull(et_mobile.getText().toString().trim())) {
                    createPointOut("请填写手机号", headerView);
                    return;
                }
                if (ValidationUtils.isNull(et_name.getText().toString().trim())) {
                    createPointOut("请填写姓名", headerView);
                    return;
                }
                Intent it = null;
                if (flag == 0) {
                    it = new Intent(this, AliPayActivity.class);
                } else if (flag == 1) {
                    it = new Intent(this, WxPayActivity.class);
                }
                // The payment screen receives spid, mobile and name as extras; mobile and name are
                // trimmed the same way as in the checks above.
                it.putExtra("spid", membership.spid);
                it.putExtra("mobile", et_mobile.getText().toString().trim());
                it.putExtra("name", et_name.getText().toString().trim());
                startActivity(it);
                break;
        }
    }
}
