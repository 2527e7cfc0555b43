/*
 * Collects a financing application form and submits it through the shared API for the item whose
 * id came in the launching intent. A click on submit reads the five inputs and stops at the first
 * blank one with a prompt. Otherwise it calls applyForFinance, which shows a loading dialog, sends
 * the request and closes the screen when the server replies with code 200.
 */
package com.dorrirel.business.ui.module.homemore;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.model.BaseData;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.utils.ToastUtils;
import com.dorrirel.business.utils.ValidationUtils;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class FindMoneyApplyforActivity extends BaseActivity {

    @Bind(R.id.headerView)
    HeaderView headerView;

    @Bind(R.id.tv_submit)
    TextView tv_submit;
    @Bind(R.id.et_companyname)
    EditText et_companyname;
    @Bind(R.id.et_contact_person)
    EditText et_contact_person;
    @Bind(R.id.et_contact_tel)
    EditText et_contact_tel;
    @Bind(R.id.et_profession)
    EditText et_profession;
    @Bind(R.id.et_current_area)
    EditText et_current_area;

    /**
     * The item id, read from the "id" intent extra in onInitLayoutAfter. It is null if the caller
     * sent none, and it is sent as it is.
     */
    private String id;

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_find_money_applyfor);
        ButterKnife.bind(this);
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        headerView.getHx_id_header_title().setText("融资申请");
        id = getIntent().getStringExtra("id");
    }

    @OnClick({R.id.tv_submit})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                String companyname = et_companyname.getText().toString();
                String contactperson = et_contact_person.getText().toString();
                String contactTel = et_contact_tel.getText().toString();
                String profession = et_profession.getText().toString();
                String currentArea = et_current_area.getText().toString();
                // Checks run in the order company, contact person, phone, area, profession. Only
                // the first blank field is reported, through a prompt anchored to headerView, and
                // nothing is sent.
                if (ValidationUtils.isNull(companyname)) {
                    createPointOut("请填写公司名称", headerView);
                    return;
                }
                if (ValidationUtils.isNull(contactperson)) {
                    createPointOut("请填写联系人", headerView);
                    return;
                }
                if (ValidationUtils.isNull(contactTel)) {
                    createPointOut("请填写联系电话", headerView);
                    return;
                }
                if (ValidationUtils.isNull(currentArea)) {
                    createPointOut("请填写联系地址", headerView);
                    return;
                }
                if (ValidationUtils.isNull(profession)) {
                    createPointOut("请填写所属行业", headerView);
                    return;
                }
                applyForFinance(true, id,companyname, contactperson, contactTel, currentArea, profession);
                break;
        }
    }

    /**
     * 融资申请
     */
    private void applyForFinance(final boolean isShowDialog, String id, String companyname, String contactperson, String contactTel, String currentArea, String profession) {
        // The values go to applyFinance in the order id, company, phone, contact person, area,
        // profession. The io subscribeOn carries the request, while the later main-thread
        // subscribeOn makes doOnSubscribe show the dialog on the main thread.
        Subscription subscription = sSharedApi.applyFinance(id, companyname,contactTel,contactperson, currentArea, profession)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (isShowDialog) {
                            showLoadingDialog(getString(R.string.msg_loading));
                        }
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
                        // On failure the screen stays open with the entered values, so the user
                        // can submit again.
                        showOnError(e);
                        hideLoadingDialog();
                    }

                    @Override
                    public void onNext(BaseData baseData) {
                        // Code 200 closes the screen, and the server message is shown in either
                        // case, including the success text.
                        if (baseData.code == 200) {
                            finish();
                        }
                        ToastUtils.showShort(baseData.msg);
                    }
                });
        addSubscription(subscription);
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        headerView.setKitkat(systemBarConfig);
    }
}
