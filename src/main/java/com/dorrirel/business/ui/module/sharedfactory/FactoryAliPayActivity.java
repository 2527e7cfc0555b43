/*
 * Runs an Alipay payment for a shared-factory order and then confirms it with the server.
 * onInitLayoutAfter reads the RushPayment extra, keeps the first entry's order number and starts
 * payV2, which makes the blocking SDK call on a new thread and posts the result map to mHandler.
 * The handler closes the screen on status "6001" and otherwise calls validatePayResult, which
 * sends a token and orderno to the server and shows the success layout on code 200.
 */
package com.dorrirel.business.ui.module.sharedfactory;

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
 * 功能描述: 工厂共享中心支付宝支付
 */

public class FactoryAliPayActivity extends BaseActivity {
    @Bind(R.id.ll_pay_successed)
    LinearLayout ll_pay_successed;
    @Bind(R.id.headerView)
    HeaderView headerView;
    @Bind(R.id.tv_apply_invoice)
    TextView tv_apply_invoice;

    private static final int SDK_PAY_FLAG = 1;

    /**
     * Set from the first payInfo entry in onInitLayoutAfter, before payV2 starts, and sent to the
     * server by validatePayResult.
     */
    private String orderno = "";
    private String serviceApplyId = "";

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Status "6001" takes the branch with the cancel toast and closes the screen;
                    // every other status, failures included, goes to server validation, so the
                    // server response decides what the user sees.
                    if (TextUtils.equals(resultStatus, "6001")) {
                        ToastUtils.showShort("支付取消!");
                        finish();
                    } else {
                        validatePayResult();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    private void validatePayResult() {
        // The token input is the three-argument toJson with the user id, the time in whole seconds
        // (5999 ms gives "5" by integer division) and the stored mobile.
        String token = AES2.getToken(toJson(SPUtils.getUserid(), System.currentTimeMillis() / 1000 + "", SPUtils.get("mobile", "").toString()));
        Subscription subscription = sSharedApi.valideVipPayResult(
                token, orderno)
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
                    public void onNext(ResponseBody responses) {
                        try {
                            // responses.string() reads the whole body once; optInt yields 0 when
                            // "code" is missing or not numeric, so such a body lands in the
                            // generic failure toast.
                            String str = responses.string();
                            JSONObject object = new JSONObject(str);
                            if (object.optInt("code") == 200) {
                                // On code 200 the RxBus event "refresh_member_open_result" is
                                // posted before the success layout is shown; code 17007 shows the
                                // server's msg text instead.
                                RxBus.getDefault().post("refresh_member_open_result", "");
                                ll_pay_successed.setVisibility(View.VISIBLE);
                            }else if(object.optInt("code") == 17007){
                                ToastUtils.showShort(object.optString("msg"));
                            } else {
                                ToastUtils.showShort("支付失败!");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
        addSubscription(subscription);
    }

    public static String toJson(String usermobile, String creatTime) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("usermobile", usermobile);
        map.put("create_time", creatTime);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        return json;
    }

    /**
     * LinkedHashMap keeps insertion order, so Gson emits userid, create_time, mobile, then cuserid
     * only for a child account; userid "u1", time "5", mobile "m" on a non-child account give
     * {"userid":"u1","create_time":"5","mobile":"m"}.
     */
    public static String toJson(String userid, String creatTime, String mobile) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("userid", userid);
        map.put("create_time", creatTime);
        map.put("mobile", mobile);
        if (SPUtils.getIsChild()) {
            map.put("cuserid", SPUtils.getCUserId());
        }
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
        tv_apply_invoice.setVisibility(View.GONE);
        // Expects a RushPayment extra under "rushPayment" with at least one payInfo entry,
        // otherwise this line fails; only the first entry supplies orderno and the Alipay
        // parameters, and payment starts at once.
        RushPayment rushPayment = (RushPayment) getIntent().getSerializableExtra("rushPayment");
        orderno = rushPayment.payInfo.get(0).orderno;
        payV2(rushPayment.payInfo.get(0).alipayParameter);
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        headerView.setKitkat(systemBarConfig);
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a fresh thread and hands its
     * result map to mHandler in a Message tagged SDK_PAY_FLAG.
     */
    public void payV2(String alipayParameter) {
        final String orderInfo = alipayParameter;
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(FactoryAliPayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());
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
