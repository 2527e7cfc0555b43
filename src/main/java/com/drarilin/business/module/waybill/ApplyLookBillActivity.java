/*
 * The user enters a mobile number to send an order-tracking request. click checks the number with
 * checkTel, builds JSON with toJson from the stored user id, the number and a seconds timestamp,
 * wraps it with AES2.getToken and passes it to sendApply. sendApply posts it through
 * sSharedApi.applyOrder and shows a loading dialog while the request runs. On a code of 200 it
 * shows a confirmation toast and leaves the screen through onBackPressed; any other code shows the
 * server's msg and keeps the screen open.
 */
package com.drarilin.business.module.waybill;

import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.R;
import com.google.gson.Gson;
import com.drarilin.business.BaseActivity;
import com.drarilin.business.model.BaseData;
import com.drarilin.business.ui.view.HeaderView;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.drarilin.business.utils.AES2;
import com.drarilin.business.utils.SPUtilsL;
import com.dorrirel.business.utils.ToastUtils;

import java.util.LinkedHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 申请查看订单
 */
public class ApplyLookBillActivity extends BaseActivity {

    @Bind(R.id.headerView)
    HeaderView headerView;
    @Bind(R.id.et_tel)
    EditText etTel;

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_apply_look_bill);
        ButterKnife.bind(this);
        headerView.getHx_id_header_title().setText(getString(R.string.openbill_list_title));
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    @OnClick(R.id.tv_confirm)
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:

                // The text is not trimmed, so leading or trailing spaces make checkTel fail,
                // because the pattern is anchored at both ends.
                String tel = etTel.getText().toString();
                if (checkTel(tel)) {
                    String token = AES2.getToken(toJson(SPUtilsL.getUserid(), tel, System.currentTimeMillis() / 1000 + ""));
                    sendApply(token);
                } else {
                    ToastUtils.showLong("请输入正确的手机号");
                }
                break;
        }
    }

    /**
     * 检查电话号码
     *
     * @param tel 电话号码
     * @return 电话号码是否正确
     */
    private boolean checkTel(String tel) {
        // The pattern accepts exactly 11 digits: a three-digit prefix in 130–139, 150–159, 170–189
        // or 147, followed by eight digits. For example, "15" plus nine digits matches, while a
        // 12-digit input or one starting with 16 does not.
        String regExp = "^((13[0-9])|(15[0-9])|(18[0-9])|(17[0-9])|(147))\\d{8}$"; /* 验证电话号码 */
        Pattern p;
        p = Pattern.compile(regExp);
        Matcher m = p.matcher(tel);
        // With ^ and $ anchors, find behaves as a full match. The pattern is compiled again on
        // every call.
        return m.find();
    }

    /**
     * Keys are written in insertion order userid, tel, create_time, and create_time is the seconds
     * string built in click.
     */
    public String toJson(String userid, String tel, String creatTime) {

        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("userid", userid);
        map.put("tel", tel);
        map.put("create_time", creatTime);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        return json;
    }

    private void sendApply(String token) {
        Subscription subscription = sSharedApi
                .applyOrder(token)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoadingDialog(getString(R.string.msg_loading));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseData>() {
                    @Override
                    public void onCompleted() {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Error and completion both close the dialog, because either one ends the
                        // stream.
                        showOnError(e);
                        hideLoadingDialog();
                    }

                    @Override
                    public void onNext(BaseData baseData) {
                        // Only code 200 leaves the screen. Other codes keep the entered number in
                        // place so the user can retry.
                        if (baseData.code == 200) {
                            ToastUtils.showLong("订单追踪申请已发出...");
                            onBackPressed();
                        } else {
                            ToastUtils.showLong(baseData.msg);
                        }
                    }
                });
        // Handing the subscription to BaseActivity keeps it tracked with the activity's other
        // subscriptions.
        addSubscription(subscription);
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        headerView.setKitkat(systemBarConfig);
    }
}
