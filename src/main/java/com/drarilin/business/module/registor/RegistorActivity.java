/*
 * The registration form checks that company, name and ID number are not blank, packs them with the
 * stored user id and a seconds timestamp into JSON, and wraps that with AES2.getToken for
 * sSharedApi.regist. onInitLayoutAfter installs the layout, binds the views and prepares the
 * company field from the intent extras master and companyName and from SPUtils. click drives
 * validation and the request, and the loading dialog opens when the request is subscribed and
 * closes when it ends. On a code of 200, saveUserData copies the first returned entry into
 * SPUtilsL before the next screen starts.
 */
package com.drarilin.business.module.registor;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.R;
import com.dorrirel.business.utils.SPUtils;
import com.google.gson.Gson;
import com.drarilin.business.BaseActivity;
import com.drarilin.business.model.UserData;
import com.drarilin.business.LogisticsMainActivity;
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
 * Registration screen. It sends company, name and ID number as one token to regist. On success it
 * stores the returned profile and opens LogisticsMainActivity.
 */
public class RegistorActivity extends BaseActivity {

    @Bind(R.id.headerView)
    HeaderView headerView;
    @Bind(R.id.tv_confirm)
    TextView tv_confirm;
    @Bind(R.id.et_companyname)
    EditText et_companyname;
    @Bind(R.id.et_username)
    EditText et_username;
    @Bind(R.id.et_id_code)
    EditText et_id_code;
    @Bind(R.id.et_urgency_person)
    EditText et_urgency_person;
    @Bind(R.id.et_mobile)
    EditText et_mobile;
    @Bind(R.id.ll_company)
    LinearLayout ll_company;

    /**
     * These start as "" only until onInitLayoutAfter overwrites them with the intent extras, which
     * are null when the caller did not pass them.
     */
    private String master = "";
    private String companyName = "";

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_registor);
        // Binding must follow setContentView, because the binder's required lookups search the
        // view tree that call installs.
        ButterKnife.bind(this);
        headerView.getHx_id_header_title().setText(getString(R.string.registor_title));
        headerView.getHx_id_header_left().setVisibility(View.GONE);
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        master = getIntent().getStringExtra("master");
        companyName = getIntent().getStringExtra("companyName");
        // When master is "n", the company row gets the gray_title colour and any passed company
        // name is filled in, with the field made non-focusable and non-clickable so it cannot be
        // edited. Any other non-blank master gives a white row. A blank master leaves the row as
        // the layout defines it.
        if (!ValidationUtils.isNull(master)) {
            if (master.equals("n")) {
                ll_company.setBackgroundColor(getResources().getColor(R.color.gray_title));
                if (!ValidationUtils.isNull(companyName)) {
                    et_companyname.setText(companyName);
                    et_companyname.setFocusable(false);
                    et_companyname.setClickable(false);
                }
            } else {
                ll_company.setBackgroundColor(getResources().getColor(R.color.white));
            }
        }
        // This runs after the branch above, so whenever SPUtils holds a user id, its stored
        // company name replaces any text set from companyName, while the field keeps the locked
        // state set there.
        if (!com.dorrirel.business.utils.ValidationUtils.isNull(SPUtils.getUserid())) {
            et_companyname.setText(SPUtils.getCompanyName());
        }
    }

    @OnClick(R.id.tv_confirm)
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                // Values are trimmed, so input of only spaces counts as blank. The checks run in
                // the order company, name, ID number and return at the first missing one, showing
                // a single prompt anchored to headerView.
                String companyname = et_companyname.getText().toString().trim();
                String username = et_username.getText().toString().trim();
                String idcode = et_id_code.getText().toString().trim();
                if (ValidationUtils.isNull(companyname)) {
                    createPointOut("请填写公司名称", headerView);
                    return;
                }
                if (ValidationUtils.isNull(username)) {
                    createPointOut("请填写姓名", headerView);
                    return;
                }
                if (ValidationUtils.isNull(idcode)) {
                    createPointOut("请填写身份证", headerView);
                    return;
                }
                // The timestamp is whole seconds as a decimal string; for example, 1234567890123
                // ms gives "1234567890". AES2.getToken turns the JSON into the single string that
                // regist takes.
                String token = AES2.getToken(toJson(SPUtilsL.getUserid(), username, idcode, companyname, System.currentTimeMillis() / 1000 + ""));
                // Subscription travels upstream, so the later subscribeOn(mainThread) takes effect
                // first. doOnSubscribe therefore shows the loading dialog on the main thread, and
                // subscribeOn(io) then moves the regist call to an io thread. observeOn brings
                // results back to the main thread for the UI work in the subscriber.
                Subscription subscription = sSharedApi
                        .regist(token)
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                showLoadingDialog(getString(R.string.msg_loading));
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<UserData>() {
                            @Override
                            public void onCompleted() {
                                hideLoadingDialog();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Both onCompleted and onError hide the dialog, because the stream
                                // ends with exactly one of them.
                                showOnError(e);
                                hideLoadingDialog();
                            }

                            @Override
                            public void onNext(UserData baseData) {
                                // Only a code of 200 counts as success. Any other code keeps the
                                // user on this screen and shows the server's msg.
                                if (baseData.code == 200) {
                                    saveUserData(baseData);
                                    startActivity(new Intent(RegistorActivity.this, LogisticsMainActivity.class));
                                    // finish() takes registration off the back stack, so backing
                                    // out of LogisticsMainActivity does not return here.
                                    finish();
                                } else {
                                    ToastUtils.showShort(baseData.msg);
                                }
                            }
                        });
                // Handing the subscription to BaseActivity keeps it tracked with the activity's
                // other subscriptions.
                addSubscription(subscription);
                break;
        }
    }

    /**
     * LinkedHashMap keeps insertion order, so Gson writes the keys as userid, username, idcode,
     * company, create_time. Every value is a string, so the timestamp is serialized quoted, as in
     * "create_time":"1234567890".
     */
    public String toJson(String userid, String username, String idcode, String company, String creatTime) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("userid", userid);
        map.put("username", username);
        map.put("idcode", idcode);
        map.put("company", company);
        map.put("create_time", creatTime);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        return json;
    }

    /**
     * Every value is read from the first entry of data, so this relies on the response holding at
     * least one entry; an empty list throws at the first get(0). The last three lines also rely on
     * getMasterInfor returning an object.
     */
    private void saveUserData(UserData baseData) {
        SPUtilsL.put("userid", baseData.data.get(0).id);
        SPUtilsL.put("idcode", baseData.data.get(0).idcode);
        SPUtilsL.put("company", baseData.data.get(0).company);
        SPUtilsL.put("username", baseData.data.get(0).username);
        SPUtilsL.put("tel", baseData.data.get(0).tel);
        SPUtilsL.put("master", baseData.data.get(0).master);
        SPUtilsL.put("masterCompany", baseData.data.get(0).getMasterInfor().getCompany());
        SPUtilsL.put("masterName", baseData.data.get(0).getMasterInfor().getUsername());
        SPUtilsL.put("masterTel", baseData.data.get(0).getMasterInfor().getTel());
    }

    /**
     * headerView.setKitkat receives the system bar configuration through this BaseActivity hook.
     */
    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        headerView.setKitkat(systemBarConfig);
    }

}
