/*
 * Loads the current company profile from the server, fills the form with it, lets the user edit
 * it, and posts the result back. On load, the server values are also kept in private fields as a
 * snapshot. The back button compares the form against that snapshot and asks for confirmation only
 * when something differs. Registration year, company type, size and address are picked through a
 * date popup, list popups and a separate address activity (request code 102). Text inputs are
 * typed directly. Saving maps the type label to a numeric code, sends the request, broadcasts
 * "refreshCompanyInfo" and closes the screen on code 200.
 */
package com.dorrirel.business.ui.module.company;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.model.BaseData;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.module.company.model.CompanyInfoData;
import com.dorrirel.business.ui.view.CommonPopView;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.ui.view.SelectView;
import com.dorrirel.business.ui.view.pickerview.PopBirthHelper;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.JsonUtils;
import com.dorrirel.business.utils.SPUtils;
import com.dorrirel.business.utils.ToastUtils;
import com.dorrirel.business.utils.ValidationUtils;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 描述:编辑公司信息
 */
public class CompanyInfoEditActivity extends BaseActivity implements TextWatcher {

    /**
     * Filled by the generated ViewBinder during ButterKnife.bind in onInitLayoutAfter; they are
     * null before that call and after unbind.
     */
    @Bind(R.id.headerView)
    HeaderView headerView;
    @Bind(R.id.tv_save)
    TextView tv_save;
    @Bind(R.id.tv_reg_time)
    TextView tv_reg_time;
    @Bind(R.id.tv_company_type)
    TextView tv_company_type;
    @Bind(R.id.tv_company_mode)
    TextView tv_company_mode;
    @Bind(R.id.tv_addr)
    TextView tv_addr;

    @Bind(R.id.et_bussiness)
    EditText et_bussiness;
    @Bind(R.id.et_reg_money)
    EditText et_reg_money;
    @Bind(R.id.et_cateid)
    EditText et_cateid;


    @Bind(R.id.rl_company_type)
    RelativeLayout rl_company_type;
    @Bind(R.id.rl_reg_year)
    RelativeLayout rl_reg_year;
    @Bind(R.id.rl_company_mode)
    RelativeLayout rl_company_mode;
    @Bind(R.id.rl_addr)
    RelativeLayout rl_addr;


    private PopBirthHelper popBirthHelper;
    /**
     * Starts true and is set true again on every text change in the three inputs, including the
     * setText calls made when the server data arrives. The back handler sets it false only when
     * every form value matches the snapshot.
     */
    private boolean isEdit = true;
    /**
     * Coordinates are passed to the address picker and sent with the save request; they come from
     * the server on load or from the picker's result.
     */
    private Double latitude;
    private Double longitude;
    /**
     * Snapshot of the server values from refreshCompanyInfo, used only by the back handler to
     * detect edits; the save path reads the form instead.
     */
    private String companytype;
    private String companysize;
    private String regmoney;
    private String regyear;
    private String business;
    private String cateid;

    //地址信息
    private String distrction = "";
    /**
     * Kept separately from the district because the save request sends the district as the address
     * and the detail in its own parameter, while tv_addr shows both joined.
     */
    private String detailsAddr = "";


    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_companyinfo_edit);
        // Must follow setContentView, because binding looks the views up in the inflated layout.
        ButterKnife.bind(this);
        headerView.getHx_id_header_title().setText(getString(R.string.company_info_edit_title));
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //回退按钮
                String bussines = et_bussiness.getText().toString().trim();
                String ragmoney = et_reg_money.getText().toString().trim();
                String cateid = et_cateid.getText().toString().trim();
                String type = tv_company_type.getText().toString().trim();
                String addr = tv_addr.getText().toString().trim();
                String size = tv_company_mode.getText().toString().trim();
                String time = tv_reg_time.getText().toString().trim();
                // Each form value is compared with its snapshot, and the address text with
                // district plus detail joined. For example, if only the registered capital was
                // changed from "100" to "200", the first comparisons pass but the second fails,
                // isEdit stays as it was, and the confirm popup appears.
                if (ValidationUtils.equlse(business, bussines) && ValidationUtils.equlse(ragmoney, regmoney) && ValidationUtils.equlse(CompanyInfoEditActivity.this.cateid, cateid)
                        && ValidationUtils.equlse(type, companytype) && ValidationUtils.equlse(addr, distrction + detailsAddr) &&
                        ValidationUtils.equlse(companysize, size) && ValidationUtils.equlse(time, regyear)) {
                    isEdit = false;
                }

                if (isEdit) {
                    // Exits only when the user confirms; cancelling leaves the screen open with
                    // the edits in place.
                    new CommonPopView(CompanyInfoEditActivity.this, "提示", "确定", "取消", getString(R.string.isexit_confirm_title), new CommonPopView.Callback() {
                        @Override
                        public void success(boolean isSure) {
                            if (isSure) {
                                onBackPressed();
                            }
                        }
                    }).show(v);
                } else {
                    onBackPressed();
                }
            }
        });


        popBirthHelper = new PopBirthHelper(this);
        // A date picked in the popup goes straight into tv_reg_time; it is not checked against the
        // snapshot until back is pressed.
        popBirthHelper.setOnClickOkListener(new PopBirthHelper.OnClickOkListener() {
            @Override
            public void onClickOk(String selectTime) {
                tv_reg_time.setText(selectTime);
            }
        });
        // The activity is its own TextWatcher; only afterTextChanged does anything, raising
        // isEdit.
        et_reg_money.addTextChangedListener(this);
        et_bussiness.addTextChangedListener(this);
        et_cateid.addTextChangedListener(this);

        // Runs last so that all views and the watchers exist before the server response fills
        // them.
        refreshCompanyInfo();


    }

    /**
     * 获取公司信息
     */
    private void refreshCompanyInfo() {
        String uid = SPUtils.get("useid", "").toString();
        // Without a stored user id no request is made, and the form stays empty.
        if (ValidationUtils.isNull(uid)) {
            ToastUtils.showShort("用户id不能为空");
            return;
        }
        // Both arguments are tokens built from the user id and the current time in seconds; the
        // second uses a time two seconds later.
        Subscription subscription = sSharedApi.getCompanyInfo(AES2.getToken(JsonUtils.toJson(uid, "" + System.currentTimeMillis() / 1000)), AES2.getToken(JsonUtils.toJson(uid, "" + (System.currentTimeMillis() / 1000 + 2))))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // In RxJava 1 the subscribeOn placed nearest the source decides where the
                        // request runs (io). doOnSubscribe runs on the thread of the later
                        // subscribeOn, here the main thread, so the dialog can be shown safely.
                        CompanyInfoEditActivity.this.showLoadingDialog(getString(R.string.msg_loading));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CompanyInfoData>() {
                    @Override
                    public void onCompleted() {
                        CompanyInfoEditActivity.this.hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The loading dialog is hidden on both error and completion, because
                        // either one ends the stream.
                        CompanyInfoEditActivity.this.showOnError(e);
                        CompanyInfoEditActivity.this.hideLoadingDialog();
                    }

                    @Override
                    public void onNext(CompanyInfoData baseData) {
                        // Only code 200 updates the snapshot and the form; any other code leaves
                        // both untouched and shows the server message.
                        if (baseData.code == 200) {
                            distrction = baseData.data.address;
                            detailsAddr = baseData.data.detail_address;
                            companytype = baseData.data.companytype;
                            companysize = baseData.data.companysize;
                            regmoney = baseData.data.regmoney;
                            regyear = baseData.data.regyear;
                            business = baseData.data.business;
                            cateid = baseData.data.cateid;

                            // Setting the EditTexts below fires afterTextChanged, so isEdit ends
                            // up true after a successful load.
                            tv_company_type.setText(companytype);
                            tv_addr.setText(distrction + detailsAddr);
                            tv_company_mode.setText(companysize);

                            latitude = baseData.data.lat;
                            longitude = baseData.data.lng;

                            et_reg_money.setText(regmoney);
                            tv_reg_time.setText(regyear);
                            et_bussiness.setText(business);
                            et_cateid.setText(cateid);


                        } else {
                            ToastUtils.showShort(baseData.msg);
                        }
                    }
                });
        // Registered with the base activity.
        addSubscription(subscription);
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig config) {
        headerView.setKitkat(config);
    }

    @OnClick({R.id.tv_save, R.id.rl_reg_year, R.id.rl_company_type, R.id.rl_company_mode, R.id.rl_addr})
    public void click(View view) {
        // The ids here match the ones Butter Knife wires in the ViewBinder; an id added to
        // @OnClick without a case is ignored.
        switch (view.getId()) {
            case R.id.rl_reg_year:
                //注册年份
                popBirthHelper.show(view);
                break;
            case R.id.rl_company_type:
                //企业类型
                String[] companyType = new String[]{"企业单位", "事业单位或者社会团体", "个体经营", "其他"};
                new SelectView(CompanyInfoEditActivity.this, companyType, new SelectView.Callback() {
                    @Override
                    public void click(String content) {
                        tv_company_type.setText(content);

                    }
                }).show(view);


                break;
            case R.id.rl_company_mode:
                //企业规模
                String companyModes[] = new String[]{"100人以下", "100-200人", "200-500人", "500-800人", "800-1000人", "1000-2000人", "2000-3000人", "3000人以上"};
                new SelectView(CompanyInfoEditActivity.this, companyModes, new SelectView.Callback() {
                    @Override
                    public void click(String content) {
                        tv_company_mode.setText(content);

                    }
                }).show(view);
                break;

            case R.id.rl_addr:
                //所在地区
                Intent searchIntent = new Intent(CompanyInfoEditActivity.this, AddressSearchActivity.class);
                // The current address and coordinates go to the picker as its starting values; its
                // answer returns through onActivityResult with the same request code 102.
                searchIntent.putExtra("distrction", distrction);
                searchIntent.putExtra("detailsAddr", detailsAddr);
                searchIntent.putExtra("latitude", latitude);
                searchIntent.putExtra("longitude", longitude);
                startActivityForResult(searchIntent, 102);
                break;
            case R.id.tv_save:
                //保存
                String uid = SPUtils.get("useid", "").toString();
                // Same guard as in refreshCompanyInfo: without a user id nothing is sent.
                if (ValidationUtils.isNull(uid)) {
                    ToastUtils.showShort("用户id不能为空");
                    return;
                }
                String companyTime = tv_reg_time.getText().toString().trim();
                String type = tv_company_type.getText().toString().trim();
                String regSize = tv_company_mode.getText().toString().trim();
                // The district alone is sent as the address; detailsAddr is passed separately
                // further down.
                String adress = distrction;
                String regmoney = et_reg_money.getText().toString().trim();
                String business = et_bussiness.getText().toString().trim();
                String cateid = et_cateid.getText().toString().trim();

                // Maps the four labels offered by the type popup to the codes "1"–"4", e.g. "个体经营"
                // becomes "3". Text that matches no label is sent unchanged.
                switch (type) {
                    case "企业单位":
                        type = "1";

                        break;
                    case "事业单位或者社会团体":
                        type = "2";

                        break;
                    case "个体经营":
                        type = "3";

                        break;
                    case "其他":
                        type = "4";

                        break;
                }
                // Uses one token only, built from the user id and the current time in seconds, and
                // sends the coordinates last, longitude before latitude.
                Subscription subscription = sSharedApi.editCompanyInfo(AES2.getToken(JsonUtils.toJson(uid, "" + System.currentTimeMillis() / 1000)), type, adress, regSize, regmoney, companyTime, business, cateid, detailsAddr, longitude, latitude)
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                CompanyInfoEditActivity.this.showLoadingDialog(getString(R.string.msg_loading));
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<BaseData>() {
                            @Override
                            public void onCompleted() {
                                CompanyInfoEditActivity.this.hideLoadingDialog();
                            }

                            @Override
                            public void onError(Throwable e) {
                                CompanyInfoEditActivity.this.showOnError(e);
                                CompanyInfoEditActivity.this.hideLoadingDialog();
                            }

                            @Override
                            public void onNext(BaseData baseData) {
                                if (baseData.code == 200) {
                                    ToastUtils.showShort(baseData.msg);
                                    // Other screens listening for this action can reload the
                                    // company info; the broadcast is sent before this screen
                                    // finishes.
                                    Intent intent = new Intent("refreshCompanyInfo");
                                    sendBroadcast(intent);
                                    CompanyInfoEditActivity.this.finish();
                                } else {
                                    ToastUtils.showShort(baseData.msg);
                                }
                            }
                        });
                addSubscription(subscription);

                break;

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves the old address and coordinates in place.
        if (requestCode == 102 && resultCode == RESULT_OK) {
            distrction = data.getStringExtra("distrction");
            detailsAddr = data.getStringExtra("detailsAddr");
            // The default is 0.0 when the picker returns no coordinate, so a missing value is
            // saved as 0.0, not null.
            latitude = data.getDoubleExtra("latitude", 0.0);
            longitude = data.getDoubleExtra("longitude", 0.0);
            tv_addr.setText(distrction + detailsAddr);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any edit in the three inputs marks the form as changed; the back handler may clear this
        // again if the values still match the snapshot.
        isEdit = true;
    }

}
