/*
 * Lets the user pick WeChat or Alipay and then create an order, passing the returned payment
 * record on to the matching payment screen. Tapping a row updates payType and swaps the two check
 * icons. The pay button builds a token through toJson, reads the order id from the launching
 * intent's "id" extra and calls createOrder with the current payType. On a 200 response the first
 * data entry goes as the "rushPayment" extra to FactoryWxPayActivity or FactoryAliPayActivity; any
 * other code shows the server message as a toast.
 */
package com.dorrirel.business.ui.module.sharedfactory;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.module.rushpurchase.model.RushPaymentData;
import com.dorrirel.business.ui.module.rushpurchase.model.entity.RushPayment;
import com.dorrirel.business.ui.view.HeaderViewUnlimit;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.SPUtils;
import com.dorrirel.business.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.LinkedHashMap;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class PrePayActivity extends BaseActivity {
    @Bind(R.id.headerView)
    HeaderViewUnlimit headerView;
    @Bind(R.id.iv_wx_selected)
    ImageView iv_wx_selected;
    @Bind(R.id.iv_ali_selected)
    ImageView iv_ali_selected;
    /**
     * The selected payment method, 1 for WeChat and 2 for Alipay; it starts at 2, and only the row
     * taps change it.
     */
    private int payType = 2; //1微信支付，2支付宝支付
    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_pre_pay);
        ButterKnife.bind(this);
        headerView.getHx_id_header_title().setText(R.string.goto_pay_member_title);
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @OnClick({R.id.rl_wx_pay, R.id.rl_ali_pay, R.id.tv_goto_pay})
    public void onClickTab(View view) {
        switch (view.getId()) {
            case R.id.rl_wx_pay:
                // Each row sets payType and both icons together, so after any tap the icons match
                // the value the pay button will send.
                payType = 1;
                iv_ali_selected.setImageResource(R.drawable.icon_payment_unseletcted);
                iv_wx_selected.setImageResource(R.drawable.icon_payment_selected);
                break;
            case R.id.rl_ali_pay:
                payType = 2;
                iv_ali_selected.setImageResource(R.drawable.icon_payment_selected);
                iv_wx_selected.setImageResource(R.drawable.icon_payment_unseletcted);
                break;
            case R.id.tv_goto_pay:

                // Unlike the tokens in MemberCentreActivity, this one also carries the stored
                // mobile number, and for child accounts the child user id, through toJson below.
                String token = AES2.getToken(toJson(SPUtils.getUserid(),
                        "" + System.currentTimeMillis() / 1000,
                        SPUtils.get("mobile", "").toString()));
                String id = getIntent().getStringExtra("id");
                Subscription payment = sSharedApi
                        .createOrder(token, payType, id)
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                showLoadingDialog(getString(R.string.msg_loading));
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<RushPaymentData>() {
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
                            public void onNext(RushPaymentData baseData) {
                                if (baseData.code == 200) {
                                    RushPayment rushPayment = baseData.data.get(0);
                                    // Only 1 and 2 start a screen; any other payType does nothing.
                                    switch (payType) {
                                    case 1://微信支付
                                        Intent intent1 = new Intent(PrePayActivity.this, FactoryWxPayActivity.class);
                                        intent1.putExtra("rushPayment", rushPayment);
                                        startActivity(intent1);
                                        break;
                                    case 2://支付宝支付
                                        Intent intent2 = new Intent(PrePayActivity.this, FactoryAliPayActivity.class);
                                        intent2.putExtra("rushPayment", rushPayment);
                                        startActivity(intent2);
                                        break;
                                    }
                                } else if (baseData.code == 16002) {
                                    ToastUtils.showShort(baseData.msg);
                                } else {
                                    //错误
                                    ToastUtils.showShort(baseData.msg);
                                }
                            }
                        });
                addSubscription(payment);
                break;
        }
    }

    /**
     * Builds the token JSON from a LinkedHashMap so the keys keep insertion order. For user id
     * "7", time "12" and mobile "555", a non-child account gives
     * {"userid":"7","create_time":"12","mobile":"555"}, and a child account adds cuserid last.
     */
    public static String toJson(String userid, String creatTime, String mobile) {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("userid", userid);
        map.put("create_time", creatTime);
        map.put("mobile", mobile);//手机号
        if (SPUtils.getIsChild()) {
            map.put("cuserid", SPUtils.getCUserId());
        }
        Gson gson = new Gson();
        String json = gson.toJson(map);
        return json;
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        headerView.setKitkat(systemBarConfig);
    }
}
