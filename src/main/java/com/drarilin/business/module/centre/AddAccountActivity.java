/*
 * Collects a name and a phone number, checks them, and posts a new account to the server. The sure
 * view triggers onWidget, which runs addAccount. addAccount validates in a fixed order, builds a
 * JSON body in toJsonMySelf, passes it through AES2.getToken and sends it through the API from
 * MyFactory. The subscription is added to mCompositeSubscription, and a successful reply sets
 * IDManageActivity.RESULT so the calling list reloads.
 */
package com.drarilin.business.module.centre;

import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.R;
import com.google.gson.Gson;
import com.drarilin.business.BaseActivity;
import com.dorrirel.business.model.entity.BaseEntity;
import com.drarilin.business.network.MyFactory;
import com.drarilin.business.ui.view.HeaderView;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.drarilin.business.utils.AES2;
import com.drarilin.business.utils.DMUtils;
import com.dorrirel.business.utils.RxUtils;
import com.drarilin.business.utils.SPUtilsL;
import com.dorrirel.business.utils.ValidationUtils;

import java.util.LinkedHashMap;

import rx.Subscriber;

/**
 * 添加账号.
 */
public class AddAccountActivity extends BaseActivity {


    @Bind(R.id.headerView)
    HeaderView headerView;
    @Bind(R.id.name_edt)
    EditText nameEdt;
    @Bind(R.id.phone_edt)
    EditText phoneEdt;

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_add_account);
        // Binding must follow setContentView so the fields point at views of this layout.
        ButterKnife.bind(this);
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        headerView.setKitkat(systemBarConfig);
    }


    @OnClick(R.id.sure)
    void onWidget() {
        addAccount();
    }


    void addAccount() {

        // Checks run in order: empty name, then empty phone, then phone format. Each failure shows
        // its prompt anchored to headerView and returns, so only the first failure is reported.
        // With both fields empty, only the name prompt appears and nothing is sent.
        if (DMUtils.isTextNull(nameEdt)) {
            createPointOut(getResources().getString(R.string.please_input_name), headerView);
            return;
        }

        if (DMUtils.isTextNull(phoneEdt)) {
            createPointOut(getResources().getString(R.string.please_input_phone), headerView);
            return;
        }

        if (!ValidationUtils.isMobile(DMUtils.getTextStr(phoneEdt))) {
            createPointOut(getResources().getString(R.string.please_input_ture_phone), headerView);
            return;
        }

        // The transformers apply in the order shown, each wrapping the stream built so far, and an
        // error from any stage arrives in onError.
        mCompositeSubscription.add(MyFactory.getMySelfApi().addAccount(AES2.getToken(toJsonMySelf()))
                .compose(RxUtils.applySchedulers())
                .compose(RxUtils.validateEntity())
                .compose(RxUtils.showLoading(this))
                .subscribe(new Subscriber<BaseEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);
                    }

                    @Override
                    public void onNext(BaseEntity entity) {
                        // Only code 200 closes the screen.
                        // IDManageActivity.RESULT makes the account list reload. Any other
                        // code leaves the screen open without a message.
                        if (entity.getCode() == 200) {
                            showMessage("添加成功");
                            setResult(IDManageActivity.RESULT);
                            finish();
                        }
                    }
                }));
    }


    /**
     * Builds the request body as a JSON object. A LinkedHashMap keeps the keys in insertion order:
     * username, tel, masterId, create_time.
     */
    public String toJsonMySelf() {

        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        // Whole seconds since the epoch as a decimal string; integer division drops the
        // milliseconds, so 1700000123456 ms becomes "1700000123".
        String creatTime = String.valueOf(System.currentTimeMillis()/1000);

        linkedHashMap.put("username", DMUtils.getTextStr(nameEdt));
        linkedHashMap.put("tel", DMUtils.getTextStr(phoneEdt));
        // masterId is read from SPUtilsL rather than from the form.
        linkedHashMap.put("masterId", SPUtilsL.getUserid());
        linkedHashMap.put("create_time", creatTime);

        Gson gson = new Gson();
        String toJson = gson.toJson(linkedHashMap);
        return toJson;
    }
}
