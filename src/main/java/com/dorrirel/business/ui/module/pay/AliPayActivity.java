/*
 * Runs an Alipay payment for a service package and shows the result once the server confirms it.
 * onInitLayoutAfter chooses one of two server calls by the isRenewFees extra. Either call returns
 * an order number, kept in orderno, and Alipay order parameters that payV2 hands to PayTask on a
 * worker thread. The SDK result comes back through mHandler on the main thread: a cancel closes
 * the screen, and anything else asks the server to confirm orderno. A confirmed payment stores the
 * returned service apply id under "spid" and reveals the success panel, whose invoice button opens
 * InvoiceApplyforActivity with that id.
 */
package com.dorrirel.business.ui.module.pay;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.module.pay.model.PaymentData;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.JsonUtils;
import com.dorrirel.business.utils.RxBus;
import com.dorrirel.business.utils.SPUtils;
import com.dorrirel.business.utils.ToastUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * @Desc 支付宝支付页面
 */
public class AliPayActivity extends BaseActivity {
    @Bind(R.id.ll_pay_successed)
    LinearLayout ll_pay_successed;
    @Bind(R.id.headerView)
    HeaderView headerView;
    @Bind(R.id.tv_apply_invoice)
    TextView tv_apply_invoice;
    /**
     * Order number from the latest parameter request. It must be set before payV2 starts, since
     * validatePayResult sends it to the server after the SDK returns.
     */
    private String orderno="";
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Filled only on the renewal path, from the intent's serviceApplyId extra.
     */
    private String serviceApplyId="";
    /**
     * Created with the activity on the main thread, so messages sent from the payment thread are
     * handled there and may update views and start requests.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the map that PayTask.payV2 returned on payV2's worker thread.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息

                    // Only "6001" counts as a cancel. Every other status, success or failure, goes
                    // to the server check, so the server's answer decides what the user sees.
                    String resultStatus = payResult.getResultStatus();
                    // resultStatus 为6001代表用户取消支付
                    if (TextUtils.equals(resultStatus, "6001")) {
                        // 支付取消
                        ToastUtils.showShort("支付取消!");
                        finish();
                    } else {
                        // 向服务端校验支付结果
                        validatePayResult();
                    }
                    break;
                }
                default:
                    break;
            }
        };
    };
    private void againPackagePay(String id) {
        // The token is built from the stored "useid" and the current time in whole seconds
        // (12345678 ms gives "12345"). It is rebuilt for each request.
        String token = AES2.getToken(JsonUtils.toJson(SPUtils.get("useid", "").toString(), System.currentTimeMillis() / 1000 + ""));
        // The first subscribeOn puts the request on the io scheduler. The later mainThread
        // subscribeOn only decides where doOnSubscribe runs, so the loading dialog opens on the
        // main thread before the call starts.
        Subscription subscription = payApi.againPackagePay(token, id)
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
                        // Rx ends with either onError or onCompleted, so the dialog is hidden once
                        // on each path.
                        showOnError(e);
                        hideLoadingDialog();
                    }

                    @Override
                    public void onNext(PaymentData baseData) {
                        // Code 200 starts payment, and 15007 or 15011 shows a message and closes.
                        // Any other code leaves the screen open with no message and no payment.
                        if (baseData.code == 200) {
                            orderno=baseData.data.orderno;
                            payV2(baseData.data.alipayParameter);
                        } else if (baseData.code == 15007){
                            ToastUtils.showShort("未发现支付记录");
                            finish();
                        }else if (baseData.code == 15011){
                            ToastUtils.showShort("此申请记录已支付成功");
                            finish();
                        }
                    }
                });
        addSubscription(subscription);
    }
    /**
     * 检查支付结果
     */
    private void validatePayResult() {
        String token = AES2.getToken(JsonUtils.toJson(SPUtils.get("useid", "").toString(), System.currentTimeMillis() / 1000 + ""));
        // Sends the orderno saved by getPayPrama or againPackagePay before payment began.
        Subscription subscription = payApi.validatePayResult(token, orderno)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoadingDialog(getString(R.string.msg_loading));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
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
                    public void onNext(ResponseBody response) {
                        try {
                            String json = response.string();
                            JSONObject object = new JSONObject(json);
                            // On success, data.serviceApplyId is stored under "spid", the key the
                            // invoice button reads back, and the success panel is shown; the
                            // screen stays open.
                            if (object.optInt("code") == 200) {
                                // 支付成功
                                String id= object.optJSONObject("data").optString("serviceApplyId") ;
                                SPUtils.put("spid",id);
                                ll_pay_successed.setVisibility(View.VISIBLE);

                            } else {
                                // 支付失败
                                ToastUtils.showShort("支付失败!");
                            }

                        } catch (IOException e) {
                            // Read or parse failures are logged and reported as a failed payment,
                            // and onCompleted still hides the dialog.
                            e.printStackTrace();
                            ToastUtils.showShort("支付失败!");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showShort("支付失败!");
                        }
                    }
                });

        addSubscription(subscription);
    }
    @Override
    protected void onInitLayoutAfter() {
        // The layout must be set before ButterKnife.bind, because binding looks the views up in
        // it, and headerView and tv_apply_invoice are used right after.
        setContentView(R.layout.ali_pay);
        ButterKnife.bind(this);

        headerView.getHx_id_header_title().setText(getString(R.string.payment_result_title));
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tv_apply_invoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到申请发票界面
                Intent intent=new Intent(AliPayActivity.this, InvoiceApplyforActivity.class);
                // Reads "spid" back from SPUtils, so it carries the id stored by a successful
                // validatePayResult, or an empty default if none was stored. The
                // "getpaymentresult" post lets listeners refresh before this screen closes.
                intent.putExtra("serviceApplyId",SPUtils.get("spid","").toString());
                startActivity(intent);
                RxBus.getDefault().post("getpaymentresult","");
                finish();

            }
        });

        // A renewal pays again for an existing service apply id. The return keeps getPayPrama from
        // also running and starting a second payment request.
        if(getIntent().getBooleanExtra("isRenewFees",false)){//续费
            serviceApplyId=getIntent().getStringExtra("serviceApplyId");
            // 再次服务套餐支付
            againPackagePay(serviceApplyId);
            return;
        }

        // For a new purchase, the package id goes to getPayPrama, which also reads the mobile and
        // name extras.
        String spid=getIntent().getStringExtra("spid");
        // 获取支付参数
        getPayPrama(spid);
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        headerView.setKitkat(systemBarConfig);
    }


    /**
     * 获取支付参数
     */
    private void getPayPrama(String spid) {
        String token = AES2.getToken(JsonUtils.toJson(SPUtils.get("useid", "").toString(), System.currentTimeMillis() / 1000 + ""));
        // Sends the package id and the contact mobile and name taken straight from the intent
        // extras.
        Subscription subscription = payApi.applyServicePackage(token, spid, getIntent().getStringExtra("mobile"), getIntent().getStringExtra("name"), 2)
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
                        // Only code 200 proceeds to payment. Other codes show the server's
                        // message and close this screen.
                        if (baseData.code == 200) {
                            orderno=baseData.data.orderno;
                            payV2(baseData.data.alipayParameter);
                        } else {
                            ToastUtils.showShort(baseData.msg);
                            finish();
                        }
                    }
                });
        addSubscription(subscription);
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow returns, so it runs on a new thread. The result
     * map goes back through mHandler so that views are not touched from that thread.
     */
    public void payV2(String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(AliPayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());


                Message msg = new Message();
                // SDK_PAY_FLAG is the only what value mHandler acts on; other values reach its
                // empty default.
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

}
