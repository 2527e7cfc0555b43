/*
 * Shows a sign-up form that submits either an activity registration or a league application,
 * chosen by the "type" intent extra. Setup binds the views, reads the target "id" and type, and
 * sets the header title. Submit checks the required fields in order, builds a token from the user
 * id and a seconds timestamp, then calls activityApply or leagueApply. Both run the request off
 * the main thread with a loading dialog and close the screen on code 200. Tapping the profession
 * row opens a picker that fills the industry field.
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
import com.dorrirel.business.ui.view.SelectView;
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
 * 活动报名
 */

public class ActivityEditActivity extends BaseActivity {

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
    @Bind(R.id.et_current_area)
    EditText et_current_area;
    @Bind(R.id.tv_profession)
    TextView tv_profession;
    @Bind(R.id.et_desc)
    EditText et_desc;

    private int type; //0为我要报名，1为我要入会
    /**
     * Sent as the first argument of both API calls; it is overwritten in setup with the "id"
     * extra, which becomes null if the intent lacks it.
     */
    private String id = "";

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_edit_activity);
        ButterKnife.bind(this);

        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        //头部
        id = getIntent().getStringExtra("id");
        // A missing extra defaults to 0, the registration mode; any value other than 0 or 1 leaves
        // the title unchanged, and submit then sends nothing.
        type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            headerView.getHx_id_header_title().setText("立即报名");
        } else if (type == 1) {
            headerView.getHx_id_header_title().setText("立即申请");
        }

    }

    @OnClick({R.id.tv_submit, R.id.rl_select_profession})
    void onClick(final View view) {
        switch (view.getId()) {
            case R.id.tv_submit: {

                String activitytitle = et_companyname.getText().toString();
                String contactname = et_contact_person.getText().toString();
                String contactphone = et_contact_tel.getText().toString();
                String address = et_current_area.getText().toString();
                String industryrequ = tv_profession.getText().toString();
                String description = et_desc.getText().toString();
                // Checks stop at the first empty field and show its message, so only one prompt
                // appears per tap; the description is never checked and may be empty.
                if (ValidationUtils.isNull(activitytitle)) {
                    createPointOut("请填写公司名称", headerView);
                    return;
                }
                if (ValidationUtils.isNull(contactname)) {
                    createPointOut("请填写联系人", headerView);
                    return;
                }
                if (ValidationUtils.isNull(contactphone)) {
                    createPointOut("请填写联系电话", headerView);
                    return;
                }
                if (ValidationUtils.isNull(address)) {
                    createPointOut("请填写当前地区", headerView);
                    return;
                }
                if (ValidationUtils.isNull(industryrequ)) {
                    createPointOut("请填写行业", headerView);
                    return;
                }

                // Integer division turns milliseconds into whole seconds, e.g. 12,345 ms gives
                // "12".
                String timestamp = System.currentTimeMillis() / 1000 + "";

                String userid = SPUtils.getUserid();

                // The token is built from the user id and timestamp serialized as JSON, then
                // passed through AES2; it is rebuilt on each submit.
                final String token = AES2.getToken(JsonUtils.toJson(userid, timestamp));

                // The same form values go to whichever API matches the mode.
                if (type == 0) { //活动
                    activityApply(true, token, activitytitle, contactname, contactphone, address, industryrequ, description);
                } else if (type == 1) { //联盟
                    leagueApply(true, token, activitytitle, contactname, contactphone, address, industryrequ, description);
                }
                break;
            }
            case R.id.rl_select_profession: {
                // Fixed choices for the industry picker; the chosen text is copied verbatim into
                // tv_profession, which the submit check then sees as filled.
                final String[] list = {"玻璃", "铝材", "塑材", "密封", "密封条", "五金", "金属板", "其他"};
                SelectView selectView = new SelectView(this, list, new SelectView.Callback() {
                    @Override
                    public void click(String content) {
                        tv_profession.setText(content);
                    }
                });
                // The picker is shown anchored to the tapped row.
                selectView.show(view);
                break;
            }
        }
    }

    /**
     * Sends the activity registration. The first subscribeOn puts the network call on the io
     * scheduler. The later subscribeOn(mainThread) makes the doOnSubscribe action, which shows the
     * dialog, run on the main thread. Results are then delivered on the main thread.
     */
    private void activityApply(boolean isShowDialog,
                               String token,
                               String activitytitle,
                               String contactname,
                               String contactphone,
                               String address,
                               String industryrequ,
                               String description) {

        // Arguments go to the API in the order id, token, title, phone, contact name, address,
        // industry, description, with phone ahead of name.
        Subscription subscription = sSharedApi.activityApply(id,token,activitytitle,contactphone,contactname,address,industryrequ,description)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (isShowDialog)
                            showLoadingDialog(getString(R.string.msg_loading));
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseData>() {
                    @Override
                    public void onCompleted() {
                        // The dialog is hidden on completion or on error, whichever ends the
                        // stream.
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);
                        hideLoadingDialog();
                    }

                    @Override
                    public void onNext(BaseData baseResponse) {

                        // Only code 200 closes the screen; the server's msg is toasted whether the
                        // request succeeded or not.
                        if (baseResponse.code == 200) {
                            finish();
                        }
                        ToastUtils.showShort(baseResponse.msg);

                    }

                });
        // Registering the subscription lets the base activity manage it together with the screen's
        // other requests.
        addSubscription(subscription);
    }

    /**
     * Sends the league application with the same threading, dialog and result handling as
     * activityApply; only the API method differs.
     */
    private void leagueApply(boolean isShowDialog,
                               String token,
                               String activitytitle,
                               String contactname,
                               String contactphone,
                               String address,
                               String industryrequ,
                               String description) {

        // Takes the same argument order as the activity call, phone before contact name.
        Subscription subscription = sSharedApi.leagueApply(id,token,activitytitle,contactphone,contactname,address,industryrequ,description)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (isShowDialog)
                            showLoadingDialog(getString(R.string.msg_loading));
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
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
                    public void onNext(BaseData baseResponse) {

                        // As with registration, code 200 finishes the screen and the message is
                        // toasted either way.
                        if (baseResponse.code == 200) {
                            finish();
                        }
                        ToastUtils.showShort(baseResponse.msg);

                    }

                });
        addSubscription(subscription);
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig config) {
        // On KitKat and later the header is adjusted using the system bar configuration.
        headerView.setKitkat(config);
    }

}
