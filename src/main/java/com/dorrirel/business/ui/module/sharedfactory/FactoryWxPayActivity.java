/*
 * Starts a WeChat Pay request for a shared-factory order without showing any layout: onCreate
 * registers the API, reads the RushPayment extra and calls wxPay, which builds a PayReq from the
 * first payInfo entry, sends it and closes the activity.
 */
package com.dorrirel.business.ui.module.sharedfactory;

import android.os.Bundle;

import com.dorrirel.business.BaseActivity;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.module.rushpurchase.model.entity.RushPayment;
import com.dorrirel.business.utils.SPUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 功能描述: 工厂共享中心微信支付
 */

public class FactoryWxPayActivity extends BaseActivity {
    private IWXAPI api;

    @Override
    protected void onInitLayoutAfter() {

    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");
        RushPayment rushPayment = (RushPayment) getIntent().getSerializableExtra("rushPayment");
        wxPay(rushPayment);
    }
    private void wxPay(RushPayment rushPayment) {
        // The order number and the source tag "factoryshared" are stored before sending because
        // this activity finishes right after sendReq and does not receive the payment result
        // itself.
        SPUtils.put("wx_orderno", rushPayment.payInfo.get(0).orderno);
        SPUtils.put("wx_pay_source", "factoryshared");
        PayReq req = new PayReq();
        req.appId = rushPayment.payInfo.get(0).appid;
        req.partnerId = rushPayment.payInfo.get(0).partnerid;
        req.prepayId = rushPayment.payInfo.get(0).prepayid;
        req.nonceStr = rushPayment.payInfo.get(0).noncestr;
        req.timeStamp = rushPayment.payInfo.get(0).timestamp;
        // packageValue is the fixed value WeChat app pay expects; the other fields come straight
        // from the server's payInfo entry.
        req.packageValue = "Sign=WXPay";
        req.sign = rushPayment.payInfo.get(0).sign;
        req.extData = "app data";
        api.sendReq(req);
        finish();
    }
}
