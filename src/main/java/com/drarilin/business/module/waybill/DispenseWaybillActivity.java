/*
 * Transfers an order to another person. The order id arrives in the orderId intent extra, and the
 * user enters a name and a mobile number. click validates both, then sends them with the stored
 * user id and a seconds timestamp as one AES2 token to sSharedApi.transferOrder. On a code of 200
 * the activity sets RESULT_OK and finishes, so a caller that started it for a result sees success.
 * The server's msg is shown as a toast on every response.
 */
package com.drarilin.business.module.waybill;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
import com.dorrirel.business.utils.ValidationUtils;

import java.util.LinkedHashMap;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 派单页面
 */
public class DispenseWaybillActivity extends BaseActivity {

    @Bind(R.id.headerView)
    HeaderView headerView;
    @Bind(R.id.tv_complete)
    TextView tv_complete;
    @Bind(R.id.et_name)
    EditText et_name;
    @Bind(R.id.et_mobile)
    EditText et_mobile;

    /**
     * Read once in onInitLayoutAfter and sent unchanged in the payload; it is null when the
     * starting intent had no orderId extra.
     */
    private String orderId;

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_dispense_waybill);
        ButterKnife.bind(this);
        headerView.getHx_id_header_title().setText(getString(R.string.waybill_dispense_title));
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        orderId = getIntent().getStringExtra("orderId");
    }


    @OnClick(R.id.tv_complete)
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_complete:

                // Inputs are trimmed. The checks run in the order blank name, blank mobile, then
                // ValidationUtils.isMobile, and they stop at the first failure with one prompt
                // anchored to headerView.
                String username = et_name.getText().toString().trim();
                String mobile = et_mobile.getText().toString().trim();
                if (ValidationUtils.isNull(username)) {
                    createPointOut("请填写姓名", headerView);
                    return;
                }
                if (ValidationUtils.isNull(mobile)) {
                    createPointOut("请填写电话", headerView);
                    return;
                }
                if (!ValidationUtils.isMobile(mobile)) {
                    createPointOut("请输入正确的手机号", headerView);
                    return;
                }

                // orderId is the second argument, matching toJson's parameter order. Because every
                // parameter is a String, the compiler would not catch swapped arguments.
                String token = AES2.getToken(toJson(SPUtilsL.getUserid(), orderId, username, mobile, System.currentTimeMillis() / 1000 + ""));
                // The outer subscribeOn(mainThread) applies first, so the loading dialog opens on
                // the main thread. transferOrder then runs on an io thread, and observeOn returns
                // results to the main thread.
                Subscription subscription = sSharedApi
                        .transferOrder(token)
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
                                showOnError(e);
                                hideLoadingDialog();
                            }

                            @Override
                            public void onNext(BaseData baseData) {
                                // setResult comes before finish so the result is set when the
                                // activity closes. The toast after this branch runs for both
                                // outcomes, showing the server's msg either as confirmation or as
                                // the reason for failure.
                                if (baseData.code == 200) {
                                    setResult(RESULT_OK);
                                    finish();
                                }
                                ToastUtils.showShort(baseData.msg);

                            }
                        });
                // Handing the subscription to BaseActivity keeps it tracked with the activity's
                // other subscriptions.
                addSubscription(subscription);
                break;
        }
    }


    /**
     * Keys are written in insertion order userid, orderid, username, tel, create_time, and all
     * values are strings, so create_time is serialized quoted, as in "1234567890".
     */
    public String toJson(String userid, String orderid, String username, String tel, String creatTime) {

        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("userid", userid);
        map.put("orderid", orderid);
        map.put("username", username);
        map.put("tel", tel);
        map.put("create_time", creatTime);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        return json;
    }

    /**
     * headerView.setKitkat receives the system bar configuration through this BaseActivity hook,
     * as on the other screens.
     */
    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        headerView.setKitkat(systemBarConfig);
    }

}
