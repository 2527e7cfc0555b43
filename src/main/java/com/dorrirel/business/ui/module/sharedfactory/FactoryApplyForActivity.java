/*
 * Lets a user apply for membership in the shared alliance by entering company, contact, phone and
 * an area picked from a popup. onInitLayoutAfter binds views, prefills them from SPUtils in
 * intView and wires the submit and address clicks. The address click reuses area data cached in
 * XmlDataHandler or fetches it in getAddr, and showAddr's callback sets both the displayed address
 * and aeraId. submitApplication checks the fields in order and, when all pass, posts the
 * application and closes the screen.
 */
package com.dorrirel.business.ui.module.sharedfactory;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.model.BaseData;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.module.order.entity.data.OrderAreaData;
import com.dorrirel.business.ui.view.AddrPopView;
import com.dorrirel.business.ui.view.HeaderViewUnlimit;
import com.dorrirel.business.ui.view.address.XmlDataHandler;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.JsonUtils;
import com.dorrirel.business.utils.RxBus;
import com.dorrirel.business.utils.RxUtils;
import com.dorrirel.business.utils.SPUtils;
import com.dorrirel.business.utils.ToastUtils;
import com.dorrirel.business.utils.ValidationUtils;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 功能描述: 申请入驻共享联盟
 */

public class FactoryApplyForActivity extends BaseActivity {
    @Bind(R.id.headerView)
    HeaderViewUnlimit headerView;
    @Bind(R.id.et_company_name)
    EditText et_company_name;
    @Bind(R.id.et_contact_person)
    EditText et_contact_person;
    @Bind(R.id.et_contact_tel)
    EditText et_contact_tel;
    @Bind(R.id.et_contact_addr)
    TextView et_contact_addr;
    @Bind(R.id.tv_apply_for)
    TextView tv_apply_for;

    /**
     * Comma-separated area id path, filled only by the showAddr callback together with the address
     * text; empty until the user picks an area.
     */
    private String aeraId = "";
    private String areaStr = "";
    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_factory_apply_for);
        ButterKnife.bind(this);
        headerView.getHx_id_header_title().setText(R.string.apply_for_member_title);
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tv_apply_for.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitApplication();
            }
        });
        et_contact_addr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeKeyboard();
                // A null cache triggers a fetch; getAddr stores any non-empty result, so later
                // clicks open the popup without a new request.
                if (XmlDataHandler.getOrderAreaData() == null){
                    getAddr();
                }else {
                    showAddr(XmlDataHandler.getOrderAreaData());
                }
            }
        });
        intView();
    }

    private void submitApplication() {
        String companyname = et_company_name.getText().toString().trim();
        String contactperson = et_contact_person.getText().toString().trim();
        String contacttel = et_contact_tel.getText().toString().trim();
        String contactaddr = et_contact_addr.getText().toString().trim();
        // Checks run in order and only the first failure is shown, anchored at the header; for
        // example an empty company name hides any phone format problem.
        if (ValidationUtils.isNull(companyname)){
            createPointOut("公司名称不能为空",headerView);

        }else if (ValidationUtils.isNull(contactperson)){
            createPointOut("联系人不能为空",headerView);

        }else if (ValidationUtils.isNull(contacttel)){
            createPointOut("联系电话不能为空",headerView);

        }else if (!ValidationUtils.isMobile(contacttel)){
            createPointOut("请输入正确的联系电话",headerView);

        }else if (ValidationUtils.isNull(contactaddr)){
            createPointOut("地址不能为空",headerView);

        }else if (ValidationUtils.isNull(aeraId)){
            createPointOut("地址不能为空",headerView);

        }else {
            // The last segment of the comma-separated path is sent as the area, so
            // "11,1101,110101" sends "110101".
            String[] areaArray = aeraId.split(",");

            // The token input is JsonUtils.toJson of the user id and the current time in whole
            // seconds.
            String token = AES2.getToken(JsonUtils.toJson(SPUtils.getUserid(), System.currentTimeMillis() / 1000 + ""));
            Subscription subscription = sSharedApi.applyForMember(
                    token,
                    companyname,
                    contactperson,
                    contacttel,
                    contactaddr,
                    areaArray[areaArray.length - 1]
            )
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
                        public void onNext(BaseData data) {
                            ToastUtils.showShort(data.msg);
                            RxBus.getDefault().post("refresh_member_open_result","");
                            finish();
                        }
                    });
            addSubscription(subscription);
        }
    }

    /**
     * Prefills company, contact name and phone from stored values; a missing contact name or
     * mobile falls back to an empty string, which submitApplication then rejects.
     */
    private void intView() {
        et_company_name.setText(SPUtils.getCompanyName());
        et_contact_person.setText(SPUtils.get("contactname","").toString());
        et_contact_tel.setText(SPUtils.get("mobile","").toString());
    }


    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        headerView.setKitkat(systemBarConfig);
    }

    /**
     * Loads the area list through the RxUtils transformers; an empty list only shows a message and
     * leaves the cache unset, while a non-empty list is cached in XmlDataHandler before the popup
     * opens.
     */
    void getAddr() {
        mCompositeSubscription.add(orderApi.getAreaList()
                .compose(RxUtils.applySchedulers())
                .compose(RxUtils.validateCity())
                .compose(RxUtils.showLoading(this))
                .subscribe(new Subscriber<List<OrderAreaData>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);
                    }

                    @Override
                    public void onNext(List<OrderAreaData> datas) {
                        if (datas.size() == 0) {
                            showMessage(getResources().getString(R.string.order_no_msg));
                        } else {
                            XmlDataHandler.setJsonString(datas);
                            showAddr(datas);
                        }
                    }
                }));
    }

    /**
     * Opens the picker anchored at the header; its callback puts the chosen text in the field and
     * areaStr and the id path in aeraId, which submitApplication needs.
     */
    void showAddr(List<OrderAreaData> datas) {
        new AddrPopView(datas, this, new AddrPopView.Callback() {
            @Override
            public void click(String content, String contentId) {
                et_contact_addr.setText(content);
                areaStr = content;
                aeraId = contentId;
            }
        },2).show(headerView);
    }
}
