/*
 * Runs an Alipay payment for a rush purchase order, then asks the server whether it went through.
 * onInitLayoutAfter reads the first payInfo entry of the "rushPayment" extra, stores its order
 * number and passes its Alipay parameters to payV2, which calls the SDK on a new thread. The SDK
 * result comes back through mHandler on the main thread: a cancel status closes the screen, and
 * any other status calls validatePayResult. That request sends a token and the saved orderno; on
 * code 200 it stores the returned order id, posts on RxBus and shows the success layout.
 */
package com.dorrirel.business.ui.module.rushpurchase;

import android.annotation.SuppressLint;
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
import com.dorrirel.business.ui.module.pay.PayResult;
import com.dorrirel.business.ui.module.rushpurchase.model.entity.RushPayment;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.RxBus;
import com.dorrirel.business.utils.SPUtils;
import com.dorrirel.business.utils.ToastUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.LinkedHashMap;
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
 * 描述:抢购支付
 */
public class RushAliPayActivity extends BaseActivity {
    @Bind(R.id.ll_pay_successed)
    LinearLayout ll_pay_successed;
    @Bind(R.id.headerView)
    HeaderView headerView;
    @Bind(R.id.tv_apply_invoice)
    TextView tv_apply_invoice;
//支付宝SDK相关

    private static final int SDK_PAY_FLAG = 1;
    /**
     * Set in onInitLayoutAfter before payV2 starts, and read later by validatePayResult; stays
     * empty until then.
     */
    private String orderno = "";
    private String serviceApplyId = "";

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // For SDK_PAY_FLAG messages, obj is the Map returned by PayTask.payV2 in
                    // payV2.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 6001 表示用户取消支付
                    if (TextUtils.equals(resultStatus, "6001")) {
                        ToastUtils.showShort("支付取消!");
                        finish();

                    } else {
                        // 未取消时由服务端检查支付结果
                        validatePayResult();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 支付宝支付结果检查
     */
    private void validatePayResult() {
        // The token input is JSON of the stored rush mobile number and the current whole seconds,
        // e.g. 1234567 ms gives create_time "1234".
        String token = AES2.getToken(toJson(SPUtils.getRushInfo("rush_mobile"), System.currentTimeMillis() / 1000 + ""));
        // The first subscribeOn runs the request on io. The later subscribeOn makes the
        // doOnSubscribe action, which shows the dialog, run on the main thread. observeOn delivers
        // the result on the main thread for the view changes.
        Subscription subscription = rushPurchaseApi.validatePayResult(token, orderno).subscribeOn(Schedulers.io()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                showLoadingDialog(getString(R.string.msg_loading));
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The loading dialog is hidden on error as well as on completion.
                        showOnError(e);
                        hideLoadingDialog();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        String result = null;
                        try {
                            result = responseBody.string();
                            JSONObject jsonObject = new JSONObject(result);
                            // optInt yields 0 when "code" is missing, so a missing code is treated
                            // as a failed payment.
                            if (jsonObject.optInt("code") == 200) {
                                String orderId = jsonObject.optJSONObject("data").optString("orderId");
                                // The order id returned by the server is kept in SPUtils under
                                // "rush_orderId".
                                SPUtils.put("rush_orderId", orderId);
                                // Posts the "getpaymentresult" event with an empty payload to any
                                // RxBus subscribers.
                                RxBus.getDefault().post("getpaymentresult", "");
                                ll_pay_successed.setVisibility(View.VISIBLE);

                            } else {
                                ToastUtils.showShort("支付失败!");


                            }

                        } catch (IOException e) {
                            // Read or parse errors are only printed; onCompleted still hides the
                            // dialog because the exception is caught inside onNext.
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
        // Passes the subscription to BaseActivity's addSubscription.
        addSubscription(subscription);
    }

    /**
     * LinkedHashMap keeps insertion order, so the JSON always lists usermobile before create_time,
     * e.g. {"usermobile":"m","create_time":"1234"}.
     */
    public static String toJson(String usermobile, String creatTime) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("usermobile", usermobile);
        map.put("create_time", creatTime);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        return json;
    }

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.ali_pay);
        ButterKnife.bind(this);
        headerView.getHx_id_header_title().setText(getString(R.string.payment_result_title));
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The invoice link stays hidden on this screen.
        tv_apply_invoice.setVisibility(View.GONE);
        RushPayment payment = (RushPayment) getIntent().getSerializableExtra("rushPayment");
        // Only the first payInfo entry is used. orderno must be set before payV2 because
        // validatePayResult reads it after the SDK returns.
        orderno = payment.payInfo.get(0).orderno;
        payV2(payment.payInfo.get(0).alipayParameter);

    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        headerView.setKitkat(systemBarConfig);
    }

    /**
     * 描述:调用阿里支付v2
     */

    public void payV2(String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(RushAliPayActivity.this);
                // The SDK call runs on payThread; its result map is logged and then handed to the
                // main thread.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());
                // SDK_PAY_FLAG is the only message type that mHandler acts on.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
