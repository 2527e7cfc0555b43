/*
 * Requests a WeChat payment order from the server, hands it to the WeChat app, then closes.
 * onCreate creates and registers the WeChat API, then picks one of two calls by the "isRenewFees"
 * extra. A first payment calls applyServicePackage with spid, mobile and name; a repeat payment
 * calls againPackagePay with serviceApplyId. Both build a token the same way and run the request
 * on an io thread, with a loading dialog on the main thread. On code 200, either call fills a
 * PayReq from the response and sends it through api.
 */
package com.dorrirel.business.ui.module.pay;

import android.os.Bundle;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.module.pay.model.PaymentData;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.JsonUtils;
import com.dorrirel.business.utils.SPUtils;
import com.dorrirel.business.utils.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 调起微信app
 * 发起一个支付请求，从服务器获取支付订单，然后将返回的支付签名和参数传给调起的app
 */
public class WxPayActivity extends BaseActivity {

    /**
     * Created and registered in onCreate before either request starts, so it is ready by the time
     * onNext calls sendReq.
     */
    private IWXAPI api;

    /**
     * 重新支付传递到 service 订单码
     */
    private String serviceApplyId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");
        // Defaults to false, so an intent without "isRenewFees" takes the first-payment path and
        // must carry "spid".
        boolean isRePackagePay = getIntent().getBooleanExtra("isRenewFees", false);
        if (isRePackagePay) {//重新支付
            serviceApplyId = getIntent().getStringExtra("serviceApplyId");
            againPackagePay(serviceApplyId);
        } else {//用户首次支付
            String spid = getIntent().getStringExtra("spid");
            getPayPrama(spid);
        }
    }

    @Override
    protected void onInitLayoutAfter() {

    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {

    }

    private void getPayPrama(String spid) {
        // The token is AES2.getToken over JSON built from the stored "useid" and the current Unix
        // time in whole seconds. For example, 1700000123456 ms becomes "1700000123".
        String token = AES2.getToken(JsonUtils.toJson(SPUtils.get("useid", "").toString(), System.currentTimeMillis() / 1000 + ""));
        // mobile and name come straight from this activity's intent extras, as put there by
        // PrePaymentActivity; the last argument is always 1 on this path.
        Subscription  sub = payApi.applyServicePackage(token, spid, getIntent().getStringExtra("mobile"), getIntent().getStringExtra("name"), 1)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoadingDialog(getString(R.string.msg_loading));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PaymentData>() {
                    @Override
                    public void onCompleted() {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the dialog is hidden but the activity stays open, unlike
                        // onNext, where every branch finishes.
                        showOnError(e);
                        hideLoadingDialog();
                    }

                    @Override
                    public void onNext(PaymentData baseData) {
                        // Only code 200 launches WeChat. Other codes show the server's message
                        // and close this screen.
                        if (baseData.code == 200) {
                            // Stores the source marker and order number in preferences before
                            // sendReq, so both are saved before control passes to WeChat.
                            SPUtils.put("wx_pay_source", "servicebox");
                            SPUtils.put("wx_orderno", baseData.data.orderno);
                            PayReq req = new PayReq();
                            req.appId = baseData.data.appid;
                            req.partnerId = baseData.data.partnerid;
                            req.prepayId = baseData.data.prepayid;
                            req.nonceStr = baseData.data.noncestr;
                            req.timeStamp = baseData.data.timestamp;
                            // packageValue is the fixed "Sign=WXPay"; every other PayReq field
                            // except extData is copied as-is from the response data.
                            req.packageValue = "Sign=WXPay";
                            req.sign = baseData.data.sign;
                            req.extData = "app data"; // optional
                            api.sendReq(req);
                            // finish runs right after sendReq, and sendReq's result is not
                            // checked, so this screen closes either way.
                            finish();
                        } else {
                            ToastUtils.showShort(baseData.msg);
                            finish();
                        }
                    }
                });
        addSubscription(sub);
    }

    private void againPackagePay(String serviceApplyId) {
        // Same token construction as in getPayPrama.
        String token = AES2.getToken(JsonUtils.toJson(SPUtils.get("useid", "").toString(), System.currentTimeMillis() / 1000 + ""));
        Subscription  sub = payApi.againPackagePay(token, serviceApplyId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoadingDialog(getString(R.string.msg_loading));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PaymentData>() {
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
                    public void onNext(PaymentData baseData) {
                        if (baseData.code == 200) {
                            // Unlike the first-payment path, this stores only the order number and
                            // leaves "wx_pay_source" as it was.
                            SPUtils.put("wx_orderno", baseData.data.orderno);
                            PayReq req = new PayReq();
                            req.appId = baseData.data.appid;
                            req.partnerId = baseData.data.partnerid;
                            req.prepayId = baseData.data.prepayid;
                            req.nonceStr = baseData.data.noncestr;
                            req.timeStamp = baseData.data.timestamp;
                            req.packageValue = "Sign=WXPay";
                            req.sign = baseData.data.sign;
                            req.extData = "app data"; // optional
                            api.sendReq(req);
                        } else if (baseData.code == 15007) {
                            ToastUtils.showShort("未发现支付记录");
                        } else if (baseData.code == 15011) {
                            ToastUtils.showShort("此申请记录已支付成功");
                        }
                        // Runs for every response, including after sendReq on code 200.
                        finish();
                    }
                });
        addSubscription(sub);
    }
}
