package com.dorrirel.business.ui.module.finance;

import android.view.View;
import android.widget.TextView;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.view.HeaderView;

/**
 * 账单核对: the references of one payment record, as the caller passes them. A goods bill record
 * ("isServicePay" false) comes with "billcode", a service fee record with "orderid"; both carry
 * "serialnum" (and "logid", which no screen shows).
 */
public class BillCheckActivity extends BaseActivity {

    private HeaderView headerView;

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.screen_bill_check);
        headerView = (HeaderView) findViewById(R.id.headerView);
        TextView tv_code = (TextView) findViewById(R.id.tv_code);
        TextView tv_serialnum = (TextView) findViewById(R.id.tv_serialnum);

        headerView.getHx_id_header_title().setText("账单核对");
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        if (getIntent().getBooleanExtra("isServicePay", false)) {
            tv_code.setText("订单号：" + getIntent().getStringExtra("orderid"));
        } else {
            tv_code.setText("付款单号：" + getIntent().getStringExtra("billcode"));
        }
        tv_serialnum.setText("流水号：" + getIntent().getStringExtra("serialnum"));
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        headerView.setKitkat(systemBarConfig);
    }
}
