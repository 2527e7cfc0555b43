/*
 * Lets the user view and edit the company contact details: contact person, mobile, region, street
 * address and who may see them. On start it loads the current values from the server into the form
 * and keeps them as an initial copy. The back arrow compares the form with that copy to decide
 * whether to ask before leaving. The region row opens a search screen whose result fills the
 * region text. Save sends the form, broadcasts a refresh on success and closes.
 */
package com.dorrirel.business.ui.module.company;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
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
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.JsonUtils;
import com.dorrirel.business.utils.SPUtils;
import com.dorrirel.business.utils.ToastUtils;
import com.dorrirel.business.utils.ValidationUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 联系方式编辑页
 */
public class ContactWayEditActivity extends BaseActivity {
    @Bind(R.id.headerView)
    HeaderView headerView;
    @Bind(R.id.spinner)
    Spinner spinner;
    @Bind(R.id.rl_addr)
    RelativeLayout rl_addr;
    @Bind(R.id.et_contact_person)
    EditText et_contact_person;
    @Bind(R.id.et_mobile)
    EditText et_mobile;
    @Bind(R.id.et_deatils_addr)
    EditText et_deatils_addr;
    @Bind(R.id.tv_save)
    TextView tv_save;
    @Bind(R.id.tv_addr_show)
    TextView tv_addr_show;
    /**
     * Backing list for the spinner's two visibility labels; it is filled only when the server
     * reply arrives, so the spinner is empty until then.
     */
    private List<String> data_list = new ArrayList<String>();
    private ArrayAdapter<String> arr_adapter;
    private Subscription subscription;
    /**
     * Visibility code from the spinner, "all" or "friend"; both the save request and the
     * back-button check read it.
     */
    private String selectedLook = "";
    //保存初始值
    private String contactname;//联系人
    private String telephone;//手机号
    private String detail_address;//详细地址
    private String address;//地区
    /**
     * Stored only as "all" or "friend": any server value other than "all" is recorded as "friend".
     */
    private String look;//公开范围
    //表示此页面是否只读。若是只读，则退出页面不给出提示，反之是编辑状态，退出需提示是否保存
    private boolean isEdit = true;

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_contact_way_edit);
        ButterKnife.bind(this);
        headerView.getHx_id_header_title().setText(getString(R.string.contactway_edit_title));
        headerView.setLeftOnClick(new View.OnClickListener() {

            @Override
            public void onClick(final View view) {
                //进入页面，编辑界面的内容与默认值相同，则表示是查看状态，不存在保存，故此不用出提示。
                if (ValidationUtils.equlse(et_contact_person.getText().toString().trim(), contactname) && ValidationUtils.equlse(et_mobile.getText().toString().trim(), telephone)
                        && ValidationUtils.equlse(et_deatils_addr.getText().toString().trim(), detail_address) && ValidationUtils.equlse(tv_addr_show.getText().toString().trim(), address) && ValidationUtils.equlse(selectedLook, look)) {

                    // All five current values equal the loaded copy, so the screen counts as
                    // view-only and back leaves without a prompt.
                    isEdit = false;
                }
                if (isEdit) {    //编辑状态，出提示是否退出编辑状态，保存。
                    // Confirmation dialog; only a positive answer (isEnter true) goes back, while
                    // cancel keeps the user on the form with the edits intact.
                    new CommonPopView(ContactWayEditActivity.this, "提示",
                            "确定", "取消", getString(R.string.isexit_confirm_title),
                            new CommonPopView.Callback() {
                                @Override
                                public void success(boolean isEnter) {
                                    if (isEnter) {
                                        ContactWayEditActivity.this.onBackPressed();
                                    }
                                }
                            }).show(view);
                } else {  //阅览状态，直接退出，不做任何处理
                    ContactWayEditActivity.this.onBackPressed();
                }

            }
        });
        //adapter
        arr_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, data_list);
        //设置样式
        arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //加载适配器
        spinner.setAdapter(arr_adapter);
        // Maps the chosen label back to its code: the friends-only label gives "friend" and every
        // other label gives "all".
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (data_list.get(position).equals("只对商友公开")) {
                    selectedLook = "friend";
                } else {
                    selectedLook = "all";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Runs last so the adapter and listeners are in place when the reply fills the form.
        refreshContact();
    }

    /**
     * 刷新联系方式
     */
    private void refreshContact() {
        // User id is read from shared preferences under the key "useid"; with no id a toast is
        // shown and no request is made.
        String userid = SPUtils.get("useid", "").toString();
        if (ValidationUtils.isNull(userid)) {
            ToastUtils.showShort("用户id不能为空");
        } else {
            // The request carries two tokens built from the user id and the time in seconds, the
            // second two seconds ahead; at 5000 seconds they wrap "5000" and "5002".
            Subscription subscription = sSharedApi.getCompanyInfo(AES2.getToken(JsonUtils.toJson(userid, ""
                    + System.currentTimeMillis() / 1000)), AES2.getToken(JsonUtils.toJson(userid, ""
                    + (System.currentTimeMillis() / 1000 + 2))))
                    .subscribeOn(Schedulers.io()).doOnSubscribe(new Action0() {
                        // The later subscribeOn(mainThread) below this doOnSubscribe puts the
                        // loading dialog on the main thread, while the first subscribeOn(io) keeps
                        // the network call on an I/O thread.
                        @Override
                        public void call() {
                            showLoadingDialog(getString(R.string.msg_loading));
                        }
                    }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<CompanyInfoData>() {
                        @Override
                        public void onCompleted() {
                            hideLoadingDialog();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The dialog is hidden here as well, since onCompleted is not called
                            // after an error.
                            showOnError(e);
                            hideLoadingDialog();
                        }

                        @Override
                        public void onNext(CompanyInfoData baseData) {
                            // Only code 200 fills the form; any other code shows the server
                            // message and leaves the fields and the initial copy unchanged.
                            if (baseData.code == 200) {
                                contactname = baseData.data.contactname;
                                telephone = baseData.data.telephone;
                                detail_address = baseData.data.detail_address;
                                address = baseData.data.address;
                                et_contact_person.setText(contactname);
                                et_mobile.setText(telephone);
                                et_deatils_addr.setText(detail_address);
                                tv_addr_show.setText(address);
                                data_list.clear();
                                // The server's current setting goes first, so position 0 shows it:
                                // for "all" the order is everyone, friends; for any other value it
                                // is friends, everyone.
                                if (baseData.data.look.equals("all")) {
                                    data_list.add("向所有人公开");
                                    data_list.add("只对商友公开");
                                } else {
                                    data_list.add("只对商友公开");
                                    data_list.add("向所有人公开");
                                }
                                arr_adapter.notifyDataSetChanged();
                                // Initial copy and current choice start equal, so an untouched
                                // form passes the back-button check.
                                look = baseData.data.look.equals("all") ? "all" : "friend";
                                selectedLook = look;
                            } else {
                                ToastUtils.showShort(baseData.msg);
                            }
                        }
                    });
            addSubscription(subscription);
        }
    }

    @OnClick({R.id.rl_addr, R.id.tv_save})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.rl_addr:
                // Request code 102 is the one onActivityResult checks before taking the chosen
                // region.
                startActivityForResult(new Intent(this, AddressSearchActivity.class), 102);
                break;
            case R.id.tv_save:
                // Save sends what is on screen now, trimmed, plus the spinner's code; the region
                // is the label text the search result last set.
                String contactName = et_contact_person.getText().toString().trim();
                String mobile = et_mobile.getText().toString().trim();
                String detailsAddr = et_deatils_addr.getText().toString().trim();
                String addr = tv_addr_show.getText().toString().trim();
                String userid = SPUtils.get("useid", "").toString();
                // Unlike the load request, this sends a single token from the user id and the
                // current seconds; the subscription is kept in the field.
                subscription = sSharedApi.editContactWay(AES2.getToken(JsonUtils.toJson(userid, ""
                        + System.currentTimeMillis() / 1000)), contactName, mobile, addr, selectedLook, detailsAddr)
                        .subscribeOn(Schedulers.io()).doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                showLoadingDialog(getString(R.string.msg_loading));
                            }
                        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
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
                                // On success a broadcast with action "refreshCompanyInfo" goes out
                                // to listening screens, then this screen closes; on failure it
                                // stays open and shows the server message.
                                if (baseData.code == 200) {
                                    ToastUtils.showShort(baseData.msg);
                                    Intent intent = new Intent("refreshCompanyInfo");
                                    sendBroadcast(intent);
                                    finish();
                                } else {
                                    ToastUtils.showShort(baseData.msg);
                                }
                            }
                        });
                addSubscription(subscription);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result of the region search is used, and its "distrction" extra becomes
        // the region text; a cancelled search leaves the text unchanged.
        if (requestCode == 102 && resultCode == RESULT_OK) {
            tv_addr_show.setText(data.getStringExtra("distrction"));
        }
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        // Overrides the base activity's hook and hands the system bar configuration to the header
        // view.
        headerView.setKitkat(systemBarConfig);
    }
}
