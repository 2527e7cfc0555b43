/*
 * Starts a WeChat app payment for a rush-purchase order and closes at once, with no layout of its
 * own. onCreate registers the WeChat API and reads the RushPayment passed as the "rushPayment"
 * extra. wxPay saves the order number and the source "rushpurchase" in SPUtils so they can be read
 * back by key later. It then copies the first payInfo entry into a PayReq and sends it. Only entry
 * 0 is used; an empty payInfo list makes get(0) throw.
 */
package com.dorrirel.business.ui.module.rushpurchase;

import android.os.Bundle;

import com.dorrirel.business.BaseActivity;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.module.rushpurchase.model.entity.RushPayment;
import com.dorrirel.business.utils.SPUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class RushWxPayActivity extends BaseActivity {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // Registration must come before sendReq, so onCreate does it before wxPay runs.
        api.registerApp("YOUR_WX_APP_ID");
        RushPayment rushPayment = (RushPayment) getIntent().getSerializableExtra("rushPayment");
        wxPay(rushPayment);
    }

    private void wxPay(RushPayment rushPayment) {
        // These values are stored before the request is sent, so they are in place before the
        // payment can return.
        SPUtils.put("wx_orderno", rushPayment.payInfo.get(0).orderno);
        SPUtils.put("wx_pay_source", "rushpurchase");
        PayReq req = new PayReq();
        req.appId = rushPayment.payInfo.get(0).appid;
        req.partnerId = rushPayment.payInfo.get(0).partnerid;
        req.prepayId = rushPayment.payInfo.get(0).prepayid;
        req.nonceStr = rushPayment.payInfo.get(0).noncestr;
        req.timeStamp = rushPayment.payInfo.get(0).timestamp;
        // "Sign=WXPay" is the fixed package value WeChat's app-pay request expects. The other
        // fields come from the server's pay info.
        req.packageValue = "Sign=WXPay";
        req.sign = rushPayment.payInfo.get(0).sign;
        req.extData = "app data";
        api.sendReq(req);
        // The activity closes right after handing off the request, because it has nothing to show.
        finish();
    }

    @Override
    protected void onInitLayoutAfter() {

    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {

    }
}
